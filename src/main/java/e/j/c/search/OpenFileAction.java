/*
 * Closure the permission check proceeds with for openFile: run unboxes the fragment, position and
 * join point from state, calls HomeMainFragment.openEntityAt, and returns null.
 */
package e.j.c.search;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OpenFileAction extends AroundClosure {
    public OpenFileAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        HomeMainFragment.openEntityAt((HomeMainFragment) state[0], Conversions.intValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}

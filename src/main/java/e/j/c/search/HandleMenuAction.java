package e.j.c.search;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for showFragmentByTag; the state order is the fragment, the tag, the extra arguments, then the join
 * point.
 */
public class HandleMenuAction extends AroundClosure {
    public HandleMenuAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        HomeMainFragment.handleMenuAction((HomeMainFragment) state[0], (String) state[1], (Object[]) state[2],
                (JoinPoint) state[3]);
        return null;
    }
}

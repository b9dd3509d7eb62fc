package app.cloud;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloudInvocation extends AroundClosure {
    public CloudInvocation(Object[] params) {
        super(params);
    }

    @Override
    public Object run(Object[] args) {
        // The state order must match the array built in CloudFragment.showFragmentByTag: fragment, tag, params,
        // join point.
        Object this_ = state[0];
        Object p0 = state[1];
        Object p1 = state[2];
        Object p2 = state[3];
        CloudFragment.handleMoreOperate((CloudFragment) this_, (String) p0, (Object[]) p1, (JoinPoint) p2);
        return null;
    }
}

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
        Object fragment = state[0];
        Object tag = state[1];
        Object params = state[2];
        Object joinPoint = state[3];
        CloudFragment.handleMoreOperate((CloudFragment) fragment, (String) tag, (Object[]) params, (JoinPoint) joinPoint);
        return null;
    }
}

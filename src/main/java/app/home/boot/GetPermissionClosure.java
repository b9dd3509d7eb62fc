package app.home.boot;

import com.ls.home.activity.HomeBootActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the arguments for the woven getPermission call.
 */
public class GetPermissionClosure extends AroundClosure {

    public GetPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The woven call reads its arguments from the state passed to the constructor.
        Object[] state = this.state;
        // Index 0 must hold the activity and index 1 the join point, or the casts throw.
        HomeBootActivity.getPermission_aroundBody0((HomeBootActivity) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}

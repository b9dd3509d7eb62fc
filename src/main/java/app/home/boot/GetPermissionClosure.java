package app.home.boot;

import com.ls.home.activity.HomeBootActivity;

import k.a.b.c_2;
import k.a.c.b.a;

/**
 * Holds the arguments for the woven getPermission call.
 */
public class GetPermissionClosure extends a {

    public GetPermissionClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        // The woven call reads its arguments from the state passed to the constructor.
        Object[] state = a;
        // Index 0 must hold the activity and index 1 the join point, or the casts throw.
        HomeBootActivity.getPermission_aroundBody0((HomeBootActivity) state[0],
                (c_2) state[1]);
        return null;
    }
}

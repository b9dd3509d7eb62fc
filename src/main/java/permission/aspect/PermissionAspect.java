/*
 * Intercepts methods annotated with NeedPermission and replaces the direct call with a permission
 * request. It finds a Context in the target or the first argument, then hands the permissions and
 * request code to ApplyPermissionActivity. The original method runs only from the onGranted
 * callback. Denial and error instead reflectively call the target's methods marked
 * PermissionRequest and PermissionResult. The static block creates the single aspect instance when
 * the class loads.
 */
package permission.aspect;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ls.permission.activity.ApplyPermissionActivity;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import permission.callback.PermissionCallback;
import permission.util.PermissionUtils;

@Aspect
public class PermissionAspect {

    /**
     * Set once by the static initializer; getInstance throws while it is still null.
     */
    public static PermissionAspect instance = null;

    /**
     * Keeps a failure from instance creation so getInstance can report it as the cause.
     */
    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable ajcError) {
            initError = ajcError;
        }
    }

    private static void createInstance() {
        instance = new PermissionAspect();
    }

    public static PermissionAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ls.permission.anonation.PermissionAspect", initError);
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Binds the matched method's NeedPermission annotation to the parameter, so the advice
     * receives its values directly.
     */
    @Pointcut("execution(@permission.aspect.NeedPermission * *(..)) && @annotation(permissions)")
    public void permissionPointcut(NeedPermission permissions) {
    }

    @Around("permissionPointcut(needPermission)")
    public void checkPermission(final ProceedingJoinPoint joinPoint, final NeedPermission needPermission) {
        // For a static method getTarget yields null, so neither type check matches and only the
        // first argument can supply a Context.
        final Object target = joinPoint.getTarget();

        Context context = null;
        if (target instanceof Context) {
            context = (Context) target;
        } else if (target instanceof Fragment) {
            // A Fragment that is not attached to an Activity gives null here, and the call is then
            // dropped below.
            context = ((Fragment) target).getActivity();
        } else {
            Object[] args = joinPoint.getArgs();
            if (args.length > 0 && args[0] instanceof Context) {
                context = (Context) args[0];
            }
        }
        // Without a Context no request can be made, so the annotated method is skipped rather than
        // run.
        if (context == null) {
            return;
        }
        // An empty permission list is handled the same way: the method does not run.
        if (needPermission == null || needPermission.value().length == 0) {
            return;
        }

        // The advice itself is void and never proceeds directly, so a caller of the annotated
        // method gets no value back from it.
        ApplyPermissionActivity.requestPermission(context, needPermission.value(), needPermission.requestCode(), new PermissionCallback() {
            @Override
            public void onError() {
                // Error path: every method declared on the target's own class with
                // PermissionResult is invoked, whatever its requestCode.
                PermissionUtils.invokeAnnotated(target, PermissionResult.class);
            }

            @Override
            public void onDenied() {
                // The denied path calls the PermissionRequest-marked methods in the same way.
                PermissionUtils.invokeAnnotated(target, PermissionRequest.class);
            }

            @Override
            public void onGranted() {
                try {
                    joinPoint.proceed();
                } catch (Throwable throwable) {
                    // An exception from the annotated method is printed and swallowed here and is
                    // not rethrown.
                    throwable.printStackTrace();
                }
            }
        });
    }

}

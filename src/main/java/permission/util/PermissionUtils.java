/*
 * Static helpers shared by the permission module. Three of them reduce a list of permissions or
 * grant codes to one all-or-nothing answer. The fourth reflectively calls annotated methods, and
 * PermissionAspect uses it for its denied and error outcomes.
 */
package permission.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 权限申请相关工具类
 */

public class PermissionUtils {

    /**
     * Stops at the first permission that is not granted; an empty list yields true, since nothing
     * is missing.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void invokeAnnotated(Object object, Class<? extends Annotation> annotation) {
        // Only methods declared on the object's own class are searched, not inherited ones; every
        // match is called with no arguments, in no guaranteed order.
        Method[] methods = object.getClass().getDeclaredMethods();
        for (Method method : methods) {
            // Made accessible before the check so that private handler methods can be called too.
            method.setAccessible(true);
            if (method.isAnnotationPresent(annotation)) {
                try {
                    method.invoke(object);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean allGranted(int... grantResults) {
        // Unlike hasPermissions, a null or empty result array counts as not granted, as when a
        // request is interrupted and returns no results.
        if (grantResults == null || grantResults.length <= 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查待申请的权限中是否有检查结果为false的权限
     *
     * @param activity    Activity
     * @param permissions 待申请的权限数组
     * @return true - 存在检查结果为false的权限； false - 全部为true
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // Returns true as soon as one permission has no rationale to show; for example, A true
            // and B false gives true, and an empty list gives false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

}

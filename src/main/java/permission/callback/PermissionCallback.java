/*
 * Outcome callbacks of a permission request; PermissionAspect runs the intercepted method only on
 * onGranted.
 */
package permission.callback;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
    void onError();

    void onDenied();

    void onGranted();

}

/*
 * Marks a no-argument method that PermissionAspect calls through PermissionUtils when a request
 * ends in error; that code does not read requestCode.
 */
package permission.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记权限申请回调onError时调用的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionResult {

    int requestCode() default 0;
}

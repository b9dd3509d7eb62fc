/*
 * Runtime-retained method annotation naming the permissions that PermissionAspect requests before
 * it lets the method run.
 */
package permission.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 动态申请Android权限注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedPermission {

    /**
     * An empty array makes the aspect return without running the annotated method.
     */
    String[] value();     //权限组

    int requestCode() default 0;       //请求码
}

/*
 * Fixed release build constants for the permission library: debug flag off, package name and build
 * type.
 */
package permission;

public final class PermissionBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ls.permission";
    public static final String BUILD_TYPE = "release";
}

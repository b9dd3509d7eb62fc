/*
 * Fixed release build constants for the UI kit library: debug flag off, package name and build
 * type.
 */
package uikit;

public final class UikitBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ls.uikit";
    public static final String BUILD_TYPE = "release";
}

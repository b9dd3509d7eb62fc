/*
 * Fixed release build constants; AppInfo reads its debug flag, version code and version name from
 * here.
 */
package app.info;

public final class OfficeBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ls.office";
    public static final String BUILD_TYPE = "release";
    public static final String APP_NAME = "Office";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1.0";
}

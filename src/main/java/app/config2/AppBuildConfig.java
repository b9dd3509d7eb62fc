/*
 * Build constants for a release, non-debug build and its application id.
 */
package app.config2;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quaritor.doc";
    public static final String BUILD_TYPE = "release";

}

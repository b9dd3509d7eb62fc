/*
 * Build-time constants: debug flag off, package name and release build type.
 */
package app.common2;

public final class AppConfig {
   public   static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.ls.common";

    public static final String BUILD_TYPE = "release";
}

/*
 * Fixed build constants for the home module: application id, the release build type, and debugging
 * switched off.
 */
package app.home;

public final class HomeBuildConfig {
  public static final String APPLICATION_ID = "com.ls.home";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}

/*
 * Fixed build constants for the core module: application id, the release build type, and debugging
 * switched off.
 */
package app.core;

public final class CoreBuildConfig {
  public static final String APPLICATION_ID = "com.ls.core";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}

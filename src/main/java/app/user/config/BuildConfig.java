package app.user.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quaritor.user";
  public static final String BUILD_TYPE = "release";
}

/*
 * Shared constants: intent and bundle extra keys, policy page URLs built on one base URL, share
 * platform names, and integer type, mode and result codes.
 */
package app.common2;

public class AppConstants {
    public static final String EXTRA_HOME_MAIN_KEY = "home_main_key";

    private static final String BASE_URL = "https://vendor.example/mobiledoc/";

    /**
     * Each page URL is BASE_URL plus a path, so changing BASE_URL moves all three.
     */
    public static final String LICENCE_URL = BASE_URL + "licence";

    public static final String PRIVACY_URL = BASE_URL + "privacy";

    public static final String IMPORT_URL = BASE_URL + "Import";

    public static final String TAG_PROTOCOL = "tag_protocol";

    public static final String TAG_PRIVACY = "tag_privacy";

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_MINUS_TWO=-2;
    public static final int TYPE_ZERO = 0;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final String EXTRA_BUNDLE = "bundle_key";
    public static final String EXTRA_BUNDLE_1 = "bundle_key1";

    public static final String EXTRA_LOCAL_ACTION = "local_action";

    /**
     * These two values are the platform strings documented for FileActionListener.onFileShared.
     */
    public static final String SHARE_WX = "share_wx";

    public static final String SHARE_QQ = "share_qq";

    public static final String EXTRA_URI = "uri";

    public static final int RESULT_ONE = 1;
    public static final int RESULT_TWO = 2;

    /**
     * Failure codes are negative (error -1, cancel -2, no network -3, timeout -4), unlike the
     * positive RESULT_ONE and RESULT_TWO.
     */
    public static final int RESULT_ERROR = -1;

    public static final int RESULT_CANCEL = -2;

    public static final int RESULT_NO_NETWORK = -3;

    public static final int RESULT_TIMEOUT = -4;
}

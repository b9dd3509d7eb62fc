package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import app.AppContext;

/**
 * The installed app's version and channel.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "" rather than null.
            return "";
        }
    }

    /**
     * The market channel, from the manifest meta-data "UMENG_CHANNEL"; null when none is set.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null, not "", when there is no meta-data or no such key.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when the offered dotted version ("1.2.0") is above the installed one, part by part.
     */
    public static boolean isVersionNewer(String offered) {
        if (offered == null) {
            return false;
        }
        String[] mine = getVersionName(AppContext.get()).split("\\.");
        String[] theirs = offered.split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0"; the first differing part decides,
        // e.g. 1.10 is above 1.9.
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? parse(mine[i]) : 0;
            int b = i < theirs.length ? parse(theirs[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped first, so "2-beta" reads as 2; a part without digits reads
            // as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The device's Android ID; may be empty. */
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random id made once and kept in the store, for devices without an Android ID. */
    public static String generateSdkId() {
        // Made on the first call and read back afterwards, so the id stays fixed until the store
        // is cleared.
        String id = MmkvUtils.getString("key_sdk_id", "");
        if (id.isEmpty()) {
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            MmkvUtils.putString("key_sdk_id", id);
        }
        return id;
    }
}

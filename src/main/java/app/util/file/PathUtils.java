/*
 * Builds the app's folder paths under its external files folder, or under internal files when that
 * folder is unavailable; each named folder is made on demand and returned ending in a separator.
 */
package app.util.file;

import java.io.File;

import app.AppContext;

/**
 * The app's folders on the device, each returned with a trailing separator and created when
 * missing.
 */
public class PathUtils {

    public static String getAppFilesPath() {
        File dir = AppContext.getContext().getExternalFilesDir(null);
        return (dir != null ? dir : AppContext.getContext().getFilesDir()).getAbsolutePath() + File.separator;
    }

    private static String folder(String name) {
        File dir = new File(getAppFilesPath() + name);
        // The path comes back whether or not mkdirs made anything, as when the folder already
        // exists.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getLocalFilesPath() {
        return folder("local");
    }

    public static String getCloudPath() {
        return folder("cloud");
    }

    public static String getRecyclePath() {
        return folder("recycle");
    }

    public static String getCachePath() {
        return folder("cache");
    }
}

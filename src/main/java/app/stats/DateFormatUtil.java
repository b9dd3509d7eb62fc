package app.stats;

import android.text.TextUtils;

import app.util.DateUtils;

/**
 * Shows a stored time ("yyyy-MM-dd HH:mm:ss") in lists as "yyyy-MM-dd HH:mm".
 */
public class DateFormatUtil {

    public static String format(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Text that does not match the pattern parses as the epoch and shows as that time in the
        // local zone.
        return DateUtils.formatDate(DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String time) {
        return format(time);
    }
}

package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with a pattern.
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatTimestampMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Parses the text, or gives the epoch when it does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }
}

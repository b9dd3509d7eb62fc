package app.lib.utils.text;

/**
 * Text helpers.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        // A string of only spaces is not empty here.
        return text == null || text.length() == 0;
    }
}

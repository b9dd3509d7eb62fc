package app.stats;

import app.logging.LogUtils;

/**
 * Logs a user action by its code, sub-code and action.
 */
public class ActionLogger {

    public static void log(String code, String sub, String action) {
        // Logged under tag "action" as code_sub_action; the three parts are joined with no
        // escaping.
        LogUtils.log("action", code + "_" + sub + "_" + action);
    }

    public static void logAction(String code, String sub, String action) {
        log(code, sub, action);
    }
}

/*
 * Sends a tag and message to a Logger: log(tag, message) uses the shared default config's logger,
 * info builds a new InfoLogger each call, and the titled forms put the title on its own line above
 * the message.
 */
package app.logging;

import framework.utils.log.config.LogConfig;

/**
 * Tagged logging through the app's loggers.
 */
public class LogUtils {

    public static final LogConfig defaultConfig = new LogConfig();

    public static void log(String tag, String message) {
        defaultConfig.logger.log(tag, message);
    }

    public static void info(String tag, String message) {
        new Loggers.InfoLogger().log(tag, message);
    }

    public static void log(Logger logger, String tag, String message, String title) {
        logger.log(tag, title + "\n" + message);
    }

    public static void printJson(LogConfig config, String tag, String json, String title) {
        log(config.logger, tag, json, title);
    }
}

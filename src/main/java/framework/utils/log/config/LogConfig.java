package framework.utils.log.config;

import app.logging.Logger;
import app.logging.Loggers;

/**
 * Which logger a printed block goes to.
 */
public class LogConfig {
    /**
     * Public and mutable, so a caller may replace the logger. The debug logger is the default.
     */
    public Logger logger = new Loggers.DebugLogger();
}

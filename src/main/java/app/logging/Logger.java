/*
 * Sink for tagged log messages; Loggers has one per Android level.
 */
package app.logging;

public interface Logger {
    void log(String tag, String message);
}

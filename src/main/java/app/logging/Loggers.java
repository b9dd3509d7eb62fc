/*
 * Five Logger implementations, each forwarding tag and message unchanged to the matching
 * android.util.Log level: debug, error, info, verbose or warn. None of them holds state, so any
 * instance of a given class behaves like any other. Whether a message is actually shown depends on
 * Log and the device's log level filtering, not on these classes.
 */
package app.logging;

import android.util.Log;

/**
 * 日志类
 */
public class Loggers {
    public static class DebugLogger implements Logger {
        @Override
        public void log(String tag, String message) {
            Log.d(tag, message);
        }
    }

    public static class ErrorLogger implements Logger {
        @Override
        public void log(String tag, String message) {
            Log.e(tag, message);
        }
    }

    public static class InfoLogger implements Logger {
        @Override
        public void log(String tag, String message) {
            Log.i(tag, message);
        }
    }

    public static class VerboseLogger implements Logger {
        @Override
        public void log(String tag, String message) {
            Log.v(tag, message);
        }
    }

    public static class WarnLogger implements Logger {
        @Override
        public void log(String tag, String message) {
            Log.w(tag, message);
        }
    }
}

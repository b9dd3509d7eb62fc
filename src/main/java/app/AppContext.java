package app;

import android.content.Context;

/**
 * The one holder of the application context that the app's classes read; the Application sets it
 * when it starts.
 */
public class AppContext {

    /**
     * Null until init runs; both getters return this same field.
     */
    private static Context context;

    public static void init(Context appContext) {
        // Keeps the application context, not the one passed in.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }
}

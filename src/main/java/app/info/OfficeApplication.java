package app.info;

import android.app.Application;

import app.AppContext;

/**
 * The app's Application: sets the application context that the app's classes read.
 */
public class OfficeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}

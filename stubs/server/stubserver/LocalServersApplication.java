// Test-scope Application: starts the server stand-ins before the app's own start (robolectric.properties: application=stubserver.LocalServersApplication).
package stubserver;

import app.info.OfficeApplication;

public class LocalServersApplication extends OfficeApplication {
    @Override
    public void onCreate() {
        try {
            StubServers.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

// Test-scope Application: starts the server stand-ins before the app's own start (robolectric.properties: application=stubserver.LocalServersApplication).
package stubserver;

import app.info.OfficeApplication;

public class LocalServersApplication extends OfficeApplication {
    @Override
    public void onCreate() {
        StubServers.start();
        super.onCreate();
    }
}

// Starts the server stand-ins (Office file, Faq, Passport) on 127.0.0.1 and points the app's API hosts at them (system properties api.host.<host>).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StubServers {
    /** The hosts in app.config.*ApiConfig (test and release), per stand-in. */
    static final String[] OFFICE_HOSTS = {"test-api2-office.appservice.example", "api-office.appservice.example",
            "test-api-document.appservice.example"};
    static final String[] FAQ_HOSTS = {"test-api-faq.appservice.example", "api-faq.appservice.example"};
    static final String[] PASSPORT_HOSTS = {"test-api-passport.cloudservice.example", "api-passport.appservice.example"};

    private static OfficeServer office;
    private static FaqServer faq;
    private static PassportServer passport;

    /** Starts the three stand-ins once per JVM (dir: system property stub.server.dir or a temp dir). */
    public static synchronized void start() {
        if (office == null) {
            try {
                String dir = System.getProperty("stub.server.dir");
                office = new OfficeServer(dir != null ? new File(dir) : Files.createTempDirectory("office-server").toFile());
                faq = new FaqServer();
                passport = new PassportServer();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        point(OFFICE_HOSTS, office.baseUrl());
        point(FAQ_HOSTS, faq.baseUrl());
        point(PASSPORT_HOSTS, passport.baseUrl());
    }

    private static void point(String[] hosts, String url) {
        for (String host : hosts) {
            System.setProperty("api.host." + host, url);
        }
    }

    public static OfficeServer office() {
        return office;
    }

    public static FaqServer faq() {
        return faq;
    }

    public static PassportServer passport() {
        return passport;
    }
}

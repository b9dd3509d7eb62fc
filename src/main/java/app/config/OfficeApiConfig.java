/*
 * Lazily created singleton configuring the office server. Requests pass through header and
 * common-parameter interceptors, then a response-decryption interceptor that is given the shared
 * list of file API paths as its ignore list.
 */
package app.config;

import okhttp3.Interceptor;

import net.landevex.CommonParamsInterceptor;
import net.landevex.DecryptResponseInterceptor;
import net.landevex.HeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

public class OfficeApiConfig extends BaseApiConfig {

    private static volatile OfficeApiConfig instance;
    /**
     * Filled once in the static block and shared by every caller of getFileApiPaths.
     */
    private static ArrayList<String> fileApiPaths = new ArrayList<String>();

    static {
        fileApiPaths.add("file/upload_files");
        fileApiPaths.add("file/update_file");
        fileApiPaths.add("file/download_file");
        fileApiPaths.add("file/overlay");
    }

    private List<Interceptor> interceptors;

    private OfficeApiConfig() {
        interceptors = new ArrayList<>();
        interceptors.add(new HeaderInterceptor());
        interceptors.add(new CommonParamsInterceptor());
        // An anonymous subclass, so the interceptor reads the list through getFileApiPaths
        // whenever it calls getIgnoreUrls rather than holding a copy.
        interceptors.add(new DecryptResponseInterceptor() {
            @Override
            public ArrayList<String> getIgnoreUrls() {
                return getFileApiPaths();
            }
        });
    }

    /**
     * Returns the live static list, not a copy, so a change made by any caller also changes what
     * the decryption interceptor receives.
     */
    public static ArrayList getFileApiPaths() {
        return fileApiPaths;
    }

    public static OfficeApiConfig getInstance() {
        if (instance == null) {
            synchronized (OfficeApiConfig.class) {
                if (instance == null) {
                    instance = new OfficeApiConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public <T> T getService(Class<T> clz) {
        return getInstance().create(clz).create(clz);
    }

    @Override
    public String getTestUrl() {
        return "https://test-api2-office.appservice.example/";
    }

    @Override
    public String getReleaseUrl() {
        return "https://api-office.appservice.example/";
    }

}

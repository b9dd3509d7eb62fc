/*
 * Lazily created singleton configuring the passport server with header and common-parameter
 * interceptors, its test and release base addresses, and service lookup.
 */
package app.config;

import okhttp3.Interceptor;

import net.landevex.CommonParamsInterceptor;
import net.landevex.HeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

public class PassportApiConfig extends BaseApiConfig {

    private static volatile PassportApiConfig instance;

    private List<Interceptor> interceptors;

    private PassportApiConfig() {
        interceptors = new ArrayList<>();
        // Only two interceptors; no response decryption is configured for this server.
        interceptors.add(new HeaderInterceptor());
        interceptors.add(new CommonParamsInterceptor());
    }

    public static PassportApiConfig getInstance() {
        if (instance == null) {
            synchronized (PassportApiConfig.class) {
                if (instance == null) {
                    instance = new PassportApiConfig();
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
        // getInstance() returns this same object, since the private constructor is reached only
        // from there; the factory's create yields a Retrofit whose create builds the proxy.
        return getInstance().create(clz).create(clz);
    }

    @Override
    public String getTestUrl() {
        return "https://test-api-passport.cloudservice.example/";
    }

    @Override
    public String getReleaseUrl() {
        return " https://api-passport.appservice.example/";
    }

}

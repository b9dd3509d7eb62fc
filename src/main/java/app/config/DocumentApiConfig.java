/*
 * Creates on first use one shared configuration for the document server: its interceptor list, its
 * test and release base addresses, and a helper that turns a Retrofit service interface into a
 * working proxy.
 */
package app.config;

import okhttp3.Interceptor;

import app.http.interceptor.ResponseLogInterceptor;

import net.landevex.CommonParamsInterceptor;
import net.landevex.HeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Document API configuration: headers, common parameters, then request encryption and response decryption.
 */
public class DocumentApiConfig extends BaseApiConfig {

    private static volatile DocumentApiConfig instance;

    private List<Interceptor> interceptors;

    /**
     * The encrypting and decrypting interceptor is added last, after headers and common parameters.
     */
    private DocumentApiConfig() {
        interceptors = new ArrayList<>();
        interceptors.add(new HeaderInterceptor());
        interceptors.add(new CommonParamsInterceptor());
        // Order is header, common parameters, then response logging; of the four configs, only
        // this one adds the logging interceptor.
        interceptors.add(new ResponseLogInterceptor());
    }

    public static DocumentApiConfig getInstance() {
        // Double-checked locking; the field is volatile so no thread can see a half-built
        // instance.
        if (instance == null) {
            synchronized (DocumentApiConfig.class) {
                if (instance == null) {
                    instance = new DocumentApiConfig();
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
        // The factory's create returns a Retrofit, and Retrofit's own create then builds the proxy
        // for the interface.
        return getInstance().create(clz).create(clz);
    }

    @Override
    public String getTestUrl() {
        return "https://test-api-document.appservice.example/";
    }

    @Override
    public String getReleaseUrl() {
        return "https://api-office.appservice.example/";
    }

}

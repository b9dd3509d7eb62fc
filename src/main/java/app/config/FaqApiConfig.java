/*
 * Lazily created singleton configuring the FAQ server: header and common-parameter interceptors,
 * its base addresses and service lookup.
 */
package app.config;

import okhttp3.Interceptor;

import net.landevex.CommonParamsInterceptor;
import net.landevex.HeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

public class FaqApiConfig extends BaseApiConfig {

    private static volatile FaqApiConfig instance;

    private List<Interceptor> interceptors;

    private FaqApiConfig() {
        // Unlike the office and document configs, no decryption or logging interceptor is added
        // here.
        interceptors = new ArrayList<>();
        interceptors.add(new HeaderInterceptor());
        interceptors.add(new CommonParamsInterceptor());
    }

    public static FaqApiConfig getInstance() {
        if (instance == null) {
            synchronized (FaqApiConfig.class) {
                if (instance == null) {
                    instance = new FaqApiConfig();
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
        // Calls create on this instance rather than through getInstance; the result is the same,
        // as the private constructor is reached only from getInstance.
        return create(clz).create(clz);
    }

    @Override
    public String getTestUrl() {
        return "https://test-api-faq.appservice.example/";
    }

    @Override
    public String getReleaseUrl() {
        return "https://api-faq.appservice.example/";
    }

}

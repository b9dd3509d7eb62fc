/*
 * Supplies the four server configurations to the Rx helpers it inherits, as one lazily created
 * shared instance.
 */
package app.repository;

import app.config.DocumentApiConfig;
import app.config.FaqApiConfig;
import app.config.OfficeApiConfig;
import app.common2.CloudApi;
import app.config.PassportApiConfig;

import retrofit2.Retrofit;

public class ApiRepository extends RxTransformers {

    private static volatile ApiRepository instance;

    public static ApiRepository getInstance() {
        // Double-checked locking on the class; the volatile field keeps other threads from seeing
        // a partly built instance.
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public OfficeApiConfig getOfficeConfig() {
        // Each getter returns that config's own singleton, so every call yields the same object.
        return OfficeApiConfig.getInstance();
    }

    @Override
    public DocumentApiConfig getDocumentConfig() {
        return DocumentApiConfig.getInstance();
    }

    @Override
    public FaqApiConfig getFaqConfig() {
        return FaqApiConfig.getInstance();
    }

    @Override
    public PassportApiConfig getPassportConfig() {
        return PassportApiConfig.getInstance();
    }

    /**
     * The Office server's Retrofit; callers take their service from it with create(X.class).
     */
    public Retrofit getClient() {
        // CloudApi.class is passed to the office factory's create, which returns the Retrofit
        // itself rather than a built service.
        return getOfficeConfig().create(CloudApi.class);
    }
}

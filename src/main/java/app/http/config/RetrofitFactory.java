/*
 * Builds Retrofit clients for a base URL taken from the subclass's test or release URL by the
 * static AppConfig debug flag, unless a system property overrides it. setConfig must run before
 * any constructor, because the constructor reads config. Each factory lazily builds one
 * OkHttpClient, while Retrofit instances go into one static cache shared by all subclasses.
 */
package app.http.config;

import app.http.gson.GsonConverterFactory;
import app.http.info.ApiConfig;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public abstract class RetrofitFactory implements ApiConfig {
	/**
	 * Keyed by base URL followed by the interface class name, so two factories with the same base
	 * URL and class reuse one Retrofit, even if their interceptors differ.
	 */
	private static HashMap<String, Retrofit> retrofitCache = new HashMap<>();
	private String baseUrl;
	private OkHttpClient okHttpClient;
	private static AppConfig config;

	public RetrofitFactory() {
		if (config.isDebug()) {
			baseUrl = getTestUrl();
		} else {
			baseUrl = getReleaseUrl();
		}
		// On this machine the system property "api.host.<host>" points a host at a local server.
		baseUrl = System.getProperty("api.host." + HttpUrl.get(baseUrl.trim()).host(), baseUrl);
	}

	public static void setConfig(AppConfig config) {
		RetrofitFactory.config = config;
	}

	public OkHttpClient getOkHttpClient() {
		if (okHttpClient == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.connectTimeout(120L, TimeUnit.SECONDS)
					.writeTimeout(60L, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS);

			List<Interceptor> interceptors = getInterceptors();
			if (interceptors != null) {
				for(Interceptor interceptor: interceptors)
				{
					builder.addInterceptor(interceptor);
				}
			}

			// 500 * 1024 * 1024 = 524,288,000 bytes of HTTP cache in the app's cache directory.
			int cacheSize = 500 * 1024 * 1024;
			builder.cache(new Cache(
					config.getApplication().getCacheDir()
					, cacheSize));

			// Release builds ignore any system proxy; debug builds keep it.
			if(config == null || !config.isDebug() ){
				builder.proxy(Proxy.NO_PROXY);
			}

			okHttpClient = builder.build();
		}
		return okHttpClient;
	}

	public abstract List<Interceptor> getInterceptors();

	public Retrofit create(Class<?> cls) {
		if (retrofitCache.get(baseUrl + cls.getName()) != null) {
			return retrofitCache.get(baseUrl + cls.getName());
		}

		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(baseUrl)
		.client(getOkHttpClient())
		.addConverterFactory(GsonConverterFactory.create())
		.addCallAdapterFactory(RxJava3CallAdapterFactory.create());


		Retrofit retrofit = builder.build();
		retrofitCache.put(baseUrl + cls.getName(), retrofit);
		return retrofit;
	}

}

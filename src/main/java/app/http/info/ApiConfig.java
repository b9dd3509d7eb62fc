/*
 * Gives the test and release base URLs that RetrofitFactory picks between by the debug flag.
 */
package app.http.info;

public interface ApiConfig {
    String getTestUrl();
    String getReleaseUrl();
}

/*
 * Callback pair that delivers either a typed result or a failure.
 */
package app.base.rx;

public interface ResultCallback<DATA> {
    void onSuccess(DATA data);

    void onError(Throwable throwable);

}

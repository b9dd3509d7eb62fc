/*
 * Maps any upstream error to an error Observable carrying the result of
 * ExceptionHandle.handleException, which matches the function type onErrorResumeNext expects.
 */
package app.http.error;

import com.quaritor.framework.network.errorhandler.ExceptionHandle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class ErrorResponseFunction<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionHandle.handleException(throwable));
    }

}

/*
 * Builds ObservableTransformers that move a request's work to the IO scheduler and may deliver
 * results on the Android main thread. Three of them also use checkResponseCode to turn a
 * BaseResponse whose code is not 0 into a ServerException, then pass that and any upstream error
 * to ErrorResponseFunction. The ones taking an observer subscribe it as soon as they are applied.
 * Subclasses supply the four server configs.
 */
package app.repository;

import app.config.DocumentApiConfig;
import app.config.FaqApiConfig;
import app.config.OfficeApiConfig;
import app.config.PassportApiConfig;
import app.http.error.ErrorResponseFunction;

import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.framework.network.errorhandler.ExceptionHandle;

import net.jalvotec.ErrorSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public abstract class RxTransformers {

    /**
     * Applying it through compose subscribes the given subscriber at once and returns the same raw
     * observable, so any further subscription by the caller is a second, separate subscription.
     */
    public <T> ObservableTransformer<BaseResponse<T>, T> transformList(ErrorSubscriber<T> subscriber) {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                // The raw type lets the last map emit an ArrayList where T is expected.
                Observable responseRxObservable = upstream
                        // 设置生产发射数据的 IO 时期
                        .subscribeOn(Schedulers.io())
                        // 设置消费数据的 Android 主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(RxTransformers.checkResponseCode())
                        .onErrorResumeNext(new ErrorResponseFunction<>())
                        .map(t -> {
                            // RxJava 3 rejects null from map, so a missing payload is replaced by
                            // an empty ArrayList; subscribers expecting a list get it empty
                            // instead of an error.
                            if (t.getData() == null) {
                                return new ArrayList<>();
                            } else {
                                return t.getData();
                            }
                        });
                responseRxObservable.subscribe(subscriber);
                return responseRxObservable;
            }
        };
    }

    /**
     * Only switches threads; response codes are not checked and errors reach the observer
     * unchanged.
     */
    public static <T> ObservableTransformer<T, T> observeWithCallback(final Observer<T> subscriber) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream
                        // 设置生产发射数据的 IO 时期
                        .subscribeOn(Schedulers.io())
                        // 设置消费数据的 Android 主线程
                        .observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(subscriber);
                return observable;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> transformResponse() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // With no observeOn, results arrive on the thread upstream emits on, which starts
                // on the IO scheduler. checkResponseCode runs before onErrorResumeNext, so a bad
                // code is handled like any upstream error.
                return upstream
                        // 设置生产发射数据的 IO 时期
                        .subscribeOn(Schedulers.io())
                        .map(RxTransformers.checkResponseCode())
                        .onErrorResumeNext(new ErrorResponseFunction<>())
                        //错误处理
                        ;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> transformResponseWith(Observer<T>
                                                             subscriber) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Observing on the main thread comes before the code check, so checkResponseCode
                // and the error function run on the main thread too.
                Observable<T> observable = upstream
                        // 设置生产发射数据的 IO 时期
                        .subscribeOn(Schedulers.io())
                        // 设置消费数据的 Android 主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(RxTransformers.checkResponseCode())
                        .onErrorResumeNext(new ErrorResponseFunction<>())
                        //错误处理
                        ;
                observable.subscribe(subscriber);
                return observable;
            }
        };
    }

    /**
     * Items that are not a BaseResponse pass unchanged, and code 0 returns the item as is. For a
     * response with code 1002 and a null message it throws a ServerException with code 1002 and an
     * empty message.
     */
    public static <T> Function<T, T> checkResponseCode() {
        return new Function<T, T>() {
            @Override
            public T apply(T item) throws Throwable {
                if (item instanceof BaseResponse) {
                    BaseResponse response = (BaseResponse) item;
                    if (response.getCode() != 0) {
                        ExceptionHandle.ServerException exception = new ExceptionHandle.ServerException();
                        exception.code = response.getCode();
                        exception.message = response.getMessage() != null ? response.getMessage() : "";
                        throw exception;
                    }
                }
                return item;
            }
        };
    }

    /**
     * Implemented by subclasses; nothing in this class calls these getters.
     */
    public abstract OfficeApiConfig getOfficeConfig();

    public abstract DocumentApiConfig getDocumentConfig();

    public abstract FaqApiConfig getFaqConfig();

    public abstract PassportApiConfig getPassportConfig();
}

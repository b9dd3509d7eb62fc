package app.repository;

import app.config.DocumentApiConfig;
import app.config.FaqApiConfig;
import app.config.OfficeApiConfig;
import app.config.PassportApiConfig;
import app.http.error.ErrorResponseFunction;

import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.framework.network.errorhandler.ExceptionHandle;

import net.jalvotec.ErrorSubscriber;

import f.a.a.c.g0;
import f.a.a.c.l0;
import f.a.a.c.m0;
import f.a.a.c.n0;
import f.a.a.g.o;

import java.util.ArrayList;

public abstract class RxTransformers {

    /**
     * Decodes the response on IO, delivers on the main thread, rejects non-zero codes, maps
     * errors, and replaces null data with an empty list. Subscribes the given subscriber
     * immediately and also returns the observable, so a second subscription would repeat the
     * request.
     */
    public <T> m0<BaseResponse<T>, T> transformList(ErrorSubscriber<T> subscriber) {
        return new m0<BaseResponse<T>, T>() {
            @Override
            public l0<T> a(g0<BaseResponse<T>> upstream) {
                g0 responseRxObservable = upstream
                        // 设置生产发射数据的 IO 时期
                        .d6(f.a.a.n.b.e())
                        // 设置消费数据的 Android 主线程
                        .o4(f.a.a.a.e.b.d())
                        .M3(RxTransformers.checkResponseCode())
                        .u4(new ErrorResponseFunction<>())
                        .M3(t -> {
                            // A null payload becomes an empty ArrayList, so subscribers never
                            // receive null; this cast only fits when T is a list type.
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
     * Only applies threading and subscribes right away; response codes are not checked here.
     */
    public static <T> m0<T, T> observeWithCallback(final n0<T> subscriber) {
        return new m0<T, T>() {
            @Override
            public l0<T> a(g0<T> upstream) {
                g0<T> observable = upstream
                        // 设置生产发射数据的 IO 时期
                        .d6(f.a.a.n.b.e())
                        // 设置消费数据的 Android 主线程
                        .o4(f.a.a.a.e.b.d());
                observable.subscribe(subscriber);
                return observable;
            }
        };
    }

    /**
     * No main-thread switch and no subscription: the caller decides where to observe and must
     * subscribe itself.
     */
    public static <T> m0<T, T> transformResponse() {
        return new m0<T, T>() {
            @Override
            public l0<T> a(g0<T> upstream) {
                return upstream
                        // 设置生产发射数据的 IO 时期
                        .d6(f.a.a.n.b.e())
                        .M3(RxTransformers.checkResponseCode())
                        .u4(new ErrorResponseFunction<>())
                        //错误处理
                        ;
            }
        };
    }

    /**
     * Same chain as transformResponse plus main-thread delivery, and subscribes immediately like
     * observeWithCallback.
     */
    public static <T> m0<T, T> transformResponseWith(n0<T>
                                                             subscriber) {
        return new m0<T, T>() {
            @Override
            public l0<T> a(g0<T> upstream) {
                g0<T> observable = upstream
                        // 设置生产发射数据的 IO 时期
                        .d6(f.a.a.n.b.e())
                        // 设置消费数据的 Android 主线程
                        .o4(f.a.a.a.e.b.d())
                        .M3(RxTransformers.checkResponseCode())
                        .u4(new ErrorResponseFunction<>())
                        //错误处理
                        ;
                observable.subscribe(subscriber);
                return observable;
            }
        };
    }

    /**
     * Any BaseResponse with a code other than 0 becomes a ServerException carrying that code and a
     * non-null message; non-BaseResponse items pass through unchanged.
     */
    public static <T> o<T, T> checkResponseCode() {
        return new o<T, T>() {
            @Override
            public T apply(T item) throws Throwable {
                if (item instanceof BaseResponse) {
                    BaseResponse response = (BaseResponse) item;
                    if (response.getCode() != 0) {
                        ExceptionHandle.ServerException ie = new ExceptionHandle.ServerException();
                        ie.code = response.getCode();
                        ie.message = response.getMessage() != null ? response.getMessage() : "";
                        throw ie;
                    }
                }
                return item;
            }
        };
    }

    public abstract OfficeApiConfig getOfficeConfig();

    public abstract DocumentApiConfig getDocumentConfig();

    public abstract FaqApiConfig getFaqConfig();

    public abstract PassportApiConfig getPassportConfig();
}

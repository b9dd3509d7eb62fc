package net.jalvotec;

import app.base.rx.ResultCallback;
import app.base.rx.RxManager;

import com.quaritor.framework.network.errorhandler.ExceptionHandle;

import app.http.observer.DefaultObserver;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;

import org.reactivestreams.Subscription;

/**
 * 异常处理Subscriber
 */
public class ErrorSubscriber<T> extends DefaultObserver<T> {
    public ResultCallback<T> callback;

    public RxManager rxManager;


    public ErrorSubscriber(RxManager rxManager, ResultCallback<T> callback) {
        this.rxManager = rxManager;
        this.callback = callback;
    }

    /**
     * 重置异常信息
     */
    public static void setThrowableMessage(Throwable e, ExceptionHandle.ResponeThrowable throwable) {
        //反射获取 Throwable 类
        Class clazz = Throwable.class;

        // Rewrites Throwable's private detailMessage field so that getMessage() returns the
        // handled message. If reflection fails, the exception keeps its old message.
        try {
            //获取 detailMessage 字段
            Field field = clazz.getDeclaredField("detailMessage");

            //权限修改
            field.setAccessible(true);

            //重新设置值
            field.set(e, throwable.message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        // Other errors are wrapped with code UNKNOWN, so the callback only ever receives
        // ResponeThrowable instances.
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            setThrowableMessage(e, (ExceptionHandle.ResponeThrowable) e);
            callback.onError(e);
        } else {
            callback.onError(new ExceptionHandle.ResponeThrowable(e, ExceptionHandle.UNKNOWN));
        }
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    /**
     * The disposable is registered with the RxManager so it can be cancelled with it. Without an
     * RxManager, nothing tracks it.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (rxManager != null) {
            rxManager.addDisposable(d);
        }
    }


    @Override
    public void onSubscribe(@NonNull Subscription s) {
        if (rxManager != null) {
            rxManager.addSubscription(s);
        }
    }
}

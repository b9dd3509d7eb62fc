package app.http.observer;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * No-op base for both Observable and Flowable subscribers (a Flowable is asked for all its items);
 * subclasses override only the callbacks they need.
 */
public abstract class DefaultObserver<T> implements Observer<T>, FlowableSubscriber<T> {
    // for flowable
    @Override
    public void onSubscribe(@NonNull Subscription s) {
        // Asks for every item, or a Flowable would never call onNext.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(@NonNull T t) {

    }

    // for observable
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}

/*
 * Collects RxJava disposables and Reactive Streams subscriptions so onDestroy can release them
 * together, while cancelSubscriptions releases only the subscriptions and empties their list.
 */
package app.base.rx;

import androidx.annotation.CallSuper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

public abstract class RxManager {
    /**
     * Created on the first non-null add. Once onDestroy disposes it, RxJava disposes anything
     * added to it afterwards right away.
     */
    private CompositeDisposable disposables;
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    public void addDisposable(Disposable disposable) {
        if (disposable == null)
            return;
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void addSubscription(Subscription s) {
        if (s == null) {
            return;
        }
        // Demand is requested before the subscription is stored, so the source may start emitting
        // at once, up to Integer.MAX_VALUE items.
        s.request(Integer.MAX_VALUE);
        subscriptions.add(s);
    }


    @CallSuper
    public void onDestroy() {
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (subscriptions.size() != 0) {
            for (Subscription subscription : subscriptions) {
                subscription.cancel();
            }
        }
    }

    /**
     * 取消所有已添加的订阅
     */

    public void cancelSubscriptions() {
        if (subscriptions.size() != 0) {
            for (Subscription subscription : subscriptions) {
                subscription.cancel();
            }
            subscriptions.clear();
        }
    }

}

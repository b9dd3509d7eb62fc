package app.base.rx;

import d.b.i_2;

import f.a.a.d.d_2;

import java.util.ArrayList;

import k.e.e_2;

/**
 * Collects disposables and subscriptions so they can be released together in onDestroy.
 */
public abstract class RxManager {
    private f.a.a.d.b disposables;
    private ArrayList<e_2> subscriptions = new ArrayList<>();

    public void addDisposable(d_2 disposable) {
        if (disposable == null)
            return;
        if (disposables == null) {
            disposables = new f.a.a.d.b();
        }
        // The container is created lazily, on the first non-null disposable.
        disposables.c(disposable);
    }

    public void addSubscription(e_2 s) {
        if (s == null) {
            return;
        }
        // Asks for Integer.MAX_VALUE items right away, so backpressure is effectively unbounded.
        s.request(Integer.MAX_VALUE);
        subscriptions.add(s);
    }


    /**
     * The list is not emptied after cancelling, so cancelled subscriptions stay referenced.
     */
    @i_2
    public void onDestroy() {
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (subscriptions.size() != 0) {
            for (e_2 subscription : subscriptions) {
                subscription.cancel();
            }
        }
    }

    /**
     * 取消所有已添加的订阅
     */

    public void cancelSubscriptions() {
        if (subscriptions.size() != 0) {
            for (e_2 subscription : subscriptions) {
                subscription.cancel();
            }
        }
    }

}

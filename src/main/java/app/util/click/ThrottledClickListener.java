/*
 * Click listener that forwards to onSingleClick at most once per 1500 ms.
 */
package app.util.click;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL_MS = 1500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Example: after an accepted click at 0 ms, one at 1000 ms is dropped and one at 1600 ms
        // passes since 1600 > 1500.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

}

package app.stats;

import android.view.View;

/**
 * Shows a tip view (e.g. "synced" after a refresh) for a short time, then hides it again.
 */
public class LoadingHelper {
    private static final long SHOW_MILLIS = 1500L;
    private final View view;
    private final Runnable hide;

    public LoadingHelper(View view) {
        this.view = view;
        this.hide = () -> view.setVisibility(View.GONE);
    }

    public void show() {
        // A pending hide is dropped first, so a repeated show stays visible for a full 1.5 s.
        view.removeCallbacks(hide);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(hide, SHOW_MILLIS);
    }
}

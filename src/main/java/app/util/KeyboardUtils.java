/*
 * Hides the soft keyboard, and watches an activity's decor view to tell a listener when the
 * keyboard appears or disappears. Three public listener types share one private Callback, so a
 * single layout observer serves them all. Each registration keeps its own last-known state and is
 * called only when that state flips.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and tells a listener when it shows or hides (from the height the
 * window's visible area loses).
 */
public class KeyboardUtils {

    public interface Listener {
        void onKeyboardStateChanged(boolean visible, int height);
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible, int keyboardHeight);
    }

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean isVisible, int height);
    }

    /**
     * The public listener methods are adapted to this by method reference, so observe works with
     * all three.
     */
    private interface Callback {
        void onChanged(boolean visible, int height);
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        hideSoftInput(context, windowToken);
    }

    public static void register(Activity activity, Listener listener) {
        observe(activity, listener::onKeyboardStateChanged);
    }

    public static void registerKeyboardListener(Activity activity, KeyboardVisibilityListener listener) {
        observe(activity, listener::onKeyboardVisibilityChanged);
    }

    public static void registerListener(Activity activity, OnKeyboardChangedListener listener) {
        observe(activity, listener::onKeyboardChanged);
    }

    private static void observe(Activity activity, Callback callback) {
        final View root = activity.getWindow().getDecorView();
        // A one-element array, so the lambda can update the state. It starts false, so an early
        // layout with the keyboard hidden reports nothing.
        final boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // The height lost at the bottom of the window. For example, a root of 2000 with
            // visible.bottom 1200 gives 800.
            int height = root.getHeight() - visible.bottom;
            // A loss above a quarter of the root counts as a keyboard. An 800 loss on 2000 is over
            // 500, so it is shown, while a 100-pixel bar is not.
            boolean isShown = height > root.getHeight() / 4;
            if (isShown != shown[0]) {
                shown[0] = isShown;
                // When the keyboard hides, the reported height is 0, not the small loss that
                // remains.
                callback.onChanged(isShown, isShown ? height : 0);
            }
        });
    }
}

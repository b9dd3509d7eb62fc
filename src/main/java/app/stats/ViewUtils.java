/*
 * Gives a view a press effect by changing its alpha from a touch listener; every public method
 * here installs the same listener.
 */
package app.stats;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's press effect on rows and buttons: the view dims while pressed. The other names are
 * the same effect.
 */
public class ViewUtils {

    @SuppressLint("ClickableViewAccessibility")
    public static void setupView(View view) {
        // A view holds only one OnTouchListener, so this replaces any listener set on it before.
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // ACTION_CANCEL also restores full alpha when a parent, such as a scrolling list,
                // takes over the gesture.
                v.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so clicks and long clicks still fire.
            return false;
        });
    }

    public static void applyRipple(View view) {
        setupView(view);
    }

    public static void adaptView(View view) {
        setupView(view);
    }

    public static void adjustView(View view) {
        setupView(view);
    }

    public static void applyDefaultStyle(View view) {
        setupView(view);
    }

    public static void applyClickEffect(View view) {
        setupView(view);
    }
}

package app.office.common.util;

import android.view.View;

/**
 * Placeholder state of a view while its data loads; dismiss() shows the view as loaded.
 */
public class PlaceHolder {
    private final View view;

    public PlaceHolder(View view) {
        this.view = view;
    }

    public void dismiss() {
        // Only makes the view visible; nothing here hides it again.
        view.setVisibility(View.VISIBLE);
    }
}

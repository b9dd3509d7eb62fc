/*
 * Base for dialogs whose content is clipped to rounded corners. onCreateDialog builds a plain
 * title-less Dialog from the subclass layout, clips its first content child to a rounded outline
 * on Lollipop and later, and then calls onDialogCreated. onStart makes the window background
 * transparent and sets the window width to 80 percent of the screen width.
 */
package uikit.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import uikit.DensityUtils;

/**
 * 带圆角的对话框基类
 */
public abstract class BaseRoundDialogFragment extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        // Transparent, so the window background does not fill the area outside the rounded
        // outline.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Truncated to int; for example, a screen width of 1080 gives 864.
        params.width = (int) (0.8 * DensityUtils.getScreenWidth(getContext()));
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        ViewGroup rootView = dialog.getWindow().findViewById(android.R.id.content);
        // The root of the inflated layout is the first child of the window's content container.
        View content = rootView.getChildAt(0);
        // Outline clipping exists only from API 21; earlier devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            content.setClipToOutline(true);
            content.setOutlineProvider(new RoundOutlineProvider(getRadius()));
        }

        onDialogCreated(dialog);

        return dialog;
    }

    public abstract int getLayoutId();

    public int getRadius() {
        // The default of 0 gives square corners; the value goes straight to the outline provider
        // without any unit conversion.
        return 0;
    }

    public abstract void onDialogCreated(Dialog dialog);

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @SuppressLint("NewApi")
    public static class RoundOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            // Covers the whole view, using its size at the time the outline is requested.
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            outline.setRoundRect(rect, radius);
        }
    }
}

/*
 * Provides a DialogFragment loading indicator: a transparent 120 dp square window with no dimming
 * and a spinner that rotates endlessly. onCreateView inflates the spinner layout and starts the
 * animator. onStart sizes and styles the window. onStop cancels the animator. The optional
 * DismissCallback fires from onDestroyView, which DialogUtils relies on for its callback overload.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import app.common2.AppResources;
import app.util.ScreenUtils;

public class LoadingFragment extends DialogFragment {
    private DismissCallback dismissCallback;

    /**
     * Public and nulled in onStop; onCreateView is the only place that creates it.
     */
    public ObjectAnimator rotateAnimator;

    @Override
    public void onStart() {
        setStyle(DialogFragment.STYLE_NORMAL, AppResources.StyleResources.loadingDialog);
        super.onStart();

        // The transparent background lets only the inflated layout show instead of the default
        // dialog frame.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色透明
        WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
        // ScreenUtils converts 120 dp to pixels for both width and height.
        params.width = ScreenUtils.dp2px(120);
        params.height = ScreenUtils.dp2px(120);
        // Zero dim leaves the screen behind the spinner undarkened.
        params.dimAmount = 0.0f;
        requireDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops the infinite repeat once the fragment is no longer started.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutResources.loadingDialog, container, false);

        AppCompatImageView spinner = view.findViewById(AppResources.IdResources.loadingImage);
        // Full turn per second: 720 degrees over 2000 ms, linear, repeating without end.
        rotateAnimator = ObjectAnimator.ofFloat(spinner, "rotation", 0f, 720f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();

        //为加载框设置点击外部不消失
        requireDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires once per view destruction; with no callback set, nothing is notified.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback {
        void onDismiss();
    }
}

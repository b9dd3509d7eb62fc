/*
 * Shows a modal loading dialog with a spinner image that rotates endlessly while the dialog is in
 * use. The animator is created in the constructor, cancelled and cleared in dismiss, and recreated
 * in onStart when a dismissed instance is shown again. The same instance can therefore be shown
 * more than once.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.common2.AppResources;

/**
 * 加载弹框
 */

public class LoadingDialog extends Dialog {
    private ObjectAnimator rotateAnimator;
    private ImageView spinner;

    public LoadingDialog(@NonNull Context context) {
        super(context);

        // 设置布局和动画
        setContentView(AppResources.LayoutResources.loadingDialog);
        spinner = findViewById(AppResources.IdResources.loadingImage);
        // The animation starts at construction, before the dialog is shown.
        startRotation(spinner);

        // 点击其他地方不消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * 开始旋转动画
     */
    private void startRotation(View view) {
        // 720 degrees in 2000 ms at a linear rate gives one full turn per second, repeated
        // indefinitely.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 720f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null only after dismiss cleared it, so a re-shown dialog gets a fresh animator instead
        // of a second one on top.
        if (rotateAnimator == null) {
            startRotation(spinner);
        }
    }

    @Override
    public void dismiss() {
        // The window is dismissed first; the animator is stopped afterwards.
        super.dismiss();
        // Cancelling here stops the infinite animation; the animator is cleared and onStart
        // starts a new one on a later show.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}

/*
 * Acts as a pull-to-refresh header for SmartRefreshLayout: a title whose text follows the refresh
 * state, and a loading icon that spins while refreshing. The layout calls onStateChanged to switch
 * the text and show the icon. It calls onStartAnimator to begin the rotation and onFinish to stop
 * it and hide the icon; the remaining callbacks are left empty. The titles come from a string
 * array read in the constructor, and setRefreshStateText swaps in another array.
 */
package app.widget.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import app.common2.AppResources;

public class SpinnerHeader extends ConstraintLayout implements RefreshHeader {

    private TextView titleText;
    private ImageView loadingIcon;
    /**
     * Indexed by state: 0 for None and PullDownToRefresh, 1 for Refreshing, 2 for
     * ReleaseToRefresh. Any array used therefore needs at least three entries.
     */
    private String[] stateTexts;

    private ObjectAnimator rotateAnimator;

    public SpinnerHeader(Context context) {
        this(context, null);
    }

    public SpinnerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutResources.refreshHeader, this);
        loadingIcon = rootView.findViewById(AppResources.IdResources.refreshLoadingIcon);
        titleText = rootView.findViewById(AppResources.IdResources.refreshTitle);

        // A null interpolator makes the animator run linearly; one turn takes 800 ms and repeats
        // until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360);
        animator.setDuration(800);
        animator.setInterpolator(null);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);

        this.rotateAnimator = animator;

        stateTexts = context.getResources().getStringArray(AppResources.ArrayResources.refreshStateTexts);

    }

    private void startRotation() {
        // The guard stops a second call, from onStartAnimator and from the Refreshing state, from
        // restarting the turn at 0 degrees.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private void stopRotation() {
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startRotation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopRotation();
        loadingIcon.setVisibility(GONE);

        // SmartRefreshLayout takes this value as the time in milliseconds the finish state takes
        // before the header retracts.
        return 300;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Other states, such as RefreshFinish, leave the text and the icon as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                loadingIcon.setVisibility(GONE);
                titleText.setText(stateTexts[0]);
                break;

            case Refreshing:
                titleText.setText(stateTexts[1]);
                loadingIcon.setVisibility(View.VISIBLE);
                startRotation();
                break;

            case ReleaseToRefresh:
                titleText.setText(stateTexts[2]);
                break;
        }

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    public void setRefreshStateText(int arrayResId) {
        // The new texts show from the next state change; the current title is not updated.
        stateTexts = getContext().getResources().getStringArray(arrayResId);
    }
}

/*
 * Pull-to-refresh header for SmartRefreshLayout that spins a single icon while a refresh runs. The
 * icon turns through a full circle every 800 ms, without end, from the first of onStartAnimator or
 * the Refreshing state until onFinish. onFinish cancels the spin and hides the icon, and the None
 * or PullDownToRefresh states show it again for the next pull. Drag progress and theme colors are
 * ignored.
 */
package com.ls.home.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ls.home.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyHeaderView extends ConstraintLayout implements RefreshHeader {

    public ImageView iconView;
    public ObjectAnimator rotateAnimator;
    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this);
        iconView = root.findViewById(R.id.iv_view_header);
        // One full turn per cycle; with the repeat settings below, the icon keeps turning until it
        // is cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(800);
        // A null interpolator makes ValueAnimator fall back to linear timing, so the spin has a
        // constant speed with no easing at each loop.
        rotateAnimator.setInterpolator(null);
        //动画的重复次数
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //动画的重复模式
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) { }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) { }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) { }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) { }

    /**
     * The isRunning check avoids restarting from 0 degrees when onStateChanged(Refreshing) has
     * already started the spin.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int heightOffset, int maxDragHeight) {
        if (!rotateAnimator.isRunning())
            rotateAnimator.start();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states leave the icon and the animator as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                iconView.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                if (!rotateAnimator.isRunning())
                    rotateAnimator.start();
                break;
        }
    }

    /**
     * Stops the spin and hides the icon; it stays hidden until the state returns to None or
     * PullDownToRefresh. The returned 300 is the time in milliseconds the layout waits before it
     * retracts the header.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (rotateAnimator.isRunning())
            rotateAnimator.cancel();
        iconView.setVisibility(View.GONE);
        return 300;
    }

    /**
     * Translate makes the header move with the content as it is pulled.
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}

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

import e.k.a.b.c.b.d_2;
import e.k.a.b.c.b.e_2;
import e.k.a.b.c.b.f_2;

public class MyHeaderView extends ConstraintLayout implements d_2 {

    public ImageView iconView;
    public ObjectAnimator rotateAnimator;
    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated straight into this layout; the returned view is this layout itself.
        View inflate = LayoutInflater.from(context).inflate(2131427396, this);
        iconView = inflate.findViewById(R.id.iv_view_header);
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(800);
        // A null interpolator makes the turn run at constant speed, so looping 0 to 360 degrees
        // with RESTART spins smoothly without a pause.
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
    public void b(e_2 kernel, int height, int maxDragHeight) { }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) { }

    @Override
    public void h(float percent, int offset, int height) { }

    @Override
    public void e(f_2 refreshLayout, int height, int maxDragHeight) { }

    @Override
    public void f(f_2 refreshLayout, int heightOffset, int maxDragHeight) {
        // The running check keeps repeated calls from restarting the spin partway through.
        if (!rotateAnimator.isRunning())
            rotateAnimator.start();
    }

    @Override
    public void d(f_2 refreshLayout, RefreshState oldState, RefreshState newState) {
        // The cases use the ordinal of RefreshState, so reordering that enum changes which states
        // match here.
        switch (newState.ordinal()) {
            case 0:
            case 1:
                iconView.setVisibility(View.VISIBLE);
                break;
            case 11:
                if (!rotateAnimator.isRunning())
                    rotateAnimator.start();
                break;
        }
    }

    @Override
    public int i(f_2 refreshLayout, boolean success) {
        // Only cancel is called, so the next start begins again from rotation 0.
        if (rotateAnimator.isRunning())
            rotateAnimator.cancel();
        iconView.setVisibility(View.GONE);
        // The header remains visible for 300 ms before it closes.
        return 300;
    }

    @Override
    public e.k.a.b.c.c.b getSpinnerStyle() {
        return e.k.a.b.c.c.b.d;
    }

    @Override
    public boolean c() {
        return false;
    }
}

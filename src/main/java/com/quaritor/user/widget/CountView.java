/*
 * A text view that acts as a get-code button with a 60-second cooldown. Clicks reach the listener
 * only while the view is clickable. startCountdown switches to a disabled color and shows the
 * remaining seconds until the timer finishes and makes the view clickable again. setStyle sets the
 * clickable state from outside but is ignored while counting, and the countdown is cancelled when
 * a lifecycle-owning context is destroyed.
 */
package com.quaritor.user.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.user.config.BindingIds;
import uikit.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class CountView extends TextView {

    /**
     * 60000 ms counted in 1000 ms ticks, so each run makes about sixty label updates.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000L;
    private static final long TICK_INTERVAL = 1 * 1000L;

    private CountDownTimer timer;
    private CountClickListener listener;
    /**
     * running is true only from startCountdown until finish or cancel. clickable starts false, so
     * clicks and startCountdown do nothing until setStyle(true) is called.
     */
    private boolean running = false;
    private boolean clickable = false;

    public interface CountClickListener {
        void onCountClick();
    }

    public CountView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive slightly early, for example with 58997 ms left; 58.997 rounds to
                // 59, so the label reads "59s" where truncation would show 58.
                long secondsLeft = Math.round(millisUntilFinished / 1000.0);
                CountView.this.setText(secondsLeft + "s");
            }

            @Override
            public void onFinish() {
                CountView.this.setText(DensityUtils.getString(getContext(), BindingIds.Strings.GET_CODE));
                CountView.this.setTextColor(DensityUtils.getColor(getContext(), BindingIds.Colors.COLOR_CLICKABLE));
                running = false;
                clickable = true;
            }
        };

        // Only a context that is a LifecycleOwner gets the timer cancelled on destroy; with any
        // other context the timer runs to its end.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver)
                    (lifecycleOwner, event) -> onLifecycleEvent(lifecycleOwner, event));
        }

        setOnClickListener(view -> onCountViewClicked(view));
        setText(DensityUtils.getString(getContext(), BindingIds.Strings.GET_CODE));
    }

    private void onLifecycleEvent(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            // Cancelling skips onFinish, so clickable keeps its current value.
            if (timer != null) {
                timer.cancel();
                running = false;
            }
        }
    }

    private void onCountViewClicked(View view) {
        if (clickable && listener != null) {
            listener.onCountClick();
        }
    }

    public void startCountdown() {
        // Ignored while counting or when not clickable, so a repeated success callback cannot
        // restart the timer.
        if (!running && clickable) {
            timer.start();
            running = true;
            clickable = false;
            setTextColor(DensityUtils.getColor(getContext(), BindingIds.Colors.COLOR_DISABLED));
        }
    }

    public void setCountListener(CountClickListener listener) {
        this.listener = listener;
    }

    public void setStyle(boolean clickableStatus) {
        // While counting, outside changes are dropped, so the disabled color and state hold until
        // onFinish.
        if (running) {
            return;
        }
        clickable = clickableStatus;
        if (clickableStatus) {
            setTextColor(DensityUtils.getColor(getContext(), BindingIds.Colors.COLOR_CLICKABLE));
        } else {
            setTextColor(DensityUtils.getColor(getContext(), BindingIds.Colors.COLOR_DISABLED));
        }
    }

}

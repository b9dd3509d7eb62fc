/*
 * FrameLayout that applies RoundHelper's rounded-corner masking and border to itself and its
 * children. Every constructor ends in helper.init, size changes are forwarded, and draw places the
 * normal drawing between beginDraw and finishDraw. The corner and border setters forward to the
 * helper, which converts their values and redraws.
 */
package uikit.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundLayout extends FrameLayout implements RoundCornerLayout {
    /**
     * Created at declaration, so it already exists when the constructor calls init.
     */
    private RoundHelper helper = new RoundHelper();

    public RoundLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper.init(context, attrs, this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw keeps the children inside the masked layer as well.
        helper.beginDraw(canvas);
        super.draw(canvas);
        helper.finishDraw(canvas);
    }

    @Override
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        helper.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public void setRadius(float radius) {
        helper.setCornerRadius(radius);
    }

    @Override
    public void setBorder(int color, float width) {
        helper.setBorder(color, width);
    }
}

/*
 * Draw helper that gives a view rounded corners and an optional border. The owner calls init once
 * and onSizeChanged on each resize, and it wraps its own drawing between beginDraw and finishDraw.
 * beginDraw opens an offscreen layer, shrunk when there is a border. finishDraw erases what lies
 * outside the rounded rectangle with a blend mode, restores the layer and strokes the border on
 * top. updateRadii turns the corner fields into the two eight-value arrays that Path needs.
 */
package uikit.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import uikit.DensityUtils;
import uikit.R;

public class RoundHelper {
    private Context context;
    private View view;
    private Paint paint;

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * An x and a y radius per corner, in the order top-left, top-right, bottom-right, bottom-left,
     * each reduced by the border width; used for the content mask.
     */
    private float[] radii;
    /**
     * When positive, updateRadii copies it over all four corner radii.
     */
    private float defaultRadius;
    private float borderWidth;
    private int strokeColor;
    /**
     * Inset by half the border width, so a stroke centred on it stays inside the view.
     */
    private RectF strokeRect;
    /**
     * Same corner order as radii but without subtracting the border; used for the border stroke.
     */
    private float[] strokeRadii;

    private Path path;
    private Path clipPath;
    private RectF rect;
    /**
     * The blend mode is chosen once by API level in init.
     */
    private Xfermode xfermode;
    private int width, height;

    public void init(Context context, AttributeSet attrs, View view) {
        // A ViewGroup without a background can skip its draw call; a transparent background keeps
        // draw, where the masking happens, being called.
        if (view instanceof ViewGroup && view.getBackground() == null) {
            // 没有背景时设置一个透明背景
            view.setBackgroundColor(Color.parseColor("#00000000"));
        }

        this.context = context;
        this.view = view;

        radii = new float[8];
        strokeRadii = new float[8];
        paint = new Paint();
        rect = new RectF();
        strokeRect = new RectF();
        path = new Path();
        clipPath = new Path();
        // android6.0以上用 DST_OUT 来设置，低版本则用 DST_IN。
        xfermode = new PorterDuffXfermode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN);

        strokeColor = Color.WHITE;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
        // With no attributes the corner fields stay zero and updateRadii is not called here.
        if (null == a) {
            return;
        }
        topLeftRadius = a.getDimension(R.styleable.RoundLayout_rlTopLeftRadius, 0);
        topRightRadius = a.getDimension(R.styleable.RoundLayout_rlTopRightRadius, 0);
        bottomLeftRadius = a.getDimension(R.styleable.RoundLayout_rlBottomLeftRadius, 0);
        bottomRightRadius = a.getDimension(R.styleable.RoundLayout_rlBottomRightRadius, 0);
        // XML dimensions arrive in pixels already, while the setters pass their arguments through
        // DensityUtils.toPx.
        defaultRadius = a.getDimension(R.styleable.RoundLayout_rlRadius, 0);
        borderWidth = a.getDimension(R.styleable.RoundLayout_rlBorderWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundLayout_rlBorderColor, Color.WHITE);
        a.recycle();

        updateRadii();
    }

    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;
        // rect covers the whole view and bounds both the layer and the mask path.
        rect.set(0, 0, width, height);

        float halfBorder = borderWidth / 2;
        // For example, a 4 px border on a 100 by 60 view gives strokeRect from 2,2 to 98,58.
        strokeRect.set(halfBorder, halfBorder, width - halfBorder, height - halfBorder);
    }

    /**
     * The saveLayer call draws into a separate layer, so the blend in finishDraw erases only this
     * view's pixels; the restore in finishDraw closes it.
     */
    public void beginDraw(Canvas canvas) {
        //这次我们在绘制之前先调用saveLayer将画布保存至层
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        // Content is scaled about the centre to leave a border-width margin on each side; e.g. a
        // width of 100 with a 4 px border scales by 92/100.
        if (borderWidth > 0) {
            // 防止内容絮绘制到边框以外的地方
            canvas.scale((width - borderWidth * 2) / width, (height - borderWidth * 2) / height,
                    width / 2.0f, height / 2.0f);
        }
    }

    public void finishDraw(Canvas canvas) {
        //重置绘制画笔
        paint.reset();
        path.reset();
        //绘制圆角背景
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        //设置图层混合模式为DST_IN或DST_OUT
        paint.setXfermode(xfermode);
        //将圆角剪裁区域添加到path路径
        path.addRoundRect(rect, radii, Path.Direction.CCW);
        //使用DifferenceClip把Path圆角边框外部不需要的内容去掉
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clipPath.reset();
            clipPath.addRect(rect, Path.Direction.CCW);
            // Leaves only the four corner pieces between the full rectangle and the rounded one,
            // which DST_OUT then erases from the layer.
            clipPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(clipPath, paint);
        } else {//将path画上绘制好的4个圆角
            // Below API 23 the rounded shape itself is drawn with DST_IN instead.
            canvas.drawPath(path, paint);
        }
        //重置图层混合模式
        paint.setXfermode(null);
        // Must follow the blend so the masked layer is composited back, and precede the border so
        // the stroke is neither scaled nor masked.
        canvas.restore();

        // The border is drawn on the restored, unscaled canvas, in the margin that beginDraw left.
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(strokeColor);
            path.reset();
            path.addRoundRect(strokeRect, strokeRadii, Path.Direction.CCW);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 更新参数
     */
    private void updateRadii() {
        // For example, radius 16 with border 4 gives content radii 12 and stroke radii 16, so the
        // content curve sits inside the stroke.
        if (defaultRadius > 0) {
            topLeftRadius = defaultRadius;
            topRightRadius = defaultRadius;
            bottomRightRadius = defaultRadius;
            bottomLeftRadius = defaultRadius;
        }
        radii[0] = radii[1] = topLeftRadius - borderWidth;
        radii[2] = radii[3] = topRightRadius - borderWidth;
        radii[4] = radii[5] = bottomRightRadius - borderWidth;
        radii[6] = radii[7] = bottomLeftRadius - borderWidth;
        strokeRadii[0] = strokeRadii[1] = topLeftRadius;
        strokeRadii[2] = strokeRadii[3] = topRightRadius;
        strokeRadii[4] = strokeRadii[5] = bottomRightRadius;
        strokeRadii[6] = strokeRadii[7] = bottomLeftRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        // Before init there is no context to convert units with, so the call is ignored.
        if (this.context == null) {
            return;
        }

        // Stored after conversion, so a later updateRadii reapplies this pixel value to all
        // corners.
        this.defaultRadius = DensityUtils.toPx(context, cornerRadius);
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = defaultRadius;
        updateRadii();
        view.invalidate();
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (this.context == null) {
            return;
        }

        topLeftRadius = DensityUtils.toPx(context, topLeft);
        topRightRadius = DensityUtils.toPx(context, topRight);
        bottomRightRadius = DensityUtils.toPx(context, bottomRight);
        bottomLeftRadius = DensityUtils.toPx(context, bottomLeft);
        // The per-corner values replace a uniform radius set before them.
        defaultRadius = 0;
        updateRadii();
        view.invalidate();
    }

    public void setBorder(int color, float strokeWidth) {
        if (this.context == null) {
            return;
        }

        borderWidth = DensityUtils.toPx(context, strokeWidth);
        strokeColor = color;
        // The content radii subtract the border width, so they are recomputed.
        updateRadii();
        // The stroke inset depends on the border width.
        onSizeChanged(width, height);
        view.invalidate();
    }

}

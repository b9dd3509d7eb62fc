/*
 * Corner and border setters of a rounded layout; RoundLayout implements them by forwarding to
 * RoundHelper.
 */
package uikit.round;

/**
 * 干净的圆角布局，用{@link uikit.round.RoundLayout}来实现。
 */
public interface RoundCornerLayout {
    void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void setBorder(int color, float width);

    void setRadius(float radius);
}

/*
 * Static helpers for dp-to-pixel conversion, screen width, resource colour, drawable and string
 * lookups, and rounded solid backgrounds; dpToPx and toPx route to dp2px and
 * setBackgroundWithRadius to setRoundBackground, so each pair gives identical results.
 */
package uikit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Unit conversion, resource look-ups and rounded backgrounds for views.
 */
public class DensityUtils {

    /**
     * Multiplies by the display density without rounding: 16 dp at density 2.0 gives 32.0 px, and
     * at 2.75 gives 44.0 px.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    /**
     * Gives the view a solid background of the colour resource with rounded corners.
     */
    public static void setRoundBackground(View view, int colorRes, float radius) {
        // A new GradientDrawable is made on each call, so views never share one; the corner radius
        // is in pixels, so a dp size needs dp2px first, and the colour is resolved through the
        // view's own context.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(view.getContext(), colorRes));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void setBackgroundWithRadius(View view, int colorRes, float radius) {
        setRoundBackground(view, colorRes, radius);
    }
}

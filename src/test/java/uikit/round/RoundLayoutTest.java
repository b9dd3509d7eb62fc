/*
 * Fills a RoundLayout with red, draws it into a 100 by 100 bitmap under Robolectric's native
 * graphics, and reads corner pixels to see which corners were clipped. The tests take a
 * transparent top-left pixel as a rounded corner and a red one as a square corner.
 */
package uikit.round;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The rounded layout the bottom-sheet dialogs wrap their content in, drawn into a bitmap.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundLayoutTest {

    /**
     * Measures and lays the view out at exactly 100 by 100 before drawing, because a view that has
     * not been laid out has zero width and height. The red background turns every unclipped pixel
     * red.
     */
    private static Bitmap draw(RoundLayout layout) {
        layout.setBackgroundColor(Color.RED);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        layout.measure(size, size);
        layout.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void cornerRadiiAfterAUniformRadiusKeepTheirOwnValues() {
        RoundLayout layout = new RoundLayout(RuntimeEnvironment.getApplication());
        layout.setRadius(20);
        // The assertions require the per-corner values to replace the earlier uniform 20: (0,0) is
        // still cut away, but the corner holding (0,99) has radius 0 and must stay red.
        layout.setCornerRadii(20, 20, 0, 0);

        Bitmap bitmap = draw(layout);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(0, 99));
    }

    @Test
    public void radiusZeroSquaresTheCornersAgain() {
        RoundLayout layout = new RoundLayout(RuntimeEnvironment.getApplication());
        layout.setRadius(20);
        // Going back to 0 after 20 must leave no clipping, so the top-left pixel is red again.
        layout.setRadius(0);

        assertEquals(Color.RED, draw(layout).getPixel(0, 0));
    }
}

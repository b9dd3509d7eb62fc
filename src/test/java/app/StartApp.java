/*
 * Robolectric run that starts StubServers, launches HomeBootActivity, lets queued main-thread work
 * finish, then renders whichever is on top, the latest showing dialog or the activity window, into
 * target/start/screen.png and prints every visible non-empty text under it. start drives the
 * sequence; printTexts walks the chosen view tree afterwards.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.home.activity.HomeBootActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServers;

/**
 * The app's start command (README): starts the server stand-ins, launches the launcher activity in
 * Robolectric, saves the screen it reaches as target/start/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs once for the class, before the activity is built, so the servers are already up when
     * the app makes its first requests.
     */
    @BeforeClass
    public static void startServers() {
        StubServers.start();
    }

    @Test
    public void start() throws IOException {
        Activity activity = Robolectric.buildActivity(HomeBootActivity.class).setup().get();
        // Runs the tasks already posted to the main looper, so a dialog the launch posts is shown
        // before the check that follows.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's window is captured only while it is showing; a dismissed dialog falls back
        // to the activity window, and the printed line below uses the same test.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        // Width is fixed at 1080 pixels; height may be anything up to 1920, so a short screen
        // gives a shorter image.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Lays the view out at its measured height so draw has real bounds; without measure and
        // layout first the tree would draw at zero size.
        screen.layout(0, 0, width, screen.getMeasuredHeight());
        // createBitmap rejects a zero height, so a view that measures to 0 still gets a
        // one-pixel-high image.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, screen.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled dark gray first, so areas the view leaves transparent show as that
        // colour in the PNG.
        canvas.drawColor(Color.DKGRAY);
        screen.draw(canvas);
        File out = new File("target/start/screen.png");
        // Creates target/start when it is missing, since FileOutputStream will not make parent
        // folders.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + (dialog != null && dialog.isShowing() ? "dialog over " : "")
                + activity.getClass().getSimpleName() + " -> " + out.getAbsolutePath());
        printTexts(screen);
    }

    /**
     * Depth-first walk that stops at any view not VISIBLE, skipping its whole subtree, and prints
     * each TextView with text, indented by two spaces; TextView subclasses such as buttons and
     * edit fields are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

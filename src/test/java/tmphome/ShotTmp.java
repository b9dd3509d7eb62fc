package tmphome;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.ls.home.activity.HomeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.util.file.PathUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmp {
    @Test
    public void shot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        FileDatabase.clearInstances();
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            FileRecord r = new FileRecord(); r.setFileName("plan.docx"); r.setExtension("docx");
            FileDatabase.getDatabase().fileDao().insert(r);
            FileRecord r2 = new FileRecord(); r2.setFileName("budget.xlsx"); r2.setExtension("xlsx");
            FileDatabase.getDatabase().fileDao().insert(r2);
        }).get();
        HomeMainActivity a = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(30); }
        View screen = a.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b); c.drawColor(Color.DKGRAY); screen.draw(c);
        try (FileOutputStream o = new FileOutputStream("/tmp/home/home.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}

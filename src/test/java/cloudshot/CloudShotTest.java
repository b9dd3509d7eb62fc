package cloudshot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.ls.common.bean.UserBean;
import com.ls.home.activity.HomeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.cloud.CloudFragment;
import app.cloud.binding.FileDetailBinding;
import app.common2.CloudApi;
import app.repository.ApiRepository;
import app.stats.UserSession;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudShotTest {
    @Test
    public void shot() throws Exception {
        UserSession.getInstance().setToken("shot" + System.nanoTime());
        UserSession.getInstance().setUserInfo(new Gson().fromJson("{\"nickname\":\"t\"}", UserBean.class));
        for (String n : new String[]{"plan.docx", "notes.xlsx"}) {
            ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class).uploadFiles(MultipartBody.Part.createFormData("file", n,
                    RequestBody.create("x".getBytes(), MediaType.parse("multipart/form-data")))).blockingFirst();
        }
        HomeMainActivity a = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        a.binding.tabs.getTabAt(1).select();
        CloudFragment f = (CloudFragment) a.fragments.get(1);
        ((FileDetailBinding) f.binding).refreshLayout.autoRefresh();
        for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
        View screen = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/cloud-shot.png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}

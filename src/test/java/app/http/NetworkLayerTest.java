package app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ls.common.bean.CloudBean;
import com.ls.common.widget.update.VersionBean;
import com.quaritor.base.network.beans.BaseResponse;
import com.quaritor.framework.network.errorhandler.ExceptionHandle;
import com.zhy.http.okhttp.callback.FileCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.base.rx.ResultCallback;
import app.base.rx.RxManager;
import app.common.RequestUtils;
import app.common2.CloudApi;
import app.repository.ApiRepository;
import app.repository.RxTransformers;
import app.setting.update.UpdateModel;
import app.stats.UserSession;
import net.jalvotec.ErrorSubscriber;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.Http;
import stubserver.OfficeServer;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    /** Idles the main looper (where answers are delivered) until the value arrives. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private static <T> ResultCallback<T> into(AtomicReference<Object> ref) {
        return new ResultCallback<T>() {
            public void onSuccess(T data) { ref.set(data); }
            public void onError(Throwable t) { ref.set(t); }
        };
    }

    @Test
    public void checkVersionSendsTokenAndCommonParamsEncryptedAndReadsVersionBean() throws Exception {
        UserSession.getInstance().setToken("token-of-alice");
        StubServers.office().publishVersion("9.9.9", "faster saving", new byte[]{1, 2, 3});
        AtomicReference<Object> result = new AtomicReference<>();

        new UpdateModel().checkVersion(into(result));

        VersionBean bean = ((BaseResponse<VersionBean>) await(result)).getData();
        assertEquals("9.9.9", bean.getUpdate2v());
        assertEquals("faster saving", bean.getDes());
        List<Http> requests = StubServers.office().requests();
        Http sent = requests.get(requests.size() - 1);
        assertEquals("/setup/version", sent.path);
        assertEquals("token-of-alice", sent.header("token"));
        assertTrue(sent.bodyWasEncrypted);
        assertFalse(new String(sent.rawBody, StandardCharsets.UTF_8).contains("apptypeid"));
        assertEquals("100079", sent.param("apptypeid"));
        assertFalse(sent.param("deviceid").isEmpty());
    }

    @Test
    public void requestGetDownloadsAnUploadedFile() throws Exception {
        UserSession.getInstance().setToken("token-of-bob");
        byte[] content = "quarterly report".getBytes(StandardCharsets.UTF_8);
        AtomicReference<Object> uploaded = new AtomicReference<>();
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .uploadFiles(MultipartBody.Part.createFormData("file", "report.docx",
                        RequestBody.create(content, MediaType.parse("multipart/form-data"))))
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(new RxManager() { }, into(uploaded))));
        CloudBean bean = ((BaseResponse<List<CloudBean>>) await(uploaded)).getData().get(0);
        assertEquals("report", bean.getName());
        assertEquals("1", bean.getVersion());
        List<Http> requests = StubServers.office().requests();
        Http upload = requests.get(requests.size() - 1);
        assertFalse(upload.bodyWasEncrypted); // file paths go plain, common params on the URL
        assertEquals("100079", upload.param("apptypeid"));
        assertEquals("token-of-bob", upload.header("token"));

        File dir = Files.createTempDirectory("dl").toFile();
        AtomicReference<Object> downloaded = new AtomicReference<>();
        RequestUtils.requestGet(bean.getUrl(), new FileCallBack(dir.getPath(), "report.docx") {
            public void onError(Call call, Exception e, int id) { downloaded.set(e); }
            public void onResponse(File file, int id) { downloaded.set(file); }
        });

        assertArrayEquals(content, Files.readAllBytes(((File) await(downloaded)).toPath()));
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        UserSession.getInstance().setToken("token-of-carol");
        Map<String, String> params = new HashMap<>();
        params.put("uniqueCode", "no-such-file");
        AtomicReference<Object> result = new AtomicReference<>();

        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class).getFileInfo(params)
                .compose(RxTransformers.transformResponseWith(new ErrorSubscriber<>(new RxManager() { }, into(result))));

        ExceptionHandle.ResponeThrowable error = (ExceptionHandle.ResponeThrowable) await(result);
        assertEquals(OfficeServer.CODE_NOT_FOUND, error.code);
        assertEquals("文件不存在", error.getMessage());
    }
}

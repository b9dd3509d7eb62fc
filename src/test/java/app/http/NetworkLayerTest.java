/*
 * Drives the app's HTTP layer under Robolectric against local stub servers: a version check
 * through UpdateModel and a multipart upload through the CloudApi service. Callback answers land
 * on the main looper, so await idles that looper and polls the AtomicReference that the callback
 * from into fills. Each test then reads the newest request the office server recorded and checks
 * its path, headers and body. Both tests first put a token into the shared UserSession singleton.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ls.common.widget.update.VersionBean;
import com.quaritor.base.network.beans.BaseResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.base.rx.ResultCallback;
import app.common2.CloudApi;
import app.repository.ApiRepository;
import app.setting.update.UpdateModel;
import app.stats.UserSession;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.Http;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once for the class, so both tests share the servers and their recorded requests;
        // that is why each test reads the last request rather than a fixed index.
        StubServers.start();
    }

    /** Idles the main looper (where answers are delivered) until the value arrives. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, about ten seconds plus idling time, before
        // assertNotNull fails with "no answer". The loop ends as soon as the reference is
        // non-null.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    /**
     * Success data and the Throwable go into the same reference, so await returns either one, and
     * the caller's cast decides how an error shows up.
     */
    private static <T> ResultCallback<T> into(AtomicReference<Object> ref) {
        return new ResultCallback<T>() {
            public void onSuccess(T data) { ref.set(data); }
            public void onError(Throwable t) { ref.set(t); }
        };
    }

    @Test
    public void checkVersionSendsTokenAndCommonParamsEncryptedAndReadsVersionBean() throws Exception {
        // The request's token header is later compared with this value.
        UserSession.getInstance().setToken("token-of-alice");
        // The office server answers the version request with this version, description and
        // payload.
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
        // The raw body must not contain the parameter name, yet the server's decoded parameters
        // hold apptypeid and a non-empty deviceid, so the common parameters are added before the
        // body is encrypted.
        assertTrue(sent.bodyWasEncrypted);
        assertFalse(new String(sent.rawBody, StandardCharsets.UTF_8).contains("apptypeid"));
        assertEquals("100079", sent.param("apptypeid"));
        assertFalse(sent.param("deviceid").isEmpty());
    }

    @Test
    public void uploadIsSentAsFormData() throws Exception {
        UserSession.getInstance().setToken("token-of-alice");

        // blockingFirst waits on the calling thread for the first emission, so no looper idling is
        // needed here.
        ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .uploadFiles(MultipartBody.Part.createFormData("file", "plan.docx",
                        RequestBody.create(new byte[]{1, 2}, MediaType.parse("multipart/form-data"))))
                .blockingFirst();

        List<Http> requests = StubServers.office().requests();
        Http sent = requests.get(requests.size() - 1);
        assertEquals("/file/upload_files", sent.path);
        // The header value is passed as the assertion message, so a failure prints the content
        // type actually sent.
        assertTrue(sent.header("content-type"), sent.header("content-type").startsWith("multipart/form-data"));
    }
}

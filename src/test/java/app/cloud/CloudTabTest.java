package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ls.common.bean.UserBean;
import com.ls.common.office.OfficeBundle;
import com.ls.home.activity.HomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cloud.binding.FileDetailBinding;
import app.common.listener.NetworkStateDispatcher;
import app.common2.CloudApi;
import app.config2.R;
import app.repository.ApiRepository;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.file.db.FileDatabase;
import app.stats.UserSession;
import app.util.file.PathUtils;
import stubserver.OfficeServer;
import stubserver.StubServers;

// The cloud tab of the main screen (jobs 1-6 of issue 7), against the Office server stand-in.
@RunWith(RobolectricTestRunner.class)
public class CloudTabTest {
    private static final String TOKEN = "cloud-tab-user";
    private OfficeServer server;
    private HomeMainActivity activity;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Before
    public void setUp() {
        server = StubServers.office();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        FileDatabase.clearInstances();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
    }

    private static void login() {
        UserSession.getInstance().setToken(TOKEN);
        UserSession.getInstance().setUserInfo(new Gson().fromJson("{\"nickname\":\"tester\"}", UserBean.class));
    }

    // Stores a document on the server the way the app uploads it (file/upload_files).
    private OfficeServer.StoredFile put(String name, String text) {
        String code = ApiRepository.getInstance().getOfficeConfig().getService(CloudApi.class)
                .uploadFiles(MultipartBody.Part.createFormData("file", name,
                        RequestBody.create(text.getBytes(StandardCharsets.UTF_8), MediaType.parse("multipart/form-data"))))
                .blockingFirst().getData().get(0).getUniqueCode();
        for (OfficeServer.StoredFile f : server.files()) {
            if (f.uniqueCode.equals(code)) return f;
        }
        throw new AssertionError("not stored: " + name);
    }

    private CloudFragment openCloudTab() {
        activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        activity.binding.tabs.getTabAt(1).select();
        idle();
        return (CloudFragment) activity.fragments.get(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            for (stubserver.Http r : StubServers.office().requests()) System.out.println("REQ " + r.path);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static List<String> rows(CloudFragment fragment) {
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View row(CloudFragment fragment, String name) {
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.tv_name)).getText().toString().equals(name)) return child;
        }
        throw new AssertionError("no row " + name + " in " + rows(fragment));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void swipeToRefresh(CloudFragment fragment) {
        ((FileDetailBinding) fragment.binding).refreshLayout.autoRefresh();
        idle();
    }

    private static String toasts() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabFollowsLoginAndSyncsWithServer() throws Exception {
        CloudFragment fragment = openCloudTab();
        View login = fragment.getView().findViewById(R.id.login_view);
        assertNotNull("login placeholder", login);
        login.performClick();
        Intent loginIntent = nextStarted();
        assertEquals("com.quaritor.user.mvvm.login.LoginActivity", loginIntent.getComponent().getClassName());

        login();
        OfficeServer.StoredFile plan = put("plan.docx", "p1");
        OfficeServer.StoredFile notes = put("notes.xlsx", "n1");
        shadowOf(activity).receiveResult(loginIntent, Activity.RESULT_OK, null);
        swipeToRefresh(fragment);
        try { Thread.sleep(3000); } catch (Exception e) {} idle();
        System.out.println("DBG adapter=" + CloudFragment.getAdapter(fragment).getFiles().size() + " toasts=" + toasts()
            + " rows=" + rows(fragment) + " rv=" + find(fragment.getView(), RecyclerView.class));
        try { System.out.println("DBG db=" + java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> new Gson().toJson(FileDatabase.getDatabase().fileDao().listByRecycleStatus("1"))).get()); } catch (Exception e) { e.printStackTrace(System.out); }
        await("rows after refresh", () -> rows(fragment).contains("plan") && rows(fragment).contains("notes"));

        plan.name = "plan-v2";
        notes.recycled = true;
        put("memo.docx", "m1");
        swipeToRefresh(fragment);
        await("synced rows", () -> rows(fragment).size() == 2 && rows(fragment).contains("plan-v2") && rows(fragment).contains("memo"));

        UserSession.getInstance().clearUserInfo();
        NetworkStateDispatcher.notifyNetworkState(false);
        idle();
        assertTrue(rows(fragment).isEmpty());
        assertNotNull(fragment.getView().findViewById(R.id.login_view));
    }
}

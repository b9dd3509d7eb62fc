package app.setting.update;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.google.gson.Gson;
import com.ls.common.bean.UserBean;
import com.ls.home.activity.HomeMainActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.file.db.FileDatabase;
import app.stats.UserSession;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServers;

/** Test helpers: the me tab as the main screen hosts it, a signed-in user, and waiting for async work. */
public final class MeTab {

    /** Starts the main screen and selects its third tab, the me tab. */
    public static SettingFragment open() {
        // setup() drives the activity to resumed, and idling runs its posted main-thread work
        // before the tab is touched.
        HomeMainActivity main = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        idle();
        main.binding.tabs.getTabAt(2).select();
        idle();
        // Assumes the fragments list uses the same order as the tabs.
        return (SettingFragment) main.fragments.get(2);
    }

    /** Signs in at the Passport stand-in by SMS and stores the session as the login screen does; gives the token. */
    public static String signIn(String nickname) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = StubServers.passport().baseUrl();
        MediaType json = MediaType.get("application/json");
        // A code must be requested before login. The stub then hands back the code it issued for
        // this number. The response is closed to release the connection.
        client.newCall(new Request.Builder().url(base + "sms/send_code")
                .post(RequestBody.create("{\"tel\":\"13800000000\"}", json)).build()).execute().close();
        String code = StubServers.passport().lastSmsCode("13800000000");
        String body = client.newCall(new Request.Builder().url(base + "v1/login/")
                .post(RequestBody.create("{\"phone\":\"13800000000\",\"smsCode\":\"" + code + "\"}", json)).build())
                .execute().body().string();
        // Only data.token is read from the login answer, and Gson ignores the other fields.
        String token = new Gson().fromJson(body, Answer.class).data.token;
        UserSession.getInstance().setToken(token);
        UserSession.getInstance().setUserInfo(new Gson().fromJson("{\"nickname\":\"" + nickname + "\",\"headImgUrl\":\"\"}", UserBean.class));
        return token;
    }

    static class Answer {
        Data data;

        static class Data {
            String token;
        }
    }

    /** Runs database work off the main thread, as the app does, and gives its result. */
    public static <T> T io(Callable<T> work) throws Exception {
        // Each call gets a fresh thread that is shut down afterwards. get() rethrows a failure of
        // the work wrapped in ExecutionException.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            return io.submit(work).get();
        } finally {
            io.shutdown();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (io-thread and network work in between). */
    public static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms, about 5 seconds. The condition is checked after each idle, so
        // results posted back to the main thread are seen.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The loop keeps polling until the limit.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Clears the session and drops the database instances, so the next test starts signed out with
     * a fresh database.
     */
    public static void reset() {
        UserSession.getInstance().clearUserInfo();
        UserSession.getInstance().clearToken();
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
    }

    private MeTab() {
    }
}

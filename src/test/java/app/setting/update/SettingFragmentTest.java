/*
 * Drives the me tab, a SettingFragment hosted by HomeMainActivity, through Robolectric against
 * stub servers: feedback, clearing the cache, the privacy page, logout, the update download, the
 * same-version case and a channel-only row. Opening the tab starts a version check, and setUp
 * publishes version 1.1.0, which sameVersionShowsNoDialog expects to end in the already-latest
 * toast; the update test publishes a newer version before opening. Asynchronous results are
 * awaited with MeTab.waitFor, which idles the main looper between checks. tearDown clears the
 * session and the database instances, so singleton state from one test does not reach the next.
 */
package app.setting.update;

import static app.setting.update.MeTab.idle;
import static app.setting.update.MeTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ls.common.activity.CommonWebViewActivity;
import com.ls.common.widget.refresh.PlaceViewStatusBean;
import com.ls.home.activity.HomeMainActivity;
import com.ls.home.activity.ImportFileActivityTest;
import com.ls.common.widget.update.AppUpdateService;
import com.quaritor.setting.mvvm.feedback.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.cloud.CloudFragment;
import app.cloud.binding.DocCloudDocumentLayoutBinding;
import app.config3.R;
import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.stats.UserSession;
import app.util.LiveDataStore;
import app.util.file.PathUtils;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // sameVersionShowsNoDialog relies on this published version producing the already-latest
        // toast rather than the update dialog.
        StubServers.office().publishVersion("1.1.0", "same", new byte[]{1});
    }

    @After
    public void tearDown() {
        // Clears token and user info and closes and drops the FileDatabase instances, so the next
        // test starts signed out with a new database.
        MeTab.reset();
    }

    private static String toast() {
        // Gives the text of the most recently shown toast; the waits compare against it repeatedly
        // until it matches.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackRefusesEmptyContentThenSendsAndCloses() {
        SettingFragment tab = MeTab.open();
        tab.binding.feedbackRow.performClick();
        // The feedback page is then built from this same intent, so it receives whatever extras
        // the row click put on it.
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<FeedBackActivity> page = Robolectric.buildActivity(FeedBackActivity.class, intent).setup();
        FeedBackActivity activity = page.get();
        // The count before submitting is the index the new entry will have, whatever earlier tests
        // sent to the shared server.
        int before = StubServers.faq().feedback().size();

        activity.binding.submitButton.performClick();
        assertEquals(application.getString(R.string.feedback_empty), toast());
        // With empty content the page shows the feedback_empty toast and stays open.
        assertFalse(activity.isFinishing());

        activity.binding.contentInput.setText("打开大文件有点慢");
        activity.binding.contactInput.setText("13800000000");
        activity.binding.submitButton.performClick();
        // Sending is asynchronous; the page finishes itself once it is done, which is what this
        // waits for.
        waitFor(activity::isFinishing);
        assertEquals(application.getString(R.string.feedback_success), toast());
        Map<String, String> sent = StubServers.faq().feedback().get(before);
        assertEquals("打开大文件有点慢", sent.get("content"));
        assertEquals("13800000000", sent.get("contact"));
    }

    @Test
    public void clearCacheEmptiesTheCloudFolderAndItsRows() throws Exception {
        File cached = new File(PathUtils.getCloudPath() + "plan.docx");
        Files.write(cached.toPath(), new byte[]{1, 2});
        FileRecord record = new FileRecord();
        record.setFileName("plan.docx");
        record.setExtension("docx");
        record.setStorageType("2");
        // The row is inserted on a worker thread through MeTab.io, and the check after clearing
        // also goes through MeTab.io.
        MeTab.io(() -> {
            FileDatabase.getDatabase().fileDao().insert(record);
            return null;
        });
        // Signing in first lets the test check at the end that clearing the cache also signs the
        // user out.
        MeTab.signIn("小王");
        SettingFragment tab = MeTab.open();

        tab.binding.clearCacheRow.performClick();
        // Clearing runs asynchronously, so the success toast is the signal that the file and rows
        // are gone.
        waitFor(() -> application.getString(R.string.clear_cache_success).equals(toast()));
        assertFalse(cached.exists());
        assertTrue(MeTab.io(() -> FileDatabase.getDatabase().fileDao().listByRecycleStatus("1")).isEmpty());
        // The user is cleared too, and the me tab shows it.
        assertEquals(application.getString(R.string.click_to_login), ((TextView) tab.binding.userRow.findViewById(app.R.id.tv_default_text_iRT)).getText().toString());
    }

    @Test
    public void privacyRowOpensTheWebPage() {
        SettingFragment tab = MeTab.open();
        tab.binding.privacyRow.performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.example/mobiledoc/privacy", intent.getStringExtra("url"));
    }

    @Test
    public void logoutAfterConfirmTellsTheServerAndShowsClickToLogin() throws Exception {
        // The token is kept so the passport server can be asked afterwards whether that session
        // still counts as signed in.
        String token = MeTab.signIn("小王");
        SettingFragment tab = MeTab.open();
        assertEquals("小王", ((TextView) tab.binding.userRow.findViewById(app.R.id.tv_default_text_iRT)).getText().toString());
        assertEquals(View.VISIBLE, tab.binding.logoutRow.getVisibility());

        tab.binding.logoutRow.performClick();
        // Idling lets the confirm dialog fragment attach before it is looked up by tag.
        idle();
        DialogFragment confirm = (DialogFragment) tab.getFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        // The button labelled "confirm" carries the id cancel_button (the dialog pairs them crosswise).
        confirm.getDialog().findViewById(app.R.id.cancel_button).performClick();
        TextView label = tab.binding.userRow.findViewById(app.R.id.tv_default_text_iRT);
        // Logout is complete only when three things hold: the local session is signed out, the
        // server no longer accepts the token, and the label has switched back.
        waitFor(() -> !UserSession.getInstance().isLoggedIn() && !StubServers.passport().isSignedIn(token)
                && label.getText().toString().equals(application.getString(R.string.click_to_login)));
        assertEquals(application.getString(R.string.click_to_login), label.getText().toString());
        assertEquals(View.GONE, tab.binding.logoutRow.getVisibility());
        // The cloud tab at index 1 shows its NO_LOGIN placeholder, so logout reaches the other
        // tabs too.
        CloudFragment cloud = (CloudFragment) ((HomeMainActivity) tab.getActivity()).fragments.get(1);
        assertEquals(PlaceViewStatusBean.DataStatus.NO_LOGIN, ((DocCloudDocumentLayoutBinding) cloud.binding).refreshLayout.getPlaceLayoutState());
    }

    @Test
    public void newerVersionShowsTheDialogWhoseDownloadEndsInTheInstaller() throws Exception {
        // A 64 KiB payload, whose length is later compared with the saved update.apk.
        byte[] apk = new byte[64 * 1024];
        StubServers.office().publishVersion("9.9.9", "修复问题", apk);
        ImportFileActivityTest.clearFileProviderCache();
        // Installs start out not allowed, so the download button first opens the unknown-sources
        // settings screen.
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(false);
        SettingFragment tab = MeTab.open();
        waitFor(() -> tab.getFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) tab.getFragmentManager().findFragmentByTag("UpdateDialogFragment");
        // Idling lets the dialog fill in its views before the title is read.
        idle();
        TextView title = dialog.getDialog().findViewById(app.R.id.update_title);
        assertTrue(title.getText().toString().contains("9.9.9"));

        dialog.getDialog().findViewById(app.R.id.download_button).performClick();
        // Installs are allowed on the settings screen, whose back key reports cancelled.
        Intent settings = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        // Permission is granted before a cancelled result is returned, so the flow goes on by
        // checking the permission, not the result code, and starts AppUpdateService.
        shadowOf(tab.getActivity()).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        AppUpdateService updater = Robolectric.buildService(AppUpdateService.class, service).create().get();
        // onHandleIntent is called directly, so the download runs on the test thread.
        updater.onHandleIntent(service);
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda keep the first activity it finds.
        waitFor(() -> (install[0] = shadowOf(application).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        // The installer gets a content URI from the app's own fileprovider authority.
        assertEquals(application.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        assertEquals(apk.length, new File(PathUtils.getCachePath() + "update.apk").length());
        // Download progress is an Integer in LiveDataStore under the key "DOWNLOAD_URL"; once it
        // reaches 100, the dialog is expected to have been dismissed.
        waitFor(() -> Integer.valueOf(100).equals(LiveDataStore.getInstance().getOrCreate("DOWNLOAD_URL", Integer.class).getValue()));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        SettingFragment tab = MeTab.open();
        // The version check still answers, with a toast instead of the dialog.
        waitFor(() -> application.getString(R.string.already_latest_version).equals(toast()));
        assertNull(tab.getFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    @Test
    public void yybChannelRowTogglesItsIcon() throws Exception {
        // The channel metadata must be set on the package's ApplicationInfo before the tab opens,
        // because the row's visibility is decided when the tab opens.
        ApplicationInfo info = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("UMENG_CHANNEL", "yyb");
        SettingFragment tab = MeTab.open();
        assertEquals(View.VISIBLE, tab.binding.yybRow.getVisibility());

        // Each click flips the selected state of yybCheck.
        tab.binding.yybRow.performClick();
        assertTrue(tab.binding.yybCheck.isSelected());
        tab.binding.yybRow.performClick();
        assertFalse(tab.binding.yybCheck.isSelected());
    }
}

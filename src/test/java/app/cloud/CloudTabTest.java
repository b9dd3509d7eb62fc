/*
 * Robolectric tests that drive HomeMainActivity's cloud and home tabs, the cloud search screen,
 * OfficeActivity and SaveActivity against the OfficeServer from StubServers. Each test seeds the
 * server with put, acts through real views and dialogs, then polls with await until the server's
 * StoredFile fields, Room rows, files under the PathUtils folders or the visible list rows match.
 * setUp resets static state so tests do not see each other's sessions, shares or databases. The
 * activity and screen fields are set by openCloudTab or homeListing and read by the helpers that
 * find started screens and dialogs.
 */
package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.ls.core.OfficeActivity;
import com.ls.home.activity.HomeMainActivity;
import com.quaritor.doc.mvvm.save.SaveActivity;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cloud.binding.DocCloudDocumentLayoutBinding;
import app.common2.AppResources.IdResources;
import app.dialog.ConfirmDialogFragment;
import app.dialog2.DeleteConfirmDialog;
import app.dialog2.MoreActionsDialog;
import app.dialog2.RenameDialog;
import app.dialog2.ShareOptionsDialog;
import app.dialog2.ShareSheetDialog;
import app.cloud.file.contract.CloudSearchFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import android.widget.EditText;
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

// From the main screen: the cloud tab, its documents, search, upload/download, closing the editor on a
// cloud document and the save screen's cloud side, against the Office server stand-in holding what each test put there.
@RunWith(RobolectricTestRunner.class)
public class CloudTabTest {
    /**
     * Unique per test ("cloud-user-" plus nanoTime); stored and the report count match server
     * files by this owner, so files other tests left on the same server never match.
     */
    private String token;
    /**
     * Taken from StubServers.office() before each test; tests read its files() and requests() and
     * change StoredFile fields such as name, version, recycled and data directly to simulate edits
     * made elsewhere.
     */
    private OfficeServer server;
    private HomeMainActivity activity;
    /**
     * Only openCloudTab fills this controller; leavingWhileASharedCopyDownloads uses it to pause,
     * stop and destroy the screen, and homeListing leaves it unset.
     */
    private org.robolectric.android.controller.ActivityController<HomeMainActivity> screen;

    /**
     * Starts the servers once for the whole class; setUp then only picks up the Office server.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of an earlier test's app folders in a static cache.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver; clearing the map empties the cache before this test builds any file URIs.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = StubServers.office();
        token = "cloud-user-" + System.nanoTime();
        // Each test starts logged out, so the cloud tab shows its login placeholder until a test
        // calls login, directly or through put.
        UserSession.getInstance().clearUserInfo();
        UserSession.getInstance().clearToken();
        // Cleared so the share checks, including the assertNull when leaving mid-download, only
        // see a share made during this test.
        ShareAction.last = null;
        FileDatabase.clearInstances();
        // Grants both storage permissions up front so the app's permission checks pass without a
        // prompt when it reads or writes its folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Closes the database this test opened before clearing the instances, which pairs with the
        // clear in setUp.
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
    }

    private void login() {
        // Sets the session token and a user whose only field is the nickname "tester"; put calls
        // this first, so every upload carries this test's token.
        UserSession.getInstance().setToken(token);
        UserSession.getInstance().setUserInfo(new Gson().fromJson("{\"nickname\":\"tester\"}", UserBean.class));
    }

    // Stores a document on the server the way the app uploads it (file/upload_files).
    private OfficeServer.StoredFile put(String name, String text) {
        login();
        // Uploads through the app's own CloudApi on the test thread with blockingFirst and takes
        // the first returned unique code; the loop then returns the server's live StoredFile for
        // that code, so later edits to it show up in the app, and an upload the server did not
        // keep fails with an AssertionError.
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
        // setup takes the activity through create, start, resume and visible; selecting tab index
        // 1 then shows the cloud tab, and fragments.get(1) is cast to CloudFragment on that basis.
        screen = Robolectric.buildActivity(HomeMainActivity.class).setup();
        activity = screen.get();
        activity.binding.tabs.getTabAt(1).select();
        idle();
        return (CloudFragment) activity.fragments.get(1);
    }

    private static void idle() {
        // Advances the main looper clock by 100 ms and runs whatever falls due; every wait and
        // click here relies on it, since nothing else moves main-thread time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls on the test thread for up to 15 s of wall time, advancing the looper and sleeping
        // 25 ms each round, then asserts once more; the failure message carries lastRows, the
        // names rows last read.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(what + " " + lastRows, condition.getAsBoolean());
    }

    /**
     * Written by every rows call, so a failed await reports the list as it last looked.
     */
    static Object lastRows;
    private static List<String> rows(CloudFragment fragment) {
        return rows(fragment, R.id.tv_name);
    }

    private static View row(CloudFragment fragment, String name) {
        return row(fragment, R.id.tv_name, name);
    }

    /**
     * Searches only the children the first visible RecyclerView has attached, so a row scrolled
     * off screen is not found; a miss throws with the names that were present.
     */
    private static View row(androidx.fragment.app.Fragment fragment, int nameId, String name) {
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(nameId)).getText().toString().equals(name)) return child;
        }
        throw new AssertionError("no row " + name + " in " + rows(fragment, nameId));
    }

    /**
     * Depth-first; a matching view that is not VISIBLE is skipped, but its children are still
     * searched, and null comes back when nothing matches.
     */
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

    // A pull is taken only once the previous refresh has finished (finishRefresh waits 1 s).
    private static void swipeToRefresh(CloudFragment fragment) throws InterruptedException {
        // Waits for the layout to return to RefreshState.None; autoRefresh returns false when a
        // refresh cannot start, so the assert catches a pull that would otherwise be dropped
        // silently.
        await("refresh idle", () -> ((DocCloudDocumentLayoutBinding) fragment.binding).refreshLayout.getState() == RefreshState.None);
        assertTrue(((DocCloudDocumentLayoutBinding) fragment.binding).refreshLayout.autoRefresh());
        idle();
    }

    // Waits for the next screen the cloud tab starts, e.g. the editor (com.ls.core.OfficeActivity).
    private Intent awaitStarted(String className) throws InterruptedException {
        // The lambda needs an effectively final holder, hence the one-slot array; each poll pops
        // the next started intent, so intents for other classes seen while waiting are consumed
        // and lost.
        Intent[] found = new Intent[1];
        await("started " + className, () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(className)) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    private static String editorPath(Intent editor) {
        // The editor intent carries an OfficeBundle under "bundleExtra"; its file path tells which
        // local copy the editor was given.
        return ((OfficeBundle) editor.getSerializableExtra("bundleExtra")).getFilePath();
    }

    private int downloads(OfficeServer.StoredFile file) {
        int n = 0;
        // Counts every server request for this file's path, "/files/" plus its unique code; tests
        // compare counts before and after a tap to prove no new download happened.
        for (stubserver.Http r : server.requests()) if (r.path.startsWith("/files/" + file.uniqueCode)) n++;
        return n;
    }

    /**
     * Takes the activity as a parameter so the same lookup works on the main screen,
     * OfficeActivity and SaveActivity; it returns the first ConfirmDialogFragment attached, or
     * null.
     */
    private static ConfirmDialogFragment confirmIn(androidx.fragment.app.FragmentActivity screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment) return (ConfirmDialogFragment) f;
        }
        return null;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // Logged in, with the server's documents listed on the cloud tab.
    private CloudFragment listed(String... names) throws Exception {
        // Opens the cloud tab, pulls once and waits until every name is a row; rows drop the
        // extension, so put("plan.docx") is listed as "plan".
        CloudFragment fragment = openCloudTab();
        swipeToRefresh(fragment);
        await("listed", () -> rows(fragment).containsAll(java.util.Arrays.asList(names)));
        return fragment;
    }

    /**
     * Polls the main activity's fragments for one of the given type whose dialog is showing; when
     * several match, the last one in the list wins.
     */
    private <T extends androidx.fragment.app.DialogFragment> T shown(Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((T) f).getDialog() != null && ((T) f).getDialog().isShowing()) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private <T extends androidx.fragment.app.DialogFragment> void click(Class<T> dialog, int id) throws InterruptedException {
        // Fails with the await message if the dialog never shows; the idle afterwards lets the
        // click's posted work run.
        shown(dialog).getDialog().findViewById(id).performClick();
        idle();
    }

    private void more(CloudFragment fragment, String name) throws InterruptedException {
        // Opens the row's more menu and returns only once MoreActionsDialog is showing, so the
        // click that follows finds it.
        row(fragment, name).findViewById(R.id.iv_more).performClick();
        shown(MoreActionsDialog.class);
    }

    // Room refuses the main thread.
    private static <T> T onIo(java.util.concurrent.Callable<T> query) {
        // A new single-thread executor runs each query, and get blocks the test thread until it
        // finishes; any failure, including one thrown by the query, is rethrown as an
        // AssertionError.
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> localRows() {
        return onIo(() -> {
            List<String> names = new ArrayList<>();
            // Keeps rows with storageType "1", the local value, while the tests expect "2" on rows
            // that are cloud copies.
            for (com.quaritor.base.db.FileEntity e : FileDatabase.getDatabase().fileDao().listByRecycleStatus("1")) {
                if ("1".equals(e.storageType)) names.add(e.fileName);
            }
            return names;
        });
    }

    /**
     * Returns an empty list when no RecyclerView is visible, so await conditions on rows can poll
     * before the list appears; the result is also kept in lastRows.
     */
    private static List<String> rows(androidx.fragment.app.Fragment fragment, int nameId) {
        RecyclerView list = find(fragment.getView(), RecyclerView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        lastRows = names;
        return names;
    }

    private static com.quaritor.base.db.FileEntity entity(String fileId) {
        // Tests pass the server's unique code as the file id, so this fetches the Room row the app
        // keeps for that cloud file, or null.
        return onIo(() -> FileDatabase.getDatabase().fileDao().findByFileId(fileId));
    }

    /**
     * Matches this test's owner, skips recycled files and compares name plus "." plus docSuffix,
     * so name "plan" with suffix "docx" matches "plan.docx"; null lets await conditions poll until
     * the file appears.
     */
    private OfficeServer.StoredFile stored(String fullName) {
        for (OfficeServer.StoredFile f : server.files()) {
            if (f.owner.equals(token) && !f.recycled && (f.name + "." + f.docSuffix).equals(fullName)) return f;
        }
        return null;
    }

    // Opens the editor on a document and closes it with the back key.
    private OfficeActivity closeEditor(Intent editor) {
        // Builds a new OfficeActivity from the same intent on each call, presses back and idles;
        // the activity is returned so callers can check isFinishing or look for its dialogs.
        OfficeActivity office = Robolectric.buildActivity(OfficeActivity.class, editor).setup().get();
        office.onBackPressed();
        idle();
        return office;
    }

    private Intent nextStarted() {
        // Pops the next intent the main activity started, or null when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabFollowsLoginAndSyncsWithServer() throws Exception {
        CloudFragment fragment = openCloudTab();
        // The test is logged out at this point, so the tab must show the login placeholder before
        // it can be tapped.
        await("login placeholder", () -> fragment.getView().findViewById(R.id.login_view) != null);
        fragment.getView().findViewById(R.id.login_view).performClick();
        // The placeholder's tap starts the login screen; that intent is later answered with
        // RESULT_OK to simulate a finished login.
        Intent loginIntent = nextStarted();
        assertEquals("com.quaritor.user.mvvm.login.LoginActivity", loginIntent.getComponent().getClassName());

        // put logs in through login, so the session already holds the token when the login result
        // arrives and the tab refreshes.
        OfficeServer.StoredFile plan = put("plan.docx", "p1");
        OfficeServer.StoredFile notes = put("notes.xlsx", "n1");
        // Logging in refreshes the tab by itself (a pull at the same time would race with it).
        shadowOf(activity).receiveResult(loginIntent, Activity.RESULT_OK, null);
        await("rows after refresh", () -> rows(fragment).contains("plan") && rows(fragment).contains("notes"));

        // Renames, recycles and adds on the server behind the app's back; after one pull the list
        // must hold exactly plan-v2 and memo, so the recycled notes has to drop out.
        plan.name = "plan-v2";
        notes.recycled = true;
        put("memo.docx", "m1");
        swipeToRefresh(fragment);
        await("synced rows", () -> rows(fragment).size() == 2 && rows(fragment).contains("plan-v2") && rows(fragment).contains("memo"));

        // Clears the user and broadcasts the logged-out state; the tab must empty its rows and
        // show the login placeholder again.
        UserSession.getInstance().clearUserInfo();
        NetworkStateDispatcher.notifyLoginState(false);
        idle();
        assertTrue(rows(fragment).isEmpty());
        assertNotNull(fragment.getView().findViewById(R.id.login_view));
    }

    @Test
    public void openDownloadsOnceThenOffersTheNewerVersion() throws Exception {
        OfficeServer.StoredFile plan = put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        // Cloud files are cached under the cloud folder with their full name, so plan.docx lands
        // at the cloud path plus "plan.docx".
        File cached = new File(PathUtils.getCloudPath() + "plan.docx");

        row(fragment, "plan").performClick();
        assertEquals(cached.getAbsolutePath(), editorPath(awaitStarted("com.ls.core.OfficeActivity")));
        assertEquals("v1", read(cached));
        // Request count after the first open; the second tap must add none, since the cached copy
        // is at the server's version.
        int downloads = downloads(plan);

        row(fragment, "plan").performClick();
        awaitStarted("com.ls.core.OfficeActivity");
        assertEquals("cached copy opened at once", downloads, downloads(plan));

        // Raising the version and changing the bytes on the server makes the next tap offer the
        // newer copy instead of opening the cache.
        plan.version = 2;
        Files.write(plan.data.toPath(), "v2".getBytes(StandardCharsets.UTF_8));
        row(fragment, "plan").performClick();
        await("newer-version dialog", () -> confirmIn(activity) != null);
        TextView newVersion = confirmIn(activity).getDialog().findViewById(IdResources.cancelButton);
        // On this dialog the cancel button carries the share_dialog_cancel label and is the one
        // that fetches the newer version, after which the cache holds "v2".
        assertEquals(activity.getString(R.string.share_dialog_cancel), newVersion.getText().toString());
        newVersion.performClick();
        awaitStarted("com.ls.core.OfficeActivity");
        assertEquals("v2", read(cached));
    }

    @Test
    public void fileGoneOnServerShowsMessageAndDropsRow() throws Exception {
        OfficeServer.StoredFile plan = put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        row(fragment, "plan").performClick();
        awaitStarted("com.ls.core.OfficeActivity");
        File cached = new File(PathUtils.getCloudPath() + "plan.docx");
        assertTrue(cached.exists());

        // Recycling the file on the server makes the next tap get a not-found reply; the dialog
        // title must show the expected text.
        plan.recycled = true;
        row(fragment, "plan").performClick();
        await("server message", () -> confirmIn(activity) != null);
        TextView title = confirmIn(activity).getDialog().findViewById(IdResources.dialogTitle);
        assertEquals("文件不存在", title.getText().toString());
        ((View) confirmIn(activity).getDialog().findViewById(IdResources.cancelButton)).performClick();
        await("row and cache gone", () -> rows(fragment).isEmpty() && !cached.exists());
    }

    @Test
    public void moreMenuSharesRenamesAndDeletesOnServer() throws Exception {
        OfficeServer.StoredFile plan = put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        // notes is uploaded after the list was read and no pull follows, so the list shows only
        // plan; the rejected rename to "notes" must come from names the server knows.
        put("notes.docx", "n1");

        more(fragment, "plan");
        click(MoreActionsDialog.class, IdResources.share);
        click(ShareOptionsDialog.class, IdResources.shareWechat);
        await("shared to WeChat", () -> ShareAction.last != null);
        // The share must target the chosen platform with the full file name, and the first request
        // for this file on the server must be a GET download.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        assertEquals("plan.docx", ShareAction.last.file.getName());
        assertEquals("GET", server.requests().stream().filter(r -> r.path.startsWith("/files/" + plan.uniqueCode)).findFirst().get().method);

        more(fragment, "plan");
        click(MoreActionsDialog.class, IdResources.rename);
        RenameDialog rename = shown(RenameDialog.class);
        EditText input = rename.getDialog().findViewById(IdResources.nameInput);
        input.setText("notes");
        click(RenameDialog.class, IdResources.confirm);
        // The tip view is fetched once and watched across both attempts: it shows for the taken
        // name, and the second name is accepted and reaches the server's StoredFile.
        TextView tip = rename.getDialog().findViewById(IdResources.tipText);
        await("name taken on server", () -> tip.getVisibility() == View.VISIBLE);
        input.setText("plan-final");
        click(RenameDialog.class, IdResources.confirm);
        await("renamed row", () -> rows(fragment).contains("plan-final"));
        assertEquals("plan-final", plan.name);

        more(fragment, "plan-final");
        click(MoreActionsDialog.class, IdResources.delete);
        click(DeleteConfirmDialog.class, IdResources.confirm);
        await("row gone", () -> rows(fragment).isEmpty());
        // Deleting from the more menu moves the file to the server's recycle bin rather than
        // removing it.
        assertTrue("in the server's recycle bin", plan.recycled);
    }

    @Test
    public void leavingWhileASharedCopyDownloads() throws Exception {
        put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        more(fragment, "plan");
        click(MoreActionsDialog.class, IdResources.share);
        // Counts file/info requests before the share tap, so the wait below can tell when the new
        // one arrives.
        long infoRequests = server.requests().stream().filter(r -> r.path.endsWith("file/info")).count();
        shown(ShareOptionsDialog.class).getDialog().findViewById(IdResources.shareWechat).performClick();
        // Once the file's info is answered, the download that follows waits on the server until the app is left.
        okhttp3.Dispatcher api = ApiRepository.getInstance().getOfficeConfig().getOkHttpClient().dispatcher();
        while (server.requests().stream().filter(r -> r.path.endsWith("file/info")).count() == infoRequests || api.runningCallsCount() > 0) Thread.sleep(10);
        // Downloads go through a different OkHttp client than the API calls, so its dispatcher
        // tells when the file download is running.
        okhttp3.Dispatcher downloads = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The screen is destroyed while holding the server's monitor and only once a download call
        // is running.
        synchronized (server) {
            await("download started", () -> downloads.runningCallsCount() > 0);
            screen.pause().stop().destroy();
        }
        // After leaving, the download call has to end with no share made and no partial file left
        // in the cloud folder.
        await("download stopped", () -> downloads.runningCallsCount() == 0);
        idle();
        assertNull(ShareAction.last);
        assertFalse(new File(PathUtils.getCloudPath() + "plan.docx").exists());
    }

    @Test
    public void downloadSavesUniqueLocalCopyWithRow() throws Exception {
        put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        // A local file with the same name and content "mine" already exists, so the download must
        // pick a new name instead of overwriting it.
        File local = new File(PathUtils.getLocalFilesPath() + "plan.docx");
        Files.write(local.toPath(), "mine".getBytes(StandardCharsets.UTF_8));

        row(fragment, "plan").findViewById(R.id.iv_download).performClick();
        File copy = new File(PathUtils.getLocalFilesPath() + "plan(1).docx");
        // The copy gets the suffix "(1)" before the extension, and its length 2 matches the two
        // bytes of "v1".
        await("saved under a unique name", () -> copy.exists() && copy.length() == 2);
        assertEquals("mine", read(local));
        await("local row", () -> localRows().contains("plan(1).docx"));
    }

    @Test
    public void plusCreatesWordDocumentAndOpensEditor() throws Exception {
        put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        // icon_view is the "+" control; the first entry of the option list creates a Word
        // document.
        fragment.getView().findViewById(R.id.icon_view).performClick();
        RecyclerView options = shown(ShareSheetDialog.class).getDialog().findViewById(IdResources.optionList);
        idle();
        options.getChildAt(0).performClick();
        // The new file is named from the default_file_name string plus ".docx" in the local
        // folder, and the editor must receive exactly that path.
        File created = new File(PathUtils.getLocalFilesPath() + activity.getString(R.string.default_file_name) + ".docx");
        assertEquals(created.getAbsolutePath(), editorPath(awaitStarted("com.ls.core.OfficeActivity")));
        assertTrue("template copied", created.length() > 0);
        await("local row", () -> localRows().contains(created.getName()));
    }

    @Test
    public void searchFindsByNameAndOpens() throws Exception {
        put("plan.docx", "v1");
        put("notes.xlsx", "n1");
        CloudFragment fragment = listed("plan", "notes");
        // arrow_view opens the search screen, which is looked up among the main activity's
        // fragments.
        fragment.getView().findViewById(R.id.arrow_view).performClick();
        idle();
        CloudSearchFragment search = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CloudSearchFragment) search = (CloudSearchFragment) f;
        }
        assertNotNull("search screen", search);
        CloudSearchFragment screen = search;
        screen.binding.searchInput.setText("pla");
        // Unlike the cloud tab rows, search hits show the full name with its extension, so "pla"
        // must give exactly "plan.docx".
        await("hit", () -> rows(screen, R.id.tv_name).equals(java.util.Collections.singletonList("plan.docx")));
        find(screen.binding.refreshLayout, RecyclerView.class).getChildAt(0).performClick();
        assertEquals(PathUtils.getCloudPath() + "plan.docx", editorPath(awaitStarted("com.ls.core.OfficeActivity")));
        assertEquals("v1", read(new File(PathUtils.getCloudPath() + "plan.docx")));

        // A newer version pulled into the list: the hit opens it, then its copy until the next one.
        OfficeServer.StoredFile plan = stored("plan.docx");
        // The newer version reaches the search hits only through a pull on the cloud tab, followed
        // by typing again.
        plan.version = 2;
        Files.write(plan.data.toPath(), "v2".getBytes(StandardCharsets.UTF_8));
        swipeToRefresh(fragment);
        // This is the adapter's live list, so later searches change its contents and the awaits
        // can watch it.
        List<com.quaritor.base.db.FileEntity> hits = ((app.filelist.adapter.FileSelectAdapter) screen.adapter).getFiles();
        screen.binding.searchInput.setText("plan");
        await("hit after the pull", () -> hits.size() == 1 && "2".equals(hits.get(0).cloudVersion));
        find(screen.binding.refreshLayout, RecyclerView.class).getChildAt(0).performClick();
        awaitStarted("com.ls.core.OfficeActivity");
        assertEquals("v2", read(new File(PathUtils.getCloudPath() + "plan.docx")));
        int downloads = downloads(plan);
        // Keeps the current hit object, so the next await can tell when a new search has replaced
        // it.
        com.quaritor.base.db.FileEntity shown = hits.get(0);
        screen.binding.searchInput.setText("pla");
        await("hit again", () -> hits.size() == 1 && hits.get(0) != shown);
        find(screen.binding.refreshLayout, RecyclerView.class).getChildAt(0).performClick();
        awaitStarted("com.ls.core.OfficeActivity");
        // The second open of the same version must reuse the cached copy without another download
        // request.
        assertEquals("its copy opened at once", downloads, downloads(plan));

        screen.binding.searchInput.setText("zzz");
        // A search with no hits must show the empty placeholder view.
        await("empty placeholder", () -> screen.getView().findViewById(app.R.id.search_empty_text) != null);
    }

    @Test
    public void searchHitTappedBeforeNewHitsAreLaidOutIsIgnored() throws Exception {
        put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        fragment.getView().findViewById(R.id.arrow_view).performClick();
        idle();
        CloudSearchFragment screen = (CloudSearchFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CloudSearchFragment).findFirst().get();
        screen.binding.searchInput.setText("pla");
        await("hit", () -> rows(screen, R.id.tv_name).size() == 1);
        // The hits arrive again; the row is tapped before the list is laid out anew.
        screen.showFiles(new ArrayList<>(((app.filelist.adapter.FileSelectAdapter) screen.adapter).getFiles()));
        // The hits are handed to the screen again and the old child is tapped before the list is
        // laid out anew; the tap must start no activity.
        find(screen.binding.refreshLayout, RecyclerView.class).getChildAt(0).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingEditorUploadsEditOrAsksWhenServerIsNewer() throws Exception {
        OfficeServer.StoredFile plan = put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        row(fragment, "plan").performClick();
        Intent editor = awaitStarted(OfficeActivity.class.getName());
        File cached = new File(editorPath(editor));
        // Writes a local edit into the cached copy the editor opened.
        Files.write(cached.toPath(), "mine".getBytes(StandardCharsets.UTF_8));

        OfficeActivity office = closeEditor(editor);
        // Closing with the server still at version 1 uploads the edit, so the server moves to
        // version 2 with content "mine".
        await("edit uploaded", () -> office.isFinishing() && plan.version == 2);
        assertEquals("mine", read(plan.data));
        // The Room row must then record version 2 as both its local and its cloud version.
        await("row versions follow", () -> "2".equals(entity(plan.uniqueCode).localVersion) && "2".equals(entity(plan.uniqueCode).cloudVersion));

        // The server moves to version 3 with other content while a new local edit exists, so
        // closing must ask instead of uploading.
        plan.version = 3;
        Files.write(plan.data.toPath(), "theirs".getBytes(StandardCharsets.UTF_8));
        Files.write(cached.toPath(), "mine again".getBytes(StandardCharsets.UTF_8));
        OfficeActivity again = closeEditor(editor);
        await("conflict dialog", () -> confirmIn(again) != null);
        // "另存为" goes to the save screen with a copy of the edit; "覆盖" uploads it over theirs.
        TextView saveAs = confirmIn(again).getDialog().findViewById(IdResources.cancelButton);
        assertEquals("另存为", saveAs.getText().toString());
        saveAs.performClick();
        idle();
        Intent save = shadowOf(again).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The save screen is opened with file_storage_mode 1 and a separate cached copy of the
        // edit, while the cloud-path file and the server's data stay as they were.
        assertEquals(1, save.getIntExtra("file_storage_mode", 0));
        assertEquals("mine again", read(new File(save.getStringExtra("cloud_file_cache_path"))));
        assertEquals("edit back at the cloud path", "mine again", read(cached));
        assertEquals("theirs", read(plan.data));
        SaveActivity saveScreen = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        ((EditText) saveScreen.findViewById(R.id.et_search)).setText("plan-mine");
        // The title bar's right button saves under the typed name; the result must be a new server
        // file whose Room row has storageType "2" and a cached copy in the cloud folder.
        saveScreen.titleBar.rightLayout.performClick();
        await("saved as a cloud row", () -> stored("plan-mine.docx") != null && entity(stored("plan-mine.docx").uniqueCode) != null
                && "2".equals(entity(stored("plan-mine.docx").uniqueCode).storageType));
        assertEquals("mine again", read(new File(PathUtils.getCloudPath() + "plan-mine.docx")));

        // The same editor intent is closed once more; the conflict still stands, so the dialog
        // appears again.
        OfficeActivity third = closeEditor(editor);
        await("conflict dialog", () -> confirmIn(third) != null);
        TextView overwrite = confirmIn(third).getDialog().findViewById(IdResources.confirmButton);
        assertEquals("覆盖", overwrite.getText().toString());
        overwrite.performClick();
        // Overwriting uploads over version 3, so the server's version becomes 4 and its data holds
        // the local edit.
        await("mine uploaded anyway", () -> third.isFinishing() && plan.version == 4);
        assertEquals("mine again", read(plan.data));
    }

    @Test
    public void saveScreenUploadsNewDocumentAndOverwritesAfterAsking() throws Exception {
        put("plan.docx", "v1");
        CloudFragment fragment = listed("plan");
        File[] created = new File[1];
        SaveActivity save = newDocumentSaveScreen(fragment, created);
        ((EditText) save.findViewById(R.id.et_search)).setText("report");
        // Moving the new document aside makes the first save fail with the expected toast; moving
        // it back lets the retry succeed.
        File aside = new File(created[0].getPath() + ".aside");
        assertTrue(created[0].renameTo(aside));
        save.titleBar.rightLayout.performClick();
        await("upload failure told", () -> "保存失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(aside.renameTo(created[0]));
        save.titleBar.rightLayout.performClick();
        await("uploaded", () -> save.isFinishing() && stored("report.docx") != null);
        OfficeServer.StoredFile report = stored("report.docx");
        await("row is the cloud copy", () -> entity(report.uniqueCode) != null && "2".equals(entity(report.uniqueCode).storageType));
        // A successful save leaves a server file, a Room row with storageType "2" and a cached
        // copy in the cloud folder.
        assertTrue(new File(PathUtils.getCloudPath() + "report.docx").exists());

        // A second new document saved under the same name must ask first, and on this dialog the
        // cancel button overwrites.
        SaveActivity second = newDocumentSaveScreen(fragment, created);
        Files.write(created[0].toPath(), "second".getBytes(StandardCharsets.UTF_8));
        ((EditText) second.findViewById(R.id.et_search)).setText("report");
        second.titleBar.rightLayout.performClick();
        await("asks before overwriting", () -> confirmIn(second) != null);
        confirmIn(second).getDialog().findViewById(IdResources.cancelButton).performClick();
        await("overwritten", () -> second.isFinishing() && report.version == 2);
        assertEquals("second", read(report.data));
        // The overwrite raises the existing file to version 2 instead of adding a second "report"
        // for this owner.
        assertEquals(1, server.files().stream().filter(f -> f.owner.equals(token) && f.name.equals("report")).count());
    }

    // "+" -> new Word document -> editor -> closed -> the save screen for it.
    private SaveActivity newDocumentSaveScreen(CloudFragment fragment, File[] created) throws Exception {
        Thread.sleep(1600); // "+" takes one tap per 1.5 s (ThrottledClickListener)
        fragment.getView().findViewById(R.id.icon_view).performClick();
        RecyclerView options = shown(ShareSheetDialog.class).getDialog().findViewById(IdResources.optionList);
        idle();
        options.getChildAt(0).performClick();
        Intent editor = awaitStarted(OfficeActivity.class.getName());
        // The one-slot array returns the new file's path to the caller, which uses it to change or
        // move the file.
        created[0] = new File(editorPath(editor));
        await("new row", () -> localRows().contains(created[0].getName()));
        OfficeActivity office = closeEditor(editor);
        // Closing a new document starts SaveActivity, which is then built and idled so its views
        // are ready.
        Intent save = shadowOf(office).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        idle();
        return screen;
    }

    @Test
    public void homeTabUploadNeedsLoginThenMakesCloudRow() throws Exception {
        // A local file and its Room record are created before the activity starts, so the home tab
        // lists exactly one row.
        Files.write(new File(PathUtils.getLocalFilesPath() + "draft.docx").toPath(), "d1".getBytes(StandardCharsets.UTF_8));
        onIo(() -> {
            app.file.db.FileRecord record = new app.file.db.FileRecord();
            record.setFileName("draft.docx");
            record.setExtension("docx");
            FileDatabase.getDatabase().fileDao().insert(record);
            return null;
        });
        openCloudTab();
        // The home tab is fragment 0; open_icon on its first row is the upload control.
        androidx.fragment.app.Fragment home = activity.fragments.get(0);
        await("local row", () -> rows(home, app.R.id.file_name).size() == 1);
        View upload = find(home.getView(), RecyclerView.class).getChildAt(0).findViewById(app.R.id.open_icon);

        // While logged out the upload only starts the login screen.
        upload.performClick();
        assertEquals("com.quaritor.user.mvvm.login.LoginActivity", nextStarted().getComponent().getClassName());

        // After login the same control uploads: the server gets the bytes "d1" and the app keeps a
        // Room row with storageType "2".
        login();
        upload.performClick();
        await("on the server", () -> stored("draft.docx") != null);
        assertEquals("d1", read(stored("draft.docx").data));
        await("cloud row", () -> entity(stored("draft.docx").uniqueCode) != null
                && "2".equals(entity(stored("draft.docx").uniqueCode).storageType));
    }

    // Logged in, the home tab listing the server's documents beside the local ones.
    private androidx.fragment.app.Fragment homeListing(String... names) throws Exception {
        // Builds the activity without selecting a tab or keeping the controller and waits for the
        // home list; login must already have happened, which put does.
        activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        androidx.fragment.app.Fragment home = activity.fragments.get(0);
        await("home rows", () -> rows(home, app.R.id.file_name).containsAll(java.util.Arrays.asList(names)));
        return home;
    }

    @Test
    public void homeTabOpensCloudRowThenOffersItsNewerVersion() throws Exception {
        OfficeServer.StoredFile plan = put("plan.docx", "v1");
        androidx.fragment.app.Fragment home = homeListing("plan");
        File cached = new File(PathUtils.getCloudPath() + "plan.docx");
        row(home, app.R.id.file_name, "plan").performClick();
        assertEquals(cached.getAbsolutePath(), editorPath(awaitStarted(OfficeActivity.class.getName())));

        plan.version = 2;
        Files.write(plan.data.toPath(), "v2".getBytes(StandardCharsets.UTF_8));
        row(home, app.R.id.file_name, "plan").performClick();
        await("newer-version dialog", () -> confirmIn(activity) != null);
        // The confirm button's label opens the old copy and the cancel button's label fetches the
        // newer one, as the two assertions check.
        TextView old = confirmIn(activity).getDialog().findViewById(IdResources.confirmButton);
        assertEquals("打开旧版本", old.getText().toString());
        TextView newest = confirmIn(activity).getDialog().findViewById(IdResources.cancelButton);
        assertEquals("打开云端", newest.getText().toString());
        newest.performClick();
        awaitStarted(OfficeActivity.class.getName());
        assertEquals("v2", read(cached));
    }

    @Test
    public void homeTabRenamesCloudRowAgainstCloudNames() throws Exception {
        OfficeServer.StoredFile plan = put("plan.docx", "v1");
        put("notes.docx", "n1");
        // A local-only memo.docx row is inserted, so the rename can be checked against a local
        // name and a cloud name.
        onIo(() -> {
            app.file.db.FileRecord record = new app.file.db.FileRecord();
            record.setFileName("memo.docx");
            record.setExtension("docx");
            FileDatabase.getDatabase().fileDao().insert(record);
            return null;
        });
        androidx.fragment.app.Fragment home = homeListing("plan", "notes", "memo");
        // On the home tab, share_icon is what opens the more menu for a row.
        row(home, app.R.id.file_name, "plan").findViewById(app.R.id.share_icon).performClick();
        click(MoreActionsDialog.class, IdResources.rename);
        RenameDialog rename = shown(RenameDialog.class);
        EditText input = rename.getDialog().findViewById(IdResources.nameInput);
        TextView tip = rename.getDialog().findViewById(IdResources.tipText);
        // Typing a name the server already has shows the tip without confirming; "memo", which
        // exists only locally, is accepted and renames the server file.
        input.setText("notes");
        await("name taken in the cloud", () -> tip.getVisibility() == View.VISIBLE);
        input.setText("memo");
        click(RenameDialog.class, IdResources.confirm);
        await("renamed on the server", () -> "memo".equals(plan.name));
    }
}

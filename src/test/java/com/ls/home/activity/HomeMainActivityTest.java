/*
 * Runs the main screen and its home tab end to end in Robolectric against a real file database and
 * real files under the local documents path. It covers the tabs and their analytics events, the
 * document list and its empty placeholder, and a new document from a template. It also covers
 * opening, saving, renaming, moving to the recycle bin and sharing. DAO calls run on a single
 * test-owned io thread, off the test thread that also drives the main looper, while waitFor
 * advances the looper in virtual time until screen state appears. Every test starts from cleared
 * database instances, granted storage and phone permissions, no recorded analytics events and no
 * recorded share. The database is closed afterwards.
 */
package com.ls.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ls.common.office.OfficeBundle;
import com.ls.core.OfficeActivity;
import com.quaritor.base.db.FileEntity;
import com.quaritor.doc.mvvm.save.SaveActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.office.home.R;
import app.util.file.PathUtils;
import e.j.c.search.HomeMainFragment;

// The main screen and what the home tab does with local documents, run as a user runs them.
@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {

    /**
     * One background thread for all DAO calls; shut down in tearDown so no worker outlives the
     * test.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Set by start() and read by dialog() and the started-activity checks; null in tests that
     * never call start().
     */
    private HomeMainActivity activity;

    @Before
    public void setUp() {
        // Drops database instances a previous test left behind, before any DAO use.
        FileDatabase.clearInstances();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // MobclickAgent.events and ShareAction.last are static records the tests read, so they are
        // reset for each test.
        MobclickAgent.events.clear();
        ShareAction.last = null;
        // FileProvider keeps the roots of an earlier test's app in a static cache.
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void tearDown() {
        // Closed first, then instances cleared, so the next setUp opens a new database.
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
        // shutdownNow interrupts any DAO task still running.
        io.shutdownNow();
    }

    // ---- helpers ----

    private static void waitFor(String what, BooleanSupplier done) {
        // Up to 150 rounds: each advances the main looper by 100 ms of virtual time and sleeps 20
        // ms of real time, so about 15 s virtual and 3 s real before failing with the given label.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checked after idling, so work posted back from the io thread has already run.
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out: " + what);
    }

    private <T> T onIo(Callable<T> work) {
        try {
            // Blocks up to 10 s; any failure or timeout is rethrown unchecked, so the test fails
            // at the call site.
            return io.submit(work).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A local document on disk with its database row. */
    private File addLocal(String name, String ext) throws Exception {
        // The name is concatenated straight onto the directory string, e.g. "plan" and "docx" give
        // <local path>plan.docx, so that string is taken to end with a separator.
        File file = new File(PathUtils.getLocalFilesPath() + name + "." + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is not a real document; only the file's presence and name matter to the
            // list.
            out.write("doc".getBytes());
        }
        // The row holds the full name with extension and the bare extension, e.g. plan.docx and
        // docx.
        FileRecord record = new FileRecord();
        record.setFileName(file.getName());
        record.setExtension(ext);
        onIo(() -> {
            FileDatabase.getDatabase().fileDao().insert(record);
            return null;
        });
        return file;
    }

    private List<FileEntity> rows() {
        // Status "1" marks rows in the live list; the delete test reads status "2" for the recycle
        // bin.
        return onIo(() -> FileDatabase.getDatabase().fileDao().listByRecycleStatus("1"));
    }

    private FileEntity row(String name) {
        // Matched on the full name with extension; null when no status-1 row has it, which the
        // tests use to assert removal.
        for (FileEntity e : onIo(() -> FileDatabase.getDatabase().fileDao().listByStatusOrdered("1"))) {
            if (e.fileName.equals(name)) return e;
        }
        return null;
    }

    private HomeMainFragment start() {
        // setup() then an idle lets the fragment transactions commit before the home tab is
        // searched for.
        activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMainFragment) return (HomeMainFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    private static RecyclerView list(HomeMainFragment home) {
        RecyclerView rv = find(home.getView(), RecyclerView.class);
        // Measured and laid out at a fixed 1080 x 1800 on every call, so the adapter's latest
        // items get view holders that findViewHolderForAdapterPosition can return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, root included; returns the first view of the type or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View rowView(HomeMainFragment home, int position) {
        // Waits until the row at that position is bound, re-laying out the list on each poll.
        waitFor("row " + position, () -> list(home).findViewHolderForAdapterPosition(position) != null);
        return list(home).findViewHolderForAdapterPosition(position).itemView;
    }

    private DialogFragment dialog(String tag) {
        // Waits for the fragment under the tag, then idles once more so its dialog exists and
        // shows before views are looked up.
        waitFor("dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    private static <T extends View> T in(DialogFragment d, int id) {
        // requireDialog throws if the fragment has no dialog.
        return d.requireDialog().findViewById(id);
    }

    private void openMore(HomeMainFragment home) {
        // The share icon on the row at position 0 opens the more-actions dialog.
        rowView(home, 0).findViewById(R.id.share_icon).performClick();
    }

    // ---- the main screen and its three tabs ----

    @Test
    public void mainScreenShowsThreeTabsAndLogsSwitches() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs; the second tab's custom title view must carry the cloud tab label.
        assertEquals(3, tabs.getTabCount());
        assertEquals("云文档", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title).isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title).isSelected());
        // Each switch records an analytics event, e.g. selecting index 1 adds cloudpage:click, and
        // only the selected tab's title is marked selected.
        assertTrue(MobclickAgent.events.contains("cloudpage:click"));
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobclickAgent.events.contains("usercenter:click"));
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The cloud and settings fragments are matched by class name and must have created views
        // once their tabs were selected.
        assertTrue(shown.stream().anyMatch(f -> f.getClass().getName().equals("app.cloud.CloudFragment") && f.getView() != null));
        assertTrue(shown.stream().anyMatch(f -> f.getClass().getName().equals("app.setting.update.SettingFragment") && f.getView() != null));
    }

    // ---- the list of local documents, refresh, empty placeholder ----

    @Test
    public void homeTabListsLocalDocumentsAndShowsEmptyPlaceholder() throws Exception {
        HomeMainFragment home = start();
        // With no documents the placeholder text view exists and is shown.
        waitFor("empty placeholder", () -> home.getView().findViewById(R.id.home_empty_text) != null
                && home.getView().findViewById(R.id.home_empty_text).isShown());

        addLocal("plan", "docx");
        addLocal("budget", "xlsx");
        // The fragment is told to reload here, since the rows were added after the tab was
        // created.
        home.refreshFileList();
        waitFor("two rows", () -> list(home).getAdapter().getItemCount() == 2);
        View first = rowView(home, 0);
        String name = ((TextView) first.findViewById(R.id.file_name)).getText().toString();
        // The test does not fix the order of the two rows, so either name may come first; names
        // are shown without extension.
        assertTrue(name.equals("plan") || name.equals("budget"));
        assertFalse(((TextView) first.findViewById(R.id.file_time)).getText().toString().isEmpty());
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.file_icon)).getDrawable());
        assertFalse(home.getView().findViewById(R.id.home_empty_text).isShown());
    }

    // ---- new Word document from the template, row added, editor opened ----

    @Test
    public void newWordDocumentComesFromTemplateAndOpensEditor() throws Exception {
        // A document with the new document's base name already exists, so the created file gets
        // the suffix (1).
        addLocal("新建文档", "docx");
        HomeMainFragment home = start();
        // The home tab's icon opens the option sheet; its first option creates a Word document.
        home.getView().findViewById(R.id.icon).performClick();
        DialogFragment sheet = dialog("ShareSheetDialog");
        RecyclerView options = in(sheet, R.id.option_list);
        // The option list is measured and laid out by hand so that child 0 exists to click.
        options.measure(0, 0);
        options.layout(0, 0, 1080, 300);
        options.getChildAt(0).performClick();

        File doc = new File(PathUtils.getLocalFilesPath() + "新建文档(1).docx");
        // The editor is started for result, so the for-result peek and get are used.
        waitFor("editor started", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OfficeActivity.class.getName(), editor.getComponent().getClassName());
        OfficeBundle bundle = (OfficeBundle) editor.getSerializableExtra("bundleExtra");
        assertEquals("new_local", bundle.getFileType());
        assertEquals(doc.getAbsolutePath(), bundle.getFilePath());
        // The created file must be a docx package, a zip holding word/document.xml.
        try (ZipFile zip = new ZipFile(doc)) {
            assertNotNull(zip.getEntry("word/document.xml"));
        }
        // The database row can appear after the editor starts, so it is waited for separately.
        waitFor("row added", () -> row("新建文档(1).docx") != null);
    }

    // ---- tapping a document updates its open time and opens the editor ----

    @Test
    public void tappingDocumentUpdatesOpenTimeAndOpensEditor() throws Exception {
        addLocal("notes", "docx");
        // The open time is seeded with a fixed past value so that a later change can be detected.
        String id = row("notes.docx").fileId;
        onIo(() -> {
            FileDatabase.getDatabase().fileDao().updateOpenTime(id, "2000-01-01 00:00:00");
            return null;
        });
        HomeMainFragment home = start();
        rowView(home, 0).performClick();
        waitFor("editor started", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OfficeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("local", ((OfficeBundle) intent.getSerializableExtra("bundleExtra")).getFileType());
        // updateTime differs from the seeded value once the tap has been recorded.
        waitFor("open time", () -> !"2000-01-01 00:00:00".equals(row("notes.docx").updateTime));

        // The editor (LOActivity stand-in) closes a local document through onInterceptFinish.
        OfficeActivity office = Robolectric.buildActivity(OfficeActivity.class, intent).setup().get();
        // Back on a "local" document finishes the editor directly, with no save screen.
        office.onBackPressed();
        assertTrue(office.isFinishing());
    }

    // ---- closing the editor on a new document opens the save screen ----

    private SaveActivity saveScreenFor(File doc) {
        // A "new_local" bundle, unlike the "local" one above, makes closing the editor lead to the
        // save screen.
        OfficeBundle bundle = new OfficeBundle("new_local");
        bundle.setFilePath(doc.getAbsolutePath());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficeActivity.class)
                .setData(Uri.fromFile(doc)).putExtra("bundleExtra", bundle);
        OfficeActivity office = Robolectric.buildActivity(OfficeActivity.class, open).setup().get();
        office.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(office).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The save screen gets the base name, e.g. plan.docx gives plan.
        assertEquals(doc.getName().replace(".docx", ""), save.getStringExtra("file_name"));
        return Robolectric.buildActivity(SaveActivity.class, save).setup().get();
    }

    @Test
    public void saveScreenSavesLocallyUnderNewNameAndRefusesTakenName() throws Exception {
        File doc = addLocal("新建文档", "docx");
        addLocal("taken", "docx");
        SaveActivity save = saveScreenFor(doc);
        // The name field uses the et_search id.
        EditText name = save.findViewById(R.id.et_search);
        View saveButton = save.titleBar.rightLayout;
        assertEquals("保存", save.titleBar.rightText.getText().toString());
        // A width above zero shows that the right text was laid out with room to display.
        assertTrue("the save button shows its word", save.titleBar.rightText.getWidth() > 0);

        // A name that already has a row is refused with a toast, and the screen stays open.
        name.setText("taken");
        saveButton.performClick();
        waitFor("taken refused", () -> "文件名已存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(save.isFinishing());

        name.setText("report");
        saveButton.performClick();
        waitFor("saved", save::isFinishing);
        // On success the file becomes report.docx, the old file is gone, and the row takes the new
        // name instead of a second row being added.
        assertTrue(new File(PathUtils.getLocalFilesPath() + "report.docx").exists());
        assertFalse(doc.exists());
        assertNotNull(row("report.docx"));
        assertNull(row("新建文档.docx"));
    }

    @Test
    public void leavingSaveScreenWithoutSavingDeletesDocument() throws Exception {
        File doc = addLocal("新建文档", "docx");
        SaveActivity save = saveScreenFor(doc);
        // Back without saving removes both the file and its row, leaving no live rows.
        save.onBackPressed();
        waitFor("closed", save::isFinishing);
        assertFalse(doc.exists());
        assertTrue(rows().isEmpty());
    }

    // ---- the "more" menu: rename, delete, share ----

    @Test
    public void renameRefusesEmptyAndUsedNamesThenRenamesFileAndRow() throws Exception {
        addLocal("old", "docx");
        HomeMainFragment home = start();
        openMore(home);
        in(dialog("MoreActionsDialog"), R.id.rename).performClick();
        DialogFragment rename = dialog("RenameDialog");
        EditText input = in(rename, R.id.name_input);
        TextView tip = in(rename, R.id.tip_text);

        // The empty-name tip appears as the text changes, without pressing confirm.
        input.setText("");
        assertEquals("文件名不能为空", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The used name is added while the dialog is open; its check finishes later, hence the
        // wait.
        addLocal("used", "docx");
        input.setText("used");
        waitFor("used name refused", () -> tip.getVisibility() == View.VISIBLE
                && "文件名已存在".equals(tip.getText().toString()));
        // Confirming with a used name leaves the old row unchanged.
        in(rename, R.id.confirm).performClick();
        assertNotNull(row("old.docx"));

        input.setText("fresh");
        in(rename, R.id.confirm).performClick();
        waitFor("renamed", () -> row("fresh.docx") != null);
        assertNull(row("old.docx"));
        assertTrue(new File(PathUtils.getLocalFilesPath() + "fresh.docx").exists());
    }

    @Test
    public void renameOfADocumentGoneFromDiskFailsAndKeepsItsName() throws Exception {
        File doc = addLocal("old", "docx");
        HomeMainFragment home = start();
        openMore(home);
        in(dialog("MoreActionsDialog"), R.id.rename).performClick();
        DialogFragment rename = dialog("RenameDialog");
        // The file vanishes after the dialog is open, so the rename fails on disk and the row
        // keeps its old name.
        assertTrue(doc.delete());
        ((EditText) in(rename, R.id.name_input)).setText("fresh");
        in(rename, R.id.confirm).performClick();
        waitFor("failure told", () -> "重命名失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotNull(row("old.docx"));
        assertNull(row("fresh.docx"));
    }

    @Test
    public void deleteAfterConfirmMovesFileToRecycleBin() throws Exception {
        File doc = addLocal("gone", "docx");
        HomeMainFragment home = start();
        // Waits until the single row is bound before opening its menu.
        waitFor("one row", () -> list(home).getAdapter().getItemCount() == 1);
        openMore(home);
        in(dialog("MoreActionsDialog"), R.id.delete).performClick();
        in(dialog("DeleteConfirmDialog"), R.id.confirm).performClick();
        waitFor("left the list", () -> list(home).getAdapter().getItemCount() == 0);
        assertFalse(doc.exists());
        // The file moves under the recycle path with the same name, and its row is kept with
        // status "2" rather than deleted.
        assertTrue(new File(PathUtils.getRecyclePath() + "gone.docx").exists());
        assertEquals("2", onIo(() -> FileDatabase.getDatabase().fileDao().listByStatusOrdered("2")).get(0).recycleStatus);
    }

    @Test
    public void shareToWeChatSendsFileAndRefusesPdf() throws Exception {
        File doc = addLocal("memo", "docx");
        HomeMainFragment home = start();
        openMore(home);
        in(dialog("MoreActionsDialog"), R.id.share).performClick();
        in(dialog("ShareOptionsDialog"), R.id.share_wechat).performClick();
        waitFor("shared", () -> ShareAction.last != null);
        // The share action must record the very File that was added.
        assertEquals(doc, ShareAction.last.file);

        String memoId = row("memo.docx").fileId;
        // The docx row is removed so that the pdf becomes the only row, at position 0.
        onIo(() -> FileDatabase.getDatabase().fileDao().deleteByFileId(memoId));
        addLocal("scan", "pdf");
        // Reset so that a share that never happens can be detected.
        ShareAction.last = null;
        // No refresh call is made here; the wait runs until the row at position 0 shows the pdf's
        // name.
        waitFor("pdf row", () -> "scan".equals(((TextView) rowView(home, 0).findViewById(R.id.file_name)).getText().toString()));
        openMore(home);
        in(dialog("MoreActionsDialog"), R.id.share).performClick();
        in(dialog("ShareOptionsDialog"), R.id.share_wechat).performClick();
        waitFor("pdf refused", () -> "PDF文件暂不支持分享".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(ShareAction.last);
    }

    @Test
    public void shareToQqStartsQqWithFileProviderUri() throws Exception {
        // Registers an installed package with a launcher activity so the share target is found
        // installed and launchable.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ActivityInfo launcher = new ActivityInfo();
        launcher.packageName = qq.packageName;
        launcher.name = "com.tencent.mobileqq.activity.SplashActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName(qq.packageName, launcher.name),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{
                    addCategory(Intent.CATEGORY_LAUNCHER);
                }});
        addLocal("sheet", "xlsx");
        HomeMainFragment home = start();
        openMore(home);
        in(dialog("MoreActionsDialog"), R.id.share).performClick();
        in(dialog("ShareOptionsDialog"), R.id.share_qq).performClick();
        waitFor("qq intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        // The chooser may be started through the activity or the application context, so whichever
        // shadow holds it is read.
        Intent chooser = shadowOf(activity).peekNextStartedActivity() != null
                ? shadowOf(activity).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The actual send intent sits in the chooser's EXTRA_INTENT and is pinned to the target
        // package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mobileqq", send.getComponent().getPackageName());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content uri under the app's FileProvider authority, not as a file
        // uri.
        assertEquals("content", uri.getScheme());
        assertEquals("com.ls.office.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("sheet.xlsx"));
    }
}

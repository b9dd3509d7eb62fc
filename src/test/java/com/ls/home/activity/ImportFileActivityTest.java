/*
 * Robolectric tests for ImportFileActivity, on documents the tests write into external storage
 * folders before the screen opens: reaching it from the main screen's sheet and importing under a
 * unique name, the empty placeholder, a row whose file has vanished, and search with import of a
 * hit. The class also holds static helpers the other test classes import: onIo runs a task on a
 * background executor and waits, waitFor polls a condition while advancing the main looper, put
 * writes a file, find and row locate views, and clearFileProviderCache resets FileProvider. The
 * screens' background copy runs through RxJava, which importGoneAfterTap holds back with a
 * TestScheduler to delete the file between tap and copy.
 */
package com.ls.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.base.db.FileEntity;

import e.j.c.search.HomeMainFragment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dialog2.ShareSheetDialog;
import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.office.home.R;
import app.util.file.PathUtils;

// Import from the device and search in that list, on documents the test puts on the device storage.
@RunWith(RobolectricTestRunner.class)
public class ImportFileActivityTest {

    /**
     * Background thread for database calls in these tests, shut down in tearDown.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
    }

    /**
     * Blocks up to 10 seconds for the result: a slower task throws TimeoutException, and an
     * exception thrown inside the work comes back wrapped in ExecutionException.
     */
    public static <T> T onIo(ExecutorService io, Callable<T> work) throws Exception {
        return io.submit(work).get(10, TimeUnit.SECONDS);
    }

    /**
     * Checks once, then up to 200 rounds of advancing the main looper's clock by 50 ms and
     * sleeping 10 ms so background threads can progress; that is at most about 10 seconds of
     * looper time and 2 seconds of real sleep before the assertion fails with "timed out".
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** FileProvider keeps its roots in a static cache; each Robolectric test has new folders. */
    public static void clearFileProviderCache() throws Exception {
        // Reads the private static sCache map of androidx FileProvider by reflection; if that
        // field does not exist, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Creates missing folders, ignoring whether mkdirs succeeds, and writes the text as UTF-8,
     * replacing any file of that name.
     */
    public static File put(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the layout manager binds its rows; a
     * position that is not laid out yields null.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private ImportFileActivity open() throws InterruptedException {
        ImportFileActivity activity = Robolectric.buildActivity(ImportFileActivity.class).setup().get();
        // Runs the main-looper work posted during setup before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<FileEntity> localRows(String name, String ext) throws Exception {
        // Same query and status "1" as the main-screen test uses for documents in the local files
        // folder.
        return onIo(io, () -> FileDatabase.getDatabase().fileDao().findByNameAndExtension(name, ext, "1"));
    }

    @Test
    public void importFromTheNewDocumentSheetCopiesUnderAUniqueNameAndReturnsHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        put(download, "report.docx", "report body");
        // A non-document next to the document: the count of 1 checked below shows it is filtered
        // out.
        put(download, "photo.jpg", "not a document");
        // "report.docx" is taken already in the app's local folder.
        put(new File(PathUtils.getLocalFilesPath()), "report.docx", "old");
        // A record for the taken name as well as the file, so the name clash exists in the
        // database too.
        FileRecord taken = new FileRecord();
        taken.setFileName("report.docx");
        taken.setExtension("docx");
        onIo(io, () -> { FileDatabase.getDatabase().fileDao().insert(taken); return null; });

        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Moves off page 0 so the check further down can show that the import brings the main
        // screen back to the first page.
        home.binding.viewPager.setCurrentItem(1);
        ((HomeMainFragment) home.fragments.get(0)).binding.icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareSheetDialog sheet = null;
        // Keeps the last ShareSheetDialog among the fragments; if none is found it stays null and
        // the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            sheet = f instanceof ShareSheetDialog ? (ShareSheetDialog) f : sheet;
        }
        // Taps the third row of the sheet's list, the entry that must start ImportFileActivity.
        row(find(sheet.getDialog().getWindow().getDecorView(), RecyclerView.class), 2).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ImportFileActivity.class.getName(), started.getComponent().getClassName());

        ImportFileActivity activity = Robolectric.buildActivity(ImportFileActivity.class, started).setup().get();
        RecyclerView list = find(activity.binding.refreshLayout, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("report.docx", ((TextView) row.findViewById(R.id.file_name)).getText().toString());

        row.performClick();
        // Checked straight after the tap, before the background copy can finish.
        assertEquals(View.VISIBLE, row.findViewById(R.id.transfer_loading_icon).getVisibility());
        waitFor(activity::isFinishing);

        // report.docx is taken, so the copy gets the suffix (1) before the extension.
        File copy = new File(PathUtils.getLocalFilesPath(), "report(1).docx");
        assertEquals("report body", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // Two records: the one inserted at the start and the imported copy.
        assertEquals(2, localRows("report", "docx").size());
        assertEquals(activity.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        RecyclerView homeList = find(((HomeMainFragment) home.fragments.get(0)).binding.refreshLayout, RecyclerView.class);
        // The main list reloads to show both documents.
        waitFor(() -> homeList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void nothingFoundShowsTheEmptyPlaceholder() throws Exception {
        // Only a picture under Pictures, so the scan finds no document.
        put(new File(Environment.getExternalStorageDirectory(), "Pictures"), "photo.jpg", "x");
        ImportFileActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.empty_text) != null && activity.findViewById(R.id.empty_text).isShown());
    }

    @Test
    public void aDocumentGoneSinceListingIsNotImported() throws Exception {
        File gone = put(new File(Environment.getExternalStorageDirectory(), "Download"), "draft.docx", "d");
        ImportFileActivity activity = open();
        RecyclerView list = find(activity.binding.refreshLayout, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The file goes after the list was built, so the row still shows it.
        assertTrue(gone.delete());

        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.file_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No record means the check stopped the import before anything was stored.
        assertEquals(0, localRows("draft", "docx").size());

        // Gone after the tap, before the copy: the row stops loading and the failure is told.
        put(gone.getParentFile(), "draft.docx", "d");
        // Lays out the list again to get the bound row view for position 0.
        View row = row(list, 0);
        importGoneAfterTap(row, gone);
        assertEquals(activity.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.transfer_loading_icon).getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(0, localRows("draft", "docx").size());
    }

    /** Taps the row, and the file goes before the import's copy starts. */
    private void importGoneAfterTap(View row, File file) throws Exception {
        // The TestScheduler stands in for Schedulers.io() only while the click runs, so the copy
        // is queued instead of started; the handler is reset right after so later work uses the
        // real scheduler. The file is deleted, the queued actions are run on the io thread rather
        // than the main thread, and idling the main looper then delivers the result to the screen.
        TestScheduler copy = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> copy);
        row.performClick();
        RxJavaPlugins.setIoSchedulerHandler(null);
        assertTrue(file.delete());
        onIo(io, () -> { copy.triggerActions(); return null; });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersTheListAndImportsAHit() throws Exception {
        // Two documents in one folder, so the search has something to filter out.
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        put(docs, "report.docx", "r");
        put(docs, "budget.xlsx", "b");
        ImportFileActivity activity = open();
        waitFor(() -> find(activity.binding.refreshLayout, RecyclerView.class).getAdapter().getItemCount() == 2);

        // The badge opens search inside fragment_container.
        activity.binding.badge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View search = activity.findViewById(R.id.fragment_container);
        EditText input = find(search, EditText.class);
        assertNotNull(input);

        // A text that matches nothing must show the search placeholder.
        input.setText("zzz");
        waitFor(() -> search.findViewById(R.id.search_empty_text) != null && search.findViewById(R.id.search_empty_text).isShown());

        // Upper case "BUD" must still find budget.xlsx, so the filter ignores case.
        input.setText("BUD");
        waitFor(() -> find(search, RecyclerView.class) != null && find(search, RecyclerView.class).getAdapter().getItemCount() == 1);
        View hit = row(find(search, RecyclerView.class), 0);
        assertEquals("budget.xlsx", ((TextView) hit.findViewById(R.id.file_name)).getText().toString());
        // A failed import through search leaves the screen open, and the same hit can be tapped
        // again.
        importGoneAfterTap(hit, new File(docs, "budget.xlsx"));
        assertEquals(activity.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Written again so the second tap on the same row succeeds and the screen closes.
        put(docs, "budget.xlsx", "b");
        hit.performClick();
        waitFor(activity::isFinishing);

        assertTrue(new File(PathUtils.getLocalFilesPath(), "budget.xlsx").exists());
        // Only the tapped hit is imported, not the other listed document.
        assertFalse(new File(PathUtils.getLocalFilesPath(), "report.docx").exists());
        assertEquals(1, localRows("budget", "xlsx").size());
    }
}

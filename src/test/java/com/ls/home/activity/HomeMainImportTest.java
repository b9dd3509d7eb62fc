/*
 * Robolectric tests for the main screen. One test hands a document from another app, by content
 * URI, through HomeBootActivity to HomeMainActivity and checks that it is copied into the local
 * files folder, recorded in the file database and opened in the editor; another sends a name with
 * no extension. A third test checks that start-up purges only those recycled entries older than
 * seven days. Database calls run on one background executor through the shared onIo helper, and
 * waitFor polls while advancing the main looper; tearDown closes the database and clears its
 * instances so the next test opens a fresh one.
 */
package com.ls.home.activity;

import static com.ls.home.activity.ImportFileActivityTest.find;
import static com.ls.home.activity.ImportFileActivityTest.onIo;
import static com.ls.home.activity.ImportFileActivityTest.put;
import static com.ls.home.activity.ImportFileActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.file.db.FileDao;
import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.util.DateUtils;
import app.util.MmkvUtils;
import app.util.file.PathUtils;

// The main screen: a document sent by another app, and the
// recycle-bin purge at start.
@RunWith(RobolectricTestRunner.class)
public class HomeMainImportTest {

    /**
     * One background thread for database calls, so queries never run on the main looper that
     * Robolectric drives; it is shut down in tearDown.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /** Another app's documents, served by content URI with a display name. */
    public static class OtherAppDocs extends ContentProvider {
        /**
         * Robolectric creates the provider instance itself, so each test passes it the document
         * through this static field, and must set it before the app queries the URI.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection and selection and always returns one row holding only the
         * display name; for contract.docx the app sees "contract.docx" whatever document id the
         * URI carries.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before any screen starts, so FileProvider roots resolve against this test's
        // folders.
        ImportFileActivityTest.clearFileProviderCache();
        // Storage and phone-state permissions are granted up front, so the screens start with that
        // access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Sets the stored agreeProtocolAndPrivacy flag to true before any activity is built.
        MmkvUtils.putBoolean("agreeProtocolAndPrivacy", true);
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any database task still queued.
        io.shutdownNow();
        FileDatabase.getDatabase().close();
        // Dropping the cached instances after close makes the next test open the database again
        // rather than reuse a closed one.
        FileDatabase.clearInstances();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string exactly, case
     * included. Only a root view, one without a View parent, is measured and laid out at 1080 by
     * 1920 first, so the children have sizes before isShown is checked; returns false when nothing
     * matches, so waitFor keeps polling.
     */
    private static boolean shows(View view, String text) {
        if (view.getParent() == null || !(view.getParent() instanceof View)) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks a record up by id on the io thread and wraps any checked exception in AssertionError,
     * so it can be called inside a waitFor lambda; the purge test reads a null result as the row
     * being deleted.
     */
    private Object row(String id) {
        try {
            return onIo(io, () -> FileDatabase.getDatabase().fileDao().findByFileId(id));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void documentSentByAnotherAppIsCopiedListedAndOpened() throws Exception {
        // The other app's document lives in the cache folder, outside the local files folder it
        // should be copied to.
        OtherAppDocs.file = put(RuntimeEnvironment.getApplication().getCacheDir(), "contract.docx", "signed");
        Robolectric.setupContentProvider(OtherAppDocs.class, "com.other.docs");
        Uri uri = Uri.parse("content://com.other.docs/document/42");
        HomeBootActivity boot = Robolectric.buildActivity(HomeBootActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent[] main = new Intent[1];
        // The one-element array carries the started intent out of the lambda, which may only
        // capture effectively final locals.
        waitFor(() -> (main[0] = shadowOf(boot).getNextStartedActivity()) != null);
        // The boot screen must pass the URI on under the "uri" extra, which HomeMainActivity then
        // reads.
        assertEquals(uri, main[0].getParcelableExtra("uri"));

        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, main[0]).setup().get();
        Intent[] editor = new Intent[1];
        waitFor(() -> (editor[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The copy keeps the provider's display name.
        File copy = new File(PathUtils.getLocalFilesPath(), "contract.docx");
        assertEquals("signed", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertEquals("com.ls.core.OfficeActivity", editor[0].getComponent().getClassName());
        // Exactly one record with name "contract", extension "docx" and status "1" shows the
        // import did not insert twice.
        assertEquals(1, onIo(io, () -> FileDatabase.getDatabase().fileDao().findByNameAndExtension("contract", "docx", "1")).size());
        // The home tab lists it (names are shown without the extension).
        waitFor(() -> shows(home.getWindow().getDecorView(), "contract"));
    }

    @Test
    public void documentSentWithoutAnExtensionIsCopiedAndOpened() throws Exception {
        OtherAppDocs.file = put(RuntimeEnvironment.getApplication().getCacheDir(), "notes", "plain");
        Robolectric.setupContentProvider(OtherAppDocs.class, "com.other.docs");
        // Builds the intent by hand with the "uri" extra, starting HomeMainActivity directly
        // without the boot screen.
        Intent sent = new Intent().putExtra("uri", Uri.parse("content://com.other.docs/document/7"));
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, sent).setup().get();
        waitFor(() -> shadowOf(home).getNextStartedActivity() != null);
        // With no dot in the name the copy keeps the bare name "notes".
        File copy = new File(PathUtils.getLocalFilesPath(), "notes");
        assertEquals("plain", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void startPurgesRecycleBinEntriesOlderThanSevenDays() throws Exception {
        FileDao dao = FileDatabase.getDatabase().fileDao();
        // Milliseconds in a day, 86,400,000; the L suffix makes the products below long
        // arithmetic.
        long day = 24 * 3600 * 1000L;
        String[] ids = new String[2];
        String[] names = {"old.docx", "young.docx"};
        // Eight days and one day fall on either side of the seven-day limit, so exactly one entry
        // should be purged.
        long[] ages = {8 * day, day};
        for (int i = 0; i < 2; i++) {
            FileRecord record = new FileRecord();
            record.setFileName(names[i]);
            record.setExtension("docx");
            ids[i] = record.getFileId();
            // Back-dates the recycle time as text, for example now minus 8 days, in the pattern
            // yyyy-MM-dd HH:mm:ss.
            String time = DateUtils.formatTimestampMillis(System.currentTimeMillis() - ages[i], "yyyy-MM-dd HH:mm:ss");
            // Copied into an effectively final local so the lambda can capture it.
            String id = ids[i];
            onIo(io, () -> {
                dao.insert(record);
                // Both status fields are set to "2" with the back-dated time, as the recycle-bin
                // test also does for a recycled row.
                dao.updateRecycleAndFileStatus("2", "2", time, id);
                return null;
            });
            // Each record has a matching file in the recycle folder, so the purge can be checked
            // on disk as well.
            put(new File(PathUtils.getRecyclePath()), names[i], "x");
        }

        // Started with no intent: only the start-up purge is under test.
        Robolectric.buildActivity(HomeMainActivity.class).setup();
        // Both the old file and its record must be gone, so the wait covers the disk and the
        // database side of the purge.
        waitFor(() -> !new File(PathUtils.getRecyclePath(), "old.docx").exists() && row(ids[0]) == null);
        assertNotNull(onIo(io, () -> dao.findByFileId(ids[1])));
        assertTrue(new File(PathUtils.getRecyclePath(), "young.docx").exists());
    }
}

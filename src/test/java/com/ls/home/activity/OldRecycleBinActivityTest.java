/*
 * Robolectric test for RecycleBinActivity. The recycled helper sets up a recycled document as a
 * file in the recycle folder plus a database record marked recycled; openRowDialog starts the
 * screen, checks the single row's name and opens its dialog through the row's more button. The
 * restore test taps recovery in that dialog, then checks that the file is back among the local
 * files with its body, that its record's recycle status is "1", and that the screen reloads into
 * its empty state.
 */
package com.ls.home.activity;

import static com.ls.home.activity.ImportFileActivityTest.find;
import static com.ls.home.activity.ImportFileActivityTest.onIo;
import static com.ls.home.activity.ImportFileActivityTest.put;
import static com.ls.home.activity.ImportFileActivityTest.row;
import static com.ls.home.activity.ImportFileActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.office.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.util.file.PathUtils;

// The old (home) recycle bin screen: local recycled documents listed and restored.
@RunWith(RobolectricTestRunner.class)
public class OldRecycleBinActivityTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Set by openRowDialog, so the test can check the same screen after the restore.
     */
    private RecycleBinActivity activity;

    @Before
    public void setUp() {
        // Clearing here as well as in tearDown starts this test without a database instance cached
        // from before.
        FileDatabase.clearInstances();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        io.shutdownNow();
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
    }

    /**
     * Writes the file into the recycle folder, inserts its record and marks it recycled with a
     * fixed time, then returns the record's id. The extension is the text after the last dot:
     * "report.docx" gives "docx", and a name with no dot gives the whole name, since lastIndexOf
     * returns -1.
     */
    private String recycled(String name) throws Exception {
        put(new File(PathUtils.getRecyclePath()), name, "body of " + name);
        FileRecord record = new FileRecord();
        record.setFileName(name);
        record.setExtension(name.substring(name.lastIndexOf('.') + 1));
        onIo(io, () -> {
            FileDatabase.getDatabase().fileDao().insert(record);
            FileDatabase.getDatabase().fileDao().updateRecycleAndFileStatus("2", "2", "2026-01-01 10:00:00", record.getFileId());
            return null;
        });
        return record.getFileId();
    }

    // Starts the screen, checks its one row and opens that row's dialog.
    private DialogFragment openRowDialog(String name) throws Exception {
        activity = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView list = find(activity.findViewById(R.id.refreshLayout), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more button opens the dialog under the tag "RecycleBinDialog"; with no fragment of
        // that tag this returns null.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RecycleBinDialog");
    }

    @Test
    public void restoreMovesTheDocumentBackToTheLocalFiles() throws Exception {
        String id = recycled("report.docx");
        openRowDialog("report.docx").getDialog().findViewById(R.id.recovery_view).performClick();

        File restored = new File(PathUtils.getLocalFilesPath(), "report.docx");
        File inBin = new File(PathUtils.getRecyclePath(), "report.docx");
        // The target is created empty before the rename moves the body in: wait for the move.
        waitFor(() -> !inBin.exists());
        assertEquals("body of report.docx", new String(java.nio.file.Files.readAllBytes(restored.toPath())));
        // Restore sets the record's recycle status to "1".
        assertEquals("1", onIo(io, () -> FileDatabase.getDatabase().fileDao().findByFileId(id)).recycleStatus);
        // The screen reloads: the bin is empty now.
        waitFor(() -> activity.findViewById(R.id.home_empty_text) != null && activity.findViewById(R.id.home_empty_text).isShown());
        // Reloaded from the database, the adapter holds no rows.
        assertEquals(0, find(activity.findViewById(R.id.refreshLayout), RecyclerView.class).getAdapter().getItemCount());
    }
}

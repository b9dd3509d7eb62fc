/*
 * Drives the recycle bin screen the way a user does. Helpers seed deleted documents either as
 * database rows with a file in the recycle folder or as recycled files on the office stub server,
 * then open the bin from the me tab's row. Rows are read by laying out the list and reading each
 * row's name view. Actions go through the row's more button, the bin dialog and, for permanent
 * deletion, the confirm dialog. Because the work finishes off the main thread, each check polls
 * with waitFor until the database, the folders, the server or the list catch up.
 */
package com.quaritor.doc.mvvm.recyclebin;

import static app.setting.update.MeTab.idle;
import static app.setting.update.MeTab.io;
import static app.setting.update.MeTab.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.base.db.FileEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.R;
import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.setting.update.MeTab;
import app.setting.update.SettingFragment;
import app.util.file.PathUtils;
import com.ls.common.widget.refresh.PlaceViewStatusBean;
import stubserver.OfficeServer;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        StubServers.office().publishVersion("1.1.0", "same", new byte[]{1});
        // Storage permissions are granted up front so the screens can read and write the local and
        // recycle folders without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Resets the MeTab helper after each test, since tests use its open and signIn calls.
        MeTab.reset();
    }

    /** A local document deleted from the home list: its row in the bin and its file in the recycle folder. */
    private static String recycledLocal(String name, long minutesAgo) throws Exception {
        FileRecord record = new FileRecord();
        record.setFileName(name);
        // The extension is the text after the last dot: "report.docx" gives "docx". A name with no
        // dot gives lastIndexOf -1, so the whole name becomes the extension.
        record.setExtension(name.substring(name.lastIndexOf('.') + 1));
        // The deletion time is text minutesAgo minutes before now: 60 gives one hour back, and 120
        // in the cloud test makes this local row the oldest in the bin.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - minutesAgo * 60000));
        // The lambda returns null only because io expects a value back.
        io(() -> {
            FileDatabase.getDatabase().fileDao().insert(record);
            // Puts the freshly inserted row into the bin state ("2", "2") with that time, keyed by
            // the id the record holds after insert. The same id is returned so tests can look the
            // row up later.
            FileDatabase.getDatabase().fileDao().updateRecycleAndFileStatus("2", "2", time, record.getFileId());
            return null;
        });
        // The bin also needs the real file in the recycle folder, since restore moves it out and
        // permanent delete removes it. Its content is just the name's bytes.
        Files.write(new File(PathUtils.getRecyclePath() + name).toPath(), name.getBytes());
        return record.getFileId();
    }

    /** A cloud document of this user, deleted to the server's bin. */
    private static OfficeServer.StoredFile recycledCloud(String token, String name) throws Exception {
        OfficeServer.StoredFile stored = StubServers.office().put(token, name, name.getBytes());
        // This flag is what lists the file in the bin, and tests later watch it clear to see a
        // restore reach the server.
        stored.recycled = true;
        return stored;
    }

    private static FileEntity row(String id) {
        try {
            // Checked exceptions from io are wrapped so the helper can be called inside waitFor
            // lambdas. A null result means no row has that id, which the delete test waits for.
            return io(() -> FileDatabase.getDatabase().fileDao().findByFileId(id));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static FileEntity cloudRow(String name) {
        try {
            // Cloud entries are looked up by file name, since the test knows the restored file
            // only by its name.
            return io(() -> FileDatabase.getDatabase().fileDao().findCloudFileByName(name));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the bin from the me tab's row, as the user does. */
    private static RecycleBinActivity openBin() {
        SettingFragment tab = MeTab.open();
        // The click must start RecycleBinActivity, and its intent is reused so the bin gets
        // exactly the extras the app sends.
        tab.binding.recycleBinRow.performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(RecycleBinActivity.class.getName(), intent.getComponent().getClassName());
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class, intent).setup().get();
        // Idling runs work the bin posted to the main thread during setup; rows loaded in the
        // background still need waitFor.
        idle();
        return bin;
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null if there is
     * none. The refresh layout wraps the list somewhere inside it.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String[] names(RecycleBinActivity bin) {
        RecyclerView rv = list(bin.binding.refreshLayout);
        // Measuring and laying out at 480 by 1600 pixels attaches row views; without this,
        // findViewByPosition finds nothing in a test without a drawing pass.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        // The adapter's count sets the array size, so an empty bin gives an empty array.
        String[] names = new String[rv.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) rv.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_name)).getText().toString();
        }
        return names;
    }

    /** Row "more" -> the bin dialog -> recover, or delete forever and confirm. */
    private static void act(RecycleBinActivity bin, int row, boolean recover) {
        // Positions follow the list's order, so row 0 is the newest entry.
        list(bin.binding.refreshLayout).getLayoutManager().findViewByPosition(row).findViewById(R.id.iv_more).performClick();
        idle();
        // Dialog fragments are looked up by tag only after idling, because showing one commits the
        // fragment on the next main looper pass.
        DialogFragment dialog = (DialogFragment) bin.getSupportFragmentManager().findFragmentByTag("RecycleBinDialog");
        dialog.getDialog().findViewById(recover ? R.id.recovery_view : R.id.delete_view).performClick();
        idle();
        if (!recover) {
            DialogFragment confirm = (DialogFragment) bin.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
            // The button labelled "confirm" carries the id cancel_button (the dialog pairs them crosswise).
            confirm.getDialog().findViewById(R.id.cancel_button).performClick();
        }
    }

    @Test
    public void restoreLocalPutsTheFileBackInTheLocalFolderAndList() throws Exception {
        String id = recycledLocal("report.docx", 60);
        RecycleBinActivity bin = openBin();
        // names is recomputed on each poll until the background load has filled the list.
        waitFor(() -> names(bin).length == 1);
        assertArrayEquals(new String[]{"report.docx"}, names(bin));

        act(bin, 0, true);
        // The target is created empty before the rename moves the file in: wait for the move.
        waitFor(() -> !new File(PathUtils.getRecyclePath() + "report.docx").exists());
        assertTrue(new File(PathUtils.getLocalFilesPath() + "report.docx").exists());
        FileEntity row = row(id);
        // "1" is the recycle status the row leaves the bin with, where recycledLocal had set "2".
        assertEquals("1", row.recycleStatus);
        // The bin's place layout switches to its empty state once the last row is gone.
        waitFor(() -> bin.binding.refreshLayout.getPlaceLayoutState() == PlaceViewStatusBean.DataStatus.DATA_EMPTY);
        assertEquals(0, names(bin).length);
    }

    @Test
    public void restoreLocalUnderATakenNameAddsTheSuffix() throws Exception {
        // A live row already named report.docx makes the restored name collide, so restore has to
        // rename.
        FileRecord kept = new FileRecord();
        kept.setFileName("report.docx");
        kept.setExtension("docx");
        io(() -> {
            FileDatabase.getDatabase().fileDao().insert(kept);
            return null;
        });
        String id = recycledLocal("report.docx", 60);
        RecycleBinActivity bin = openBin();
        waitFor(() -> names(bin).length == 1);

        act(bin, 0, true);
        // The expected name puts the suffix string between base name and extension: "report" +
        // suffix + ".docx".
        String restored = "report" + bin.getString(R.string.restore_suffix) + ".docx";
        waitFor(() -> new File(PathUtils.getLocalFilesPath() + restored).exists());
        // The database row is renamed as well as the file.
        assertEquals(restored, row(id).fileName);
    }

    @Test
    public void deleteLocalForeverRemovesFileAndRow() throws Exception {
        String id = recycledLocal("old.xlsx", 10);
        RecycleBinActivity bin = openBin();
        waitFor(() -> names(bin).length == 1);

        act(bin, 0, false);
        // The row goes before the file, so both are waited for.
        waitFor(() -> row(id) == null && !new File(PathUtils.getRecyclePath() + "old.xlsx").exists());
        assertFalse(new File(PathUtils.getRecyclePath() + "old.xlsx").exists());
        assertFalse(new File(PathUtils.getLocalFilesPath() + "old.xlsx").exists());
    }

    @Test
    public void cloudEntriesAreListedNewestFirstAndRestoredOrDeletedOnTheServer() throws Exception {
        // signIn returns this user's token, under which the cloud files below are stored.
        String token = MeTab.signIn("小王");
        recycledLocal("notes.docx", 120);
        OfficeServer.StoredFile older = recycledCloud(token, "plan.docx");
        // plan.docx is backdated one minute and budget.xlsx keeps the current time. The order is
        // then budget, plan, then notes.docx from two hours ago.
        older.updateTimes = System.currentTimeMillis() - 60000;
        OfficeServer.StoredFile newer = recycledCloud(token, "budget.xlsx");
        RecycleBinActivity bin = openBin();
        waitFor(() -> names(bin).length == 3);
        // Cloud rows show the name without its extension, while local rows keep it.
        assertArrayEquals(new String[]{"budget", "plan", "notes.docx"}, names(bin));

        // Restores budget, the newest row.
        act(bin, 0, true);
        waitFor(() -> !newer.recycled);
        FileEntity[] cloudRow = new FileEntity[1];
        // The one-element array lets the lambda hand out the row it found, since a lambda may only
        // capture effectively final locals.
        waitFor(() -> (cloudRow[0] = cloudRow("budget.xlsx")) != null);
        // storageType "2" marks the restored entry as a cloud file in the database.
        assertEquals("2", cloudRow[0].storageType);
        waitFor(() -> names(bin).length == 2);

        // With budget gone, row 0 is plan; deleting it forever must drop it from the server's file
        // list.
        act(bin, 0, false);
        waitFor(() -> !StubServers.office().files().contains(older));
        waitFor(() -> names(bin).length == 1);
        assertArrayEquals(new String[]{"notes.docx"}, names(bin));
    }

    @Test
    public void cloudRestoreOfflineOnlySaysSo() throws Exception {
        OfficeServer.StoredFile stored = recycledCloud(MeTab.signIn("小王"), "plan.docx");
        RecycleBinActivity bin = openBin();
        waitFor(() -> names(bin).length == 1);
        ConnectivityManager cm = (ConnectivityManager) bin.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the list has loaded, so only the restore itself meets
        // the offline state.
        shadowOf(cm).setActiveNetworkInfo(null);

        act(bin, 0, true);
        // The toast is checked right after act with no waitFor, so it shows during act's idle
        // without waiting on the server.
        assertEquals(bin.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // The server flag is unchanged, so no restore reached it.
        assertTrue(stored.recycled);
    }
}

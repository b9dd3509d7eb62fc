/*
 * Seeds file rows on a single-thread executor, opens search from the home tab, types a query and
 * waits for the list to hold the expected number of hits. A tap on a hit must start
 * OfficeActivity, found through the home activity's next started intent. A cloud hit is fetched
 * from the office stub into the cloud folder first. Shared helpers come from
 * ImportFileActivityTest, and each test's executor and database are torn down afterwards.
 */
package e.j.c.search;

import static com.ls.home.activity.ImportFileActivityTest.clearFileProviderCache;
import static com.ls.home.activity.ImportFileActivityTest.find;
import static com.ls.home.activity.ImportFileActivityTest.onIo;
import static com.ls.home.activity.ImportFileActivityTest.put;
import static com.ls.home.activity.ImportFileActivityTest.row;
import static com.ls.home.activity.ImportFileActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.core.OfficeActivity;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.file.db.FileDatabase;
import app.file.db.FileRecord;
import app.home.R;
import app.stats.UserSession;
import app.util.file.PathUtils;
import stubserver.OfficeServer;
import stubserver.StubServers;

// Home search: local and cloud rows by name, open a hit, close back to the tab.
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * A single thread runs the database writes off the main thread in call order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Set by search(), because editor() reads the started intent from it.
     */
    private HomeMainActivity home;

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    @Before
    public void setUp() throws Exception {
        clearFileProviderCache();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        io.shutdownNow();
        FileDatabase.getDatabase().close();
        // Forgetting the closed instance lets the next test's getDatabase open a fresh database.
        FileDatabase.clearInstances();
    }

    private void insert(String name, String storageType, String fileId) throws Exception {
        FileRecord record = new FileRecord();
        record.setFileName(name);
        record.setExtension(name.substring(name.lastIndexOf('.') + 1));
        // In these tests storageType "1" marks a local row and "2" a cloud row.
        record.setStorageType(storageType);
        // Without a fileId, the record keeps the id it was built with.
        if (fileId != null) {
            record.setFileId(fileId);
        }
        onIo(io, () -> { FileDatabase.getDatabase().fileDao().insert(record); return null; });
    }

    /** Opens search from the home tab's search bar, types text and waits for that many hits. */
    private SearchFragment search(String text, int hits) throws Exception {
        // Each call builds a new home activity, so search always opens in a fresh one.
        home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((HomeMainFragment) home.fragments.get(0)).binding.spacer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the home tab's spacer puts the search fragment into R.id.container.
        SearchFragment search = (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        search.binding.input.setText(text);
        RecyclerView list = find(search.binding.refreshLayout, RecyclerView.class);
        // The query runs in the background, so the test waits until the adapter's count equals
        // hits.
        waitFor(() -> list.getAdapter().getItemCount() == hits);
        return search;
    }

    private void tap(SearchFragment search, String name) {
        RecyclerView list = find(search.binding.refreshLayout, RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Every row with exactly that name is clicked, not only the first.
            if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) {
                row.performClick();
            }
        }
    }

    private Intent editor() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array carries the started intent out of the lambda.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("com.ls.core.OfficeActivity", started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void findsLocalAndCloudRowsAndOpensAHit() throws Exception {
        insert("meeting notes.docx", "1", null);
        insert("meeting plan.xlsx", "2", null);
        insert("budget.xlsx", "1", null);
        // Only the notes file exists on disk; the other rows are database entries only.
        put(new File(PathUtils.getLocalFilesPath()), "meeting notes.docx", "notes");
        // "meeting" matches the notes and plan rows but not budget, giving two hits.
        SearchFragment search = search("meeting", 2);

        tap(search, "meeting notes.docx");
        OfficeActivity office = Robolectric.buildActivity(OfficeActivity.class, editor()).setup().get();
        office.onBackPressed();
        assertTrue("editor closed", office.isFinishing());

        // Tapping the title closes search, leaving the container empty and the pager on the first
        // tab.
        search.binding.title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void cloudHitWithoutACachedCopyIsDownloadedThenOpened() throws Exception {
        // The token makes the download request for the same user the file was stored under.
        UserSession.getInstance().setToken("token-of-dana");
        OfficeServer.StoredFile stored = StubServers.office().put("token-of-dana", "roadmap.xlsx",
                "plan v1".getBytes(StandardCharsets.UTF_8));
        // The row's fileId is the server's uniqueCode, which links the hit to the stored file.
        insert("roadmap.xlsx", "2", stored.uniqueCode);
        SearchFragment search = search("road", 1);

        tap(search, "roadmap.xlsx");
        Intent intent = editor();
        File cached = new File(PathUtils.getCloudPath(), "roadmap.xlsx");
        // Before the editor starts, the download has written the server's content into the cloud
        // folder.
        assertEquals("plan v1", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        // The editor is opened on the cached copy, whose name is the URI's last path segment.
        assertEquals(cached.getName(), intent.getData().getLastPathSegment());
    }
}

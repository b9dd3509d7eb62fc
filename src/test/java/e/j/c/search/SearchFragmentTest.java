package e.j.c.search;

import static com.ls.home.activity.ImportFileActivityTest.find;
import static com.ls.home.activity.ImportFileActivityTest.onIo;
import static com.ls.home.activity.ImportFileActivityTest.put;
import static com.ls.home.activity.ImportFileActivityTest.row;
import static com.ls.home.activity.ImportFileActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.home.activity.HomeMainActivity;

import org.junit.After;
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
import app.home.R;
import app.util.file.PathUtils;

// Home search (issue 4, job 3): local and cloud rows by name, open a hit, close back to the tab.
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
        FileDatabase.getDatabase().close();
        FileDatabase.clearInstances();
    }

    private void insert(String name, String storageType) throws Exception {
        FileRecord record = new FileRecord();
        record.setFileName(name);
        record.setExtension(name.substring(name.lastIndexOf('.') + 1));
        record.setStorageType(storageType);
        onIo(io, () -> { FileDatabase.getDatabase().fileDao().insert(record); return null; });
    }

    @Test
    public void findsLocalAndCloudRowsAndOpensAHit() throws Exception {
        com.ls.home.activity.ImportFileActivityTest.clearFileProviderCache();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        insert("meeting notes.docx", "1");
        insert("meeting plan.xlsx", "2");
        insert("budget.xlsx", "1");
        put(new File(PathUtils.getLocalFilesPath()), "meeting notes.docx", "notes");
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((HomeMainFragment) home.fragments.get(0)).binding.spacer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        search.binding.input.setText("meeting");
        RecyclerView list = find(search.binding.refreshLayout, RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        View local = null;
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            if ("meeting notes.docx".equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) {
                local = row;
            }
        }
        local.performClick();
        Intent[] editor = new Intent[1];
        waitFor(() -> (editor[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("com.ls.core.OfficeActivity", editor[0].getComponent().getClassName());

        search.binding.title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }
}

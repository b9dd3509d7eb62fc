/*
 * Writes a tiny PDF into the app's files directory and opens the viewer with that file as the
 * "file" extra. It then checks that the screen stays open, shows the file's name as its title and
 * has a PDF view in its binding.
 */
package com.ls.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

// The home module's version of the PDF screen, on its pinned layout id.
@RunWith(RobolectricTestRunner.class)
public class PDFViewActivityTest {

    @Test
    public void showsTheFileUnderItsName() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a PDF header and an end-of-file marker are written; the test relies on this
            // minimal content not making the screen finish.
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                .putExtra("file", pdf);
        // setup() runs create, start and resume, so the title bar and binding are filled before
        // the asserts read them.
        PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("report.pdf", activity.titleBar.centerTitle.getText().toString());
        assertNotNull(activity.binding.pdfView);
    }
}

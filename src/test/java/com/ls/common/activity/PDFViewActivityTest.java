/*
 * Writes a minimal PDF file into the app's files directory, passes it as a File extra to the PDF
 * screen, and checks the title, the PDFView in the layout and the binding's view type. A second
 * launch with no extras must already be finishing once setup has run.
 */
package com.ls.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

// The PDF screen opens a document given in the extra "file" and titles itself with its name.
@RunWith(RobolectricTestRunner.class)
public class PDFViewActivityTest {

    @Test
    public void showsTheFileUnderItsNameAndClosesWithoutOne() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "manual.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a PDF header and end marker are written; nothing here checks that pages render.
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewActivity.class)
                .putExtra(PDFViewActivity.FILE_KEY, pdf);
        PDFViewActivity activity = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        assertEquals("manual.pdf", activity.titleBar.centerTitle.getText().toString());
        assertNotNull(activity.findViewById(com.ls.office.R.id.pdf_view));
        assertTrue(activity.binding.pdfView instanceof PDFView);

        // No intent at all: the screen has no file to show, and finish() must have been called by
        // the end of setup().
        PDFViewActivity empty = Robolectric.buildActivity(PDFViewActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}

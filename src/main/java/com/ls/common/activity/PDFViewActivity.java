/*
 * Opens a local PDF file passed as a serializable intent extra, titles the screen with the file
 * name, and renders it in a vertically scrolling, double-tap-zoomable viewer that starts at the
 * first page.
 */
package com.ls.common.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import app.common2.AppResources.LayoutResources;
import app.binding.HomeActivityPdfViewBinding;

import java.io.File;

public class PDFViewActivity extends BaseActivity<HomeActivityPdfViewBinding> {
    public static final String FILE_KEY = "file";

    @Override
    public void initTitle() {
        setTitleRes(LayoutResources.activity_pdf_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        File file = (File) getIntent().getSerializableExtra(FILE_KEY);
        // Without a file there is nothing to show, so the screen closes and the viewer is never
        // set up.
        if (file == null) {
            finish();
            return;
        }
        setTitleText(file.getName());

        binding.pdfView.fromFile(file)
                .enableSwipe(false)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
    }
}

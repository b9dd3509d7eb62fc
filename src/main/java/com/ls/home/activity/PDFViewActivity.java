package com.ls.home.activity;

import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;

import app.base.BaseActivity;
import com.ls.home.R;
import app.binding.HomeActivityPdfViewBinding;

import java.io.File;

/**
 * description:阅读PDF
 */
public class PDFViewActivity extends BaseActivity<HomeActivityPdfViewBinding> {
    @Override
    public void initLayout() {
        setLayout(R.layout.activity_pdf_view, true, true);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        File pdfFile = (File) getIntent().getSerializableExtra("file");
        // Without a "file" extra there is nothing to show, so the screen closes at once instead of
        // opening empty.
        if (pdfFile == null) {
            finish();
            return;
        }
        setTitleText(pdfFile.getName());
        // Configure the viewer for the file and load it
        PDFView.Configurator configurator = binding.pdfView.fromFile(pdfFile);
        // Each field copies one option into the viewer below; the values set here are the only
        // ones it sees.
        configurator.enableSwipe(false);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.defaultPage(0);
        configurator.enableAnnotationRendering(false);
        configurator.enableAntialiasing(true);
        configurator.spacing(0);
        // The view is reset before the new options are applied, so nothing from an earlier load
        // carries over.
        // Loading is posted so it runs after the view has been laid out and the options above are
        // in place.
        configurator.load();
    }
}

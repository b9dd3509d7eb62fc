package com.ls.home.activity;

import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;

import app.base.core.activity.BaseActivity;
import app.feature.home.databinding.ActivityPdfViewBinding;

import e.f.a.a.d_2;
import e.f.a.a.e_2;

import java.io.File;
import java.util.Objects;

/**
 * description:阅读PDF
 */
public class PDFViewActivity extends BaseActivity<ActivityPdfViewBinding> {
    @Override
    public void initLayout() {
        setLayout(2131427377, true, true);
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
        PDFView pd = binding.pdfView;
        // Configure the viewer for the file and load it
        PDFView.b configurator = pd.new b(new e.f.a.a.k.a(pdfFile), null);
        // Each field copies one option into the viewer below; the values set here are the only
        // ones it sees.
        configurator.b = false;
        configurator.e = false;
        configurator.c = true;
        configurator.d = 0;
        configurator.f = false;
        configurator.g = true;
        configurator.h = 0;
        // The view is reset before the new options are applied, so nothing from an earlier load
        // carries over.
        pd.v();
        PDFView.a(pd, null);
        PDFView.d(pd, null);
        PDFView.e(pd, null);
        PDFView.f(pd, null);
        PDFView.g(pd, null);
        PDFView.h(pd, null);
        PDFView.i(pd, null);
        d_2 internal = pd.g;
        internal.e = configurator.b;
        // Double tap is only handled when the configurator enables it
        internal.c.setOnDoubleTapListener(configurator.c ? internal : null);
        PDFView.j(pd, configurator.d);
        pd.setSwipeVertical(!configurator.e);
        pd.T = configurator.f;
        PDFView.k(pd, null);
        pd.U = configurator.g;
        PDFView.b(pd, configurator.h);
        PDFView.c(pd, -1);
        Objects.requireNonNull(pd.g);
        // Loading is posted so it runs after the view has been laid out and the options above are
        // in place.
        pd.post(new e_2(configurator));
    }
}

// Stand-in for barteksc android-pdf-viewer's PDFView (native pdfium cannot run here); the view only, the PDF screen adds what it calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }
}

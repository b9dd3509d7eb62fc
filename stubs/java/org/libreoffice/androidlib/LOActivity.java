// Stand-in for LibreOffice's editor activity (androidlib, not served): shows the document's name; closing goes through onInterceptFinish.
package org.libreoffice.androidlib;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LOActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        Uri uri = getIntent().getData();
        view.setText(uri == null ? "" : uri.getLastPathSegment());
        setContentView(view);
    }

    /** Called before the editor closes; true means the subclass takes over the close. */
    public boolean onInterceptFinish(boolean systemPressed) {
        return false;
    }

    /** Runs the action once the document's saving has finished. */
    public void onFinishProgress(Runnable action) {
        runOnUiThread(action);
    }

    @Override
    public void onBackPressed() {
        if (!onInterceptFinish(true)) {
            super.onBackPressed();
        }
    }
}

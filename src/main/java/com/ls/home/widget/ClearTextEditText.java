/*
 * Edit field whose typed text is not saved with the view's state, so after recreation it shows no
 * restored text.
 */
package com.ls.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class ClearTextEditText extends EditText {
    public ClearTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Returning false stops TextView from writing the text into its saved instance state.
     */
    @Override
    public boolean getFreezesText() {
        return false;
    }
}

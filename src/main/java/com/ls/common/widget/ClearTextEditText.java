/*
 * EditText whose text is not written into saved instance state, so after the view is recreated the
 * field comes back empty instead of restoring what the user typed.
 */
package com.ls.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 让View.getFreezesText()一直返回false，视图就不会被恢复保存的文字状态了；
 */

@SuppressLint("AppCompatCustomView")
public class ClearTextEditText extends EditText {

    public ClearTextEditText(Context context) {
        super(context);
    }

    public ClearTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearTextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean getFreezesText() {
        return false;
    }

}

/*
 * Compound view that inflates an icon and a label and styles them from LeftImageRightTextView XML
 * attributes read by index. The icon gets its size and background resource, and the label gets its
 * left margin, text size, color, text and an optional bold face.
 */
package com.ls.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ls.home.R;

/**
 * description:自定义控件：在左侧显示图片，右边显示文字
 * 图片可设置宽和高，背景
 * 文字可设置大小，颜色，内容，是否加粗
 */
public class LeftImageRightTextView extends ConstraintLayout {
    public LeftImageRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_left_image_right_text, this, true);
        ImageView defaultIconIRT = view.findViewById(R.id.iv_default_icon_iRT);
        TextView defaultTextIRT = view.findViewById(R.id.tv_default_text_iRT);
        // Indices into the styleable array as used below: 0 height, 1 background, 2 text left
        // margin, 3 width, 4 bold, 5 color, 6 text size, 7 text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftImageRightTextView);
        // getDimension returns pixels, and the fallbacks are raw pixel values. For example, a
        // missing width gives a 10 px wide icon.
        float imageW = typedArray.getDimension(3, 10);
        float imageH = typedArray.getDimension(0, 10);
        int background = typedArray.getResourceId(1, R.mipmap.ic_default_image);
        defaultIconIRT.setBackgroundResource(background);
        float textLeft = typedArray.getDimension(2, 0);
        // Casting the float to int drops the fraction, so a 12.7 px margin becomes 12 px.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) defaultTextIRT.getLayoutParams();//获取TextView布局
        params.leftMargin = (int) textLeft;
        defaultTextIRT.setLayoutParams(params);
        float textSize = typedArray.getDimension(6, 10);
        // COMPLEX_UNIT_PX is used because getDimension has already converted the value to pixels;
        // using sp here would scale it a second time.
        defaultTextIRT.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        int textColor = typedArray.getColor(5, androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
        defaultTextIRT.setTextColor(textColor);
        defaultTextIRT.setText(typedArray.getString(7));
        boolean isBold=typedArray.getBoolean(4, false);
        // Only a true value changes the typeface; otherwise the layout's own typeface stays.
        if (isBold) {
            Typeface fontBold = Typeface.defaultFromStyle(Typeface.BOLD);
            defaultTextIRT.setTypeface(fontBold);
        }
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) defaultIconIRT.getLayoutParams();//获取ImageView布局
        imageParams.width=(int) imageW;
        imageParams.height=(int) imageH;
        defaultIconIRT.setLayoutParams(imageParams);
        // Must come after the last read; the TypedArray cannot be read once it is recycled.
        typedArray.recycle();
    }
}

/*
 * Compound view that inflates an image on the left and a text on the right into itself, then
 * styles both from custom XML attributes: image resource and pixel size, text, size, color, bold,
 * max lines and left margin. After construction, loadImage swaps in a remote image at a given size
 * through Glide, and the setters change the text or the local image.
 */
package com.ls.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.common2.AppResources.DrawableResources;
import app.common2.AppResources.IdResources;
import app.common2.AppResources.LayoutResources;
import app.common2.AppResources.StyleableResources;
import app.module.common.image.CornerTransform;

public class LeftImageRightTextView extends ConstraintLayout {
    private ImageView imageView;
    private TextView textView;

    /**
     * Only a (context, attrs) constructor exists, so creating the view in code needs an attrs
     * argument; with null attrs every read below falls back to its default.
     */
    public LeftImageRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(LayoutResources.layout_left_image_right_text, this, true);
        imageView = root.findViewById(IdResources.left_image);
        textView = root.findViewById(IdResources.right_text);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.LeftImageRightTextView);

        // getDimension returns pixels, and the fallback 10 is also taken as pixels, so a missing
        // imageWidth gives a 10 px wide image.
        float imageWidth = array.getDimension(StyleableResources.LeftImageRightTextView_imageWidth, 10);
        float imageHeight = array.getDimension(StyleableResources.LeftImageRightTextView_imageHeight, 10);
        int imgId = array.getResourceId(StyleableResources.LeftImageRightTextView_image, DrawableResources.default_image);
        imageView.setImageResource(imgId);

        float margin = array.getDimension(StyleableResources.LeftImageRightTextView_textMarginLeft, 0);
        // The cast requires the text view's parent to be a ConstraintLayout; a different parent
        // makes it throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.leftMargin = (int) margin;
        textView.setLayoutParams(layoutParams);
        float textSize = array.getDimension(StyleableResources.LeftImageRightTextView_textSize, 10);
        // The PX unit matches getDimension's pixel value: 14sp in XML at scaled density 3 reads as
        // 42 and is shown as 42 px, the same size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int color = array.getColor(StyleableResources.LeftImageRightTextView_textColor, ContextCompat.getColor(context, android.R.color.black));
        textView.setTextColor(color);
        textView.setText(array.getString(StyleableResources.LeftImageRightTextView_text));

        boolean isBold = array.getBoolean(StyleableResources.LeftImageRightTextView_textBold, false);
        if (isBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        int textLine = array.getInt(StyleableResources.LeftImageRightTextView_maxLines, 1);
        textView.setMaxLines(textLine);

        // Applied after the text setup; the float-to-int cast truncates, so 10.7 px becomes 10.
        ViewGroup.MarginLayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.width = ((int) imageWidth);
        lp.height = (int) imageHeight;
        imageView.setLayoutParams(lp);
        array.recycle();
    }

    /**
     * width and height go straight into the layout params as pixels, replacing the XML size, and
     * the placeholder shows until Glide finishes loading.
     */
    public void loadImage(String iconUrl, int width, int height) {
        ViewGroup.MarginLayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imageView.setLayoutParams(lp);
        Glide.with(imageView).load(iconUrl)
                .placeholder(DrawableResources.image_placeholder)
                .apply(new RequestOptions()
                        .transform(new CornerTransform(0, 0)))
                .into(imageView);
    }

    public void setTextWithSize(String words, int size) {
        textView.setText(words);
        // Unlike the XML size, which is read in pixels, this size is in sp, so 14 here scales with
        // the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setImageResource(int id) {
        imageView.setImageResource(id);
    }

}

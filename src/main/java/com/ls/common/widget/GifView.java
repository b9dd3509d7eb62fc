/*
 * ImageView that reads an image resource from a custom src attribute, falls back to a default GIF
 * resource, and hands the resource id to Glide, which plays animated GIFs.
 */
package com.ls.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.common2.AppResources.DrawableResources;
import app.common2.AppResources.StyleableResources;

@SuppressLint("AppCompatCustomView")
public class GifView extends ImageView {

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and style 0, so every constructor
     * path loads an image.
     */
    public GifView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.GifView);
        int rawId = ta.getResourceId(StyleableResources.GifView_src, DrawableResources.default_gif);
        Glide.with(this).load(rawId).into(this);

        ta.recycle();
    }

}

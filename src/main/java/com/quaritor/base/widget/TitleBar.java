/*
 * A title bar view that inflates a fixed layout into itself, caches its child views in public
 * fields and offers chainable setters for a left area, a center title and a right area, each
 * taking text, an icon, a click listener or a custom view, plus divider and background controls.
 * Both constructors run bindViews first because every other method dereferences the cached fields;
 * only the XML constructor then applies the white theme, hides the divider and resets the areas.
 * Most action setters also make the whole bar visible again, so a bar hidden with
 * setRootVisible(false) reappears on the next setTitle or setLeftAction call. The setXxx(View)
 * methods near the end swap cached references, so later calls act on the supplied views.
 */
package com.quaritor.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.core.base.R;
import app.util.ScreenUtils;

public class TitleBar extends RelativeLayout {

    /**
     * Extra divider below the bar; when shown by setBottomDividerVisible or setBottomDividerShown
     * it is sized screen width by status bar height, otherwise it is GONE.
     */
    public View bottomDivider;

    /**
     * Click listener that does nothing; resetViews installs it on leftLayout, which makes that
     * area clickable so taps are consumed with no action until a real listener is set.
     */
    public static class EmptyClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }


    public  LinearLayout backgroundLayout;
    public  RelativeLayout titleContainer;
    public  RelativeLayout centerLayout;
    public  LinearLayout customCenterContainer;
    public  RelativeLayout leftLayout;
    public  RelativeLayout rightLayout;
    public  FrameLayout leftCustomContainer;
    public  LinearLayout rightCustomContainer;
    public  ImageView leftIcon;
    public  TextView leftText;

    public  ImageView rightIcon;
    public  TextView rightText;
    public  TextView centerTitle;
    public  View divider;

    public  View rootView;

    /**
     * Context from bindViews, used later to resolve colors in applyLightTheme and strings in
     * setTitleRes.
     */
    private  Context context;

    /**
     * Last view passed to setCustomCenterView, or null after it was called with null.
     */
    private View customCenterView = null;

    /**
     * Code-only constructor: it binds the views but skips initDefaults, so theme, divider and
     * reset state are whatever the inflated layout defines.
     */
    public TitleBar(Context context) {
        super(context);

        bindViews(context);
    }

    /**
     * Constructor used for XML inflation; bindViews must come before initDefaults because the
     * defaults dereference the views it looks up.
     */
    public TitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        bindViews(context);
        initDefaults();
    }

    /**
     * Height from the last setDividerHeight call; its initializer runs before the constructor
     * body, so initDefaults sees 0 and hides the divider. setDividerStyle does not update it.
     */
    private int dividerHeight = 0;

    /**
     * Order: white theme first, then divider hidden (height 0), then the side and center areas
     * reset.
     */
    private void initDefaults(){
        applyLightTheme(0);
        setDividerHeight(dividerHeight);
        resetViews();
    }
    /**
     * Puts the areas back to a plain state: removes the center click listener, shows both side
     * areas and empties and hides the three custom containers. The right listener and all texts
     * and icons are left as they are.
     */
    private void resetViews() {
        centerLayout.setOnClickListener(null);

        leftLayout.setVisibility(View.VISIBLE);
        leftCustomContainer.removeAllViews();
        leftCustomContainer.setVisibility(View.GONE);
        leftLayout.setOnClickListener(new EmptyClickListener());


        rightLayout.setVisibility(View.VISIBLE);
        rightCustomContainer.removeAllViews();
        rightCustomContainer.setVisibility(View.GONE);

        //自定义title 一般会出现在 通用的顶部titlebar 在不需要时候 最后要隐藏处置
        customCenterContainer.removeAllViews();
        customCenterContainer.setVisibility(View.GONE);

    }
    /**
     * A resId of -1 selects the framework transparent color; any other value goes straight to
     * setBackgroundResource, where 0 removes the background. Without a background_layout view
     * nothing changes.
     */
    public TitleBar setContainerBackground(int resId){
        if(backgroundLayout == null ){
            return this;
        }

        if(resId != -1 ){
            this.backgroundLayout.setBackgroundResource(resId);
        }else{
            this.backgroundLayout.setBackgroundResource(android.R.color.transparent);
        }

        return this;
    }
    /**
     * Inflates base_widget_title_bar with this bar as parent and looks up every child by id; an id
     * missing from the layout leaves its field null, which only the divider, background, setTitle
     * and setRightTextColor paths check for.
     */
    private void bindViews(Context context) {


        this.context = context;
        // inflate(int, ViewGroup) attaches the layout to this bar and returns the bar itself, so
        // rootView is this TitleBar and hiding it hides the whole bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.base_widget_title_bar, this);
        this.bottomDivider = findViewById(R.id.bottom_divider);
        this.divider = findViewById(R.id.divider);
        this.backgroundLayout = findViewById(R.id.background_layout);
        this.titleContainer = findViewById(R.id.titlebar_container);

        this.centerLayout = findViewById(R.id.center_layout);
        this.customCenterContainer = findViewById(R.id.center_container);
        this.leftLayout = findViewById(R.id.left_layout);
        this.rightLayout = findViewById(R.id.right_layout);

        this.leftCustomContainer = findViewById(R.id.left_container);
        this.rightCustomContainer = findViewById(R.id.right_custom_container);
        this.leftIcon = findViewById(R.id.left_icon);
        this.rightIcon = findViewById(R.id.right_icon);
        this.leftText = findViewById(R.id.left_text);
        this.centerTitle = findViewById(R.id.center_title);
        this.rightText = findViewById(R.id.right_text);


        rootView.setVisibility(View.VISIBLE);

    }



    /**
     * 设置标题栏主题，0 为白底黑字
     *
     * @return 返回值只是为了能够链式操作
     */
    public TitleBar applyLightTheme(int style) {
        // 白色的主题 里面词字体是黑色的。

        if (style == 0) {
            // Only style 0 is handled: white container, back icon and black texts; any other value
            // returns without changing anything.
            this.titleContainer.setBackgroundColor(context.getResources().getColor(android.R.color.white));

            this.getLeftIcon().setImageResource(R.mipmap.ic_back);

            this.getLeftText().setTextColor(context.getResources().getColor(android.R.color.black));
            this.getCenterTitle().setTextColor(context.getResources().getColor(android.R.color.black));
            this.getRightText().setTextColor(context.getResources().getColor(android.R.color.black));
        }
        return this;
    }

    /**
     * Stores the height and, when it is positive, shows the divider at screen width by that many
     * pixels, e.g. setDividerHeight(2) gives LinearLayout params (screenWidth, 2); zero or
     * negative hides it with GONE.
     */
    public TitleBar setDividerHeight(int newHeight) {
        if (divider == null) {
            return this;
        }
        this.dividerHeight = newHeight;


       int width = ScreenUtils.getScreenWidth();
       if(dividerHeight > 0) {
           divider.setVisibility(View.VISIBLE);
           LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, newHeight);
           divider.setLayoutParams(layoutParams);
           divider.invalidate();
       }else{
           divider.setVisibility(View.GONE);
       }
        return this;
    }

    /**
     * 设置分割线的背景和高度，高度不大于 0 时隐藏
     *
     * @return 返回值只是为了能够链式操作
     */
    public TitleBar setDividerStyle(int backgroundId, int newHeight) {
        // Unlike setDividerHeight this leaves the dividerHeight field unchanged, and the
        // background is applied only for a positive resource id, so passing 0 keeps the current
        // background while still resizing.
        if (divider == null) {
            return this;
        }


        int width = ScreenUtils.getScreenWidth();

        if(newHeight > 0) {
            divider.setVisibility(View.VISIBLE);
            if (backgroundId > 0) {
                divider.setBackgroundResource(backgroundId);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, newHeight);
            divider.setLayoutParams(layoutParams);
            divider.invalidate();
        }else{
            divider.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden side takes no space; setRightHidden does the same
     * for the right area.
     */
    public TitleBar setLeftHidden(boolean hidden) {
        if (hidden) {
            leftLayout.setVisibility(View.GONE);
        } else {
            leftLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public TitleBar setRightHidden(boolean hidden) {
        if (hidden) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * isVisible is unboxed, so it must not be null; since rootView is the bar itself, false
     * removes the whole bar from layout.
     */
    public void setRootVisible(Boolean isVisible) {
        if (isVisible) {
            rootView.setVisibility(VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }


    /**
     * The center title is hidden in both branches and stays hidden even when view is null; a later
     * setCenterAction with a non-null title shows it again. A non-null view replaces whatever the
     * container held and is sized to full width and its own height.
     */
    public TitleBar setCustomCenterView(View view) {
        this.rootView.setVisibility(View.VISIBLE);
        this.centerTitle.setVisibility(GONE);

        this.customCenterView = view;
        if (customCenterView != null) {
            customCenterContainer.setVisibility(VISIBLE);
            customCenterContainer.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            customCenterContainer.addView(view);
        } else {
            customCenterContainer.setVisibility(GONE);
            customCenterContainer.removeAllViews();
        }


        return this;
    }


    /**
     * Side visibility is set first, then the center view; showLeft or showRight false hides that
     * side with GONE.
     */
    public TitleBar setCustomView(View contentView, boolean showLeft, boolean showRight) {
        setLeftHidden(!showLeft);
        setRightHidden(!showRight);
        setCustomCenterView(contentView);

        return this;
    }

    /**
     * Resolves the string through the stored context and delegates to setTitle.
     */
    public TitleBar setTitleRes(int stringId) {

        return this.setTitle(context.getString(stringId));
    }

    /**
     * Only the text changes; if centerTitle was hidden by setCustomCenterView or
     * setCenterAction(null, ...), the new text stays invisible.
     */
    public TitleBar setTitle(String title) {
        this.rootView.setVisibility(View.VISIBLE);
        if (this.centerTitle != null) {
            this.centerTitle.setText(title);
        }
        return this;
    }

    public RelativeLayout getCenterLayout() {
        return centerLayout;
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }


    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    public TextView getRightText() {

        return rightText;
    }

    /**
     * 设置中间 文字 和 点击事件
     *
     * @param title
     * @param listener
     * @return 返回值只是为了能够链式操作
     */
    public TitleBar setCenterAction(String title, OnClickListener listener) {
        // A null title hides the title view and keeps its old text; a non-null title makes it
        // visible before setting it. A null listener clears any earlier center listener.
        this.rootView.setVisibility(View.VISIBLE);

        if (title != null) {
            this.centerTitle.setVisibility(VISIBLE);
            setTitle(title);
        } else {
            this.centerTitle.setVisibility(GONE);
        }


        if (listener != null) {
            this.centerLayout.setOnClickListener(listener);
        } else {
            this.centerLayout.setOnClickListener(null);
        }
        return this;
    }

    /**
     * 设置左 点击事件
     *
     * @param listener
     * @return
     */
    public TitleBar setLeftClickListener(OnClickListener listener) {
        // A null listener only disables leftLayout; the listener set earlier, or the
        // EmptyClickListener from resetViews, stays attached but gets no clicks while disabled.
        this.rootView.setVisibility(View.VISIBLE);
        if (listener != null) {
            this.leftLayout.setEnabled(true);
            this.leftLayout.setOnClickListener(listener);
        } else {
            this.leftLayout.setEnabled(false);
        }

        return this;
    }

    /**
     * 设置左 文字 和 图标
     *
     * @param title
     * @param resId
     * @return
     */
    public TitleBar setLeftContent(String title,Integer resId) {

        // A null title hides the text with GONE; a null or 0 resId makes the icon INVISIBLE so it
        // keeps its space, unlike setRightContent which uses GONE. Neither the listener nor bar
        // visibility is touched.
        if (title != null) {
            this.leftText.setVisibility(VISIBLE);
            this.leftText.setText(title);
        } else {
            this.leftText.setVisibility(GONE);
        }

        if (resId != null && resId != 0) {
            this.leftIcon.setVisibility(VISIBLE);
            this.leftIcon.setImageResource(resId);
        } else {
            this.leftIcon.setVisibility(View.INVISIBLE);
        }

        return this;
    }


    /**
     * 设置左 文字 和 点击事件
     *
     * @param title
     * @param resId
     * @param listener
     * @return
     */
    public TitleBar setLeftAction(String title, Integer resId, OnClickListener listener) {
        // Combines setLeftContent with the listener rule of setLeftClickListener: null disables
        // the left area without removing its current listener.
        this.rootView.setVisibility(View.VISIBLE);

        setLeftContent(title, resId);
        if (listener != null) {
            this.leftLayout.setEnabled(true);
            this.leftLayout.setOnClickListener(listener);

        } else {
            this.leftLayout.setEnabled(false);
        }

        return this;

    }

    /**
     * Hides the built-in icon and text. A non-null view is appended without clearing the
     * container, so two calls leave both views in it; only a null call or resetViews empties it.
     * Icon and text stay hidden until setLeftContent shows them again.
     */
    public TitleBar setLeftCustomView(View customView) {
        this.leftIcon.setVisibility(View.GONE);
        this.leftText.setVisibility(View.GONE);

        if (customView != null) {
            this.leftCustomContainer.setVisibility(View.VISIBLE);
            this.leftCustomContainer.addView(customView);
        } else {
            this.leftCustomContainer.setVisibility(View.GONE);
            this.leftCustomContainer.removeAllViews();
        }
        return this;
    }

    /**
     * 设置右 文字 和 点击事件
     *
     * @param title
     * @param color
     * @param listener
     * @return
     */
    public TitleBar setRightTextAction(String title, @ColorInt int color, Integer resId, OnClickListener listener) {
        // A color of 0 (also Color.TRANSPARENT) or a null title keeps the current text color; the
        // rest, including a null listener disabling the right area, follows setRightAction.
        if (color != 0 && title != null) {
            this.rightText.setTextColor(color);
        }

        return setRightAction(title, resId, listener);
    }

    /**
     * Delegates with resId 0 and no listener, so the right icon becomes INVISIBLE and the right
     * area is disabled.
     */
    public TitleBar setRightTextWithColor(String title, @ColorInt int color) {
        if (color != 0 && title != null) {
            this.rightText.setTextColor(color);
        }
        return setRightAction(title, 0, null);
    }

    /**
     * Content only: a null or 0 resId hides the icon with GONE, unlike setRightAction which uses
     * INVISIBLE; listeners and bar visibility are untouched.
     */
    public TitleBar setRightContent(String title, Integer resId) {
        if (title != null) {
            this.rightText.setVisibility(VISIBLE);
            this.rightText.setText(title);
        } else {
            this.rightText.setVisibility(GONE);
        }

        if (resId != null &&  resId != 0) {
            this.rightIcon.setVisibility(VISIBLE);
            this.rightIcon.setImageResource(resId);
        } else {
            this.rightIcon.setVisibility(GONE);
        }
        return this;
    }

    public TitleBar setRightAction(String title, Integer resId, OnClickListener listener) {
        // Same rules as setLeftAction for the right side: null title hides the text, null or 0
        // resId makes the icon INVISIBLE, null listener disables rightLayout without removing its
        // listener.
        this.rootView.setVisibility(View.VISIBLE);

        if (title != null) {
            this.rightText.setVisibility(VISIBLE);
            this.rightText.setText(title);
        } else {
            this.rightText.setVisibility(GONE);
        }

        if (resId != null && resId != 0) {
            this.rightIcon.setVisibility(VISIBLE);
            this.rightIcon.setImageResource(resId);
        } else {
            this.rightIcon.setVisibility(View.INVISIBLE);
        }

        if (listener != null) {
            this.rightLayout.setEnabled(true);
            this.rightLayout.setOnClickListener(listener);
        } else {
            this.rightLayout.setEnabled(false);

        }

        return this;
    }


    /**
     * Color 0 is ignored, so a fully transparent color cannot be set here.
     */
    public void setRightTextColor(@ColorInt int color) {
        if (color != 0 && this.rightText != null) {
            this.rightText.setTextColor(color);
        }
    }

    /**
     * Same appending behaviour as setLeftCustomView: repeated calls accumulate views until it is
     * called with null.
     */
    public TitleBar setRightCustomView(View customView) {
        this.rightIcon.setVisibility(View.GONE);
        this.rightText.setVisibility(View.GONE);

        if (customView != null) {
            this.rightCustomContainer.setVisibility(View.VISIBLE);
            this.rightCustomContainer.addView(customView);
        } else {
            this.rightCustomContainer.setVisibility(View.GONE);
            this.rightCustomContainer.removeAllViews();
        }
        return this;
    }

    /**
     * The disabled state is also shown by dimming the whole right area to 60% opacity;
     * setRightAction can re-enable rightLayout with a listener but does not restore the alpha.
     */
    public void setBtnRightEnabled(boolean enabled) {
        this.rightIcon.setEnabled(enabled);
        this.rightLayout.setEnabled(enabled);

        if (enabled) {
            this.rightLayout.setAlpha(1);
        } else {
            this.rightLayout.setAlpha(0.6f);
        }
    }


    /**
     * This and the setters below only replace the cached reference; the supplied view is not added
     * to the bar, yet later setters such as setTitle or setCenterAction act on it.
     */
    public void setCenterLayout(RelativeLayout centerLayout) {
        this.centerLayout = centerLayout;
    }

    public void setCenterTitle(TextView centerTitle) {
        this.centerTitle = centerTitle;
    }


    public void setLeftIcon(ImageView leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setLeftLayout(RelativeLayout leftLayout) {
        this.leftLayout = leftLayout;
    }

    public void setLeftText(TextView leftText) {
        this.leftText = leftText;
    }

    public void setRightIcon(ImageView rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setRightLayout(RelativeLayout rightLayout) {
        this.rightLayout = rightLayout;
    }

    public void setRightText(TextView rightText) {
        this.rightText = rightText;
    }

    /**
     * The int icon ids are boxed into the Integer parameters, so 0 means no icon (INVISIBLE).
     * Left, right and center are applied in that order, each with its own null rules.
     */
    public void setAllActions(String leftText, int leftResId, OnClickListener leftListener,
                              String rightText, int rightResId, OnClickListener rightListener,
                              String centerText, OnClickListener centerListener) {

        this.rootView.setVisibility(View.VISIBLE);
        setLeftAction(leftText, leftResId, leftListener);
        setRightAction(rightText, rightResId, rightListener);

        setCenterAction(centerText, centerListener);

    }


    /**
     * 显示或隐藏 bottomDivider，显示时宽为屏幕宽度，高为状态栏高度
     */
    public TitleBar setBottomDividerVisible(boolean isVisible) {


        // Returns early if the layout has no bottom_divider view; setBottomDividerShown repeats
        // this same logic.
        if(bottomDivider == null){
           return this;
        }

       int width = ScreenUtils.getScreenWidth();
        int height  =  ScreenUtils.getStatusBarHeight();
        if(isVisible ) {
            this.bottomDivider.setVisibility(View.VISIBLE);
           LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            this.bottomDivider.setLayoutParams(layoutParams);
          this.  bottomDivider.invalidate();
        }else{
            this.bottomDivider.setVisibility(View.GONE);
        }


        return this;
    }


    public TitleBar setBottomDividerShown(boolean isVisible) {


        if(bottomDivider == null){
            return this;
        }

        int width = ScreenUtils.getScreenWidth();
        int height  =  ScreenUtils.getStatusBarHeight();
        if(isVisible ) {
            this.bottomDivider.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            this.bottomDivider.setLayoutParams(layoutParams);
            bottomDivider.invalidate();
        }else{
            this.bottomDivider.setVisibility(View.GONE);
        }


        return this;
    }

    /**
     * @param color container背景
     */
    public TitleBar setContainerBackgroundColor(@ColorInt int color) {
        if(backgroundLayout == null ){
            return this;
        }

        // Color.TRANSPARENT clears the background; any other color, opaque white (-1) included,
        // is set as given.
        if(color != Color.TRANSPARENT ){
            this.backgroundLayout.setBackgroundColor(color);
        }else{
            this.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        return this;
    }

    /**
     * 通过修改alpha 达到 透明度的效果，透明度的含义是 用背景色，渐变成透明色，不影响其他view的内容颜色
     * @param alpha 0:  完全透明  255：完全看到时原始图片效果
     * @return
     */
    public TitleBar setContainerAlpha(int alpha) {
        if(backgroundLayout == null ){
            return this;
        }

        // mutate() gives this background its own drawable state so the alpha does not spread to
        // other views sharing the same drawable. getBackground() returns null when none is set, so
        // a background must exist first, e.g. via setContainerBackgroundColor.
        this.backgroundLayout.getBackground().mutate().setAlpha(alpha);

        return this;
    }

}

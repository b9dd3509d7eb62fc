package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.base.widget.TitleBar;

import app.R;

/**
 * The one base of the app's activities: a title bar over a content container, the page layout
 * bound into the container, then initData and initView.
 */
public class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {

    public BaseActivity activity;
    public V binding;
    public TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so subclass hooks can read activity.
        activity = this;
        setContentView(R.layout.base_activity_layout);
        titleBar = findViewById(R.id.title_bar);
        // Hidden until a setLayout variant asks to show it.
        titleBar.setVisibility(View.GONE);
        // Each subclass overrides the one page hook of its version.
        initLayout();
        initContentLayout();
        initContentView();
        showImportPage();
        initTitle();
        // initData and initView run after the hooks that may call setLayout. If no hook did,
        // binding is still null here.
        initData(savedInstanceState);
        initView();
    }

    public void initLayout() {
    }

    public void initContentLayout() {
    }

    public void initContentView() {
    }

    public void showImportPage() {
    }

    public void initTitle() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    /**
     * Binds the page layout into the container, with the title bar shown or not; its back icon
     * closes the page when backEnabled.
     */
    public void setLayout(int layoutResID, boolean showTitle, boolean backEnabled) {
        // When backEnabled is false, any left listener set earlier stays in place.
        if (backEnabled) {
            titleBar.setLeftClickListener(v -> finish());
        }
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        initBinding(layoutResID);
    }

    public void showPage(int layoutResID, boolean showTitle, boolean backEnabled) {
        setLayout(layoutResID, showTitle, backEnabled);
    }

    public void configurePage(int layoutResID, boolean showTitle, boolean backEnabled) {
        setLayout(layoutResID, showTitle, backEnabled);
    }

    /**
     * The argument is a layout id. This always shows the title bar with back enabled.
     */
    public void setTitleRes(int layoutResID) {
        setLayout(layoutResID, true, true);
    }

    public void setPageLayout(int layoutResID) {
        setTitleRes(layoutResID);
    }

    /** Shows a text action on the right of the title bar. */
    public void setRightAction(String title, View.OnClickListener listener) {
        titleBar.setRightAction(title, null, listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        titleBar.setLeftClickListener(listener);
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    /**
     * Attaches the page into content_container. Each call adds another layout, and binding then
     * refers to the newest one. Always returns true.
     */
    public boolean initBinding(int layoutResID) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutResID,
                (ViewGroup) findViewById(R.id.content_container), true);
        return true;
    }
}

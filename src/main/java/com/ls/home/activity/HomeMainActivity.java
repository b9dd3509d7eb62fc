/*
 * Hosts the main screen: a view pager with three fragments (home, cloud and user center) tied to a
 * tab bar with custom tab views, plus a container where switchFragment pushes and pops a preview
 * fragment. initData checks storage permission once and stores the result in hasStoragePermission.
 * That flag gates both the recycle-bin purge and the handling of a file URI passed by the launch
 * screen or a later intent. A received file goes to the view model's onFileReady. showFile opens a
 * local file in the office editor for a result.
 */
package com.ls.home.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.ui.BaseMvvmActivity;
import app.common.listener.NetworkStateDispatcher;
import app.common.listener.NetworkStateListener;
import app.common.listener.Subscribe;
import app.databinding.HomeActivityMainLayoutBinding;
import app.home.R;
import e.j.c.search.HomeMainFragment;
import app.home.list.HomeTabPagerAdapter;
import app.file.contract.UploadContract;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.util.LiveDataStore;
import app.util.document.FileUris;
import app.util.document.OfficeLauncher;
import app.util.file.FileUtils;
import permission.util.PermissionUtils;
import uikit.DensityUtils;

import com.google.android.material.tabs.TabLayout;
import com.ls.common.office.OfficeBundle;
import com.ls.home.viewmodel.HomeActivityVM;

import e.d.a.PathRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class HomeMainActivity extends BaseMvvmActivity<HomeActivityMainLayoutBinding, HomeActivityVM> implements UploadContract.UploadView {

    private Fragment cloudFragment;
    private boolean hasStoragePermission;

    /**
     * These arrays run parallel to fragments by index: entry i gives the title and icon of tab i.
     * All three must keep the same order and length.
     */
    private int[] tabTitleIds = {R.string.home_tab_home, R.string.home_tab_cloud, R.string.home_tab_user_center};
    private int[] tabIconIds = {R.drawable.home_tab_home_icon, R.drawable.home_tab_cloud_icon, R.drawable.home_tab_user_center_icon};
    public List<Fragment> fragments;
    private Fragment settingFragment;


    @Override
    public void initContentLayout() {
        setLayout(R.layout.home_activity_main_layout, false, true);
    }

    @Override
    public HomeActivityVM createViewModel() {
        return HomeActivityVM.create(this);
    }

    @Subscribe
    public void switchFragment(boolean toPreview, Fragment fragment) {
        if (toPreview) {
            // A preview replaces the container content and is added to the back stack, so
            // popBackStack in the other branch returns to the previous content.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hasStoragePermission = PermissionUtils.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Storage permission is checked here; without it expired recycle-bin entries are not purged and
        // intent files are ignored.
        if (hasStoragePermission)
            viewModel.purgeExpiredRecycled();
        handleIntentUri(getIntent());
    }

    @Override
    public void initView() {
        viewModel.setupBinding(this);
        binding.tabs.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        fragments = new ArrayList<>();
        fragments.add(HomeMainFragment.newInstance());
        // The cloud and settings fragments come from the router by path; the home fragment is
        // created directly.
        cloudFragment = PathRouter.build("doc/CloudFragment").getFragment(this);
        fragments.add(cloudFragment);
        settingFragment = PathRouter.build("set/SettingFragment").getFragment(this);
        fragments.add(settingFragment);
        // Each fragment that listens for network state is registered under its simple class name.
        for (Fragment fragment : fragments) {
            if (fragment instanceof NetworkStateListener) {
                NetworkStateDispatcher.register(fragment.getClass().getSimpleName(), (NetworkStateListener) fragment);
            }
        }
        binding.viewPager.setAdapter(new HomeTabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps all three pages alive, since no page has more than two others beside
        // it.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabs.setupWithViewPager(binding.viewPager);
        //自定义tab
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            tab.setCustomView(R.layout.home_tab_item);
            TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
            ImageView imageView = tab.getCustomView().findViewById(R.id.tab_icon);
            textView.setText(getString(tabTitleIds[i]));
            imageView.setBackground(DensityUtils.getDrawable(this, tabIconIds[i]));
            if (i == 0) {
                setTabSelected(tab, true);
            }
        }
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab, true);
                // Positions follow the order of fragments: 2 is user center, 1 is cloud and 0 is
                // home. Each logs a click event and a show action with its own code.
                switch (tab.getPosition()) {
                    case 2:
                        AnalyticsEvents.logEvent("usercenter", "click");
                        ActionLogger.log("100006", "", "show");
                        break;
                    case 1:
                        AnalyticsEvents.logEvent("cloudpage", "click");
                        ActionLogger.log("100003", "", "show");
                        break;
                    case 0:
                        AnalyticsEvents.logEvent("homepage", "click");
                        ActionLogger.log("100000", "", "show");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Any value posted under "home_main_key" switches to the home page; selectHomeTab ignores
        // the value itself.
        LiveDataStore.getInstance().getOrCreate("home_main_key", Integer.class).observe(this, i -> {
            this.selectHomeTab(i);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with RESULT_OK is a finished login, and listeners are told the user
        // logged in.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            NetworkStateDispatcher.notifyLoginState(true);
        }
    }

    private void handleIntentUri(Intent intent) {
        Uri uri = intent.getParcelableExtra("uri");
        // Nothing happens without storage permission or a "uri" extra, and an empty file name also
        // stops it.
        if (uri != null && hasStoragePermission) {
            String name = FileUtils.getFileName(this, uri);
            if (!TextUtils.isEmpty(name)) {
                viewModel.onFileReady(name, uri);
            }
        }
    }


    private void selectHomeTab(Object o) {
        binding.viewPager.setCurrentItem(0);
    }

    /**
     * 设置Tab选中状态
     */
    private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
        ImageView imageView = tab.getCustomView().findViewById(R.id.tab_icon);
        textView.setSelected(isSelected);
        imageView.setSelected(isSelected);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a file sent to the already running activity the same way as the first intent.
        handleIntentUri(intent);
    }

    @Override
    public void showFile(File file) {
        OfficeBundle bundle = new OfficeBundle();
        // Type "local" falls outside the "cloud" and "new_local" cases in OfficeActivity's
        // onInterceptFinish.
        bundle.setFileType("local");
        bundle.setFilePath(file.getAbsolutePath());
        // Started for a result with request code 1000; onActivityResult here acts only on code 10.
        OfficeLauncher.openOfficeForResult(this, FileUris.getUriForFile(this, file), bundle, 1000);
    }
}

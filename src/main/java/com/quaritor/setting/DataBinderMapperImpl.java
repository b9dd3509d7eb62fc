/*
 * Maps the setting module's two layouts to their binding classes, and tags back to layout ids. A
 * view is bound only when the layout id and the view's tag both match the same layout; otherwise
 * the answer is null.
 */
package com.quaritor.setting;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.databinding.SettingActivityFeedbackBindingImpl;
import app.config.databinding.FragmentSettingBindingImpl;
import app.config3.Resources;

/**
 * The setting module's mapper: the settings page and the feedback page.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag, e.g. "layout/fragment_setting_0", confirms the view came from that layout
        // before the binding is built.
        if (layoutId == Resources.LayoutIds.fragmentSetting && "layout/fragment_setting_0".equals(view.getTag())) {
            return new FragmentSettingBindingImpl(component, view);
        }
        if (layoutId == Resources.LayoutIds.feedback && "layout/setting_activity_feedback_0".equals(view.getTag())) {
            return new SettingActivityFeedbackBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Binding from several root views is not handled here, and the answer is always null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_setting_0".equals(tag)) {
            return Resources.LayoutIds.fragmentSetting;
        }
        // An unknown tag gives 0.
        return "layout/setting_activity_feedback_0".equals(tag) ? Resources.LayoutIds.feedback : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding variable names are mapped.
        return null;
    }
}

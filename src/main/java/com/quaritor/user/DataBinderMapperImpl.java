/*
 * Resolves data binding objects for this module. It maps the login layout's resource id, checked
 * against the root view's tag, to a LoginBindingImpl. It also translates layout tags back to
 * layout ids and names binding variable ids. Lookups it cannot answer return null or 0, and
 * collectDependencies lists the other mappers the data binding library can consult.
 */
package com.quaritor.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.user.R;
import app.user.binding.LoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ID = 1;
    /**
     * SparseIntArray.get returns 0 for a missing key, so any layout id other than the login layout
     * yields 0 and fails the localId > 0 test in both getDataBinder methods.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(LAYOUT_ID);

    static {
        layoutIds.put(R.layout.user_activity_login, LAYOUT_ID);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            // The root view's tag names the layout and its variant. A null tag, or any tag other
            // than the login layout's variant 0 tag, throws instead of returning null.
            Object tag = view.getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
            if (localId == LAYOUT_ID) {
                if ("layout/user_activity_login_0".equals(tag)) return new LoginBindingImpl(component, view);
                throw new IllegalArgumentException("The tag for user_activity_login is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only validates the first view's tag for a known layout; it never builds a binding, so
        // every call returns null.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) return 0;
        // A tag absent from the map gives 0, the same result as a null tag.
        Integer tmp = LayoutTagMap.tags.get(tag);
        return tmp != null ? tmp : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 gives "_all" and 1 gives "viewModel"; any other id returns null from the
        // SparseArray.
        return IdNameMap.names.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.quaritor.base.DataBinderMapperImpl());
        result.add(new com.quaritor.framework.DataBinderMapperImpl());
        result.add(new com.ls.common.DataBinderMapperImpl());
        return result;
    }

    public static class LayoutTagMap {

        public static final HashMap<String, Integer> tags = new HashMap<>(1);

        static {
            tags.put("layout/user_activity_login_0", R.layout.user_activity_login);
        }

        private LayoutTagMap() {
        }
    }

    public static class IdNameMap {

        public static final SparseArray<String> names = new SparseArray<>(2);

        static {
            names.put(0, "_all");
            names.put(1, "viewModel");
        }

        private IdNameMap() {
        }
    }
}

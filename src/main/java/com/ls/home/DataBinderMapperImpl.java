/*
 * Turns this module's four data-binding layouts into binding objects. The layoutIds table
 * translates a layout resource id into a small local constant. getDataBinder switches on that
 * constant, checks the root view's tag and builds the matching binding class. getLayoutId goes the
 * other way, from a tag string to the resource id. Unknown layouts, and every call with a view
 * array, give null. collectDependencies names the other mappers to consult.
 */
package com.ls.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.HomeActivityMainLayoutBindingImpl;
import app.databinding.HomeFragmentMainLayoutBindingImpl;
import app.databinding.HomeImportFileLayoutBindingImpl;
import app.databinding.HomeSearchLayoutBindingImpl;
import app.home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for an unknown layout id,
     * and the check in getDataBinder treats 0 as not belonging to this module.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    private static final int LAYOUT_FRAGMENTMAIN = 2;

    private static final int LAYOUT_IMPORTFILE = 3;

    private static final int LAYOUT_SEARCH = 4;

    private static final SparseIntArray layoutIds;

    static {
        // Each layout resource id maps to one constant. The switch in getDataBinder needs an entry
        // here for every layout it builds.
        SparseIntArray tmp = new SparseIntArray(4);
        tmp.put(R.layout.home_activity_main_layout, LAYOUT_ACTIVITYMAIN);
        tmp.put(R.layout.home_fragment_main_layout, LAYOUT_FRAGMENTMAIN);
        tmp.put(R.layout.home_import_file_layout, LAYOUT_IMPORTFILE);
        tmp.put(R.layout.home_search_layout, LAYOUT_SEARCH);
        layoutIds = tmp;
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        DataBinderMapper[] mappers = {new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(), new com.quaritor.base.DataBinderMapperImpl(), new com.quaritor.framework.DataBinderMapperImpl(), new com.ls.common.DataBinderMapperImpl()  };
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        for (DataBinderMapper mapper : mappers) result.add(mapper);
        return result;
    }

    @Override
    public String convertBrIdToString(int brId) {
        return BrLookup.brKeys.get(brId, null);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // For example, a view inflated from home_search_layout gives 4 here. Its tag must then be
        // exactly "layout/home_search_layout_0"; any other tag throws an IllegalArgumentException
        // that names the layout and the tag received.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose view has no tag cannot be matched, so it fails with a
            // RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/home_activity_main_layout_0".equals(tag)) {
                        return new HomeActivityMainLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_activity_main_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAIN: {
                    if ("layout/home_fragment_main_layout_0".equals(tag)) {
                        return new HomeFragmentMainLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment_main_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_IMPORTFILE: {
                    if ("layout/home_import_file_layout_0".equals(tag)) {
                        return new HomeImportFileLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_import_file_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCH: {
                    if ("layout/home_search_layout_0".equals(tag)) {
                        return new HomeSearchLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_search_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids not in layoutIds, since each constant in the table has a case that
        // either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked. No case builds a binding from several views, so a
        // known id still ends in null once the tag is present.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Works as the inverse of the tag checks: "layout/home_import_file_layout_0" gives
        // R.layout.home_import_file_layout, and any unlisted tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class BrLookup {
        /**
         * Only variable id 0 has a name here, "_all"; convertBrIdToString returns null for every
         * other id.
         */
        public static final SparseArray<String> brKeys;
        static {
            SparseArray<String> tmpArray = new SparseArray<String>(1);
            tmpArray.put(0, "_all");
            brKeys = tmpArray;
        }

        private BrLookup() {
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Maps tag strings to layout resource ids. Each key, including its _0 suffix, must match
         * the tag string tested for that layout in getDataBinder.
         */
        public static final HashMap<String, Integer> layoutIds;

        static {
            HashMap<String, Integer> tmpArray = new HashMap<String, Integer>(4);
            tmpArray.put("layout/home_activity_main_layout_0", R.layout.home_activity_main_layout);
            tmpArray.put("layout/home_fragment_main_layout_0", R.layout.home_fragment_main_layout);
            tmpArray.put("layout/home_import_file_layout_0", R.layout.home_import_file_layout);
            tmpArray.put("layout/home_search_layout_0", R.layout.home_search_layout);
            layoutIds = tmpArray;
        }

        private InnerLayoutIdLookup() {
        }
    }
}

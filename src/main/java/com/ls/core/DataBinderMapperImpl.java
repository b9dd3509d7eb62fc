/*
 * Maps layout ids and binding variable ids for this module's data binding. Its own tables hold no
 * layouts, so both getDataBinder overloads always return null once any tag check passes, and
 * collectDependencies lists the other mappers that hold real layouts. Variable id 0 is the only
 * name known, and getLayoutId gives 0 for a null or unknown tag.
 */
package com.ls.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * This table is empty. SparseIntArray.get returns 0 for an absent key, so the index is never
     * above 0 and the tag checks below never run.
     */
    private static final SparseIntArray tagRequiredIds;

    static {
        SparseIntArray tmp = new SparseIntArray(0);
        tagRequiredIds = tmp;
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns four dependency mappers in this order: one from the baseAdapters library and
        // three from other modules. A new set of instances is built on every call.
        DataBinderMapper[] mappers = {new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(), new com.quaritor.base.DataBinderMapperImpl(), new com.quaritor.framework.DataBinderMapperImpl(), new com.ls.common.DataBinderMapperImpl()  };
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        for (DataBinderMapper mapper : mappers) result.add(mapper);
        return result;
    }

    @Override
    public String convertBrIdToString(int brId) {
        // Any id other than 0 gives null, because brKeys holds only that one entry.
        return BrLookup.brKeys.get(brId, null);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        int indexInTagRequiredIds = tagRequiredIds.get(layoutId);
        if (indexInTagRequiredIds > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array returns null before views[0] would be read.
        if (views == null || views.length == 0) {
            return null;
        }
        int indexInTagRequiredIds = tagRequiredIds.get(layoutId);
        if (indexInTagRequiredIds > 0) {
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
        // The map is empty, so every non-null tag also ends at 0, the same result as a null tag.
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class BrLookup {
        /**
         * Maps binding variable id to name. Only 0 is present, mapped to "_all".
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
        public static final HashMap<String, Integer> layoutIds;

        static {
            HashMap<String, Integer> tmpArray = new HashMap<String, Integer>(0);
            layoutIds = tmpArray;
        }

        private InnerLayoutIdLookup() {
        }
    }
}

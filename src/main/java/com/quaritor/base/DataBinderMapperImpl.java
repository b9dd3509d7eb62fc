/*
 * Data-binding mapper for this module that defines no bindings of its own. Its tag table and
 * layout map are empty, so getDataBinder returns null for every layout and getLayoutId returns 0
 * for every tag. Real lookups come from the two mappers returned by collectDependencies. The only
 * id name it knows is id 0.
 */
package com.quaritor.base;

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
     * Empty, so get returns 0 for every layoutId and the tag checks in both getDataBinder methods
     * never throw.
     */
    private static final SparseIntArray layoutsWithTags;

    static {
        layoutsWithTags = new SparseIntArray(0);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.quaritor.framework.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // checking tag
        if (layoutsWithTags.get(layoutId) > 0) {
            // Only reached for a layout listed with a positive value in layoutsWithTags; since
            // none are listed, this never runs.
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read, which avoids an index error.
        if (view == null || view.length == 0) {
            return null;
        }
        // checking tag
        if (layoutsWithTags.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer result;
        if (tag == null) {
            // A null tag returns 0 before the map lookup.
            return 0;
        }
        result = LayoutIdLookup.nameToId.get(tag);
        return result == null ? 0 : result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return IdNameLookup.idToName.get(localId);
    }

    public static class LayoutIdLookup {

        public static final HashMap<String, Integer> nameToId;

        static {
            // The map is empty, so getLayoutId returns 0 for every tag.
            nameToId = new HashMap<>(0);
        }

        private LayoutIdLookup() {
        }
    }

    public static class IdNameLookup {

        public static final SparseArray<String> idToName;

        static {
            idToName = new SparseArray<>(1);
            // Id 0 maps to "_all"; convertBrIdToString returns null for any other id.
            idToName.put(0, "_all");
        }

        private IdNameLookup() {
        }
    }
}

/*
 * Resolves data-binding objects for three layouts of this module: getDataBinder maps a layout id
 * through layoutIdMap to a local case number, checks that the root view's tag equals the expected
 * layout tag string, and builds the matching binding class. Layout ids it does not know yield
 * null, leaving them to the mappers listed by collectDependencies. getLayoutId does the reverse
 * lookup from tag to layout id, and convertBrIdToString maps variable ids to names.
 */
package com.quaritor.doc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.doc.R;
import app.cloud.binding.DocActivityRecycleBinBindingImpl;
import app.cloud.binding.DocActivitySaveBindingImpl;
import app.cloud.binding.DocCloudDocumentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for absent keys, so local ids start at 1 and 0 means the layout
     * is not handled here.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    private static final int RECYCLE_BIN_ID = 1;
    private static final int SAVE_ID = 2;
    private static final int CLOUD_DOCUMENT_ID = 3;

    static {
        layoutIdMap.put(R.layout.doc_activity_recycle_bin, RECYCLE_BIN_ID);
        layoutIdMap.put(R.layout.doc_activity_save, SAVE_ID);
        layoutIdMap.put(R.layout.doc_cloud_document_layout, CLOUD_DOCUMENT_ID);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Other mappers the binding framework can also consult; the capacity matches the four
        // entries added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.quaritor.base.DataBinderMapperImpl());
        result.add(new com.quaritor.framework.DataBinderMapperImpl());
        result.add(new com.ls.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 3.
        return BindingKeyHolder.keyNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag selects and validates the binding, so a known layout whose root view has no
            // tag fails at once.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case RECYCLE_BIN_ID: {
                    // A known layout with any other tag string throws IllegalArgumentException
                    // naming the layout and the tag received.
                    if ("layout/doc_activity_recycle_bin_0".equals(tag)) {
                        return new DocActivityRecycleBinBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for doc_activity_recycle_bin is invalid. Received: " + tag);
                }
                case SAVE_ID: {
                    if ("layout/doc_activity_save_0".equals(tag)) {
                        return new DocActivitySaveBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for doc_activity_save is invalid. Received: " + tag);
                }
                case CLOUD_DOCUMENT_ID: {
                    if ("layout/doc_cloud_document_layout_0".equals(tag)) {
                        return new DocCloudDocumentLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for doc_cloud_document_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array, or a layout not listed here, returns null; for a listed layout it
        // only enforces that the first view carries a tag and then also returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null or unknown tags give 0, the same not-found value that layoutIdMap uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Tag-to-layout table; its keys must match the tag strings checked in getDataBinder and its
     * values the keys of layoutIdMap.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/doc_activity_recycle_bin_0", R.layout.doc_activity_recycle_bin);
            sKeys.put("layout/doc_activity_save_0", R.layout.doc_activity_save);
            sKeys.put("layout/doc_cloud_document_layout_0", R.layout.doc_cloud_document_layout);
        }

        private InnerLayoutIdLookup() {}
    }

    public static class BindingKeyHolder {
        /**
         * Position 0 holds "_all" and 1 to 3 the variable names read by convertBrIdToString.
         */
        public static final SparseArray<String> keyNames = new SparseArray<>(4);

        static {
            keyNames.put(0, "_all");
            keyNames.put(1, "mode");
            keyNames.put(2, "select");
            keyNames.put(3, "unselect");
        }

        private BindingKeyHolder() {}
    }
}

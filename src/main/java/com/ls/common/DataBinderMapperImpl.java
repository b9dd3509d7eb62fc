/*
 * Maps layout resource ids and view tags to generated data-binding classes for four layouts.
 * getLayoutId turns a tag string into a layout id through LayoutNameHolder. getDataBinder turns a
 * layout id into one of the ID_ constants through layoutIdMap, then checks the root view's tag
 * before building the binding class. Two layout resources share ID_PDF_VIEW, so both go through
 * the same tag check. Layouts missing from these tables yield 0 or null here, and
 * collectDependencies lists the mappers of three other modules.
 */
package com.ls.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common2.AppResources;
import app.binding.CommonActivityWebViewBindingImpl;
import app.binding.CommonHomeSearchLayoutBindingImpl;
import app.binding.HomeActivityPdfViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to an ID_ constant. SparseIntArray.get returns 0 for a key that is
   * not present, which is why callers test for a value above 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(3);
  /**
   * Switch keys for getDataBinder; they start at 1 so that 0 can mean an unmapped layout.
   */
  private static final int ID_WEB_VIEW = 1;
  private static final int ID_SEARCH_LAYOUT = 2;
  private static final int ID_PDF_VIEW = 3;
  private static final int ID_RECYCLE_BIN = 4;

  static {
    layoutIdMap.put(AppResources.LayoutResources.COMMON_ACTIVITY_WEB_VIEW,ID_WEB_VIEW);
    layoutIdMap.put(AppResources.LayoutResources.COMMON_HOME_SEARCH_LAYOUT,ID_SEARCH_LAYOUT);
    layoutIdMap.put(AppResources.LayoutResources.HOME_ACTIVITY_PDF_VIEW,ID_PDF_VIEW);
    // A second layout resource maps to ID_PDF_VIEW, so a view inflated from it must still carry
    // the home_activity_pdf_view tag to pass the check in getDataBinder.
    layoutIdMap.put(com.ls.office.R.layout.activity_pdf_view,ID_PDF_VIEW);
    layoutIdMap.put(com.ls.office.R.layout.activity_recycle_bin,ID_RECYCLE_BIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quaritor.base.DataBinderMapperImpl());
    result.add(new com.quaritor.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only id 0 is registered, so any other id yields null from the SparseArray.
   */
  @Override
  public String convertBrIdToString(int id) {
    return VariableNameHolder.variableNames.get(id);
  }

  /**
   * Example: layoutId COMMON_HOME_SEARCH_LAYOUT maps to 2, and a root view tagged
   * "layout/common_home_search_layout_0" yields a CommonHomeSearchLayoutBindingImpl. Any other
   * non-null tag throws IllegalArgumentException, and a null tag throws RuntimeException. An
   * unmapped layoutId returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tmpResult = layoutIdMap.get(layoutId);
    if (tmpResult > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(tmpResult) {
          case ID_WEB_VIEW: {
            if ("layout/common_activity_web_view_0".equals(tag)) {
              return new CommonActivityWebViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for common_activity_web_view is invalid. Received: " + tag);
          }
          case ID_SEARCH_LAYOUT: {
            if ("layout/common_home_search_layout_0".equals(tag)) {
              return new CommonHomeSearchLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for common_home_search_layout is invalid. Received: " + tag);
          }
          case ID_PDF_VIEW: {
            if ("layout/home_activity_pdf_view_0".equals(tag)) {
              return new HomeActivityPdfViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for home_activity_pdf_view is invalid. Received: " + tag);
          }
          case ID_RECYCLE_BIN: {
            if ("layout/activity_recycle_bin_0".equals(tag)) {
              return new app.feature.home.databinding.ActivityRecycleBinBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_recycle_bin is invalid. Received: " + tag);
          }
        }
      }
    }
    return null;
  }

  /**
   * Variant for several root views. It returns null for a null or empty array, for an unmapped
   * layout, or when the first view has a tag, and it throws when the first view has no tag; no
   * binding is built on any path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int tmpResult = layoutIdMap.get(layoutId);
    if (tmpResult <= 0) {
      return null;
    }
    final Object tag = views[0].getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag reads as 0, the same value an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutNameHolder.layoutNames.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse table from tag string to layout id, read by getLayoutId; activity_pdf_view has no
   * entry here.
   */
  public static class LayoutNameHolder {
    public static final HashMap<String, Integer> layoutNames = new HashMap<>(3);

    static {
      layoutNames.put("layout/common_activity_web_view_0",AppResources.LayoutResources.COMMON_ACTIVITY_WEB_VIEW);
      layoutNames.put("layout/common_home_search_layout_0",AppResources.LayoutResources.COMMON_HOME_SEARCH_LAYOUT);
      layoutNames.put("layout/home_activity_pdf_view_0",AppResources.LayoutResources.HOME_ACTIVITY_PDF_VIEW);
      layoutNames.put("layout/activity_recycle_bin_0",com.ls.office.R.layout.activity_recycle_bin);
    }

    private LayoutNameHolder() {}
  }
  /**
   * Binding-variable names by id, read by convertBrIdToString.
   */
  public static class VariableNameHolder {
    public static final SparseArray<String> variableNames = new SparseArray<>(1);

    static {
      variableNames.put(0, "_all");
    }

    private VariableNameHolder() {}
  }
}

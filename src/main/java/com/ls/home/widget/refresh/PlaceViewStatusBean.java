/*
 * Pairs a status with the layout resource shown for it; CommonRefreshLayout registers these by the
 * status name.
 */
package com.ls.home.widget.refresh;

public class PlaceViewStatusBean {
   public enum DataStatus{
        DATA_EMPTY,
        INTERNET_ERROR
    }
    public DataStatus status;
    public int layoutRes;

    public PlaceViewStatusBean(DataStatus status, int layout) {
        this.status=status;
        this.layoutRes=layout;
    }
}

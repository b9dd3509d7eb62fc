/*
 * Pairs a data status with the layout resource that CommonRefreshLayout's placeholder view shows
 * for that status.
 */
package com.ls.common.widget.refresh;

public class PlaceViewStatusBean {
    public DataStatus status;
    public int layoutRes;

    public PlaceViewStatusBean(DataStatus status, int layoutRes) {
        this.status = status;
        this.layoutRes = layoutRes;
    }

    public enum DataStatus {
        DATA_EMPTY,
        INTERNET_ERROR,
        NO_LOGIN
    }
}

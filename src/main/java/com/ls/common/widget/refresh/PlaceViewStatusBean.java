package com.ls.common.widget.refresh;

public class PlaceViewStatusBean {
    public DataStatus status;
    public int count;

    public PlaceViewStatusBean(DataStatus status, int count) {
        this.status = status;
        this.count = count;
    }

    public enum DataStatus {
        DATA_EMPTY,
        INTERNET_ERROR,
        NO_LOGIN
    }
}

/*
 * Eager singleton whose getCommonParams builds the request parameter map from AppInfo's singleton
 * on each call, so the map holds AppInfo's values at that moment.
 */
package net;

import app.common.AppInfo;

import java.util.HashMap;

/**
 * Source of the common request parameters (app.common.AppInfo).
 */
public class NetworkApi {
    private static final NetworkApi instance = new NetworkApi();

    public static NetworkApi getInstance() {
        return instance;
    }

    public HashMap<String, String> getCommonParams() {
        return AppInfo.getInstance().toMap();
    }
}

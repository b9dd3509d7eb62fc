// Stand-in for Umeng analytics (not served): keeps the reported events in memory (MobclickAgent.events).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Reported events as "event" or "event:acttype". */
    public static final List<String> events = new ArrayList<>();

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
        Object tag = params == null ? null : params.get("acttype");
        synchronized (events) {
            events.add(tag == null ? event : event + ":" + tag);
        }
    }
}

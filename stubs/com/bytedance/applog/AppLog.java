package com.bytedance.applog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Stand-in for the analytics SDK, which no registry here serves: events are printed and kept. */
public class AppLog {
    public static final List<String> events = new ArrayList<>();

    /**
     * The real AppLog reports events for analytics.
     */
    public static void onEventV3(String event, JSONObject params) {
        String line = event + " " + params;
        events.add(line);
        System.out.println("[AppLog] " + line);
    }
}

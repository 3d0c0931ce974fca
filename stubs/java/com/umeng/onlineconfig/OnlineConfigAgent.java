/*
 * Stand-in for Umeng's online config service (com.umeng.onlineconfig). It holds no parameters unless a
 * test puts them there, as the real service holds none until the app's maker sets them.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private final Map<String, String> params = new ConcurrentHashMap<>();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** There is no remote service to fetch from. */
    public void updateOnlineConfig(Context context, String appKey, String channel) {
    }

    /** The parameter's value, or "" when it is not set. */
    public String getConfigParams(Context context, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** For tests only: a parameter as the app's maker would set it online; null removes it. */
    public void setConfigParamsForTest(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }
}

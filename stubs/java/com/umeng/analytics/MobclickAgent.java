/*
 * Stand-in for Umeng's analytics agent (com.umeng.umsdk:common). The served build's classes fail
 * bytecode verification under Robolectric, so this plain stand-in takes the calls and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, ?> map) {
    }

    public static void onKillProcess(Context context) {
    }
}

// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves.
// It sends nothing: it only keeps the calls the screens make, under the SDK's names.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String event) {
    }
}

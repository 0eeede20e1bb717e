/*
 * Stand-in written for this project for the Baidu Cloud Push SDK (com.baidu.android.pushservice), which
 * cannot be had here. Only the members the app calls. No push service is rebuilt: nothing is registered
 * and no message arrives through it.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    /** Would bind the app to the push service with apiKey; the stand-in does nothing (a null key is fine). */
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}

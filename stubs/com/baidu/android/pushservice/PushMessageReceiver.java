/*
 * Stand-in written for this project for the Baidu Cloud Push SDK's receiver base class, which cannot be
 * had here. Only the callbacks the app implements. No push service is rebuilt: no broadcast is turned
 * into a callback, so onBind and onNotificationClicked run only when called directly.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** The push service would decode its broadcasts here; the stand-in receives none. */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    /** The app was bound to the push service (errorCode 0) under userId and channelId. */
    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId);

    /** The user tapped a notification that the push service showed. */
    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}

/*
 * Handles push callbacks: a successful bind stores both ids in shared preferences, and a
 * notification tap records its text, marks the launch source and restarts from the welcome
 * activity.
 */
package com.telvoro.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.telvoro.WelcomeActivity;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.util.Utils;

/**
 * 百度推送接收器：保存绑定得到的 userId、channelId（注册、登录时上传）；用户点击通知时把通知内容交给消息列表，
 * 并从欢迎页直接打开消息列表。
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
            String requestId) {
        // Failed binds store nothing, so any earlier ids stay; both ids are saved as one
        // comma-joined string.
        if (errorCode == 0) {
            new SharePrefenceUtil(context, SharePrefenceUtil.BAIDUPUSH).saveString(SharePrefenceUtil.BAIDUPUSH,
                    userId + "," + channelId);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {
        Utils.logStringCache = "title=\"" + title + "\" description=\"" + description + "\"";
        SharePrefenceUtil.setTag(context, "BaiDuPush");
        Intent intent = new Intent(context, WelcomeActivity.class);
        // CLEAR_TOP removes activities above an existing WelcomeActivity in its task, and NEW_TASK
        // is needed because this context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}

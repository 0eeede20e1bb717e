/*
 * Offers an update in a dialog and, if the user accepts, opens apkUrl with an ACTION_VIEW intent
 * so another app, such as a browser, downloads it. When updateMsg is null or empty, a default
 * message is shown.
 */
package com.telvoro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 版本更新提示，选择更新后用浏览器下载新版本
 */
public class UpdateManager {
    private Context mContext;
    private String apkUrl;
    private String updateMsg;

    public UpdateManager(Context context, String apkUrl, String updateMsg) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.updateMsg = updateMsg;
    }

    public void checkUpdateInfo() {
        // The constructor only stores values; nothing appears until this method is called.
        new AlertDialog.Builder(mContext)
                .setTitle("软件版本更新")
                .setMessage(TextUtils.isEmpty(updateMsg) ? "有最新的软件包，赶快下载吧~" : updateMsg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before handing off, so it is gone when the other
                        // app opens.
                        download();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void download() {
        try {
            // Uri.parse does not check the URL. When no app can open it, startActivity throws and
            // a short toast reports the failure.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
        } catch (Exception e) {
            Toast.makeText(mContext, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Asks the user whether to install speech-synthesis data and, on confirm, starts the platform's
 * ACTION_INSTALL_TTS_DATA activity from the stored Activity. Cancel only closes the dialog.
 */
package com.telvoro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

/**
 * 提示安装语音合成组件
 */
public class ApkInstaller {
    private Activity mActivity;

    public ApkInstaller(Activity activity) {
        mActivity = activity;
    }

    public void install() {
        new AlertDialog.Builder(mActivity)
                .setMessage("检测到您未安装语音组件，是否现在安装？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // If no installed app handles the install action, startActivity throws
                            // and the user sees a short toast instead.
                            mActivity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "未找到可安装语音组件的应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

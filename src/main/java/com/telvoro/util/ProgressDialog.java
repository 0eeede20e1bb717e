/*
 * Builds a themed, centered loading dialog whose image spins while shown and whose message can be
 * changed. createDialog sets the style and layout, and setMessage and onStart look up views in
 * that layout, so the dialog should come from createDialog.
 */
package com.telvoro.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.R;

/**
 * 自定义加载对话框
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog createDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageView image = (ImageView) findViewById(R.id.loadingImageView);
        // onStart runs on each show, so the spin restarts every time the dialog appears.
        image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progress_round));
    }

    public void setMessage(String message) {
        TextView msg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        msg.setText(message);
    }
}

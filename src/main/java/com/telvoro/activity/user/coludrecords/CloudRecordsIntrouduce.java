/*
 * Shows the guide screen for uploading blood pressure records and sends the user on from it. The
 * experience button and the envelope icon open the records screen or the message screen only when
 * isNotUseIntentLogin() returns true. Once isLogin() holds, onRestart() replaces this screen with
 * CloudRecordsActivity.
 */
package com.telvoro.activity.user.coludrecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;

/**
 * 上传血压记录指引界面
 */
public class CloudRecordsIntrouduce extends BaseActivity
{


    ImageView im;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_records_introuduce);
        Button btn_tiyan = (Button) findViewById(R.id.experience);
        btn_tiyan.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // When the check fails, no screen is opened, so the click has no further effect in
                // this method.
                if (isNotUseIntentLogin())
                {
                    Intent cloudintent = new Intent(CloudRecordsIntrouduce.this,
                                                    CloudRecordsActivity.class);
                    startActivity(cloudintent);
                }

            }
        });

        // 信封图标：进入消息界面
        ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
        iv_msg.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (isNotUseIntentLogin())
                {

                    Intent messageintent = new Intent(CloudRecordsIntrouduce.this,
                                                      MessageActivity.class);
                    startActivity(messageintent);
                }

            }
        });

    }


    @Override
    public void onClick(View view)
    {
    }

    @Override
    protected void onRestart()
    {
        // Runs whenever the activity comes back from being stopped; finishing after the start
        // keeps the guide out of the back stack once the user is logged in.
        if (isLogin())
        {
            Intent cloudintent = new Intent(this, CloudRecordsActivity.class);
            startActivity(cloudintent);
            finish();
        }

        super.onRestart();
    }

    @Override
    public void onBackClick(View view)
    {
        finish();
    }

}

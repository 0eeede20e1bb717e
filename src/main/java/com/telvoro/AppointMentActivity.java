package com.telvoro;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.activity.user.AppointMentInstructionActivity;
import com.telvoro.activity.user.DoctorRecordActivity;
import com.telvoro.activity.user.MyVedioActivity;
import com.telvoro.activity.user.VideoChatActivity;
import com.telvoro.activity.user.message.MessageActivity;

/**
 * Appointment tab: the service introduction, a video consultation with the user's own doctor, a
 * face-to-face appointment with an expert chosen from the doctor list, and the user's own
 * appointments (the underlined title).
 */
public class AppointMentActivity extends BaseActivity {

    TextView tv_myappointment;

    ImageView iv_intro, iv_video, iv_face, iv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        init();
    }

    private void init() {
        tv_myappointment = (TextView) findViewById(R.id.healthy_textview_yuyuename);
        tv_myappointment.getPaint().setFlags(tv_myappointment.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        iv_intro = (ImageView) findViewById(R.id.yuyue_imageview_jieshaopic);
        iv_video = (ImageView) findViewById(R.id.yuyue_imageview_video);
        iv_face = (ImageView) findViewById(R.id.yuyue_imageview_face);
        iv_message = (ImageView) findViewById(R.id.imageview_message);
        tv_myappointment.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        iv_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageview_message:
            if (isNotUseIntentLogin()) {
                Intent messageintent = new Intent(this, MessageActivity.class);
                startActivity(messageintent);
            }
            break;
        case R.id.healthy_textview_yuyuename:
            // MyVedioActivity shows its own login and register buttons to a logged-out user.
            Intent myintent = new Intent(this, MyVedioActivity.class);
            startActivity(myintent);
            break;
        case R.id.yuyue_imageview_jieshaopic:
            Intent introintent = new Intent(this, AppointMentInstructionActivity.class);
            startActivity(introintent);
            break;
        case R.id.yuyue_imageview_video:
            // VideoChatActivity reads the logged-in user as soon as it resumes.
            if (isNotUseIntentLogin()) {
                Intent videointent = new Intent(this, VideoChatActivity.class);
                startActivity(videointent);
            }
            break;
        case R.id.yuyue_imageview_face:
            Intent doctorintent = new Intent(this, DoctorRecordActivity.class);
            doctorintent.putExtra("FROM", "APPOINTMENT");
            startActivity(doctorintent);
            break;
        default:
            break;
        }
    }

    /**
     * Required by BaseActivity. MainTabActivity handles the back key for its tabs.
     */
    @Override
    public void onBackClick(View view) {

    }
}

/*
 * Shows the video-chat entry screen and picks one of two paths from a preference flag. On first
 * entry, EnterChat swaps layout1 for layout2, starts a background request for the user's private
 * doctor and clears the flag. On later entries it sets ROOMIDORDOCTOR to true and calls
 * startApplyChatThread instead. showOnPost reads the doctor result only on the first-entry path.
 * The agree and enter buttons set isAgreeVideoChat and rerun EnterChat, which by then takes the
 * second path because the flag has been cleared.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.presistence.videochat.GetUserPrivateDoctorAction;
import com.telvoro.presistence.videochat.GetUserPrivateDoctorModule;
import com.telvoro.presistence.videochat.UserPrivateDoctor;
import com.telvoro.util.SharePrefenceUtil;

/**
 * 视频聊天进入的第一个activity，进行是否同意视频聊天的提醒
 */
public class VideoChatActivity extends BaseActivity {

    ImageView back;
    Button into, enter, agree, notagree, login, registered;

    Intent myintent;

    TextView discription, discriptiontwo;
    RelativeLayout layout1, layout2, layout3, layout4;

    TextView loginfirst_text2, videotext;
    TextView videotitle, videoagree_text1;
    ImageView videoagree_image, dialoglogo;
    ImageView yuyueimg;

    GetRoomIdModule roomidmodule;

    String roomid, username;

    /**
     * Result holder for the private-doctor request; it is assigned only in the first-entry branch,
     * so it stays null while ROOMIDORDOCTOR is true.
     */
    GetUserPrivateDoctorModule doctormudule;

    private final static String TAG = "VideoChat";

    /**
     * 判断是通过roomid进入视频聊天还是通过医生进入，如果是true则通过roomid视频聊天，如果为false则通过医师进入
     */
    boolean ROOMIDORDOCTOR = false;


    /**
     * 用户是否同意了进入视频聊天
     */
    boolean isAgreeVideoChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videochat);
        // init must run first because EnterChat changes the visibility of layout1 and layout2,
        // which stay null until findViewById assigns them.
        init();
        EnterChat();
    }

    private void init() {
        myintent = getIntent();


        layout1 = (RelativeLayout) findViewById(R.id.videochat_layout1);
        layout2 = (RelativeLayout) findViewById(R.id.videochat_layout2);
        layout3 = (RelativeLayout) findViewById(R.id.videochat_layout3);
        layout4 = (RelativeLayout) findViewById(R.id.videochat_layout4);
        back = (ImageView) findViewById(R.id.videochat_back_imageview);
        yuyueimg = (ImageView) findViewById(R.id.videochat_imageview_yuyue);
        login = (Button) findViewById(R.id.videochat_button_login);
        registered = (Button) findViewById(R.id.videochat_button_register);
        videotitle = (TextView) findViewById(R.id.videochat_textview_title);
        videotext = (TextView) findViewById(R.id.videochat_text);
        loginfirst_text2 = (TextView) findViewById(R.id.loginfirst_text2);
        into = (Button) findViewById(R.id.loginfirst_into);
        enter = (Button) findViewById(R.id.loginfirst_enter);
        agree = (Button) findViewById(R.id.ideochat_button_agreed);
        notagree = (Button) findViewById(R.id.ideochat_button_notagreed);

        // Every listener is this activity, so all of these clicks reach the id switch in onClick.
        into.setOnClickListener(this);
        registered.setOnClickListener(this);
        enter.setOnClickListener(this);
        agree.setOnClickListener(this);
        login.setOnClickListener(this);
        notagree.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    protected void EnterChat() {
        SharePrefenceUtil su = new SharePrefenceUtil(this, "isFirstEnterChat");
        // The flag lives in a preference store named "isFirstEnterChat" and is read again on each
        // call, so a second call in the same session already sees the cleared value.
        if (su.getIsFirstEnterChat()) {//如果第一次进入，就先对视频聊天内容简介进行筛查
            ROOMIDORDOCTOR = false;
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            GetUserPrivateDoctorAction doctoraction = new GetUserPrivateDoctorAction("2", getUserInfo().getUserid(), getLoginToken());
            doctormudule = new GetUserPrivateDoctorModule();
            Presistence presistence = new Presistence(this);
            startThread(doctoraction, doctormudule, presistence);
            // The flag is cleared after the request has started, so the doctor request runs only
            // while the flag is still set.
            su.setIsFirstEnterChat();
        } else {    //调用医师发起同意消息
            // Setting this to true makes showOnPost skip both doctor-module checks.
            ROOMIDORDOCTOR = true;
            startApplyChatThread();
        }
    }

    @Override
    public void showOnPost() {
        // The ROOMIDORDOCTOR test comes first, so isSuccess is never called with the null module
        // on the second path; in that case only super.showOnPost runs.
        if (!ROOMIDORDOCTOR && !isSuccess(doctormudule)) {
            handleErrorMessage(doctormudule);
        } else if (!ROOMIDORDOCTOR && doctormudule.privateDoctor != null) {
            UserPrivateDoctor userPrivateDoctor = doctormudule.privateDoctor;
            loginfirst_text2.setText("尊敬的用户" + getUserInfo().getTruename() + "，您好！" +
                    "\n\n非常感谢您选择\u201c爱心脏\u201d。\n\n我是您的私人医生" + userPrivateDoctor.getDoctorName() + "。\n\n" +
                    "周一至周五9点-17点是我的值班时间，在此期间您\n\n有任何心脏相关的问题都可以随时和我交流。祝您\n\n身体健康！");
        }
        super.showOnPost();
    }

    /**
     * Has no body, so back clicks routed here do nothing; the back image is handled by its own
     * case in onClick.
     */
    @Override
    public void onBackClick(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does the same as the agreed button: marks agreement and reruns EnterChat.
            case R.id.loginfirst_enter:
                isAgreeVideoChat = true;
                EnterChat();
                break;
            case R.id.videochat_back_imageview:{
                finish();
                break;
            }

            // Login finishes this screen, while register and physician visit leave it on the back
            // stack.
            case R.id.videochat_button_login:{
                Intent loginintent = new Intent(this, LoginActivity.class);
                startActivity(loginintent);
                finish();
                break;
            }

            case R.id.videochat_button_register: {
                Intent registeredintent = new Intent(this, RegisterActivity.class);
                // Passes the extra key "reg" with the value "fromlogin" to the register screen.
                registeredintent.putExtra("reg", "fromlogin");
                startActivity(registeredintent);
                break;
            }
            case R.id.loginfirst_into: {
                Intent intent = new Intent(this, PhysicianVisitActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.ideochat_button_agreed:
                isAgreeVideoChat = true;
                EnterChat();
                break;
            case R.id.ideochat_button_notagreed:
                finish();
                break;

        }
    }
}

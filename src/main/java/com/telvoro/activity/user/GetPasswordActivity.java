/*
 * Resets a forgotten password in two steps, shown as two layouts on one screen. Step one checks
 * the phone number and asks the server for an SMS code. A successful send stores the number in
 * sentnum, locks both send buttons for 59 seconds and moves to step two. Step two checks the code
 * and passwords locally, then chains two requests through showOnPost: first the code check, then,
 * if it succeeds, the reset with the MD5 of the new password. A Timer thread drives the countdown
 * and posts to a Handler that updates the buttons on the main thread.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.MainTabActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.getpassword.CheckResetPasswordCAPTCHAAction;
import com.telvoro.presistence.getpassword.CheckResetPasswordCAPTCHModule;
import com.telvoro.presistence.getpassword.GetPasswordAction;
import com.telvoro.presistence.getpassword.GetPasswordModule;
import com.telvoro.presistence.getpassword.GetSMSAction;
import com.telvoro.presistence.getpassword.GetSMSModule;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码. Step 1: the phone number and a reset code sent to it. Step 2: the code and the new
 * password; the code is checked first, then the password is reset and the user logs in again.
 * Opened from WelcomeActivity ("from" = "fromwelcome") when an earlier reset was interrupted.
 */
public class GetPasswordActivity extends BaseActivity
{
    TextView tv_tag1, tv_tag2, tv_meg;
    LinearLayout layout1, layout2;
    EditText et_tel, et_checkcode, et_newpwd, et_confirmpwd;
    Button bt_getcheckcode, bt_next, bt_sendagain, bt_finish;
    GetSMSModule getSMSModule;
    CheckResetPasswordCAPTCHModule checkModule;
    GetPasswordModule getPasswordModule;
    /**
     * mobilenum is the number last read from the field or resent to; checkcode and newpwd are kept
     * from checkReset for the chained requests in showOnPost.
     */
    String mobilenum, checkcode, newpwd;
    /**
     * The number a code was last sent to; step 2 opens only for it.
     */
    String sentnum = "";
    /**
     * Seconds left in the lockout; the Timer thread counts it down and the Handler reads it.
     */
    int second = 59;
    /**
     * Message codes for the handler: one marks a tick, the other the end of the countdown.
     */
    int LOOPSECOND = 1;
    int STOPLOOP = 2;
    /**
     * One Timer for the whole screen; each startCountDown schedules a new task on it, and
     * onDestroy cancels it.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getpassword);
        init();
    }

    private void init()
    {
        timer = new Timer();
        getSMSModule = new GetSMSModule();
        checkModule = new CheckResetPasswordCAPTCHModule();
        getPasswordModule = new GetPasswordModule();

        tv_tag1 = (TextView) findViewById(R.id.getpassword_tag1);
        tv_tag2 = (TextView) findViewById(R.id.getpassword_tag2);
        layout1 = (LinearLayout) findViewById(R.id.getpassword_layout1);
        layout2 = (LinearLayout) findViewById(R.id.getpassword_layout2);
        et_tel = (EditText) findViewById(R.id.getpassword_edittext_tel);
        bt_getcheckcode = (Button) findViewById(R.id.getpassword_button_getcheckcode);
        bt_next = (Button) findViewById(R.id.getpassword_button_next);
        et_checkcode = (EditText) findViewById(R.id.getpassword_edittext_checkcode);
        tv_meg = (TextView) findViewById(R.id.getpwd_textview_meg);
        bt_sendagain = (Button) findViewById(R.id.getpassword_button_sendsmsagain);
        et_newpwd = (EditText) findViewById(R.id.getpassword_edittext_newpwd);
        et_confirmpwd = (EditText) findViewById(R.id.getpassword_edittext_confirmpwd);
        bt_finish = (Button) findViewById(R.id.getpassword_button_finish);

        bt_getcheckcode.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        bt_sendagain.setOnClickListener(this);
        bt_finish.setOnClickListener(this);
        showStepOne();
    }

    private void showStepOne()
    {
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        // The tag backgrounds mark the current step; returning to step one resets tag2 to its
        // unselected drawable.
        tv_tag1.setBackgroundResource(R.drawable.getpwd1);
        tv_tag2.setBackgroundResource(R.drawable.getpwd2);
    }

    private void showStepTwo()
    {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        // Only tag2 changes here; tag1 keeps whatever background it already has.
        tv_tag2.setBackgroundResource(R.drawable.getpwd22);
        tv_meg.setText("验证码已发送至" + sentnum);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.getpassword_button_getcheckcode:
            if (checkPhone())
                startGetSMSThread();
            break;
        case R.id.getpassword_button_sendsmsagain:
            // Resend always goes to sentnum, not the text field, so editing the field does not
            // send the code to another number.
            mobilenum = sentnum;
            startGetSMSThread();
            break;
        case R.id.getpassword_button_next:
            if (checkPhone())
            {
                // Next opens step two only for the number a code was sent to; if another number
                // was typed after sending, the user is asked to get a code first.
                if (mobilenum.equals(sentnum))
                    showStepTwo();
                else
                    toast("请先获取验证码");
            }
            break;
        case R.id.getpassword_button_finish:
            if (checkReset())
            {
                // The code is checked against sentnum, the number it was sent to, not the current
                // field.
                CheckResetPasswordCAPTCHAAction checkAction = new CheckResetPasswordCAPTCHAAction(
                        sentnum, checkcode);
                startThread(checkAction, checkModule, new Presistence(this));
            }
            break;
        }
    }

    private void startGetSMSThread()
    {
        GetSMSAction getSMSAction = new GetSMSAction("2", mobilenum);
        startThread(getSMSAction, getSMSModule, new Presistence(this));
    }

    private boolean checkPhone()
    {
        mobilenum = et_tel.getText().toString().trim();
        // Only emptiness and a length of exactly 11 characters are checked; the characters
        // themselves are not.
        if (mobilenum.equals(""))
        {
            toast(getResources().getString(R.string.telnull));
            return false;
        }
        else if (mobilenum.length() != 11)
        {
            toast(getResources().getString(R.string.telwrong));
            return false;
        }
        return true;
    }

    private boolean checkReset()
    {
        checkcode = et_checkcode.getText().toString().trim();
        newpwd = et_newpwd.getText().toString().trim();
        String confirmpwd = et_confirmpwd.getText().toString().trim();
        // Checks run in order and the first failure shows its toast: empty code, then a length
        // outside 6 to 20 (5 or 21 characters fail), then passwords that differ. Because of the
        // trim, surrounding spaces do not count toward the length.
        if (checkcode.equals(""))
            toast("请输入验证码");
        else if (newpwd.length() < 6 || newpwd.length() > 20)
            toast("密码长度6-20位");
        else if (!newpwd.equals(confirmpwd))
            toast("两次密码输入不一致");
        else
            return true;
        return false;
    }

    @Override
    public void showOnPost()
    {
        super.showOnPost();
        if (getSMSModule.isReturn)
        {
            getSMSModule.isReturn = false;
            if (isSuccess(getSMSModule))
            {
                toast(getSMSModule.message);
                // sentnum changes only on a successful send, so a failed send keeps step two tied
                // to the previous number.
                sentnum = mobilenum;
                startCountDown();
                // From step one the screen moves on; a resend from step two only restarts the
                // countdown.
                if (layout2.getVisibility() != View.VISIBLE)
                    showStepTwo();
            }
            else
                handleErrorMessage(getSMSModule);
        }
        if (checkModule.isReturn)
        {
            checkModule.isReturn = false;
            if (isSuccess(checkModule))
            {
                // The reset reuses sentnum and checkcode; the new password is sent only as its MD5
                // hash.
                GetPasswordAction getPasswordAction = new GetPasswordAction("2",
                        sentnum, checkcode, MD5.md5(newpwd));
                startThread(getPasswordAction, getPasswordModule, new Presistence(this));
            }
            else
                handleErrorMessage(checkModule);
        }
        if (getPasswordModule.isReturn)
        {
            getPasswordModule.isReturn = false;
            if (isSuccess(getPasswordModule))
            {
                toast("密码已重置，请用新密码登录");
                Intent loginintent = new Intent(this, LoginActivity.class);
                if ("fromwelcome".equals(getIntent().getStringExtra("from")))
                {
                    // Opened on a cold start, so nothing lies below this screen.
                    Intent mainintent = new Intent(this, MainTabActivity.class);
                    // startActivities stacks MainTabActivity under LoginActivity, so back from
                    // login lands on the main tabs.
                    startActivities(new Intent[] { mainintent, loginintent });
                }
                finish();
            }
            else
                handleErrorMessage(getPasswordModule);
        }
    }

    /**
     * Both send buttons wait 59 seconds before another code can be asked for.
     */
    private void startCountDown()
    {
        // Each new send restarts at 59; the task first runs after 100 ms and then once a second.
        second = 59;
        bt_getcheckcode.setClickable(false);
        bt_sendagain.setClickable(false);
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Trace: 59 runs take second from 59 down to 0, each posting LOOPSECOND. The next
                // run posts STOPLOOP and cancels only this task, so the Timer stays usable for the
                // next send.
                if (second > 0)
                {
                    second--;
                    handler.sendEmptyMessage(LOOPSECOND);
                }
                else
                {
                    handler.sendEmptyMessage(STOPLOOP);
                    cancel();
                }
            }
        }, 100, 1000);
    }

    /**
     * The Handler is created on the main thread with the activity, so the TimerTask posts codes
     * here instead of touching the buttons from its own thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A tick writes the remaining seconds on both buttons; they stay unclickable until
            // STOPLOOP restores their labels and clicks.
            if (msg.what == LOOPSECOND)
            {
                bt_getcheckcode.setText(second + "秒后可重新发送");
                bt_sendagain.setText(second + "秒后可重新发送");
            }
            if (msg.what == STOPLOOP)
            {
                bt_getcheckcode.setClickable(true);
                bt_sendagain.setClickable(true);
                bt_getcheckcode.setText("获取验证码");
                bt_sendagain.setText("重新发送");
            }
        };
    };

    @Override
    public void onBackClick(View view)
    {
        // Back from step two returns to step one instead of leaving the screen.
        if (layout2.getVisibility() == View.VISIBLE)
        {
            showStepOne();
            return;
        }
        if ("fromwelcome".equals(getIntent().getStringExtra("from")))
        {
            Intent mainintent = new Intent(this, MainTabActivity.class);
            startActivity(mainintent);
        }
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // The hardware back key follows the same step-aware path as the title-bar back.
        onBackClick(null);
    }

    @Override
    protected void onPause()
    {
        // Lets WelcomeActivity reopen this screen if the app is closed before the reset ends.
        SharePrefenceUtil.setActivityStatus(this, "getpassword");
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so no further task posts to this closed screen's handler.
        if (timer != null)
            timer.cancel();
        // Clears the status written in onPause once the screen is really gone.
        SharePrefenceUtil.setActivityStatus(this, "");
        super.onDestroy();
    }
}

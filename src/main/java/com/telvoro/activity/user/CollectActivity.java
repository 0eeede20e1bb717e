/*
 * Shows four measurement tiles and a physician-visit button, and sends each tap to its own screen.
 * init binds the views once in onCreate and makes the activity the click listener for all of them,
 * so onClick's switch on the view id decides where to go. onResume reads the login state again
 * each time the screen returns. When logged in, it hides the logged-out header and titles the page
 * with the user's real name, or with the mobile number when the name is null or empty. The message
 * icon is the only target that checks login here before opening its screen.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.healtymanage.UploadLipidActivitiy;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.presistence.login.LoginInfo;

/**
 * Measurement hub: blood pressure, blood sugar, blood lipids and weight. A logged-out user also
 * sees a tip and a way to the online inquiry; each measurement screen asks for login itself.
 */
public class CollectActivity extends BaseActivity {

    /**
     * Header shown only while logged out; onResume switches it on every return.
     */
    LinearLayout layout_logout;
    TextView tv_collectname;
    Button btn_physicianvisit;
    ImageView iv_pressure, iv_sugar, iv_fat, iv_weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect);
        init();
    }

    private void init() {
        layout_logout = (LinearLayout) findViewById(R.id.collect_layout1);
        tv_collectname = (TextView) findViewById(R.id.collect_textview_collectname);
        btn_physicianvisit = (Button) findViewById(R.id.collect_button_tophysicianvisit);
        iv_pressure = (ImageView) findViewById(R.id.collect_blood_pressure);
        iv_sugar = (ImageView) findViewById(R.id.collect_blood_sugar);
        iv_fat = (ImageView) findViewById(R.id.collect_blood_fat);
        iv_weight = (ImageView) findViewById(R.id.collect_blood_weight);
        // The activity listens for all six views and onClick tells them apart by id, so a new tile
        // needs both a setOnClickListener call here and a case there.
        btn_physicianvisit.setOnClickListener(this);
        iv_pressure.setOnClickListener(this);
        iv_sugar.setOnClickListener(this);
        iv_fat.setOnClickListener(this);
        iv_weight.setOnClickListener(this);
        findViewById(R.id.imageview_message).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login can happen on the measurement screens, so the header follows it on every resume.
        // collect_layout2 (the name and the four tiles) is always shown.
        if (isLogin()) {
            layout_logout.setVisibility(View.GONE);
            LoginInfo info = getUserInfo();
            String name = info.getTruename();
            // A null or empty real name falls back to the mobile number, so the title does not
            // start blank or with the text null.
            if (name == null || name.equals("")) {
                name = info.getMobilephone();
            }
            // The title is the chosen name followed by a fixed suffix.
            tv_collectname.setText(name + "的指标采集");
        } else {
            layout_logout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.collect_button_tophysicianvisit:
            Intent physicianIntent = new Intent(this, PhysicianVisitActivity.class);
            startActivity(physicianIntent);
            break;
        case R.id.collect_blood_pressure:
            Intent pressureIntent = new Intent(this, CollectBloodPressureActivity.class);
            startActivity(pressureIntent);
            break;
        case R.id.collect_blood_sugar:
            Intent sugarIntent = new Intent(this, BloodSugarSurveyActivity.class);
            startActivity(sugarIntent);
            break;
        case R.id.collect_blood_fat:
            Intent fatIntent = new Intent(this, UploadLipidActivitiy.class);
            startActivity(fatIntent);
            break;
        case R.id.collect_blood_weight:
            Intent weightIntent = new Intent(this, WeightActivity.class);
            startActivity(weightIntent);
            break;
        case R.id.imageview_message:
            // The message screen opens only when isNotUseIntentLogin returns true; otherwise this
            // tap starts nothing.
            if (isNotUseIntentLogin()) {
                startActivity(new Intent(this, MessageActivity.class));
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}

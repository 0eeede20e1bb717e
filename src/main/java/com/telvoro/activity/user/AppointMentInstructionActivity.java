package com.telvoro.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.MainTabActivity;
import com.telvoro.R;

/**
 * How appointments work. The button leads to the appointment tab: opened from the home banner
 * (FROM "HOMEACTIVITY") it switches MainTabActivity to that tab, opened from the tab itself it
 * just closes.
 */
public class AppointMentInstructionActivity extends BaseActivity {

    Button btn_appointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointmentinstructionactivity);
        btn_appointment = (Button) findViewById(R.id.appointmentinstruction_button);
        btn_appointment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.appointmentinstruction_button:
            if ("HOMEACTIVITY".equals(getIntent().getStringExtra("FROM"))) {
                // Checking the radio button switches the tab through MainTabActivity's listener.
                MainTabActivity.changePage(R.id.radio_button2);
            }
            finish();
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

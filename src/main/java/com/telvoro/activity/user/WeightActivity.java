/*
 * Records one body-weight reading. A SeekBar and plus/minus buttons set the weight, and the
 * SeekBar listener maps each progress value to a weight of (progress + 60) * 0.5 and keeps
 * progress + 60 in progressValues. The plus and minus handlers rebuild the next progress from
 * progressValues, so they depend on the listener having run at least once. Submit sends the shown
 * weight text and date through startThread. showOnPost then replaces the input layout with the
 * server's conclusion, or hands the module to handleErrorMessage.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.weight.WeightAction;
import com.telvoro.presistence.weight.WeightInfo;
import com.telvoro.presistence.weight.WeightModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.util.formatStrings;

import java.text.DecimalFormat;

public class WeightActivity extends BaseActivity {
    TextView weightvalue, tv_message, tv_warning;
    SeekBar seekbar;
    EditText date;
    Button bt_back, submit, select;
    LinearLayout layout1, layout2;
    /**
     * Holds progress + 60 as a string, which is twice the displayed weight; for example, progress
     * 60 is stored as "120".
     */
    String progressValues;
    WeightAction weightaction;
    WeightModule weightmodule;
    Presistence presistence;
    ImageView weight_plus, weight_minus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight);
        init();
        String time = formatStrings.getSimpDate();
        // Only the first ten characters of the getSimpDate result go into the date field.
        date.setText(time.substring(0, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is already set in init, so when this changes the progress it stores "120"
        // and shows 60.0. This reset happens on every resume and discards any weight picked
        // earlier.
        seekbar.setProgress(60);
    }

    private void init() {
        layout1 = (LinearLayout) findViewById(R.id.weight_layout1);
        layout2 = (LinearLayout) findViewById(R.id.weight_layout2);
        weightvalue = (TextView) findViewById(R.id.weight_textview_weight);
        seekbar = (SeekBar) findViewById(R.id.weight_seekbar);
        date = (EditText) findViewById(R.id.weight_edittext_date);
        submit = (Button) findViewById(R.id.weight_button_submit);
        select = (Button) findViewById(R.id.weight_button_select);
        tv_message = (TextView) findViewById(R.id.weight_textview_message);
        tv_warning = (TextView) findViewById(R.id.weight_textview_warn);
        bt_back = (Button) findViewById(R.id.weight_button_back);
        date.setOnClickListener(this);
        submit.setOnClickListener(this);
        select.setOnClickListener(this);
        bt_back.setOnClickListener(this);


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressValues = String.valueOf(progress + 60);
                // Progress 0 gives 30.0 and progress 61 gives 60.5; every value is a multiple of
                // 0.5.
                double putvalue = (progress + 60) * 0.5;
                DecimalFormat df = new DecimalFormat("#0.0");
                String s = df.format(putvalue);
                // Formatting to one decimal and parsing back yields a double whose string form
                // always has a fractional part, such as "60.0". That is the text the boundary
                // checks in onClick compare against.
                double fp = new Double(s);
                weightvalue.setText(fp + "");
            }
        });

        weight_plus = (ImageView) findViewById(R.id.weight_plus);
        weight_minus = (ImageView) findViewById(R.id.weight_minus);
        weight_plus.setOnClickListener(this);
        weight_minus.setOnClickListener(this);

        ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
        iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotUseIntentLogin()) {
                    Intent messageintent = new Intent(WeightActivity.this, MessageActivity.class);
                    startActivity(messageintent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_minus:
                // "30.0" is the weight at progress 0, so no lower progress is requested at that
                // point.
                if (weightvalue.getText().toString().equals("30.0")) {
                    weightvalue.setText(30.0 + "");
                } else {
                    // Subtracting 61 from the stored progress + 60 gives progress - 1. For
                    // example, at progress 60 this yields 59, and setProgress(59) makes the
                    // listener show 59.5 and store "119".
                    int values = Integer.parseInt(progressValues) - 61;
                    double s1 = values * 0.5;
                    DecimalFormat dfs = new DecimalFormat("#0.0");
                    String s = dfs.format(s1);
                    double fs = new Double(s);
                    weightvalue.setText(fs + "");
                    seekbar.setProgress(values);
                }
                break;

            case R.id.weight_plus:
                // "160.0" is the weight at progress 260, where the plus button stops.
                if (weightvalue.getText().toString().equals("160.0")) {
                    weightvalue.setText(160.0 + "");
                } else {
                    // Subtracting 59 gives progress + 1. For example, at progress 60 this yields
                    // 61, and the listener then shows 60.5.
                    int value = Integer.parseInt(progressValues) - 59;
                    double s = value * 0.5;
                    DecimalFormat df = new DecimalFormat("#0.0");
                    String s1 = df.format(s);
                    double f = new Double(s1);
                    weightvalue.setText(f + "");
                    seekbar.setProgress(value);
                }
                break;

            case R.id.weight_edittext_date:
                // The picker writes the chosen date back into the date field.
                YMDDatePickerSelecter selecter = new YMDDatePickerSelecter();
                selecter.showDateTimePicker(this, date);
                break;
            case R.id.weight_button_submit:
                String weightvalues = weightvalue.getText().toString();
                String time = date.getText().toString();
                // An empty date blocks submission; the weight is sent as the displayed text, not
                // recomputed from the SeekBar.
                if (time.equals("")) {
                    toast("请填写测量时间");
                    break;
                }

                // The request is built only when isNotUseIntentLogin returns true.
                if (isNotUseIntentLogin()) {
                    String userid = getUserInfo().getUserid();
                    String loginToken = getLoginToken();
                    weightaction = new WeightAction("2", userid, loginToken, weightvalues, time);
                    weightmodule = new WeightModule();
                    presistence = new Presistence(WeightActivity.this);
                    startThread(weightaction, weightmodule, presistence);
                }
                break;
            case R.id.weight_button_select:
                if (isNotUseIntentLogin()) {
                    Intent selectintent = new Intent(this, WeightSelectActivity.class);
                    startActivity(selectintent);
                }
                break;
            case R.id.weight_button_back:
                finish();
                break;
        }
    }

    @Override
    public void showOnPost() {
        // Unlike the video-chat screen, the base handling runs before the result is inspected.
        super.showOnPost();
        if (isSuccess(weightmodule)) {
            WeightInfo weightinfo = weightmodule.weightinfo;
            // On success the input layout is hidden and the conclusion and layout2 are shown; the
            // warning text is hidden.
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            tv_message.setText(weightinfo.Conclusion);
            tv_warning.setVisibility(View.GONE);
        } else {
            handleErrorMessage(weightmodule);
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}

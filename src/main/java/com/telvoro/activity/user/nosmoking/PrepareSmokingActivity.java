/*
 * Asks the user for a quit date, with prompts and date bounds chosen by the SMOKINGSTATUS extra.
 * The date Calendar is the one source for both the picker's starting day and the text shown. The
 * button then either caches that text and fetches the difficulty questions, whose result
 * showOnPost stores before starting NoSmokeHardActivity, or passes the text as NOSMOKINGDATE to
 * ContinueSmokingActivity.
 */
package com.telvoro.activity.user.nosmoking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.GetDifficultPartAction;
import com.telvoro.preisitence.nosmoking.GetDifficultPartModule;
import com.telvoro.util.SharePrefenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks the date for the quit plan. SMOKINGSTATUS "2" (planning to quit) picks a future quit date
 * and goes on to ContinueSmokingActivity; "3" (already quitting) picks the day quitting started
 * and goes on to NoSmokeHardActivity.
 */
public class PrepareSmokingActivity extends BaseActivity {
    TextView tv_content1, tv_content2, tv_datebefore, tv_dateafter;
    Button btn_prepare;
    String smokingstatus;
    /**
     * Starts at the current time, so the field shows today until the user picks another day.
     */
    Calendar date = Calendar.getInstance();
    GetDifficultPartModule difficultpartmodule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smoking_prepare);
        init();
    }

    private void init() {
        smokingstatus = getIntent().getStringExtra("SMOKINGSTATUS");
        tv_content1 = (TextView) findViewById(R.id.prepare_textview_content1);
        tv_content2 = (TextView) findViewById(R.id.prepare_textview_content2);
        tv_datebefore = (TextView) findViewById(R.id.prepare_textview_datebefore);
        tv_dateafter = (TextView) findViewById(R.id.prepare_textview_dateafter);
        btn_prepare = (Button) findViewById(R.id.prepare_button);
        tv_dateafter.setOnClickListener(this);
        btn_prepare.setOnClickListener(this);
        // Any status other than "3", including a missing extra read as null, takes the planning
        // prompts and the planning branch in onClick.
        if ("3".equals(smokingstatus)) {
            tv_content1.setText("您是哪一天开始戒烟的？");
            tv_content2.setText("选好开始戒烟的日期后，我们会根据您遇到的困难帮您制定戒烟方案。");
            tv_datebefore.setText("开始戒烟日期：");
        } else {
            tv_content1.setText("您准备哪一天开始戒烟？");
            tv_content2.setText("给自己留出准备的时间，在戒烟日到来之前逐渐减少吸烟量。");
            tv_datebefore.setText("计划戒烟日期：");
        }
        showDate();
    }

    private void showDate() {
        // The formatted text is what gets cached or sent on, so receivers get a yyyy-MM-dd string
        // and not the Calendar.
        tv_dateafter.setText(new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
    }

    // 选择日期：准备戒烟只能选今天以后，已经戒烟只能选今天以前
    private void showDateDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_date, null);
        final DatePicker datepicker = (DatePicker) view.findViewById(R.id.datePicker);
        // The picker opens on the last confirmed date, or on today if none has been picked.
        datepicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH), null);
        Calendar today = Calendar.getInstance();
        if ("3".equals(smokingstatus)) {
            // The bound is the current instant, so today is the latest start day that can be
            // picked.
            datepicker.setMaxDate(today.getTimeInMillis());
        } else {
            // Zeroing the time moves the lower bound to the start of today, so today stays
            // selectable and only earlier days are blocked.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            datepicker.setMinDate(today.getTimeInMillis());
        }
        new AlertDialog.Builder(this).setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the year, month and day change; the time of day is kept, but it is
                        // never shown.
                        date.set(datepicker.getYear(), datepicker.getMonth(),
                                datepicker.getDayOfMonth());
                        showDate();
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.prepare_textview_dateafter:
            showDateDialog();
            break;
        case R.id.prepare_button:
            if ("3".equals(smokingstatus)) {
                if (isNotUseIntentLogin()) {
                    // 新的戒烟方案，不是重新制定
                    NoSmokeNormalActivity.isReset = false;
                    // The cached value is the shown text, so it is in the same yyyy-MM-dd form as
                    // the field.
                    getCacheMap().put("start_no_smoke_time", tv_dateafter.getText().toString());
                    getDifficultPart();
                }
            } else {
                Intent intent = new Intent(this, ContinueSmokingActivity.class);
                intent.putExtra("FROM", "PREPARE");
                intent.putExtra("SMOKINGSTATUS", smokingstatus);
                intent.putExtra("NOSMOKINGDATE", tv_dateafter.getText().toString());
                startActivity(intent);
                finish();
            }
            break;
        }
    }

    private void getDifficultPart() {
        difficultpartmodule = new GetDifficultPartModule();
        Presistence presistence = new Presistence(this);
        startThread(new GetDifficultPartAction("2"), difficultpartmodule, presistence);
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        if (difficultpartmodule != null && difficultpartmodule.isReturn) {
            // The flag is cleared before handling, so a later showOnPost call does not store the
            // questions or start NoSmokeHardActivity again.
            difficultpartmodule.isReturn = false;
            if (isSuccess(difficultpartmodule)) {
                new SharePrefenceUtil(this, SharePrefenceUtil.NOSMOKING)
                        .setNoSmokingHardQuestion(difficultpartmodule.str);
                Intent intent = new Intent(this, NoSmokeHardActivity.class);
                startActivity(intent);
                finish();
            } else {
                handleErrorMessage(difficultpartmodule);
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

}

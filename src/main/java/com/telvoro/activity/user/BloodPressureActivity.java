/*
 * Fills the two range fields with now and seven days earlier, then calls query. query builds the
 * range strings, empties records and requests page 1 through startThread. Each reply arrives in
 * showOnPost, which appends readings to records and asks for the next page while pages come back
 * full and the total is not reached. The adapter draws every accumulated record, sizing bars with
 * setBarWidth against width.
 */
package com.telvoro.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.bloodcollect.BloodPressureMedicalRecordAction;
import com.telvoro.presistence.bloodcollect.BloodPressureMedicalRecordModule;
import com.telvoro.timeselector.DatePickerMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Blood-pressure history: the readings of a time range (the last 7 days on open), one row each with
 * bars for SBP, DBP and heart rate. Pages are fetched one after another until the range is complete.
 */
public class BloodPressureActivity extends BaseActivity {
    /**
     * Rows per request. A page with exactly this many rows is taken as a sign that more may
     * follow.
     */
    private static final int PAGESIZE = 20;
    EditText begintime, endtime;
    ListView listview;
    Button select;
    BloodPressureMedicalRecordAction action;
    BloodPressureMedicalRecordModule module = new BloodPressureMedicalRecordModule();
    Presistence presistence;
    /**
     * All pages of the current query accumulate here. Only query clears it, and the adapter reads
     * it directly.
     */
    ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
    BloodPressureAdapter adapter;
    /**
     * Built once per query and reused for every page request, so all pages cover the same range.
     */
    String from, to;
    /**
     * A 1-based page number sent with each request. It is reset in query and increased only after
     * a full page.
     */
    int pageIndex;
    /**
     * The pixel width that a value of 240 maps to, set once in init.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodpressure_medicalrecord);
        init();
        // Matches the "yyyy-MM-dd HH:mm" text that query extends with seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        endtime.setText(format.format(calendar.getTime()));
        // Calendar.add carries the seven-day step back across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        begintime.setText(format.format(calendar.getTime()));
        query();
    }

    private void init() {
        begintime = (EditText) findViewById(R.id.blood_pressure_from);
        endtime = (EditText) findViewById(R.id.blood_pressure_to);
        listview = (ListView) findViewById(R.id.bloodpressure_listview);
        select = (Button) findViewById(R.id.bloodpre_look);

        select.setOnClickListener(this);
        begintime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        adapter = new BloodPressureAdapter();
        listview.setAdapter(adapter);

        WindowManager wm = getWindowManager();
        // Bars scale against 87.5% of the screen width; 240 fills it.
        width = wm.getDefaultDisplay().getWidth() - (int) (wm.getDefaultDisplay().getWidth() * 0.125);
    }

    private void query() {
        // The fields hold "yyyy-MM-dd HH:mm"; the range takes in the whole end minute.
        from = begintime.getText().toString() + ":00";
        to = endtime.getText().toString() + ":59";
        // The list is emptied and redrawn before the first request, so a new query never shows
        // rows from the previous one.
        records.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        startPageThread();
    }

    private void startPageThread() {
        // Takes the from, to and pageIndex fields, so each follow-up page repeats the same range
        // with the next number.
        action = new BloodPressureMedicalRecordAction("2", getUserInfo().getUserid(), getLoginToken(), from, to, pageIndex, PAGESIZE);
        // A fresh module is made per request. showOnPost reads this field, so it always checks the
        // module of the latest request.
        module = new BloodPressureMedicalRecordModule();
        presistence = new Presistence(this);
        startThread(action, module, presistence);
    }

    @Override
    public void onClick(View v) {
        DatePickerMethod dp = new DatePickerMethod();
        switch (v.getId()) {
            case R.id.blood_pressure_from:
                dp.showDateTimePicker(this, begintime);
                break;
            case R.id.blood_pressure_to:
                dp.showDateTimePicker(this, endtime);
                break;
            case R.id.bloodpre_look:
                // Checks only for empty text; the pickers write the format that query expects.
                if (begintime.getText().toString().equals("") || endtime.getText().toString().equals("")) {
                    toast("请填查询时间段");
                } else {
                    query();
                }
                break;
        }
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        if (module.isReturn) {
            // Cleared at once so the same reply is processed only once.
            module.isReturn = false;
            if (isSuccess(module)) {
                // The module's list starts with a {DataCount} entry, then the readings.
                int count = 0;
                int rows = 0;
                for (HashMap<String, Object> map : module.list) {
                    if (map.containsKey("DataCount")) {
                        // Used as the total for the whole range, because it is compared with all
                        // accumulated records and not with this page.
                        count = Integer.parseInt((String) map.get("DataCount"));
                    } else {
                        records.add(map);
                        rows++;
                    }
                }
                adapter.notifyDataSetChanged();
                // Example with DataCount 45: page 1 brings 20 rows and 20 < 45, so page 2 is
                // fetched; that makes 40 < 45, so page 3 is fetched; it brings 5 rows, is not
                // full, and fetching stops. The toast appears only when nothing at all came back.
                if (rows == PAGESIZE && records.size() < count) {
                    pageIndex++;
                    startPageThread();
                } else if (records.size() == 0) {
                    toast("没有数据");
                }
            } else {
                handleErrorMessage(module);
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    private void setBarWidth(View bar, double value) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Linear scale against width. For example, a 1080-pixel screen gives width 945, so a value
        // of 120 yields (int)(120/240·945) = 472 pixels.
        params.width = (int) (value / 240.0 * width);
        bar.setLayoutParams(params);
    }

    class BloodPressureAdapter extends BaseAdapter {

        public int getCount() {
            return records.size();
        }

        public Object getItem(int position) {
            return records.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.bloodprepressure_medicalrecord_item, null);
            }
            TextView time = (TextView) view.findViewById(R.id.bloodpretime);
            View sbpBar = view.findViewById(R.id.bloodpreSbp);
            View dbpBar = view.findViewById(R.id.bloodpredbp);
            View heartBar = view.findViewById(R.id.bloodpressure_xinlv);
            TextView sbpNum = (TextView) view.findViewById(R.id.bloodpreNum1);
            TextView dbpNum = (TextView) view.findViewById(R.id.bloodpreNum2);
            TextView heartNum = (TextView) view.findViewById(R.id.bloodpreNum3);
            HashMap<String, Object> map = records.get(position);
            String times = (String) map.get("DateTime");
            // Keeps the first 16 characters, the "yyyy-MM-dd HH:mm" part, and drops any seconds.
            time.setText(times.length() > 16 ? times.substring(0, 16) : times);
            String sbp = (String) map.get("SBP");
            String dbp = (String) map.get("DBP");
            String heart = (String) map.get("HeartRate");
            // SBP and DBP must be numeric strings here, because each is parsed without a check.
            setBarWidth(sbpBar, Double.parseDouble(sbp));
            setBarWidth(dbpBar, Double.parseDouble(dbp));
            sbpNum.setText(sbp);
            dbpNum.setText(dbp);
            // HeartRate "-1" means the reading was taken without a heart rate.
            if (heart == null || heart.equals("-1")) {
                // A zero width hides the heart-rate bar, and "无" is shown in place of a number.
                setBarWidth(heartBar, 0);
                heartNum.setText("无");
            } else {
                setBarWidth(heartBar, Double.parseDouble(heart));
                heartNum.setText(heart);
            }
            // Every bar and label is set on each call, so a recycled row keeps no values from its
            // previous record.
            return view;
        }
    }
}

/*
 * Fills the two date fields with today and seven days earlier, then calls query. query builds
 * whole-day range strings, empties records and requests page 1 through startThread. Each reply
 * arrives in showOnPost, which appends day rows and keeps requesting pages while they come back
 * full and the total is not reached. The adapter draws each day with six bars sized against width.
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
import com.telvoro.presistence.bloodsugar.SelectBloodSugarAction;
import com.telvoro.presistence.bloodsugar.SelectBloodSugarModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Blood-sugar history: one row per day of a date range (the last 7 days on open), with a bar and a
 * value for each of the 6 measuring times (fasting, after breakfast/lunch/dinner, bedtime, random).
 * Pages are fetched one after another until the range is complete.
 */
public class BloodSugarSelectActivity extends BaseActivity {
    /**
     * Rows per request. A full page is the only case that triggers another request.
     */
    private static final int PAGESIZE = 20;
    /**
     * LAYOUTS and TEXTVIEWS are parallel: index k pairs a bar with its value label for key
     * BloodGlucose k, so both arrays must keep the same order.
     */
    private static final int[] LAYOUTS = {R.id.bloodsugar_layout_1, R.id.bloodsugar_layout_2, R.id.bloodsugar_layout_3,
            R.id.bloodsugar_layout_4, R.id.bloodsugar_layout_5, R.id.bloodsugar_layout_6};
    private static final int[] TEXTVIEWS = {R.id.bloodsugar_textview_1, R.id.bloodsugar_textview_2, R.id.bloodsugar_textview_3,
            R.id.bloodsugar_textview_4, R.id.bloodsugar_textview_5, R.id.bloodsugar_textview_6};
    EditText begintime, endtime;
    ListView listview;
    Button select;
    SelectBloodSugarAction action;
    SelectBloodSugarModule module = new SelectBloodSugarModule();
    Presistence presistence;
    /**
     * Accumulates every page of the current query. Only query clears it, and the adapter reads it
     * directly.
     */
    ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
    BloodSugarAdapter adapter;
    /**
     * Built once per query so every page request sends the same range.
     */
    String from, to;
    /**
     * A 1-based page number, reset in query and increased only after a full page.
     */
    int pageIndex;
    /**
     * The pixel width that 30 mmol/L maps to, computed once in init.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodsugarselect);
        init();
        // Date only, because query appends the time of day itself.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        endtime.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        begintime.setText(format.format(calendar.getTime()));
        query();
    }

    private void init() {
        begintime = (EditText) findViewById(R.id.bloodsugar_edittext_from);
        endtime = (EditText) findViewById(R.id.bloodsugar_edittext_to);
        listview = (ListView) findViewById(R.id.bloodsugar_listview);
        select = (Button) findViewById(R.id.bloodsugar_button_select);

        select.setOnClickListener(this);
        begintime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        adapter = new BloodSugarAdapter();
        listview.setAdapter(adapter);

        WindowManager wm = getWindowManager();
        // Bars scale against 87.5% of the screen width; 30 mmol/L (the highest value accepted) fills it.
        width = wm.getDefaultDisplay().getWidth() - (int) (wm.getDefaultDisplay().getWidth() * 0.125);
    }

    private void query() {
        // The fields hold "yyyy-MM-dd"; the range covers both whole days.
        from = begintime.getText().toString() + " 00:00:00";
        to = endtime.getText().toString() + " 23:59:59";
        // The list is emptied and redrawn before the first request, so rows from an earlier query
        // disappear at once.
        records.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        startPageThread();
    }

    private void startPageThread() {
        // This request takes the page number and size as strings, unlike the numbers in the
        // blood-pressure request.
        action = new SelectBloodSugarAction("2", getUserInfo().getUserid(), getLoginToken(), from, to,
                String.valueOf(pageIndex), String.valueOf(PAGESIZE));
        // A fresh module per request; showOnPost checks this field, so it sees the latest reply.
        module = new SelectBloodSugarModule();
        presistence = new Presistence(this);
        startThread(action, module, presistence);
    }

    @Override
    public void onClick(View v) {
        // This picker sets a date only, matching the "yyyy-MM-dd" text that query extends.
        YMDDatePickerSelecter selecter = new YMDDatePickerSelecter();
        switch (v.getId()) {
            case R.id.bloodsugar_edittext_from:
                selecter.showDateTimePicker(this, begintime);
                break;
            case R.id.bloodsugar_edittext_to:
                selecter.showDateTimePicker(this, endtime);
                break;
            case R.id.bloodsugar_button_select:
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
            // Cleared immediately so a reply is handled only once.
            module.isReturn = false;
            if (isSuccess(module)) {
                // The module's list starts with a {DataCount} entry, then the days.
                int count = 0;
                int rows = 0;
                for (HashMap<String, Object> map : module.list) {
                    if (map.containsKey("DataCount")) {
                        // Taken as the total for the whole range, because it is compared with all
                        // accumulated records.
                        count = Integer.parseInt((String) map.get("DataCount"));
                    } else {
                        records.add(map);
                        rows++;
                    }
                }
                adapter.notifyDataSetChanged();
                // Example with DataCount 25: page 1 brings 20 rows and 20 < 25, so page 2 is
                // requested; it brings 5 rows, which is not a full page, and loading stops. "没有数据"
                // appears only when nothing arrived.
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

    class BloodSugarAdapter extends BaseAdapter {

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
                view = getLayoutInflater().inflate(R.layout.bloodsugarselectitem, null);
            }
            TextView time = (TextView) view.findViewById(R.id.bloodsugar_textview_time);
            HashMap<String, Object> map = records.get(position);
            String times = (String) map.get("DateTime");
            // Keeps the first 10 characters, the "yyyy-MM-dd" date part.
            time.setText(times.length() > 10 ? times.substring(0, 10) : times);
            // BloodGlucose0..5 hold measuring times 1..6; "-1" means not measured that day.
            for (int k = 0; k < 6; k++) {
                View bar = view.findViewById(LAYOUTS[k]);
                TextView value = (TextView) view.findViewById(TEXTVIEWS[k]);
                // Builds the keys BloodGlucose0 to BloodGlucose5 from the loop index.
                String sugar = (String) map.get("BloodGlucose" + k);
                ViewGroup.LayoutParams params = bar.getLayoutParams();
                // Null, empty and "-1" are all shown as "无" with a zero-width bar.
                if (sugar == null || sugar.equals("") || sugar.equals("-1")) {
                    params.width = 0;
                    value.setText("无");
                } else {
                    // Linear scale. For example, with width 945, a value of 6.0 gives
                    // (int)(6/30·945) = 189 pixels.
                    params.width = (int) (Double.parseDouble(sugar) / 30.0 * width);
                    value.setText(sugar);
                }
                // The params are applied on every pass, so a recycled row does not keep an earlier
                // bar width.
                bar.setLayoutParams(params);
            }
            return view;
        }
    }
}

/*
 * Queries stored weight readings for a time range and lists them, each with a bar whose width
 * scales with the weight. onCreate first fills the range fields and queries from get7DayTime to
 * getSimpDate. The select button queries again using the range in the fields. showOnPost binds the
 * result list to weightlistAdapter, then resizes the ListView to the summed height of its rows so
 * that every row is shown at once.
 */
package com.telvoro.activity.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.weight.WeightSelectAction;
import com.telvoro.presistence.weight.WeightSelectModule;
import com.telvoro.timeselector.DatePickerMethod;
import com.telvoro.util.formatStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeightSelectActivity extends BaseActivity {
    EditText begintime, endtime;
    ListView listview;
    Button select;
    WeightSelectAction weightselectaction;
    WeightSelectModule weightselectmodule;
    Presistence presistence;
    /**
     * Maximum bar width in pixels, set in init.
     */
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weightselect);
        init();
        get7daydata();
    }

    private void get7daydata() {
        // The first query adds ":59" to both bounds, while the fields show them without a suffix;
        // a manual query adds ":00" instead.
        String fromtime = formatStrings.get7DayTime() + ":59";
        String totime = formatStrings.getSimpDate() + ":59";
        endtime.setText(formatStrings.getSimpDate());
        begintime.setText(formatStrings.get7DayTime());
        weightselectaction = new WeightSelectAction("2", getUserInfo().getUserid(), getLoginToken(), fromtime, totime, "1", "10");
        weightselectmodule = new WeightSelectModule();
        presistence = new Presistence(this);
        startThread(weightselectaction, weightselectmodule, presistence);
    }

    private void init() {
        begintime = (EditText) findViewById(R.id.weightselect_edittext_from);
        endtime = (EditText) findViewById(R.id.weightselect_edittext_to);
        listview = (ListView) findViewById(R.id.weightselect_listview);
        select = (Button) findViewById(R.id.weightselect_button_select);

        select.setOnClickListener(this);
        begintime.setOnClickListener(this);
        endtime.setOnClickListener(this);

        WindowManager wm = getWindowManager();
        // Keeps 87.5% of the screen width; for example, 1080 - (int)(1080 * 0.125) = 1080 - 135 =
        // 945.
        width = wm.getDefaultDisplay().getWidth() - (int) (wm.getDefaultDisplay().getWidth() * 0.125);
    }

    @Override
    public void onClick(View v) {
        DatePickerMethod dp = new DatePickerMethod();
        switch (v.getId()) {
            case R.id.weightselect_edittext_from:
                dp.showDateTimePicker(this, begintime);
                break;

            case R.id.weightselect_edittext_to:
                dp.showDateTimePicker(this, endtime);
                break;

            case R.id.weightselect_button_select:
                String begintimes = begintime.getText().toString();
                String endtimes = endtime.getText().toString();
                // Uses the non-short-circuit | so both fields are checked; either one being empty
                // shows the toast and sends nothing.
                if (begintimes.equals("") | endtimes.equals("")) {
                    toast("请填查询时间段");
                } else {
                    // The same user id, token and trailing "1" and "10" arguments as the first
                    // query; only the time bounds differ.
                    weightselectaction = new WeightSelectAction("2", getUserInfo().getUserid(), getLoginToken(), begintimes + ":00", endtimes + ":00", "1", "10");
                    weightselectmodule = new WeightSelectModule();
                    presistence = new Presistence(this);
                    startThread(weightselectaction, weightselectmodule, presistence);
                }
                break;

        }
    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        // If isReturn is false, nothing beyond the base handling happens and the list keeps its
        // previous adapter.
        if (weightselectmodule.isReturn) {
            if (isSuccess(weightselectmodule)) {
                ArrayList<HashMap<String, Object>> list = weightselectmodule.list;
                listview.setAdapter(new weightlistAdapter(list));
                setListViewHeightBasedOnChildren(listview);

            } else {
                handleErrorMessage(weightselectmodule);
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }


    /**
     * Binds each result map to a row, reading its "DateTime" and "Weight" entries as strings.
     */
    class weightlistAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, Object>> mylist;

        public weightlistAdapter(ArrayList<HashMap<String, Object>> list) {
            this.mylist = list;
        }

        public int getCount() {
            return mylist.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused;
            // setListViewHeightBasedOnChildren calls this once more for every row.
            View view = getLayoutInflater().inflate(R.layout.weightselect_item, null);
            TextView time = (TextView) view.findViewById(R.id.weightselecttime);
            RelativeLayout sbp = (RelativeLayout) view.findViewById(R.id.weightselectlayout);
            TextView num1 = (TextView) view.findViewById(R.id.weightselectvalue);
            Map<String, Object> map = mylist.get(position);
            String times = (String) map.get("DateTime");
            double Weight = Double.parseDouble((String) map.get("Weight"));
            // The bar spans Weight / 240 of width; for example, 60 with a width of 945 gives (int)
            // 236.25 = 236 pixels, at a fixed height of 60.
            int sbpsi = (int) (Weight / 240.0 * width);
            sbp.setLayoutParams(new LinearLayout.LayoutParams(sbpsi, 60));
            // Shows the first 16 characters of DateTime; a shorter string would throw
            // StringIndexOutOfBoundsException.
            time.setText(times.substring(0, 16));
            num1.setText(Weight + "");
            return view;
        }
    }

    /**
     * Sets the ListView height to the summed row heights plus the dividers between rows. For
     * example, three rows of 100 pixels with a divider of 2 give 300 + 2 * 2 = 304.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider count at zero for an empty list rather than -1.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        // The cast above requires the ListView's current layout params to be MarginLayoutParams;
        // reassigning them applies both the new height and the 10-pixel margins.
        listView.setLayoutParams(params);
    }

}

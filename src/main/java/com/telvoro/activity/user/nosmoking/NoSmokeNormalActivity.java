/*
 * Shows a user's current quit: the day count, the dependence level and today's methods. Two tabs
 * switch the single ListView between PlanAdapter, which lists today's methods with checkboxes, and
 * ProgressAdapter, which lists history grouped by date between two date fields. Each request has
 * its own module field and starts through startThread or startNoDialogThread. showOnPost handles
 * every module whose isReturn flag is set, clearing the flag first. Quit data is fetched again on
 * each onResume. Reset fetches the difficulty questions and moves to NoSmokeHardActivity. A
 * confirmed relapse is saved and then moves to NoSmokingFaileActivity with the day count.
 */
package com.telvoro.activity.user.nosmoking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.GetDifficultPartAction;
import com.telvoro.preisitence.nosmoking.GetDifficultPartModule;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingData;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingDataAction;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingDataModule;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingHistoryData;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingHistoryDataAction;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingHistoryDataModule;
import com.telvoro.preisitence.nosmoking.GetUserQuitSmokingHistoryTimeItem;
import com.telvoro.preisitence.nosmoking.SaveUserMethodCompleteStatusAction;
import com.telvoro.preisitence.nosmoking.SaveUserMethodCompleteStatusModule;
import com.telvoro.preisitence.nosmoking.SaveUserQuitSmokingDataAction;
import com.telvoro.preisitence.nosmoking.SaveUserQuitSmokingDataModule;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.MyAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Daily screen while quitting: day N of the quit, the dependence level, today's plan methods with
 * their completion, the completion history over a date range, relapse, re-making the plan and
 * contacting the doctor.
 */
public class NoSmokeNormalActivity extends BaseActivity implements OnAlertDialogOkListener {

    /**
     * True while the user re-makes the plan; NoSmokeWayChooseActivity then resets the methods
     * instead of saving a new plan, and clears it.
     */
    public static boolean isReset = false;

    TextView tv_days, tv_dependence, tv_today_plan, tv_finish_progress, tv_start, tv_end;
    Button btn_reset, btn_faile, btn_chat;
    ListView lv_normal;
    PlanAdapter planadapter;
    ProgressAdapter progressadapter;
    /**
     * Null until the first successful quit-data fetch. Its lists qsids, contents and
     * completeStatus are read by the same index, so PlanAdapter and saveMethodCompleteStatus
     * expect them to have equal length.
     */
    GetUserQuitSmokingData data;
    /**
     * Rebuilt in place by setHistoryList rather than replaced, because ProgressAdapter reads this
     * same list object.
     */
    List<GetUserQuitSmokingHistoryTimeItem> historylist = new ArrayList<GetUserQuitSmokingHistoryTimeItem>();
    /**
     * Used both to write and to parse the date fields, so the text of tv_start and tv_end stays
     * yyyy-MM-dd, and that text is what the history request sends.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each module is null until its first request and is replaced on every new request; showOnPost
     * checks them all independently.
     */
    GetUserQuitSmokingDataModule quitdatamodule;
    SaveUserMethodCompleteStatusModule completemodule;
    GetUserQuitSmokingHistoryDataModule historymodule;
    GetDifficultPartModule difficultpartmodule;
    SaveUserQuitSmokingDataModule faileModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smoking_normal);
        init();
    }

    private void init() {
        tv_days = (TextView) findViewById(R.id.days);
        tv_dependence = (TextView) findViewById(R.id.dependence);
        tv_today_plan = (TextView) findViewById(R.id.tv_today_plan);
        tv_finish_progress = (TextView) findViewById(R.id.tv_finish_progress);
        tv_start = (TextView) findViewById(R.id.start_time);
        tv_end = (TextView) findViewById(R.id.end_time);
        btn_reset = (Button) findViewById(R.id.reset);
        btn_faile = (Button) findViewById(R.id.faile);
        btn_chat = (Button) findViewById(R.id.chat);
        lv_normal = (ListView) findViewById(R.id.normal_ls);
        tv_today_plan.setOnClickListener(this);
        tv_finish_progress.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_faile.setOnClickListener(this);
        btn_chat.setOnClickListener(this);
        // 历史记录默认查看最近7天
        Calendar calendar = Calendar.getInstance();
        // The end field is today and the start is six days earlier, which gives seven days
        // inclusive; for example, an end on day 10 of a month gives a start on day 4, and
        // Calendar.add rolls back across month ends.
        tv_end.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        tv_start.setText(format.format(calendar.getTime()));
        planadapter = new PlanAdapter();
        progressadapter = new ProgressAdapter();
        // The plan tab is shown at once but stays empty until the fetch started in onResume
        // returns and fills data.
        showPlan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs here rather than in onCreate, so the day count and plan refresh whenever
        // the user comes back to this screen.
        getUserQuitSmokingData();
    }

    // 今日计划
    private void showPlan() {
        tv_today_plan.setSelected(true);
        tv_finish_progress.setSelected(false);
        tv_start.setVisibility(View.GONE);
        tv_end.setVisibility(View.GONE);
        lv_normal.setAdapter(planadapter);
    }

    // 完成进度
    private void showProgress() {
        tv_today_plan.setSelected(false);
        tv_finish_progress.setSelected(true);
        tv_start.setVisibility(View.VISIBLE);
        tv_end.setVisibility(View.VISIBLE);
        lv_normal.setAdapter(progressadapter);
        // Every switch to the progress tab queries the history again using the dates currently in
        // the two fields.
        getHistoryData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_today_plan:
            showPlan();
            break;
        case R.id.tv_finish_progress:
            showProgress();
            break;
        case R.id.start_time:
        case R.id.end_time:
            // Both date fields share one dialog; the tapped TextView is passed in so the picked
            // date is written back to that field.
            showDateDialog((TextView) v);
            break;
        case R.id.reset:
            getDifficultPart();
            break;
        case R.id.faile:
            // The dialog only asks the question; the relapse is saved in handleOkClick, which runs
            // through the listener registered on the next line.
            MyAlertDialog.creatAlertDialog(this, "复吸", "确定今天吸烟了吗？记录后本次戒烟将结束。");
            MyAlertDialog.setOnAlertDialogOklistener(this);
            break;
        case R.id.chat:
            if (isNotUseIntentLogin()) {
                startApplyChatThread();
            }
            break;
        }
    }

    // 选择历史记录的起止日期，选好后重新查询
    private void showDateDialog(final TextView tv) {
        View view = getLayoutInflater().inflate(R.layout.dialog_date, null);
        final DatePicker datepicker = (DatePicker) view.findViewById(R.id.datePicker);
        Calendar calendar = Calendar.getInstance();
        try {
            // If the text does not parse, the calendar stays at the current time, so the picker
            // opens on today.
            calendar.setTime(format.parse(tv.getText().toString()));
        } catch (ParseException e) {
        }
        datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        // The upper bound is the current instant, so no future day can be picked for either end of
        // the range.
        datepicker.setMaxDate(System.currentTimeMillis());
        new AlertDialog.Builder(this).setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // The time of day stays at the current time, but only the date part is
                        // formatted into the field.
                        picked.set(datepicker.getYear(), datepicker.getMonth(),
                                datepicker.getDayOfMonth());
                        tv.setText(format.format(picked.getTime()));
                        // Changing either end starts a new history query with both fields as they
                        // now stand.
                        getHistoryData();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * ==============异步连接网络数据==================================================================
     */

    private void getUserQuitSmokingData() {
        quitdatamodule = new GetUserQuitSmokingDataModule();
        Presistence presistence = new Presistence(this);
        startThread(new GetUserQuitSmokingDataAction(getUserInfo().getUserid(),
                getUserInfo().getLogintoken()), quitdatamodule, presistence);
    }

    // 保存今日方案的完成情况，格式：QSMID_状态|QSMID_状态
    private void saveMethodCompleteStatus() {
        // Builds one string for all methods; for example, qsids [11, 12] with completeStatus ["1",
        // "0"] gives "11_1|12_0", with "|" added before every entry except the first.
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < data.qsids.size(); i++) {
            if (i > 0) {
                status.append("|");
            }
            status.append(data.qsids.get(i)).append("_").append(data.completeStatus.get(i));
        }
        completemodule = new SaveUserMethodCompleteStatusModule();
        Presistence presistence = new Presistence(this);
        // The whole status string is sent on each checkbox change, so every save carries the state
        // of all of today's methods.
        startNoDialogThread(new SaveUserMethodCompleteStatusAction("2", getUserInfo().getUserid(),
                getUserInfo().getLogintoken(), status.toString()), completemodule, presistence);
    }

    private void getHistoryData() {
        historymodule = new GetUserQuitSmokingHistoryDataModule();
        Presistence presistence = new Presistence(this);
        startThread(new GetUserQuitSmokingHistoryDataAction("2", getUserInfo().getUserid(),
                getUserInfo().getLogintoken(), tv_start.getText().toString(),
                tv_end.getText().toString()), historymodule, presistence);
    }

    private void getDifficultPart() {
        difficultpartmodule = new GetDifficultPartModule();
        Presistence presistence = new Presistence(this);
        startThread(new GetDifficultPartAction("2"), difficultpartmodule, presistence);
    }

    /**
     * 确认复吸（MyAlertDialog 的确定）
     */
    @Override
    public void handleOkClick() {
        faileModule = new SaveUserQuitSmokingDataModule();
        Presistence presistence = new Presistence(this);
        // Runs only after the relapse dialog is confirmed; faileModule carries the result to
        // showOnPost.
        startThread(new SaveUserQuitSmokingDataAction(getUserInfo().getUserid(),
                getUserInfo().getLogintoken(), "", "", "5", ""), faileModule, presistence);
    }

    @Override
    public void handleDismissClick() {

    }

    @Override
    public void showOnPost() {
        super.showOnPost();
        // The blocks are independent, and more than one of them may run in the same call if
        // several flags are set.
        if (quitdatamodule != null && quitdatamodule.isReturn) {
            quitdatamodule.isReturn = false;
            if (isSuccess(quitdatamodule)) {
                // data is replaced as a whole, and notifyDataSetChanged makes PlanAdapter redraw
                // from the new lists.
                data = quitdatamodule.data;
                tv_days.setText("第" + data.QuitSmokingDays + "天");
                // Putting the constant first means a null Dependece falls through to 未知 instead of
                // throwing; for example, "2" shows 中度.
                if ("1".equals(data.Dependece)) {
                    tv_dependence.setText("轻度");
                } else if ("2".equals(data.Dependece)) {
                    tv_dependence.setText("中度");
                } else if ("3".equals(data.Dependece)) {
                    tv_dependence.setText("重度");
                } else {
                    tv_dependence.setText("未知");
                }
                planadapter.notifyDataSetChanged();
            } else {
                handleErrorMessage(quitdatamodule);
            }
        }
        if (completemodule != null && completemodule.isReturn) {
            completemodule.isReturn = false;
            // A successful status save changes nothing on screen; only a failure is reported.
            if (!isSuccess(completemodule)) {
                handleErrorMessage(completemodule);
            }
        }
        if (historymodule != null && historymodule.isReturn) {
            historymodule.isReturn = false;
            if (isSuccess(historymodule)) {
                setHistoryList(historymodule.list);
            } else {
                handleErrorMessage(historymodule);
            }
        }
        if (difficultpartmodule != null && difficultpartmodule.isReturn) {
            difficultpartmodule.isReturn = false;
            if (isSuccess(difficultpartmodule)) {
                // The difficulty questions are saved in the NOSMOKING preferences before leaving,
                // so they are stored before NoSmokeHardActivity starts.
                new SharePrefenceUtil(this, SharePrefenceUtil.NOSMOKING)
                        .setNoSmokingHardQuestion(difficultpartmodule.str);
                // 重新制定戒烟方案
                isReset = true;
                Intent intent = new Intent(this, NoSmokeHardActivity.class);
                startActivity(intent);
                finish();
            } else {
                handleErrorMessage(difficultpartmodule);
            }
        }
        if (faileModule != null && faileModule.isReturn) {
            faileModule.isReturn = false;
            if (isSuccess(faileModule)) {
                // 复吸发生在戒烟的第几天
                String faileDays = data != null ? data.QuitSmokingDays : IConstants.NoSmokeFaileDays;
                IConstants.NoSmokeFaileDays = faileDays;
                new SharePrefenceUtil(this, SharePrefenceUtil.NOSMOKING).setNoSmokingFaileDays(faileDays);
                Intent intent = new Intent(this, NoSmokingFaileActivity.class);
                intent.putExtra("faileDays", faileDays);
                startActivity(intent);
                finish();
            } else {
                handleErrorMessage(faileModule);
            }
        }
    }

    // 按日期把历史记录分组
    private void setHistoryList(List<GetUserQuitSmokingHistoryData> list) {
        // The groups are rebuilt from scratch, so each server reply replaces the previous range
        // completely.
        historylist.clear();
        for (int i = 0; i < list.size(); i++) {
            GetUserQuitSmokingHistoryData history = list.get(i);
            GetUserQuitSmokingHistoryTimeItem item = null;
            // A linear search finds an existing group for the same date. For rows dated A, B, A,
            // this gives two groups: A with two rows in server order, then B with one row. Groups
            // keep the order in which each date first appears.
            for (int j = 0; j < historylist.size(); j++) {
                if (historylist.get(j).date.equals(history.Date)) {
                    item = historylist.get(j);
                }
            }
            if (item == null) {
                item = new GetUserQuitSmokingHistoryTimeItem();
                item.date = history.Date;
                item.list = new ArrayList<GetUserQuitSmokingHistoryData>();
                historylist.add(item);
            }
            // A group is created only when a row is added to it, so every group has at least one
            // row; ProgressAdapter relies on this when it reads row 0.
            item.list.add(history);
        }
        // The adapter is notified before the empty check, so an empty reply also clears the rows
        // of the old range.
        progressadapter.notifyDataSetChanged();
        if (historylist.size() == 0) {
            toast("没有数据");
        }
    }

    @Override
    public void onBackClick(View view) {
        // Both the on-screen back button and the system back key open LifeActivity before this
        // screen closes.
        Intent intent = new Intent(this, LifeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LifeActivity.class);
        startActivity(intent);
        // super.onBackPressed finishes this activity once LifeActivity has been started.
        super.onBackPressed();
    }

    /**
     * Today's methods, each with a box for done / not done.
     */
    class PlanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero while data is null, so getView is not called and the lists are not read
            // before the first fetch succeeds.
            return data == null ? 0 : data.qsids.size();
        }

        @Override
        public Object getItem(int position) {
            return data.contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.smoking_normal_today_plan, null);
            }
            TextView tv_content = (TextView) convertView.findViewById(R.id.content);
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkBox);
            tv_content.setText(data.contents.get(position));
            // The listener is removed first so that setting the state of a reused row saves nothing.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked("1".equals(data.completeStatus.get(position)));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is final and captured for this row. The status list is changed in
                    // place, then saveMethodCompleteStatus rebuilds the string from the whole
                    // list.
                    data.completeStatus.set(position, isChecked ? "1" : "0");
                    saveMethodCompleteStatus();
                }
            });
            return convertView;
        }
    }

    /**
     * One row a day: the date, the day's compliance and each method with its completion.
     */
    class ProgressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return historylist.size();
        }

        @Override
        public Object getItem(int position) {
            return historylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.smoking_normal_finish_progress, null);
            }
            GetUserQuitSmokingHistoryTimeItem item = historylist.get(position);
            TextView tv_date = (TextView) convertView.findViewById(R.id.date);
            TextView tv_percent = (TextView) convertView.findViewById(R.id.tv_percentage);
            LinearLayout ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            tv_date.setText(item.date);
            // The compliance figure comes from the day's first row; setHistoryList guarantees that
            // row exists.
            tv_percent.setText("依从度" + item.list.get(0).UserPercent + "%");
            // A recycled row still holds the method views of another day, so they are cleared
            // before this day's methods are added.
            ll_content.removeAllViews();
            for (int i = 0; i < item.list.size(); i++) {
                View methodview = getLayoutInflater().inflate(R.layout.no_smoking_progress_item, null);
                TextView tv_method = (TextView) methodview.findViewById(R.id.content);
                ImageView iv_status = (ImageView) methodview.findViewById(R.id.status);
                tv_method.setText(item.list.get(i).MethodContent);
                if ("1".equals(item.list.get(i).Completion)) {
                    iv_status.setBackgroundResource(R.drawable.no_smoke_finish);
                } else {
                    iv_status.setBackgroundResource(R.drawable.no_smoke_not_finish);
                }
                ll_content.addView(methodview);
            }
            return convertView;
        }
    }
}

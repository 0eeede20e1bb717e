/*
 * Queries the user's blood-lipid records over a date range and lists each record as four
 * horizontal bars with their values. onCreate looks up the views, computes the bar scale width and
 * requests the last seven days. The select button sends the same request with the range typed into
 * the two fields, each time with a new action, module and Presistence passed to startThread.
 * showOnPost reads the module field and, on success, installs the adapter and sizes the ListView
 * to fit every row. The adapter shares the activity's width and its four double fields while it
 * builds each row.
 */
package com.telvoro.activity.user.healtymanage;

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
import com.telvoro.presistence.uploadlipid.UploadLipidselectAction;
import com.telvoro.presistence.uploadlipid.UploadLipidselectModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.util.formatStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadLipidselectActivity extends BaseActivity {
	UploadLipidselectAction uploadlipidselectaction;
	UploadLipidselectModule uploadlipidselectmodule;
	Presistence presistence;
	Button select;
	EditText from,to;
	/**
	 * These are scratch values for getView, overwritten on each row, so they only hold the values
	 * of the last row built.
	 */
	double Cholesterol=0.0,Triglyceride=0.0,HDL=0.0,LDL=0.0;
	ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadlipidselect);
		init();
		get7daydata();
	}
	/**
	 * This is the bar length in px for a value of 15, set in init before any row is built.
	 */
	int width;
	private void get7daydata() {
		// ":59" is added to both ends here; the query from the select button sends the field text
		// without it.
		String begintime=formatStrings.get7DayTime()+":59";
		String endtime=formatStrings.getSimpDate()+":59";
		to.setText(formatStrings.getSimpDate());
		from.setText(formatStrings.get7DayTime());
		// The select button uses the same literal arguments, so the two queries differ only in the
		// time range.
		uploadlipidselectaction=new UploadLipidselectAction("2", getUserInfo().getUserid(), getLoginToken(), begintime, endtime, "1", "20");
		uploadlipidselectmodule=new UploadLipidselectModule();
		presistence=new Presistence(this);
		// showOnPost reads uploadlipidselectmodule, so the field must be assigned before the
		// thread starts.
		startThread(uploadlipidselectaction, uploadlipidselectmodule, presistence);
	}

	private void init() {
		select=(Button) findViewById(R.id.bloodlipid_button_select);
		from=(EditText) findViewById(R.id.bloodlipid_edittext_from);
		to=(EditText) findViewById(R.id.bloodlipid_edittext_to);
		listview=(ListView) findViewById(R.id.bloodlipid_listview);
		select.setOnClickListener(this);
		from.setOnClickListener(this);
		to.setOnClickListener(this);
		WindowManager wm = getWindowManager();  
		// This is 87.5% of the display width; on a 1080 px display it gives 1080 - 135 = 945.
		width=wm.getDefaultDisplay().getWidth()-(int)(wm.getDefaultDisplay().getWidth()*0.125);
	}

	@Override
	public void onClick(View v) {
		// A new picker is created on every click, including clicks on the select button.
		YMDDatePickerSelecter selecter=new YMDDatePickerSelecter();
		switch (v.getId()) {
		case R.id.bloodlipid_edittext_from:
			selecter.showDateTimePicker(this, from);
			break;
		case R.id.bloodlipid_edittext_to:
			selecter.showDateTimePicker(this,to);
			break;
		case R.id.bloodlipid_button_select:
			String begintime=from.getText().toString();
			String endtime=to.getText().toString();
			// The non-short-circuit | evaluates both checks; if either field is empty, only the
			// toast is shown and no request is sent.
			if (begintime.equals("")|endtime.equals("")) {
				toast("请调谐完整查询时间段");
			}else {
				uploadlipidselectaction=new UploadLipidselectAction("2", getUserInfo().getUserid(), getLoginToken(), begintime, endtime, "1", "20");
				uploadlipidselectmodule=new UploadLipidselectModule();
				presistence=new Presistence(this);
				startThread(uploadlipidselectaction, uploadlipidselectmodule, presistence);
			}			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void showOnPost() {
		super.showOnPost();
		// When isReturn is false nothing changes, and the previous list stays on screen.
		if (uploadlipidselectmodule.isReturn) {
			if (isSuccess(uploadlipidselectmodule)) {
				ArrayList<HashMap<String, Object>> list=uploadlipidselectmodule.list;
				listview.setAdapter(new BloodlipidlistAdapter(list));
				// This must run after setAdapter because it reads the adapter back from the
				// ListView.
				setListViewHeightBasedOnChildren(listview);
			}else {
				handleErrorMessage(uploadlipidselectmodule);
			}
			
		}
	}
	
	class BloodlipidlistAdapter extends BaseAdapter{

		public BloodlipidlistAdapter(ArrayList<HashMap<String, Object>> mylist) {
			super();
			this.mylist = mylist;
		}

		private ArrayList<HashMap<String, Object>> mylist;
		
		@Override
		public int getCount() {
			// A null list would throw here; an empty list shows no rows.
			return mylist.size();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position itself, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored;
			// setListViewHeightBasedOnChildren also calls this for every row.
			View view = getLayoutInflater().inflate(R.layout.bloodlipid_item, null);
			RelativeLayout layout1=(RelativeLayout) view.findViewById(R.id.bloodlipidlayout1);
			RelativeLayout layout2=(RelativeLayout) view.findViewById(R.id.bloodlipidlayout2);
			RelativeLayout layout3=(RelativeLayout) view.findViewById(R.id.bloodlipidlayout3);
			RelativeLayout layout4=(RelativeLayout) view.findViewById(R.id.bloodlipidlayout4);
			TextView tv1=(TextView) view.findViewById(R.id.bloodlipidNum1);
			TextView tv2=(TextView) view.findViewById(R.id.bloodlipidNum2);
			TextView tv3=(TextView) view.findViewById(R.id.bloodlipidNum3);
			TextView tv4=(TextView) view.findViewById(R.id.bloodlipidNum4);
			TextView time=(TextView) view.findViewById(R.id.bloodlipidtime);
			int layout1value,layout2value,layout3value,layout4value;
			Map<String, Object> map=mylist.get(position);
			String times= (String) map.get("DateTime");
			// A missing key gives 0.0 and a zero-width bar; a non-numeric string throws
			// NumberFormatException.
			if((String) map.get("Cholesterol")!=null){
				Cholesterol=Double.parseDouble((String) map.get("Cholesterol"));
			}else{
				Cholesterol=0.0;
			}
			if((String) map.get("Triglyceride")!=null){
				Triglyceride=Double.parseDouble((String) map.get("Triglyceride"));
			}else{
				Triglyceride=0.0;
			}
			if((String) map.get("HDL")!=null){
				HDL=Double.parseDouble((String) map.get("HDL"));
			}else{
				HDL=0.0;
			}
			if((String) map.get("LDL")!=null){
				LDL=Double.parseDouble((String) map.get("LDL"));
			}else {
				LDL=0.0;
			}
			// The width is value/15 of the scale width; with a width of 945, a cholesterol of 5.0
			// gives 5/15*945 = 315 px, and values above 15 go past the scale width.
			layout1value=(int) (Cholesterol/15*width);
			layout2value=(int) (Triglyceride/15*width);
			layout3value=(int) (HDL/15*width);
			layout4value=(int) (LDL/15*width);
			layout1.setLayoutParams(new LinearLayout.LayoutParams(layout1value, 60));
			layout2.setLayoutParams(new LinearLayout.LayoutParams(layout2value, 60));
			// layout3 gets the LDL width and layout4 the HDL width, which matches tv3 showing LDL
			// and tv4 showing HDL below.
			layout3.setLayoutParams(new LinearLayout.LayoutParams(layout4value, 60));
			layout4.setLayoutParams(new LinearLayout.LayoutParams(layout3value, 60));
			// DateTime must be present and at least 10 characters long; only its first 10
			// characters are shown.
			time.setText(times.substring(0, 10));
			// The double is shown through string concatenation, so 5 shows as "5.0" and a missing
			// value as "0.0".
			tv1.setText(Cholesterol+"");
			tv2.setText(Triglyceride+"");
			tv3.setText(LDL+"");
			tv4.setText(HDL+"");
			return view;
		}
		
	}
	
	@Override
	public void onBackClick(View view) {
		// Unlike the result screen, this only closes the screen and starts no other activity.
		finish();
	}
	public void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取ListView对应的Adapter

		ListAdapter listAdapter = listView.getAdapter();

		// With no adapter the ListView keeps its current height.
		if (listAdapter == null) {

			return;

		}

		int totalHeight = 0;

		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

			// Passing null for convertView makes the adapter build each row so that it can be
			// measured.
			View listItem = listAdapter.getView(i, null, listView);

			// 0 is MeasureSpec.UNSPECIFIED, so each row takes its own preferred size.
			listItem.measure(0, 0); // 计算子项View 的宽高

			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

		}

		// listView.getDividerHeight()获取子项间分隔符占用的高度

		// params.height最后得到整个ListView完整显示需要的高度

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Three rows of 60 px with a 2 px divider give 180 + 2*2 = 184. With no rows the result is
		// 0. The cast below throws unless the params are
		// MarginLayoutParams.
		params.height = totalHeight

		+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);

		// Setting the params again applies the new height and margins.
		listView.setLayoutParams(params);

	}

}

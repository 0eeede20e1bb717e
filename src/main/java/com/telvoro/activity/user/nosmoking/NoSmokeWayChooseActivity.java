/*
 * Builds the answer form for the difficulties picked on the previous screen and submits the chosen
 * answers. onCreate takes the "smoke_hard" list and the start time from the cache map.
 * addLinearLayout then adds a numbered heading for each top-level entry and a check box for each
 * child option numbered 1 to 3, grouping the boxes by heading count. The check-box listener keeps
 * qsmids in step with the checked boxes and allows one per group. Confirm checks that enough
 * answers are chosen and starts the reset or the save request depending on
 * NoSmokeNormalActivity.isReset, and showOnPost handles the reply.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.ResetQuitSmokingMethodAction;
import com.telvoro.preisitence.nosmoking.ResetQuitSmokingMethodModule;
import com.telvoro.preisitence.nosmoking.SaveUserQuitSmokingDataAction;
import com.telvoro.preisitence.nosmoking.SaveUserQuitSmokingDataModule;
import com.telvoro.presistence.login.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public class NoSmokeWayChooseActivity extends BaseActivity {

	List<DifficultPartInfo> list;
	/**
	 * Codes of the checked boxes, each built as parent code + "0" + option number; getQsims joins
	 * them for the request.
	 */
	List<String> qsmids;
	LinearLayout rl_qutions;
	List<CheckBox> cbs;
	Button sure;
	
	SaveUserQuitSmokingDataAction saveUserQuitSmokingDataAction;
	ResetQuitSmokingMethodAction resetQuitSmokingMethodAction;
	SaveUserQuitSmokingDataModule saveUserQuitSmokingDataModule;
	ResetQuitSmokingMethodModule resetQuitSmokingMethodModule;
	
	EditText et_otherquestion;
	String qsm = "";
	/**
	 * Number of headings added so far. While building, it is the group index given to each check
	 * box; afterwards it is the number of answers confirm requires.
	 */
	int m = 0;
	
	Presistence savePresistence;
	Presistence resetPresistence;
	String startTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoke_resovlt_way);
		startTime = (String)getCacheMap().get("start_no_smoke_time");
		rl_qutions = (LinearLayout) findViewById(R.id.rl_questions);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		list = (List<DifficultPartInfo>) getCacheMap().get("smoke_hard");
		qsmids = new ArrayList<String>();
		cbs = new ArrayList<CheckBox>();
		saveUserQuitSmokingDataModule = new SaveUserQuitSmokingDataModule();
		resetQuitSmokingMethodModule = new ResetQuitSmokingMethodModule();
		
		et_otherquestion = (EditText) findViewById(R.id.otherquestion);
		addLinearLayout();
		
		
	}

	private void addLinearLayout() {
		for (int i = 0; i < list.size(); i++) {
			DifficultPartInfo info = list.get(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// Headings are numbered from m+1, so the first reads "1." followed by its content.
			if (info.ParentQSMID.equals("")) {
					TextView tv = new TextView(this);
					tv.setText((m+1)+"."+info.MethodContent);
					tv.setTextSize(20);
					tv.setTextColor(getResources().getColor(R.color.black_gray));
					lp.setMargins(20, 20, 20, 20);
					tv.setLayoutParams(lp);
					rl_qutions.addView(tv);
					m++;
			} else {
				// Only child options numbered 1, 2 or 3 get a box; other children are skipped.
				if (info.QSMID.equals("1") || info.QSMID.equals("2") || info.QSMID.equals("3")) {
						final CheckBox cb = new CheckBox(this);
						// Two tags are set: the keyed qsim tag holds the group index and the plain
						// tag holds the answer code. For example, ParentQSMID "M02" with QSMID "1"
						// gives "M0201".
						cb.setTag(R.id.qsim,m);
						cb.setText(info.MethodContent);
						cb.setTextColor(getResources().getColor(R.color.black_gray));
						cb.setTag(info.ParentQSMID + "0"+info.QSMID);
						cb.setButtonDrawable(R.drawable.checkbox_style);
						Drawable drawable = null;
						// Heat must parse as a whole number, and 0 to 5 pick zero to five hearts.
						// Any other value leaves drawable null, and setBounds below then throws.
						switch (Integer.valueOf(info.Heat)) {
						case 0:
							drawable = getResources().
							getDrawable(R.drawable.zero_hear);
							break;
						case 1:
							drawable = getResources().
							getDrawable(R.drawable.a_heart);
							break;
						case 2:
							drawable = getResources().
							getDrawable(R.drawable.two_heart);
							break;
						case 3:
							drawable = getResources().
							getDrawable(R.drawable.three_heart);
							break;
						case 4:
							drawable = getResources().
							getDrawable(R.drawable.four_heart);
							break;
						case 5:
							drawable = getResources().
							getDrawable(R.drawable.five_heart);
							break;
						}
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						// The heart image is drawn below the label.
						cb.setCompoundDrawables(null, null, null, drawable);
						lp.setMargins(50, 20, 20, 20);
						cb.setTextSize(16);
						cb.setLayoutParams(lp);
						cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton view,
									boolean isChecked) {
								String tag = (String) view.getTag();
								int position = (Integer)view.getTag(R.id.qsim);
								if (isChecked) {
									// The contains check keeps a code from being added twice.
									if (!qsmids.contains(tag)) {
										qsmids.add(tag);
									}
									// only one answer per question: uncheck the other boxes of the same group
									for(int j=0;j<cbs.size();j++){
										CheckBox childcb = cbs.get(j);
										int childPosition = (Integer)childcb.getTag(R.id.qsim);
										if(childPosition == position){
											if(view != childcb){
												// Unchecking a sibling fires this listener again
												// with isChecked false, which removes that sibling's
												// code from qsmids.
												childcb.setChecked(false);
											}
										}
									}
								} else {

									if (qsmids.contains(tag)) {
										qsmids.remove(tag);
									}
								}
							}
						});
						cbs.add(cb);
						rl_qutions.addView(cb);
						
				}
			}

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sure:
			// With at most one checked box per group, this asks for an answer in m groups before
			// sending.
			if (qsmids.size() < m) {
				toast("每项至少选择一答案");
			}else{
				// isReset is a static flag on NoSmokeNormalActivity that chooses the reset request
				// instead of the first save.
				if(NoSmokeNormalActivity.isReset){
					startResetQuitSmokingDataThread();
				}else{
					startSaveUserQuitSmokingDataThread();
				}
			}
			break;
		}

	}

	@Override
	public void showOnPost() {
		/**
		 * 保存戒烟数据
		 */
		if(saveUserQuitSmokingDataModule.isReturn){
			// The flag is cleared before handling so a later showOnPost call does not act on the
			// same reply twice.
			saveUserQuitSmokingDataModule.isReturn = false;
			if(isSuccess(saveUserQuitSmokingDataModule)){	
				Intent intent = new Intent(this,NoSmokeNormalActivity.class);
				startActivity(intent);
			}else{
				handleErrorMessage(saveUserQuitSmokingDataModule);
			}
		}
		
		/**
		 * 保存重置戒烟数据
		 */
		if(resetQuitSmokingMethodModule.isReturn){
			resetQuitSmokingMethodModule.isReturn = false;
			if(isSuccess(resetQuitSmokingMethodModule)){	
				// A successful reset clears the static flag, so the next confirm on this screen
				// sends a save again.
				NoSmokeNormalActivity.isReset = false;
				Intent intent = new Intent(this,NoSmokeNormalActivity.class);
				startActivity(intent);
			}else{
				handleErrorMessage(resetQuitSmokingMethodModule);
			}
		}
		super.showOnPost();
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	private void startSaveUserQuitSmokingDataThread(){
		LoginInfo userInfo = getUserInfo();
		String othrerSuggestion = et_otherquestion.getText().toString();
		// Sends the user id, login token, joined answer codes, free-text suggestion, a fixed "3"
		// and the start time read in onCreate.
		saveUserQuitSmokingDataAction = new SaveUserQuitSmokingDataAction(userInfo.getUserid(),userInfo.getLogintoken()
				,getQsims(),othrerSuggestion,"3",startTime);
		// Each request gets a fresh Presistence bound to this activity and is paired with the
		// module whose isReturn flag showOnPost checks.
		savePresistence = new Presistence(this);
		startThread(saveUserQuitSmokingDataAction, saveUserQuitSmokingDataModule, savePresistence);
	}
	
	private void startResetQuitSmokingDataThread(){
		LoginInfo userInfo = getUserInfo();
		String othrerSuggestion = et_otherquestion.getText().toString();
		// The reset request carries no start time, only the answers and the suggestion besides the
		// login data.
		resetQuitSmokingMethodAction = new ResetQuitSmokingMethodAction(userInfo.getUserid(),userInfo.getLogintoken()
				,getQsims(),othrerSuggestion);
		resetPresistence = new Presistence(this);
		startThread(resetQuitSmokingMethodAction, resetQuitSmokingMethodModule, resetPresistence);
	}
	
	private String getQsims(){
		qsm = "";
		for (int i = 0; i < qsmids.size(); i++) {
			qsm =  qsm + qsmids.get(i)+"|";
		}
		// Joins the codes with "|" and drops the trailing separator: M0101 and M0302 give
		// "M0101|M0302". At least one code is needed, since with none substring gets an end index
		// of -1.
		return qsm.substring(0, qsm.length()-1);
	}
}

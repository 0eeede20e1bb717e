/*
 * Edits the stored user profile. init binds the form and setData fills it from the saved
 * LoginInfo. The finish button validates the form, and startBaseInfoThread posts the profile. On a
 * successful reply, showOnPost writes the submitted values back into the saved LoginInfo.
 */
package com.telvoro.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.postprofile.PostProfileAction;
import com.telvoro.presistence.postprofile.PostProfileModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.util.SharePrefenceUtil;

import java.text.DecimalFormat;

/**
 * 此类注册 获取受保人用户基本信息的界面
 */
public class UserInfoActivity extends BaseActivity
{
	EditText et_birthday, et_height, et_weight, et_name, et_nick_name; // 注册第二步
																		// 基本信息
	RadioButton rb_female, rb_male; // 性别按钮
	Button btn_finish, btn_submit_histroyill; // 提交按钮

	PostProfileModule postProfileModule;
	PostProfileAction postProfileAction;
	Presistence postProfilePresistence;
	/**
	 * Strings split from the birthday text by startBaseInfoThread; showOnPost saves these same
	 * values after the post succeeds.
	 */
	private String year;
	private String month;
	private String day;
	/**
	 * Stays "0", or keeps its previous value, when neither radio button is checked.
	 */
	String sex = "0";
	YMDDatePickerSelecter selecter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		init();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.reg_edittext_birthday:
			selecter.showDateTimePicker(UserInfoActivity.this, et_birthday);
			break;
		case R.id.reg_button_finish:
			// checkBaseInfo returns true when a field is missing, so true here means the form is
			// incomplete.
			if (checkBaseInfo())
			{
				toast("请将信息补全");
			}
			else
			{
				startBaseInfoThread();
			}
			break;
		}
	}

	private void setData()
	{
		LoginInfo info = getUserInfo();
		if (info != null)
		{
			// Only when a birth year is stored and year, month and day are all non-empty is the
			// date shown.
			if (info.getBirthyear() != null)
			{
				String year = info.getBirthyear();
				String month = info.getBirthmonth();
				String day = info.getBirthday();
				if (!year.equals("") && !month.equals("")
						&& !day.equals(""))
				{
					// Month and day are padded to two digits, e.g. year "1990", month "3", day "7"
					// display as "1990-03-07".
					int m = Integer.valueOf(info.getBirthmonth());
					int d = Integer.valueOf(info.getBirthday());
					String parten = "00";
					DecimalFormat decimal = new DecimalFormat(parten);
					et_birthday.setText(year + "-" + decimal.format(m) + "-" + decimal.format(d));
				}
			}
			et_name.setText(info.getTruename());
			et_weight.setText(info.getWeight());
			et_height.setText(info.getHeight());
			et_nick_name.setText(info.getNickName());
			// "1" checks male and "2" checks female; any other stored value leaves both unchecked.
			if (info.getGender() != null)
			{
				if (info.getGender().equals("1"))
					rb_male.setChecked(true);
				else if (info.getGender().equals("2"))
					rb_female.setChecked(true);
				else
				{
					rb_male.setChecked(false);
					rb_female.setChecked(false);
				}
			}
		}
	}

	private void startBaseInfoThread()
	{
		String height = et_height.getText().toString();
		String weight = et_weight.getText().toString();
		String time = et_birthday.getText().toString();
		// Expects yyyy-MM-dd text as setData writes it, e.g. "1990-03-07" gives "1990", "03" and
		// "07".
		year = time.substring(0, 4);
		month = time.substring(5, 7);
		day = time.substring(8);

		if (rb_male.isChecked())
			sex = "1";
		if (rb_female.isChecked())
			sex = "2";
		// Accepts height 50–250 and weight 30–150; otherwise it only toasts and posts nothing.
		if (Integer.parseInt(height) > 250 || Integer.parseInt(height) < 50)
			toast("您的身高超出了正常极限值");
		else if (Integer.parseInt(weight) > 150 || Integer.parseInt(weight) < 30)
			toast("您的体重超出了正常极限值");
		else
		{
			LoginInfo info = getUserInfo();
			postProfileAction = new PostProfileAction("2", info.getUserid(),
					info.getLogintoken(), et_name.getText().toString(), sex,
					year + "", month + "", day + "",
					et_height.getText().toString(), et_weight.getText()
							.toString(), et_nick_name.getText().toString());
			postProfilePresistence = new Presistence(this);
			startThread(postProfileAction, postProfileModule,
					postProfilePresistence);
		}
	}

	@Override
	public void onBackClick(View view)
	{
		finish();
	}

	// 检测用户基本信息是否有未填写项
	private boolean checkBaseInfo()
	{
		String name = et_name.getText().toString();
		String birth = et_birthday.getText().toString();
		String height = et_height.getText().toString();
		String weight = et_weight.getText().toString();

		// Name, birthday, height and weight are required; nickname and gender are not checked.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birth)
				|| TextUtils.isEmpty(height) || TextUtils.isEmpty(weight))
		{
			return true;
		}
		else
			return false;
	}

	@Override
	public void showOnPost()
	{
		// Handles the profile reply before calling super.showOnPost.
		if (postProfileModule.isReturn)
		{
			postProfileModule.isReturn = false;
			if (isSuccess(postProfileModule))
			{
				// Updates the stored user info with the values that were posted.
				LoginInfo info = getUserInfo();
				info.setTruename(et_name.getText().toString());
				info.setNickName(et_nick_name.getText().toString());
				info.setBirthday(day + "");
				info.setBirthmonth(month + "");
				info.setBirthyear(year + "");
				info.setWeight(et_weight.getText().toString());
				info.setHeight(et_height.getText().toString());
				info.setGender(sex);
				SharePrefenceUtil su = new SharePrefenceUtil(
						UserInfoActivity.this, SharePrefenceUtil.USERINFO);
				su.saveObject(SharePrefenceUtil.USERINFO, info);
				toast(postProfileModule.message);
			}
			else
				handleErrorMessage(postProfileModule);
		}
		super.showOnPost();
	}

	private void init()
	{
		selecter = new YMDDatePickerSelecter();
		postProfileModule = new PostProfileModule();
		et_name = (EditText) findViewById(R.id.reg_edittext_name);
		et_nick_name = (EditText) findViewById(R.id.nick_name);
		et_birthday = (EditText) findViewById(R.id.reg_edittext_birthday);
		et_height = (EditText) findViewById(R.id.reg_edittext_height);
		et_weight = (EditText) findViewById(R.id.reg_edittext_weight);
		rb_male = (RadioButton) findViewById(R.id.reg_radio_Male);
		rb_female = (RadioButton) findViewById(R.id.reg_radio_Female);
		btn_finish = (Button) findViewById(R.id.reg_button_finish);
		btn_finish.setText("提     交");
		btn_finish.setOnClickListener(this);
		et_birthday.setOnClickListener(this);
		// Runs last, after every view it fills has been bound.
		setData();
	}
}

/*
 * Runs a two-step sign-up on one screen. In step one the user requests an SMS code, which starts a
 * resend countdown, then registers; a successful registration immediately logs in with the same
 * phone and password. Login success swaps the layout to the profile form (initTwo). Posting that
 * profile saves it locally and opens the main tab. Each request goes through startThread with its
 * own module, and showOnPost picks out the reply by checking which module's isReturn flag is set.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.MainTabActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.login.LoginAction;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.login.LoginModule;
import com.telvoro.presistence.postprofile.PostProfileAction;
import com.telvoro.presistence.postprofile.PostProfileModule;
import com.telvoro.presistence.register.GetCheckSMSAction;
import com.telvoro.presistence.register.GetCheckSMSModule;
import com.telvoro.presistence.register.RegisterAction;
import com.telvoro.presistence.register.RegisterAction1;
import com.telvoro.presistence.register.RegisterModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.HealthyAssessmentDialog;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一步界面
 */
public class RegisterActivity extends BaseActivity
{
	EditText et_account, et_pwd, et_checkcode; // 输入框 分别是 账号 密码 验证码
	TextView tv_tag1, tv_tag2; // 为你的健康保驾护航 我们需要什么
	Button bt_checkcode, bt_register, bt_firstlogin; // 点击发送验证码 注册
														// 用户登录
	TextView tv_agreement, cb_agreement; // 用户协议 复选框(更改背景实现选取效果)
	/**
	 * mobilenum and pwd are filled by checkPhone/check and reused by startLoginThread, so the
	 * login uses the credentials just registered. sex starts as "0" and checkRegiste overwrites it
	 * with "1", "2" or "".
	 */
	String mobilenum, pwd, sex = "0";
	private int year;
	String month, day;
	RegisterModule registerModule;
	PostProfileModule postProfileModule;
	LoginModule loginModule;
	GetCheckSMSModule getSMSmodule;
	PostProfileAction postProfileAction;
	RegisterAction action;
	LoginAction loginAction;
	GetCheckSMSAction getSMSaction;
	Presistence getSMSpresistence, postProfilePresistence, regpresistence,
			loginpresistence;
	/**
	 * Seconds left in the resend countdown. It is reset to 59 on each successful code request and
	 * decremented by the timer task, so the button counts 58 down to 0 before it re-enables.
	 */
	int second = 59;
	/**
	 * Message codes the timer task posts to handler: LOOPSECOND refreshes the countdown text and
	 * STOPLOOP restores the button.
	 */
	int LOOPSECOND = 1;
	int STOPLOOP = 2;
	/**
	 * Set once the login after registration succeeds; onBackClick then opens the main tab instead
	 * of only closing.
	 */
	boolean loginSuccess = false;
	Timer timer;
	EditText et_birthday, et_height, et_weight, et_name, et_nick_name; // 注册第二步
																		// 基本信息
	RadioButton rb_female, rb_male; // 性别按钮
	Button btn_finish;
	/**
	 * Starts true, so the agreement counts as accepted until the box is tapped; check() refuses
	 * registration while it is false.
	 */
	boolean isSelected = true; // 用户协议复选框选中状态

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered);
		init();
	}

	private void init()
	{
		// checkRegiste and showOnPost read the chosen year, month and day from this selecter's
		// wheels.
		selecter = new YMDDatePickerSelecter();
		timer = new Timer();
		// TelephonyManager.getDeviceId is refused on Android 10+: the device goes by ANDROID_ID, as in LoginActivity.
		deviceSN = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// An empty string replaces null, so the register and login actions receive a string rather
		// than null.
		if (deviceSN == null)
			deviceSN = "";

		tv_tag1 = (TextView) findViewById(R.id.reg_tag1);
		tv_tag2 = (TextView) findViewById(R.id.reg_tag2);

		et_account = (EditText) findViewById(R.id.reg_edittext_account);
		et_pwd = (EditText) findViewById(R.id.reg_edittext_password);
		et_checkcode = (EditText) findViewById(R.id.reg_edittext_checkcode);

		bt_checkcode = (Button) findViewById(R.id.reg_button_checkcode);
		bt_register = (Button) findViewById(R.id.reg_button_registion);
		bt_firstlogin = (Button) findViewById(R.id.reg_button_login);

		bt_checkcode.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		bt_firstlogin.setOnClickListener(this);

		// There is one module per request type, and showOnPost tells the replies apart by these
		// instances.
		registerModule = new RegisterModule();
		getSMSmodule = new GetCheckSMSModule();
		postProfileModule = new PostProfileModule();
		loginModule = new LoginModule();

		tv_agreement = (TextView) findViewById(R.id.agreement); // 隐私协议文字
		cb_agreement = (TextView) findViewById(R.id.cb_agreement); // 隐私协议 复选框
		tv_agreement.setOnClickListener(this); // 点击查看隐私协议
		cb_agreement.setOnClickListener(this); // 点击更改选中状态
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// This case and reg_button_finish fire only after initTwo has bound these views from the
		// registered_two layout.
		case R.id.reg_edittext_birthday:
			selecter.showDateTimePicker(RegisterActivity.this, et_birthday);
			selecter.setDefalutDate();
			break;
		case R.id.reg_button_finish:
			// Posts the profile with the userid and token stored by the login that followed
			// registration.
			if (checkRegiste())
			{
				LoginInfo info = getUserInfo();
				// 第二步 补全信息 开始
				postProfileAction = new PostProfileAction("2", info.getUserid(),
						info.getLogintoken(), et_name.getText().toString(), sex,
						year + "", month + "", day + "",
						et_height.getText().toString(), et_weight.getText()
								.toString(), et_nick_name.getText().toString());
				postProfilePresistence = new Presistence(this);
				startThread(postProfileAction, postProfileModule,
						postProfilePresistence);
			}

			break;
		case R.id.reg_button_checkcode: // 点击上传手机 获取验证码 开始
			if (checkPhone())
			{
				// Stays unclickable until the request fails or the countdown ends, so repeated
				// taps send no further requests meanwhile.
				bt_checkcode.setClickable(false);
				getSMSaction = new GetCheckSMSAction("2", mobilenum);
				getSMSpresistence = new Presistence(this);
				startThread(getSMSaction, getSMSmodule, getSMSpresistence);
			}
			break;
		case R.id.cb_agreement: // 隐私协议复选框
			// Flips the flag and swaps the background to show the checkbox state.
			if (this.isSelected)
			{
				this.isSelected = false;
				cb_agreement.setBackgroundResource(R.drawable.bg_unselected);
			}
			else
			{
				this.isSelected = true;
				cb_agreement.setBackgroundResource(R.drawable.bg_selected);
			}
			break;
		case R.id.agreement: // 查看隐私协议
			HealthyAssessmentDialog.creatAlertDialog(RegisterActivity.this,
					getResources().getString(R.string.registe_agreement));
			break;
		case R.id.reg_button_login: // 返回登陆
			finish();
			break;
		case R.id.reg_button_registion: // 完成注册
			if (check())
			{
				SharePrefenceUtil su = new SharePrefenceUtil(
						RegisterActivity.this, SharePrefenceUtil.BAIDUPUSH);
				String baiduStr = su.getString(SharePrefenceUtil.BAIDUPUSH);
				// A non-empty push string holds comma-separated values; the first and second go to
				// RegisterAction. Without it, RegisterAction1 sends the same fields without them.
				// In both cases the password is sent as its MD5 hash.
				if (!baiduStr.equals(""))
				{
					action = new RegisterAction("2", mobilenum,
							MD5.md5(pwd), deviceSN,
							android.os.Build.MODEL,
							android.os.Build.VERSION.RELEASE, et_checkcode
									.getText().toString(), baiduStr.split(",")[0],
							baiduStr.split(",")[1]);
					regpresistence = new Presistence(this);
					startThread(action, registerModule, regpresistence);
				}
				else
				{
					RegisterAction1 action = new RegisterAction1("2", mobilenum,
							MD5.md5(pwd), deviceSN,
							android.os.Build.MODEL,
							android.os.Build.VERSION.RELEASE, et_checkcode
									.getText().toString());
					regpresistence = new Presistence(this);
					startThread(action, registerModule, regpresistence);
				}
			}
			break;
		}
	}

	YMDDatePickerSelecter selecter;
	String deviceSN;

	private boolean checkRegiste()
	{
		// Checks run in order and only the first failure is toasted. On success, the wheel
		// positions become the date parts sent with the profile.
		boolean check = false;
		String parten = "00";
		String birthdaytext = et_birthday.getText().toString();
		// Male maps to "1" and female to "2"; with neither checked, sex becomes "" and validation
		// stops at the gender check.
		if (rb_male.isChecked())
			sex = "1";
		if (rb_female.isChecked())
			sex = "2";
		if (!rb_male.isChecked() && !rb_female.isChecked())
			sex = "";
		String username = et_name.getText().toString();
		String height = et_height.getText().toString();
		String weight = et_weight.getText().toString();
		String nickName = year + "";
		if (username.equals(""))
			toast("请填写姓名");
		else if (sex.equals(""))
			toast("请选择性别");
		else if (birthdaytext.equals(""))
			toast("请选择生日？");
		else if (height.equals(""))
			toast("您的身高是？");
		else if (Integer.parseInt(height) > 250 || Integer.parseInt(height) < 50)
			toast("您的身高超出了正常极限值");
		else if (weight.equals(""))
			toast("您的体重是？");
		else if (Integer.parseInt(weight) > 150 || Integer.parseInt(weight) < 30)
			toast("您的体重超出了正常极限值");
		else
		{
			// Reaching here means height is 50–250 and weight is 30–150.
			check = true;
			DecimalFormat decimal = new DecimalFormat(parten);
			// The year is the wheel's start year plus the selected index. Month and day are
			// zero-based indices shifted by one and padded to two digits, e.g. month index 2
			// becomes "03".
			year = YMDDatePickerSelecter.START_YEAR + selecter.wv_year.getCurrentItem();
			month = decimal.format(selecter.wv_month.getCurrentItem() + 1);
			day = decimal.format(selecter.wv_day.getCurrentItem() + 1);
		}
		return check;
	}

	private boolean checkPhone()
	{
		// Only a non-empty number is required to request a code; the 11-character rule is enforced
		// at registration in check().
		boolean check = true;
		mobilenum = et_account.getText().toString().trim();
		if (mobilenum.equals(""))
		{
			toast(getResources().getString(R.string.telnull));
			check = false;
		}
		return check;
	}

	private boolean check()
	{
		// The order is: phone non-empty, phone exactly 11 characters, trimmed password at least 6
		// characters, code entered, agreement accepted.
		boolean isChecked = false;
		mobilenum = et_account.getText().toString().trim();
		pwd = et_pwd.getText().toString().trim();

		if (mobilenum.equals(""))
			toast(getResources().getString(R.string.telnull));
		else if (mobilenum.length() != 11)
			toast(getResources().getString(R.string.telwrong));
		else if (pwd.length() < 6)
			toast("密码不能小于6位");
		else if (et_checkcode.getText().toString().equals(""))
			toast("请输入验证码");
		else if (!isSelected)
			toast("需同意用户协议");
		else
			isChecked = true;
		return isChecked;
	}

	private void startLoginThread()
	{
		// Logs in with the just-registered phone, hashed password and the same device fields, so
		// the stored login info carries the userid and token that step two needs.
		loginAction = new LoginAction("2", mobilenum, MD5.md5(pwd),
				deviceSN, android.os.Build.MODEL,
				android.os.Build.VERSION.RELEASE);
		loginpresistence = new Presistence(this);
		startThread(loginAction, loginModule, loginpresistence);
	}

	@Override
	public void showOnPost()
	{
		super.showOnPost();
		// Each block clears its module's flag before handling, so a later showOnPost call does not
		// process the same reply again.
		if (getSMSmodule.isReturn)
		{
			getSMSmodule.isReturn = false;
			if (isSuccess(getSMSmodule))
			{
				toast(getSMSmodule.message);
				second = 59;
				// The first tick comes after 100 ms, then one every second. Starting from 59, the
				// task makes 59 decrementing ticks, and the 60th posts STOPLOOP.
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{

						if (second > 0)
						{
							second--;
							// TimerTask runs off the UI thread, so the button text is changed
							// through handler instead of directly.
							handler.sendEmptyMessage(LOOPSECOND);
						}
						else
						{
							handler.sendEmptyMessage(STOPLOOP);
							// 倒计时结束后停止本任务, 避免再次发送时多个任务同时计数
							cancel();
						}
					}
				}, 100, 1000);
			}
			else
			{
				bt_checkcode.setClickable(true);
				handleErrorMessage(getSMSmodule);
			}
		}

		// A successful registration chains straight into login; the profile layout appears only
		// after login succeeds.
		if (registerModule.isReturn)
		{
			registerModule.isReturn = false;
			if (isSuccess(registerModule))
			{
				toast(registerModule.message);
				startLoginThread();
			}
			else
				handleErrorMessage(registerModule);
		}

		if (postProfileModule.isReturn)
		{
			postProfileModule.isReturn = false;
			if (isSuccess(postProfileModule))
			{
				// 第二步 补全信息 完成
				new SharePrefenceUtil(this,
						SharePrefenceUtil.HEALTHINFO_FINISH).saveBoolean(
						"baseInfo", true);
				// Merges the submitted profile into the stored user info. The date is read from
				// selecter's getters rather than from the year/month/day fields.
				SharePrefenceUtil su = new SharePrefenceUtil(
						RegisterActivity.this, SharePrefenceUtil.USERINFO);
				LoginInfo info = su.getUserInfo();
				info.setBirthday(selecter.getDay());
				info.setBirthyear(selecter.getYear());
				info.setBirthmonth(selecter.getMonth());
				info.setWeight(et_weight.getText().toString());
				info.setHeight(et_height.getText().toString());
				info.setGender(sex);
				info.setTruename(et_name.getText().toString());
				info.setNickName(et_nick_name.getText().toString());
				su.saveObject(SharePrefenceUtil.USERINFO, info);
				Intent intent = new Intent(RegisterActivity.this,
						MainTabActivity.class);
				startActivity(intent);
				toast(postProfileModule.message);
				finish();
			}
			else
			{
				toast(postProfileModule.message);
			}
		}
		if (loginModule.isReturn)
		{
			loginModule.isReturn = false;
			if (isSuccess(loginModule))
			{
				loginSuccess = true;
				// Stores the typed password with all spaces removed alongside the login info.
				loginModule.info.setPassword(et_pwd.getText().toString()
						.replaceAll(" ", ""));// 添加密码
				SharePrefenceUtil su = new SharePrefenceUtil(
						RegisterActivity.this, SharePrefenceUtil.USERINFO);
				su.saveObject(SharePrefenceUtil.USERINFO, loginModule.info);
				// Replaces the whole content view, so the step-one views are no longer shown;
				// initTwo then binds the step-two views.
				this.setContentView(R.layout.registered_two);
				initTwo();
			}
			else
				handleErrorMessage(loginModule);
		}
	}

	private void initTwo()
	{
		et_name = (EditText) findViewById(R.id.reg_edittext_name);
		et_nick_name = (EditText) findViewById(R.id.nick_name);
		et_birthday = (EditText) findViewById(R.id.reg_edittext_birthday);
		et_height = (EditText) findViewById(R.id.reg_edittext_height);
		et_weight = (EditText) findViewById(R.id.reg_edittext_weight);
		rb_male = (RadioButton) findViewById(R.id.reg_radio_Male);
		rb_female = (RadioButton) findViewById(R.id.reg_radio_Female);
		btn_finish = (Button) findViewById(R.id.reg_button_finish);
		btn_finish.setOnClickListener(this);
		et_birthday.setOnClickListener(this);
	}

	/**
	 * Created on the UI thread with the activity, so its handleMessage can update the code button.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == LOOPSECOND)
			{
				bt_checkcode.setText(second + "秒后可重新发送");
			}
			if (msg.what == STOPLOOP)
			{
				bt_checkcode.setClickable(true);
				bt_checkcode.setText("点击发送验证码");
			}
		};
	};

	@Override
	public void onBackClick(View view)
	{
		// Once login has succeeded the account is already signed in, so back goes to the main tab
		// rather than just closing.
		if (loginSuccess)
		{
			Intent intent = new Intent(RegisterActivity.this,
					MainTabActivity.class);
			startActivity(intent);
			finish();
		}
		else
			finish();
	}

	@Override
	protected void onPause()
	{
		SharePrefenceUtil.setActivityStatus(RegisterActivity.this,
				"registeractivity");
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops any countdown task still scheduled, so it does not keep posting to
		// handler after the activity is destroyed.
		if (timer != null)
			timer.cancel();
		SharePrefenceUtil.setActivityStatus(this, "");
		super.onDestroy();
	}
}

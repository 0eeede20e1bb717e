/*
 * Hosts the app's four main screens as tabs of a TabHost and keeps them in step with a bottom
 * radio group. onCreate starts the push service, builds one Intent per child activity, adds a tab
 * for each tag, and then wires the radio buttons so that checking one switches to the tab with the
 * matching tag. currentTag records which tab is showing, so Back returns to home first and offers
 * to exit only from home. The radio group sits in a static field so changePage can switch tabs
 * from other classes once initRadios has run.
 */
package com.telvoro;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.baidu.android.pushservice.PushManager;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.util.Utils;
import com.telvoro.wiget.MyAlertDialog;

public class MainTabActivity extends TabActivity implements OnCheckedChangeListener, OnAlertDialogOkListener
{
	/**
	 * Tags identify tabs in the TabHost. The same strings are compared in onCheckedChanged,
	 * dispatchKeyEvent and onNewIntent, so a tab added under another tag could not be reached from
	 * the radio buttons.
	 */
	String HOME = "home";
	String HEALTHY = "healthymanager";
	String APPOINTMENT = "appotintment";
	String MORE = "more";
	private Intent mMainIntent, mAppointMentIntent, mHealthyIntent, mMoreIntent;
	private TabHost mHost;
	RadioButton lotteryHallButton;
	static RadioGroup radiogroup;
	int backNumber = 0;
	/**
	 * Back reads this to choose between returning to home and asking to exit.
	 */
	String currentTag = HOME;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initWithApiKey();
		// The Intents must exist before setupIntent runs, because buildTabSpec passes them to
		// setContent.
		mMainIntent = new Intent(this, HomeActivity.class);
		mAppointMentIntent = new Intent(this, AppointMentActivity.class);
		mHealthyIntent = new Intent(this, HealthyManagerActivity.class);
		mMoreIntent = new Intent(this, MoreActivity.class);

		// setupIntent must run before initRadios: checking the first radio button fires
		// onCheckedChanged, which calls mHost.setCurrentTabByTag and needs mHost already set.
		setupIntent();
		initRadios();
		// The sensor and listener are created but never registered
		SensorManager aSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		@SuppressWarnings("unused")
		Sensor aSensor = aSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		SensorEventListener aSensorEventListener = new SensorEventListener()
		{
			@Override
			public void onSensorChanged(SensorEvent event)
			{
				float xAngle = event.values[SensorManager.DATA_X];
				@SuppressWarnings("unused")
				float yAngle = event.values[SensorManager.DATA_X];
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy)
			{
			}
		};
	}

	/**
	 * The argument is a radio button view id such as R.id.radio_button1, not a tab index. Checking
	 * that button fires onCheckedChanged, which switches the tab. radiogroup stays null until an
	 * instance has run initRadios.
	 */
	public static void changePage(int currentPage)
	{
		radiogroup.check(currentPage);
	}

	private void initRadios()
	{
		radiogroup = (RadioGroup) findViewById(R.id.main_radio);
		lotteryHallButton = (RadioButton) findViewById(R.id.radio_button0);
		lotteryHallButton.setOnCheckedChangeListener(this);
		// Checking the first button triggers onCheckedChanged, which selects the home tab.
		lotteryHallButton.setChecked(true);

		RadioButton radButton1 = (RadioButton) findViewById(R.id.radio_button1);
		radButton1.setOnCheckedChangeListener(this);
		RadioButton radButton2 = (RadioButton) findViewById(R.id.radio_button2);
		radButton2.setOnCheckedChangeListener(this);
		RadioButton radButton3 = (RadioButton) findViewById(R.id.radio_button3);
		radButton3.setOnCheckedChangeListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The listener is also called for the button being unchecked, so acting only when
		// isChecked is true switches tabs once per tap.
		if (isChecked)
		{

			switch (buttonView.getId())
			{
				case R.id.radio_button0:
					currentTag = HOME;
					mHost.setCurrentTabByTag(HOME);
					break;
				case R.id.radio_button1:
					currentTag = HEALTHY;
					mHost.setCurrentTabByTag(HEALTHY);
					break;
				case R.id.radio_button2:
					currentTag = APPOINTMENT;
					mHost.setCurrentTabByTag(APPOINTMENT);
					break;
				case R.id.radio_button3:
					currentTag = MORE;
					mHost.setCurrentTabByTag(MORE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 将子activty装载到tabhost中
	 **/

	private void setupIntent()
	{
		mHost = getTabHost();
		TabHost localTabHost = mHost;
		if (localTabHost != null)
		{
			// Tabs are added in the order home, healthy, appointment, more; the radio buttons
			// reach them by tag, not by position.
			localTabHost.addTab(buildTabSpec(HOME, R.string.home, R.drawable.home_seleted, mMainIntent));
			localTabHost.addTab(buildTabSpec(HEALTHY, R.string.healthy_manager, R.drawable.healthy_selected, mHealthyIntent));

			localTabHost.addTab(buildTabSpec(APPOINTMENT, R.string.appointment, R.drawable.my_selected, mAppointMentIntent));
			localTabHost.addTab(buildTabSpec(MORE, R.string.more, R.drawable.more_selected, mMoreIntent));
		}
		// Starts on the home tab, matching the initial value of currentTag.
		mHost.setCurrentTabByTag(HOME);

	}

	/**
	 * build the whole Tab of the TabHost.
	 * @param tag the tabspec tag.
	 * @param resLabel the tabspec's title.
	 * @param resIcon the tabspec's img.
	 * @param content an Intent that bring the new activity to the Tab.
	 * @return function of TabSpec's newTabSpec.
	 **/
	private TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content)
	{
		// resLabel为资源文件中string的id
		return mHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Every Back event is consumed here, so the framework's default Back handling never runs
		// for this activity; key-up events and repeats are swallowed without any action.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Only the first down event acts, so holding Back does not jump to home and then
			// straight away open the exit dialog.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
			{
				if (!currentTag.equals(HOME))
				{
					currentTag = HOME;
					mHost.setCurrentTabByTag(HOME);
					// The home radio button is checked as well so the bottom bar matches the tab.
					// Its listener then selects the same tab again, which changes nothing further.
					RadioButton radioButton = (RadioButton) findViewById(R.id.radio_button0);
					radioButton.setChecked(true);
				} else
					showTips();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);

	}

	private void showTips()
	{
		MyAlertDialog.creatAlertDialog(this, "退出提示", "确定退出?");
		// Registers this activity as the dialog's OK listener, so handleOkClick runs when the user
		// confirms.
		MyAlertDialog.setOnAlertDialogOklistener(this);
	}

	// 初始化推送服务
	private void initWithApiKey()
	{
		// The push API key is read by Utils.getMetaValue under the name api_key.
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
	}

	@Override
	public void handleOkClick()
	{
		// Confirming the exit dialog ends the whole process, not just this activity.
		System.exit(0);
		Process.killProcess(Process.myPid());
	}

	@Override
	public void handleDismissClick()
	{

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// setIntent makes later getIntent calls return this new Intent instead of the one that
		// created the activity.
		setIntent(intent);
		// Only a mainTab extra equal to the healthy tag changes the tab; any other value or a
		// missing extra leaves the tab as it is. currentTag is set by the onCheckedChanged call
		// that radButton1.setChecked triggers.
		if (intent.getStringExtra("mainTab") != null && intent.getStringExtra("mainTab").equals(HEALTHY))
		{
			mHost.setCurrentTabByTag(HEALTHY);
			RadioButton radButton1 = (RadioButton) findViewById(R.id.radio_button1);
			radButton1.setChecked(true);
		}
		super.onNewIntent(intent);
	}
}

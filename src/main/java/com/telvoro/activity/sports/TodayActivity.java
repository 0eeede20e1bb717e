/*
 * Shows a two-week exercise plan as fourteen swipeable day pages, with a per-page stopwatch and
 * progress ring, today's task list and a bottom popup menu for related screens. Each onResume
 * fetches the exercise list, and showOnPost fills the pager, opens today's page and lists today's
 * finished or failed tasks. The widget fields all point at the page most recently passed to get(),
 * so every page change calls get() before setView(). The start button toggles the watch: the
 * handler updates the time once a second on the main thread, while a background thread advances
 * the ring every 100 ms.
 */
package com.telvoro.activity.sports;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsIntrouduce;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.sports.GetUserExerciseListAction;
import com.telvoro.preisitence.sports.GetUserExerciseListModule;
import com.telvoro.util.formatStrings;
import com.telvoro.wiget.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodayActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Created anew on each showPopWindow call; the popup's close and menu listeners dismiss
	 * whichever instance this field holds.
	 */
	PopupWindow popupWindow;
	/**
	 * Ring progress for each of the fourteen pages, written by the background thread in
	 * startCircle.
	 */
	private int[] progressS;
	Boolean[] isStartCircle;
	long[] timeusedinsec;
	/**
	 * While true, the tick handler stops rescheduling itself, so the clock display freezes.
	 */
	boolean isstop = false;
	/**
	 * True while the watch is stopped and ready to start; startWatch flips it on every press, and
	 * the ring thread reads it.
	 */
	volatile boolean watchstart = true;
	View view1, view2, view3, view4, view5, view6, view7, view8, view9,
			view10, view11, view12, view13, view14, sport_popupwindow;
	ImageButton ib_start;

	RoundProgressBar mRoundProgressBar;
	ViewPager viewpager;
	// 画布集合
	ArrayList<View> views;

	ListView listview;
	ImageView iv_leftarrow, iv_rightarrow, iv_taskno, iv_taskyes,
			iv_addsportrecord, iv_sportselect, iv_task;
	TextView tv_mint, tv_sec, tv_target, tv_tasktime, tv_kcal, title;

	/**
	 * Day entries from the last successful fetch; page index i shows weeklist entry i.
	 */
	ArrayList<HashMap<String, String>> weeklist = null;
	/**
	 * Index of the page currently shown; the arrow buttons and the start button act on it.
	 */
	int viewposition = 0;
	// The page the stopwatch was started on; its time and ring go there, whichever page is shown.
	volatile int watchposition = 0;
	/**
	 * The single ring thread, kept so that onDestroy can interrupt it and a later start can tell
	 * whether it is still alive.
	 */
	Thread circle;

	RelativeLayout today_layout;

	/**
	 * Page whose ExerciseDate matches today; if a reload finds no match, the value from the
	 * previous load is kept (0 on first load).
	 */
	int mypositon;
	/**
	 * Plan entry id of the shown page, set in setView and passed to the task dialogs.
	 */
	String ueid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todayactivity);
		init();
		// Fourteen slots, one per page inflated in init; page index and array index are the same.
		isStartCircle = new Boolean[14];
		progressS = new int[14];
		timeusedinsec = new long[14];
		for (int i = 0; i < isStartCircle.length; i++) {
			isStartCircle[i] = false;
			progressS[i] = 0;
			timeusedinsec[i] = 0;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from the task dialogs reloads the plan and the list.
		getUserExerciseList();
	}

	@Override
	protected void onDestroy() {
		// Set before removing messages, so a tick already being handled does not post another.
		isstop = true;
		mHandler.removeCallbacksAndMessages(null);
		if (circle != null) {
			// The interrupt ends the ring loop through its isInterrupted check, or through the
			// catch block if the thread is asleep.
			circle.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sportstartbutton:
			// Marks the shown page as running; positions outside 0 to 13 mark nothing.
			switch (viewposition) {
			case 0:
				isStartCircle[0] = true;
				break;
			case 1:
				isStartCircle[1] = true;
				break;
			case 2:
				isStartCircle[2] = true;
				break;
			case 3:
				isStartCircle[3] = true;
				break;
			case 4:
				isStartCircle[4] = true;
				break;
			case 5:
				isStartCircle[5] = true;
				break;
			case 6:
				isStartCircle[6] = true;
				break;
			case 7:
				isStartCircle[7] = true;
				break;
			case 8:
				isStartCircle[8] = true;
				break;
			case 9:
				isStartCircle[9] = true;
				break;
			case 10:
				isStartCircle[10] = true;
				break;
			case 11:
				isStartCircle[11] = true;
				break;
			case 12:
				isStartCircle[12] = true;
				break;
			case 13:
				isStartCircle[13] = true;
				break;
			}
			// Must run before startWatch: startCircle reads watchstart before startWatch flips it,
			// so a press on a stopped watch launches the ring and a press on a running one does
			// not.
			startCircle();
			startWatch();
			break;
		case R.id.taskno:
			// The dialog gets the reason labels, the tag "no" and the shown page's ueid.
			Intent intent = new Intent(TodayActivity.this,
					SportDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "请选择任务未完成的原因");
			bundle.putString("bu1", "工作繁忙，没时间运动");
			bundle.putString("bu2", "室外下雨或下雪等 ");
			bundle.putString("bu3", "已经运动过");
			bundle.putString("bu4", "有其它计划");
			bundle.putString("bu5", "不愿意运动");
			bundle.putString("bu6", "身体不舒服");
			bundle.putString("tag", "no");
			bundle.putString("ueid", ueid);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.taskyes:
			Intent intents = new Intent(TodayActivity.this,
					SportDialogActivity.class);
			Bundle bundles = new Bundle();
			bundles.putString("title", "请选择运动后感受");
			bundles.putString("bu1", "正常呼吸,没有不适");
			bundles.putString("bu2", "呼吸加快,但可以与人正常交谈");
			bundles.putString("bu3", "呼吸急促,还可以交谈但困难");
			bundles.putString("bu4", "气喘");
			bundles.putString("bu5", "伴有胸闷等其他不适");
			bundles.putString("tag", "yes");
			bundles.putString("ueid", ueid);
			intents.putExtras(bundles);
			startActivity(intents);
			break;
		case R.id.sportselect:
			showPopWindow();
			break;
		case R.id.addsportrecord:
			Intent addintent = new Intent(TodayActivity.this,
					ChoiceSportActivity.class);
			startActivity(addintent);
			break;
		case R.id.arrow_greyleft:
			// ViewPager clamps the index, so pressing left on the first page or right on the last
			// page changes nothing.
			viewpager.setCurrentItem(viewposition - 1);
			break;
		case R.id.arrow_greyright:
			viewpager.setCurrentItem(viewposition + 1);
			break;
		}
	}

	@Override
	public void showOnPost() {
		// isReturn is cleared at once, so later showOnPost calls do not rebuild the pager from the
		// same result.
		if (getuserexerciselistmodule.isReturn) {
			getuserexerciselistmodule.isReturn = false;
			if (isSuccess(getuserexerciselistmodule)) {
				weeklist = getuserexerciselistmodule.weeklist;
				ArrayList<View> myview = new ArrayList<View>();
				// Takes one prebuilt page per entry, so weeklist must hold at most fourteen
				// entries. The last entry whose date matches today sets mypositon.
				for (int i = 0; i < weeklist.size(); i++) {
					myview.add(views.get(i));
					String weekdata = weeklist.get(i).get("ExerciseDate");
					if (weekdata.equals(formatStrings.getSmokingDate())) {
						mypositon = i;
					}
				}
				// A new adapter on each load, backed by the same View objects, so per-page times
				// and rings survive reloads.
				viewpager.setAdapter(new SmokeViewAdapter(myview));
				viewpager.setCurrentItem(mypositon);
				// setAdapter goes back to page 0 without onPageSelected, so when today is page 0
				// the widgets would still be those of the page shown before the reload.
				viewposition = mypositon;
				get(views.get(mypositon));
				setView(mypositon);
				ArrayList<HashMap<String, String>> todaylist = getuserexerciselistmodule.todaylist;
				ArrayList<HashMap<String, String>> mytodaylist = new ArrayList<HashMap<String, String>>();
				// Only entries with Achieved "0" (not done) or "1" (done) are listed; other values
				// such as "-1" are left out.
				for (HashMap<String, String> map : todaylist) {
					if ("0".equals(map.get("Achieved"))
							|| "1".equals(map.get("Achieved"))) {
						mytodaylist.add(map);
					}
				}
				listview.setAdapter(new MyAdapter(mytodaylist));
			} else {
				handleErrorMessage(getuserexerciselistmodule);
			}
		}
		super.showOnPost();

	}

	/**
	 * Binds today's filtered task maps to list rows and reuses row views through a tag-stored
	 * holder.
	 */
	class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> list;

		public MyAdapter(ArrayList<HashMap<String, String>> mytodaylist) {
			list = mytodaylist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its holder in the tag, so the view lookups run only once for
			// each inflated row.
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.todaylistview_item, null);
				holder.item_title = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.item_time = (TextView) convertView
						.findViewById(R.id.item_time);
				holder.item_kcal = (TextView) convertView
						.findViewById(R.id.item_kcal);
				holder.item_feel = (TextView) convertView
						.findViewById(R.id.item_feel);
				holder.item_estimate = (TextView) convertView
						.findViewById(R.id.item_estimate);
				holder.iv_status = (ImageView) convertView
						.findViewById(R.id.item_status);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			HashMap<String, String> map = list.get(position);
			String exercisetitle = map.get("ExerciseTitle");
			String exerciseminute = map.get("ExerciseMinute");
			String calorie = map.get("Calorie");
			String feeling = map.get("Feeling");
			String comment = map.get("Comment");
			String achieved = map.get("Achieved");
			String failreason = map.get("FailReason");
			if (exercisetitle != null) {
				holder.item_title.setText("计划任务:" + exercisetitle);
			}
			if (exerciseminute != null) {
				holder.item_time.setText("时间:" + exerciseminute + "分钟");
			}
			if (calorie != null) {
				holder.item_kcal.setText("消耗能量:" + calorie + "kcal");
			}
			if (comment != null) {
				holder.item_estimate.setText("评价:" + comment);
			}
			// Cleared first so that a recycled row showing a feeling or a reason does not carry it
			// into a row that has neither.
			holder.item_feel.setText("");
			// "-1" keeps the icon and sets the no-data image, "0" hides the icon and shows the
			// fail reason, and "1" shows the icon and the feeling.
			if ("-1".equals(achieved)) {
				holder.iv_status.setBackgroundResource(R.drawable.tasknodata);
			} else if ("0".equals(achieved)) {
				holder.iv_status.setVisibility(View.GONE);
				if (failreason != null) {
					holder.item_feel.setText("未完成原因:" + failreason);
				}
			} else if ("1".equals(achieved)) {
				holder.iv_status.setVisibility(View.VISIBLE);
				if (feeling != null) {
					holder.item_feel.setText("运动后感受:" + feeling);
				}
			}

			return convertView;
		}

		class Holder {
			TextView item_title;
			TextView item_time;
			TextView item_kcal;
			TextView item_feel;
			TextView item_estimate;
			ImageView iv_status;
		}

	}

	/**
	 * Message 1 is the one-second clock tick. Message 0, sent on stop, matches no case and does
	 * nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Each tick posts the next one 1000 ms later, so the chain runs until isstop is
				// set or the messages are removed.
				if (!isstop) {
					updateView();
					mHandler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			}
		}
	};

	/**
	 * The thread samples watchposition and watchstart on each pass. A stopped watch leaves
	 * progress unchanged without ending the thread, so a restart picks up from the same value.
	 */
	private void startCircle() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Ends once progress passes 1000: one step per 100 ms sleep, so about 100 seconds
				// of running, or ends on interrupt.
				while (progressS[watchposition] <= 1000
						&& !Thread.currentThread().isInterrupted()) {
					Boolean isRun = isStartCircle[watchposition];
					if (isRun) {
						if (watchstart) {
							progressS[watchposition] = progressS[watchposition];
						} else {
							progressS[watchposition] = progressS[watchposition] + 1;
						}
						RoundProgressBar mRBar = (RoundProgressBar) (views
								.get(watchposition))
								.findViewById(R.id.roundProgressBar);
						mRBar.setProgress(progressS[watchposition]);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
							Thread.currentThread().interrupt();
						}
					}
				}
			}
		});
		// A press on a stopped watch pins the watch to the shown page, so its ring and time keep
		// updating there after the user swipes away.
		if (watchstart) {
			watchposition = viewposition;
			// One thread serves the watch; a second press after a stop does not add another.
			if (circle == null || !circle.isAlive()) {
				circle = t;
				t.start();
			}
		} else {
			if (t != null) {
				if (t.isAlive())
					t.stop();
			}
		}
	}

	private void startWatch() {
		// Drops any pending tick first, so repeated presses never leave two one-second chains
		// running.
		mHandler.removeMessages(1);

		// Stopped to running: starts the tick chain and shows the stop image. Running to stopped:
		// sets isstop so the chain ends, and shows the start image.
		if (watchstart) {
			mHandler.sendEmptyMessage(1);
			isstop = false;
			watchstart = false;
			ib_start.setBackgroundResource(R.drawable.stop);
		} else {
			watchstart = true;
			mHandler.sendEmptyMessage(0);
			isstop = true;
			ib_start.setBackgroundResource(R.drawable.sportstart);
		}
	}

	private void updateView() {
		// The counter of the page the watch was started on advances on every tick.
		timeusedinsec[watchposition]++;
		// Minutes wrap every hour, for example 3725 seconds gives 62 % 60 = 2 and 5, shown as "02"
		// and "05".
		int minute = (int) (timeusedinsec[watchposition] / 60) % 60;
		int second = (int) (timeusedinsec[watchposition] % 60);
		Boolean isRun = isStartCircle[watchposition];
		// The counter grows on every tick, but the text changes only if that page was marked
		// running.
		if (isRun) {
			TextView mytv_mint = (TextView) views.get(watchposition)
					.findViewById(R.id.mint);
			TextView mytv_sec = (TextView) views.get(watchposition).findViewById(
					R.id.sec);

			if (minute < 10) {
				mytv_mint.setText("0" + minute);
			} else {
				mytv_mint.setText(minute + "");
			}
			if (second < 10) {
				mytv_sec.setText("0" + second);
			} else {
				mytv_sec.setText(second + "");
			}
		}
	}

	boolean isFirst = true;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Stores the index before setView, which reads viewposition for its layouts and arg0 for
		// the data.
		viewposition = arg0;
		get(views.get(arg0));
		setView(arg0);

	}

	private void setView(int arg0) {
		// Needs get() to have bound the same page first, because the text and task fields below
		// belong to the last page passed to get().
		RelativeLayout ll_rest = (RelativeLayout) views.get(viewposition)
				.findViewById(R.id.layout_rest);
		RelativeLayout ll_sport = (RelativeLayout) views.get(viewposition)
				.findViewById(R.id.layout_sport);
		// Pages without a weeklist entry, for example index 10 when only 7 entries came back, are
		// left unchanged.
		int lenght = arg0 + 1;
		if (weeklist != null) {
			if (weeklist.size() >= lenght) {
				HashMap<String, String> map = weeklist.get(arg0);
				ueid = map.get("UEID");
				// An ExerciseMinute of "0" shows the rest layout instead of the sport layout.
				if (map.get("ExerciseMinute").equals("0")) {
					ll_rest.setVisibility(View.VISIBLE);
					ll_sport.setVisibility(View.GONE);
				} else {
					ll_rest.setVisibility(View.GONE);
					ll_sport.setVisibility(View.VISIBLE);
					tv_target.setText("目标:" + map.get("ExerciseMinute") + "分钟");
					tv_tasktime.setText("计划任务:" + map.get("ExerciseName")
							+ map.get("ExerciseMinute") + "分钟");
					tv_kcal.setText("计划消耗能量:" + map.get("Calorie") + "kcal");
					// "-1" sets the no-data image, "0" hides the task image and makes both answer
					// buttons invisible, and "1" sets the finished image and hides the buttons.
					if ("-1".equals(map.get("Achieved"))) {
						iv_task.setBackgroundResource(R.drawable.tasknodata);
					} else if ("0".equals(map.get("Achieved"))) {
						iv_task.setVisibility(View.GONE);
						iv_taskno.setVisibility(View.INVISIBLE);
						iv_taskyes.setVisibility(View.INVISIBLE);
					} else if ("1".equals(map.get("Achieved"))) {
						iv_task.setBackgroundResource(R.drawable.taskfinished);
						iv_taskno.setVisibility(View.INVISIBLE);
						iv_taskyes.setVisibility(View.INVISIBLE);
					}
				}
				// The title shows "今天" for the entry whose date equals
				// formatStrings.getSmokingDate(), the same test showOnPost uses to pick the
				// opening page.
				if (map.get("ExerciseDate")
						.equals(formatStrings.getSmokingDate())) {
					title.setText("今天");
				} else {
					title.setText(map.get("ExerciseDate"));
				}
			}
		}
	}

	private void init() {
		// All fourteen pages inflate the same layout, so views.get(i).findViewById finds the same
		// widget ids on every page.
		viewpager = (ViewPager) findViewById(R.id.vp_smoke_normal);
		view1 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view2 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view3 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view4 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view5 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view6 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view7 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view8 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view9 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view10 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view11 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view12 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view13 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view14 = getLayoutInflater().inflate(R.layout.todayactivityviewpager,
				null);
		view1.setTag(1);
		view2.setTag(2);
		view3.setTag(3);
		view4.setTag(4);
		view5.setTag(5);
		view6.setTag(6);
		view7.setTag(7);
		view8.setTag(8);
		view9.setTag(9);
		view10.setTag(10);
		view11.setTag(11);
		view12.setTag(12);
		view13.setTag(13);
		view14.setTag(14);
		// 加入到集合中
		views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		views.add(view6);
		views.add(view7);
		views.add(view8);
		views.add(view9);
		views.add(view10);
		views.add(view11);
		views.add(view12);
		views.add(view13);
		views.add(view14);
		isFirst = false;
		get(view1);
		viewpager.setOnPageChangeListener(this);
		today_layout = (RelativeLayout) findViewById(R.id.todaylayout);
		listview = (ListView) findViewById(R.id.listview);
		iv_addsportrecord = (ImageView) findViewById(R.id.addsportrecord);
		iv_sportselect = (ImageView) findViewById(R.id.sportselect);
		title = (TextView) findViewById(R.id.sport_textview_title);
		iv_addsportrecord.setOnClickListener(this);
		iv_sportselect.setOnClickListener(this);

		initSportPopupwindow();
	}

	/**
	 * Copies the page's widgets into the shared activity fields and registers this activity for
	 * their clicks, so onClick and setView work on that page.
	 */
	public void get(View v) {
		GetView g = new GetView();
		Holder h = g.getViewItem(v);
		iv_task = h.iv_task;
		mRoundProgressBar = h.mRoundProgressBar;
		tv_mint = h.tv_mint;
		tv_sec = h.tv_sec;
		ib_start = h.ib_start;
		iv_leftarrow = h.iv_leftarrow;
		iv_rightarrow = h.iv_rightarrow;
		iv_taskno = h.iv_taskno;
		iv_taskyes = h.iv_taskyes;
		tv_tasktime = h.tv_tasktime;
		tv_kcal = h.tv_kcal;
		tv_target = h.tv_target;
		ib_start.setOnClickListener(this);
		iv_leftarrow.setOnClickListener(this);
		iv_rightarrow.setOnClickListener(this);
		iv_taskno.setOnClickListener(this);
		iv_taskyes.setOnClickListener(this);
	}

	GetUserExerciseListModule getuserexerciselistmodule;

	// 网络获取用户运动表
	private void getUserExerciseList() {
		// A fresh module for each request; showOnPost reads the result once the module's isReturn
		// flag is set.
		GetUserExerciseListAction getuserexerciselistaction = new GetUserExerciseListAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken());
		getuserexerciselistmodule = new GetUserExerciseListModule();
		Presistence presistence = new Presistence(TodayActivity.this);
		startNoDialogThread(getuserexerciselistaction,
				getuserexerciselistmodule, presistence);

	}

	/**
	 * Returns each page View itself as the page key, so isViewFromObject is an identity check and
	 * destroyItem removes that same View from the pager.
	 */
	private final class SmokeViewAdapter extends PagerAdapter {
		private List<View> views = null;

		public SmokeViewAdapter(List<View> views) {
			super();
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returns null, so the pager keeps no adapter state across a restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	// 打开选择框
	private void showPopWindow() {
		popupWindow = new PopupWindow(TodayActivity.this);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Matches the width of the root layout and anchors the popup to its bottom edge.
		popupWindow.setWidth(today_layout.getWidth());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(sport_popupwindow);
		popupWindow.showAtLocation(today_layout, Gravity.BOTTOM, 0, 0);
	}

	private void initSportPopupwindow() {
		// Inflated once in init and reused as the content of every new PopupWindow.
		sport_popupwindow = getLayoutInflater().inflate(
				R.layout.sportpopupwindow, null);
		ImageView iv_shut = (ImageView) sport_popupwindow
				.findViewById(R.id.imageview_shut);
		iv_shut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		LinearLayout ll_jihua = (LinearLayout) sport_popupwindow
				.findViewById(R.id.jihua);
		LinearLayout ll_baogao = (LinearLayout) sport_popupwindow
				.findViewById(R.id.baogao);
		LinearLayout ll_myziliao = (LinearLayout) sport_popupwindow
				.findViewById(R.id.myziliao);
		// Opens the plan screen and also finishes this activity, unlike the other two menu
		// entries.
		ll_jihua.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent jihuaintent = new Intent(TodayActivity.this,
						MySportsPlanActivity.class);
				startActivity(jihuaintent);
				TodayActivity.this.finish();
				popupWindow.dismiss();
			}
		});
		ll_baogao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users who are not logged in get the introduction screen; logged-in users go
				// straight to the records screen.
				if (!(isLogin())) {
					Intent cloudIntrointent = new Intent(TodayActivity.this,
							CloudRecordsIntrouduce.class);
					startActivity(cloudIntrointent);
				} else {
					Intent cloudintent = new Intent(TodayActivity.this,
							CloudRecordsActivity.class);
					startActivity(cloudintent);
				}
				popupWindow.dismiss();
			}
		});
		ll_myziliao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent jihuaintent = new Intent(TodayActivity.this,
						SportsActivity.class);
				startActivity(jihuaintent);
				popupWindow.dismiss();
			}
		});
	}
}

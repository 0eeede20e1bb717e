/*
 * Shows a weekly exercise plan fetched from the server, lets the user rearrange it, and sends the
 * edited plan back. onCreate builds the 34-entry sport table, puts it in the cache map under
 * "sportsList" and starts the plan request. showOnPost is the shared callback for that request and
 * for the save request: it fills the list adapter, or after a successful save opens TodayActivity
 * and finishes. upNotify and downNotify swap days, and changeSports opens ChoiceSportActivity;
 * that screen's pick comes back through the cache key "ExcesItem" and is written in onResume into
 * the slot saved in position and ExcesePosition. Saving turns module.list into one string per
 * weekday, and may first warn when three or more days in a row are empty.
 */
package com.telvoro.activity.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.adapter.SportsRecommendPlanAdapter;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.sports.Exercises;
import com.telvoro.preisitence.sports.GetRecommendedPlanAction;
import com.telvoro.preisitence.sports.GetRecommendedPlanModule;
import com.telvoro.preisitence.sports.RecommendedPlanInfo;
import com.telvoro.preisitence.sports.UpdateExercisePlanAction;
import com.telvoro.preisitence.sports.UpdateExercisePlanModule;
import com.telvoro.wiget.SportsAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的运动方案
 */
public class MySportsPlanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	ListView lv_plan;
	/**
	 * Holds the fetched plan: module.list has one RecommendedPlanInfo per day, each with its own
	 * list of Exercises. Saving reads index 0 as Monday through 6 as Sunday, and isReturn marks a
	 * response that has not been handled yet.
	 */
	GetRecommendedPlanModule module;
	GetRecommendedPlanAction action;
	Presistence presistence;
	SportsRecommendPlanAdapter adapter;

	/**
	 * Day index and exercise index recorded by changeSports and read in onResume, so the sport
	 * chosen in ChoiceSportActivity replaces the right exercise.
	 */
	int position = 0;
	int ExcesePosition = 0;
	UpdateExercisePlanAction updateExercisePlanAction;
	UpdateExercisePlanModule updateExercisePlanModule;
	Presistence updateExercisePresistence;
	Button btn_save;
	/**
	 * The sport table built by addSportsValues, where entry i-1 has ExceseTypeID i; it is shared
	 * through the cache map and given to the adapter.
	 */
	List<SporsValues> list = new ArrayList<SporsValues>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sports_plan);
		init();
		// Without login the plan is still requested, using the literal id "-1" and an empty token.
		if (isLogin()) {
			startGetRecommendedPlanThread(getUserInfo().getUserid(),
					getUserInfo().getLogintoken());
		} else {
			startGetRecommendedPlanThread("-1", "");
		}
	}

	private void init() {
		updateExercisePlanModule = new UpdateExercisePlanModule();
		module = new GetRecommendedPlanModule();
		btn_save = (Button) findViewById(R.id.save);
		btn_save.setOnClickListener(this);
		lv_plan = (ListView) findViewById(R.id.sports_listview);
		lv_plan.setOnItemClickListener(this);
		// The table is put in the cache map from BaseActivity under "sportsList"; onDestroy
		// removes it again.
		addSportsValues(list);
		getCacheMap().put("sportsList", list);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			// Saving only proceeds when isNotUseIntentLogin returns true; otherwise the click does
			// nothing here.
			if (isNotUseIntentLogin()) {
				// With three or more consecutive empty days the user is warned first. Only the OK
				// callback sends the plan; dismissing leaves it unsaved and still editable.
				if (isSuperThreeday()) {
					SportsAlertDialog
							.creatAlertDialog(
									this,
									"研究表明，运动间隔3天以上，已获得的运动效果及积累作用就减少，建议您调整运动方案。",
									"继续", "调整方案");
					SportsAlertDialog
							.setOnAlertDialogOklistener(new OnAlertDialogOkListener() {

								@Override
								public void handleOkClick() {
									startUpdateExercisePlanThread();
								}

								@Override
								public void handleDismissClick() {
								}
							});
				} else {
					startUpdateExercisePlanThread();
				}
			}
			break;
		}
	}

	/**
	 * 返回按钮
	 */
	@Override
	public void onBackClick(View view) {
		finish();
	}

	/** onResume生命周期 */
	@Override
	protected void onResume() {
		// ChoiceSportActivity's pick arrives as a SporsValues under "ExcesItem"; when the key is
		// absent, as on the first resume, nothing is touched and the adapter is not needed.
		if (getCacheMap().get("ExcesItem") != null) {
			SporsValues sporsValues = (SporsValues) getCacheMap().get(
					"ExcesItem");
			// Writes the sport picked in ChoiceSportActivity into the slot that changeSports
			// recorded in position and ExcesePosition. The pick is used once, so a later resume
			// (e.g. backing out of the list without a choice) does not write it into another slot.
			module.list.get(position).list.get(ExcesePosition).ExerciseTypeID = String
					.valueOf(sporsValues.ExceseTypeID);
			getCacheMap().remove("ExcesItem");
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/** onDestory生命周期 */
	protected void onDestroy() {
		// Both shared cache entries are cleared so a later instance does not start with this
		// screen's sport table or an unused pick.
		getCacheMap().remove("sportsList");
		getCacheMap().remove("ExcesItem");
		super.onDestroy();
	}

	/**
	 * 当请求完毕时会回调该方法
	 */
	@Override
	public void showOnPost() {
		// showOnPost serves both requests, so each module's isReturn flag tells which one
		// finished. Clearing the flag makes each response handled once, even when the callback
		// fires again for the other request.
		if (module.isReturn) {
			module.isReturn = false;
			if (isSuccess(module)) {
				initInfo();
			} else {
				handleErrorMessage(module);
			}
		}
		// A successful save shows the server message, opens TodayActivity and closes this screen;
		// a failure goes to handleErrorMessage and keeps the screen open.
		if (updateExercisePlanModule.isReturn) {
			updateExercisePlanModule.isReturn = false;
			if (isSuccess(updateExercisePlanModule)) {
				toast(updateExercisePlanModule.message);
				Intent intent = new Intent(this, TodayActivity.class);
				startActivity(intent);
				finish();
			} else {
				handleErrorMessage(updateExercisePlanModule);
			}
		}
		super.showOnPost();
	}

	private void initInfo() {
		// With an empty plan the adapter is never created, so the list stays blank after the
		// toast.
		if (module.list.size() != 0) {
			adapter = new SportsRecommendPlanAdapter(module.list, this, list);
			lv_plan.setAdapter(adapter);
		} else {
			toast("没有数据");
		}
	}

	/**
	 * 获取推荐的运动方案
	 * 
	 * @param id
	 *            用户id
	 * @param logintoken
	 *            用户token
	 */
	private void startGetRecommendedPlanThread(String id, String logintoken) {
		// Each call makes a new action and Presistence; the result lands in module and is handled
		// in showOnPost.
		action = new GetRecommendedPlanAction(id, logintoken);
		presistence = new Presistence(this);
		startThread(action, module, presistence);
	}

	/**
	 * 更新运动计划
	 */
	private void startUpdateExercisePlanThread() {
		String Monday = "";
		String Tuesday = "";
		String Wednesday = "";
		String Thursday = "";
		String Friday = "";
		String Saturday = "";
		String Sunday = "";
		// Only indexes 0 to 6 are mapped, index 0 to Monday. Days beyond the seventh are ignored,
		// and days with no exercises are sent as empty strings.
		for (int i = 0; i < module.list.size(); i++) {
			List<Exercises> list = module.list.get(i).list;
			switch (i) {
			case 0:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					// Each exercise adds "type_time|", and the last '|' is cut off; for example
					// exercises (6, 30) and (13, 20) build "6_30|13_20|", which becomes
					// "6_30|13_20".
					Monday = sb.toString().substring(0, sb.length() - 1);
				}
				break;
			case 1:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					Tuesday = sb.toString().substring(0, sb.length() - 1);
				}
				break;
			case 2:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					Wednesday = sb.toString().substring(0, sb.length() - 1);
				}
				break;
			case 3:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					Thursday = sb.toString().substring(0, sb.length() - 1);
				}
				break;
			case 4:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					Friday = sb.toString().substring(0, sb.length() - 1);
				}
				break;
			case 5:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					Saturday = sb.toString().substring(0, sb.length() - 1);
				}
				break;
			case 6:
				if (list.size() != 0) {
					StringBuffer sb = new StringBuffer();
					for (int j = 0; j < list.size(); j++) {
						sb.append(list.get(j).ExerciseTypeID + "_"
								+ list.get(j).ExerciseTime + "|");
					}
					Sunday = sb.toString().substring(0, sb.length() - 1);
				}
				break;

			}
		}

		// The seven strings go to the server with the logged-in user's id and token; the response
		// is handled in showOnPost through updateExercisePlanModule.
		updateExercisePlanAction = new UpdateExercisePlanAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken(),
				Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday);
		updateExercisePresistence = new Presistence(this);
		startThread(updateExercisePlanAction, updateExercisePlanModule,
				updateExercisePresistence);
	}

	/**
	 * 方案七天前后交换
	 * 
	 * @param position
	 */
	public void downNotify(int position) {
		// Only the exercise lists change places; the RecommendedPlanInfo objects, with CanMove and
		// their other fields, stay at their positions. position must be below the last index, or
		// get(position + 1) throws.
		RecommendedPlanInfo info1 = module.list.get(position);
		RecommendedPlanInfo info2 = module.list.get(position + 1);
		List<Exercises> list1 = info1.list;
		List<Exercises> list2 = info2.list;
		module.list.get(position).list = list2;
		module.list.get(position + 1).list = list1;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 方案七天前后交换
	 * 
	 * @param position
	 */
	public void upNotify(int position) {
		// Mirror of downNotify using the previous day; position 0 would make get(position - 1)
		// throw.
		RecommendedPlanInfo info1 = module.list.get(position);
		RecommendedPlanInfo info2 = module.list.get(position - 1);
		List<Exercises> list1 = info1.list;
		List<Exercises> list2 = info2.list;
		module.list.get(position).list = list2;
		module.list.get(position - 1).list = list1;
		adapter.notifyDataSetChanged();
	}

	/**
	 * listView的item单击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {

	}

	/**
	 * 换个运动
	 * 
	 * @param position2
	 *            与天数对应的集合中的位置
	 * @param position3
	 *            该天运动集合中的位置
	 */
	public void changeSports(int position2, int position3) {
		// Nothing happens for a day whose CanMove is exactly the string "False" or that has no
		// exercises. Any other CanMove text, such as "false", lets the change go ahead.
		if (module.list.get(position2).CanMove.equals("False")
				|| module.list.get(position2).list.size() == 0) {

		} else {
			int ExerciseTypeID = 0;
			// An ExerciseTypeID that does not parse as an integer leaves 0, which
			// getHealthyValuesFromId maps to 0.0.
			try {
				ExerciseTypeID = Integer.valueOf(module.list.get(position2).list
						.get(position3).ExerciseTypeID);
			} catch (Exception e) {
			}
			// Recorded before ChoiceSportActivity starts, because the pick is written back later
			// in onResume, after this method has returned.
			this.position = position2;
			this.ExcesePosition = position3;
			// The current sport's value goes to ChoiceSportActivity as the double extra
			// "sportsValues"; for ID 13 that is 4.0.
			double sportsValues = getHealthyValuesFromId(ExerciseTypeID);
			Intent intent = new Intent(this, ChoiceSportActivity.class);
			intent.putExtra("sportsValues", sportsValues);
			startActivity(intent);
		}

	}

	private boolean isSuperThreeday() {
		// Counts consecutive empty days from Monday forward and returns true as soon as the run
		// reaches three; any day with exercises resets the count. The week does not wrap, so empty
		// Sunday, Monday and Tuesday are not a run: [ex, -, -, ex, -, -, -] gives true at index 6,
		// while [-, -, ex, ex, ex, ex, -] gives false.
		int day = 0;
		boolean isSuper = false;
		for (int i = 0; i < module.list.size(); i++) {
			if (module.list.get(i).list.size() == 0) {
				day++;
				if (day >= 3) {
					isSuper = true;
					break;
				}
			} else {
				day = 0;
				isSuper = false;
			}
		}
		return isSuper;
	}

	/**
	 * 根据运动ID返回运动值
	 * 
	 * @return
	 */
	private double getHealthyValuesFromId(int Id) {
		// IDs outside 1 to 34 fall through every case and return 0. Each value here equals the
		// values field that addSportsValues sets for the same ID, so the two tables must be
		// changed together.
		double values = 0;
		switch (Id) {
		case 1:
			values = 1.5;
			break;
		case 2:
			values = 1.5;
			break;
		case 3:
			values = 2.0;
			break;
		case 4:
			values = 2.0;
			break;
		case 5:
			values = 2.0;
			break;
		case 6:
			values = 2.0;
			break;
		case 7:
			values = 2.5;
			break;
		case 8:
			values = 2.5;
			break;
		case 9:
			values = 3.0;
			break;
		case 10:
			values = 3.0;
			break;
		case 11:
			values = 3.0;
			break;
		case 12:
		case 13:
			values = 4.0;
			break;
		case 14:
			values = 4.5;
			break;
		case 15:
			values = 5.0;
			break;
		case 16:
			values = 4.0;
			break;
		case 17:
			values = 4.0;
			break;
		case 18:
			values = 4.0;
			break;
		case 19:
			values = 5.0;
			break;
		case 20:
			values = 5.0;
			break;
		case 21:
			values = 6.0;
			break;
		case 22:
			values = 6.0;
			break;
		case 23:
			values = 7.0;
			break;
		case 24:
			values = 7.0;
			break;
		case 25:
			values = 8.0;
			break;
		case 26:
			values = 11.5;
			break;
		case 27:
			values = 12.0;
			break;
		case 28:
			values = 5.0;
			break;
		case 29:
			values = 6.0;
			break;
		case 30:
			values = 6.0;
			break;
		case 31:
			values = 11.5;
			break;
		case 32:
			values = 3.0;
			break;
		case 33:
			values = 6.0;
			break;
		case 34:
			values = 6.0;
			break;
		}
		return values;
	}

	/**
	 * 添加运动. The one sport table; ChoiceSportActivity fills its list from it too.
	 */
	static void addSportsValues(List<SporsValues> list) {
		// Appends one entry per ID from 1 to 34 in order, without clearing. When the list starts
		// empty, list.get(id - 1) is the entry for id; calling this twice on one list duplicates
		// every sport.
		for (int i = 1; i <= 34; i++) {
			SporsValues sporsValues = new SporsValues();
			// Each case sets the ID, the blue and white drawables, the value and the display name;
			// the value must match getHealthyValuesFromId for that ID.
			switch (i) {
			case 1:
				sporsValues.ExceseTypeID = 1;
				sporsValues.blueDrawable = R.drawable.s22;
				sporsValues.whiteDrawabel = R.drawable.white_22;
				sporsValues.values = 1.5;
				sporsValues.name = "坐姿运动";
				list.add(sporsValues);
				break;
			case 2:
				sporsValues.ExceseTypeID = 2;
				sporsValues.blueDrawable = R.drawable.s23;
				sporsValues.whiteDrawabel = R.drawable.white_23;
				sporsValues.values = 1.5;
				sporsValues.name = "唱歌 ";
				list.add(sporsValues);
				break;
			case 3:
				sporsValues.ExceseTypeID = 3;
				sporsValues.blueDrawable = R.drawable.s24;
				sporsValues.whiteDrawabel = R.drawable.white_24;
				sporsValues.values = 2.0;
				sporsValues.name = "烹饪 ";
				list.add(sporsValues);
				break;
			case 4:
				sporsValues.ExceseTypeID = 4;
				sporsValues.blueDrawable = R.drawable.s25;
				sporsValues.whiteDrawabel = R.drawable.white_25;
				sporsValues.values = 2.0;
				sporsValues.name = "家务 ";
				list.add(sporsValues);
				break;
			case 5:
				sporsValues.ExceseTypeID = 5;
				sporsValues.blueDrawable = R.drawable.s26;
				sporsValues.whiteDrawabel = R.drawable.white_26;
				sporsValues.values = 2.0;
				sporsValues.name = "奏乐";
				list.add(sporsValues);
				break;
			case 6:
				sporsValues.ExceseTypeID = 6;
				sporsValues.blueDrawable = R.drawable.s1;
				sporsValues.whiteDrawabel = R.drawable.white_1;
				sporsValues.values = 2.0;
				sporsValues.name = "慢走";
				list.add(sporsValues);
				break;
			case 7:
				sporsValues.ExceseTypeID = 7;
				sporsValues.blueDrawable = R.drawable.s16;
				sporsValues.whiteDrawabel = R.drawable.white_16;
				sporsValues.values = 2.5;
				sporsValues.name = "瑜珈";
				list.add(sporsValues);

				break;
			case 8:
				sporsValues.ExceseTypeID = 8;
				sporsValues.blueDrawable = R.drawable.s27;
				sporsValues.whiteDrawabel = R.drawable.white_27;
				sporsValues.values = 2.5;
				sporsValues.name = "宠物 ";
				list.add(sporsValues);
				break;
			case 9:
				sporsValues.ExceseTypeID = 9;
				sporsValues.blueDrawable = R.drawable.s9;
				sporsValues.whiteDrawabel = R.drawable.white_9;
				sporsValues.values = 3.0;
				sporsValues.name = "慢舞 ";
				list.add(sporsValues);
				break;
			case 10:
				sporsValues.ExceseTypeID = 10;
				sporsValues.blueDrawable = R.drawable.s28;
				sporsValues.whiteDrawabel = R.drawable.white_28;
				sporsValues.values = 3.0;
				sporsValues.name = "保龄球";
				list.add(sporsValues);
				break;
			case 11:
				sporsValues.ExceseTypeID = 11;
				sporsValues.blueDrawable = R.drawable.s20;
				sporsValues.whiteDrawabel = R.drawable.white_20;
				sporsValues.values = 3.0;
				sporsValues.name = "下楼梯";
				list.add(sporsValues);
				break;
			case 12:
				sporsValues.ExceseTypeID = 12;
				sporsValues.blueDrawable = R.drawable.s7;
				sporsValues.whiteDrawabel = R.drawable.white_7;
				sporsValues.values = 4.0;
				sporsValues.name = "骑车";
				list.add(sporsValues);
				break;
			case 13:
				sporsValues.ExceseTypeID = 13;
				sporsValues.blueDrawable = R.drawable.s3;
				sporsValues.whiteDrawabel = R.drawable.white_3;
				sporsValues.values = 4.0;
				sporsValues.name = "快走";
				list.add(sporsValues);
				break;
			case 14:
				sporsValues.ExceseTypeID = 14;
				sporsValues.blueDrawable = R.drawable.s29;
				sporsValues.whiteDrawabel = R.drawable.white_29;
				sporsValues.values = 4.5;
				sporsValues.name = "园艺 ";
				list.add(sporsValues);
				break;
			case 15:
				sporsValues.ExceseTypeID = 15;
				sporsValues.blueDrawable = R.drawable.s4;
				sporsValues.whiteDrawabel = R.drawable.white_4;
				sporsValues.values = 5.0;
				sporsValues.name = "慢跑";
				list.add(sporsValues);
				break;
			case 16:
				sporsValues.ExceseTypeID = 16;
				sporsValues.blueDrawable = R.drawable.s13;
				sporsValues.whiteDrawabel = R.drawable.white_13;
				sporsValues.values = 4.0;
				sporsValues.name = "乒乓球";
				list.add(sporsValues);
				break;
			case 17:
				sporsValues.ExceseTypeID = 17;
				sporsValues.blueDrawable = R.drawable.s21;
				sporsValues.whiteDrawabel = R.drawable.white_21;
				sporsValues.values = 4.0;
				sporsValues.name = "太极拳";
				list.add(sporsValues);
				break;
			case 18:
				sporsValues.ExceseTypeID = 18;
				sporsValues.blueDrawable = R.drawable.s11;
				sporsValues.whiteDrawabel = R.drawable.white_11;
				sporsValues.values = 4.0;
				sporsValues.name = "游泳";
				list.add(sporsValues);
				break;
			case 19:
				sporsValues.ExceseTypeID = 19;
				sporsValues.blueDrawable = R.drawable.s30;
				sporsValues.whiteDrawabel = R.drawable.white_30;
				sporsValues.values = 5.0;
				sporsValues.name = "高尔夫";
				list.add(sporsValues);
				break;
			case 20:
				sporsValues.ExceseTypeID = 20;
				sporsValues.blueDrawable = R.drawable.s19;
				sporsValues.whiteDrawabel = R.drawable.white_19;
				sporsValues.values = 5.0;
				sporsValues.name = "网球";
				list.add(sporsValues);
				break;
			case 21:
				sporsValues.ExceseTypeID = 21;
				sporsValues.blueDrawable = R.drawable.s31;
				sporsValues.whiteDrawabel = R.drawable.white_31;
				sporsValues.values = 6.0;
				sporsValues.name = "打沙袋";
				list.add(sporsValues);
				break;
			case 22:
				sporsValues.ExceseTypeID = 22;
				sporsValues.blueDrawable = R.drawable.s15;
				sporsValues.whiteDrawabel = R.drawable.white_15;
				sporsValues.values = 6.0;
				sporsValues.name = "有氧操";
				list.add(sporsValues);
				break;
			case 23:
				sporsValues.ExceseTypeID = 23;
				sporsValues.blueDrawable = R.drawable.s14;
				sporsValues.whiteDrawabel = R.drawable.white_14;
				sporsValues.values = 7.0;
				sporsValues.name = "羽毛球";
				list.add(sporsValues);
				break;
			case 24:
				sporsValues.ExceseTypeID = 24;
				sporsValues.blueDrawable = R.drawable.s32;
				sporsValues.whiteDrawabel = R.drawable.white_32;
				sporsValues.values = 7.0;
				sporsValues.name = "滑雪";
				list.add(sporsValues);
				break;
			case 25:
				sporsValues.ExceseTypeID = 25;
				sporsValues.blueDrawable = R.drawable.s33;
				sporsValues.whiteDrawabel = R.drawable.white_33;
				sporsValues.values = 8.0;
				sporsValues.name = "俯卧撑";
				list.add(sporsValues);
				break;
			case 26:
				sporsValues.ExceseTypeID = 26;
				sporsValues.blueDrawable = R.drawable.s6;
				sporsValues.whiteDrawabel = R.drawable.white_6;
				sporsValues.values = 11.5;
				sporsValues.name = "快跑";
				list.add(sporsValues);
				break;
			case 27:
				sporsValues.ExceseTypeID = 27;
				sporsValues.blueDrawable = R.drawable.s34;
				sporsValues.whiteDrawabel = R.drawable.white_34;
				sporsValues.values = 12.0;
				sporsValues.name = "跳绳";
				list.add(sporsValues);
				break;
			case 28:
				sporsValues.ExceseTypeID = 28;
				sporsValues.blueDrawable = R.drawable.s10;
				sporsValues.whiteDrawabel = R.drawable.white_10;
				sporsValues.values = 5.0;
				sporsValues.name = "跳舞";
				list.add(sporsValues);
				break;
			case 29:
				sporsValues.ExceseTypeID = 29;
				sporsValues.blueDrawable = R.drawable.s8;
				sporsValues.whiteDrawabel = R.drawable.white_8;
				sporsValues.values = 6.0;
				sporsValues.name = "快速骑车";
				list.add(sporsValues);
				break;
			case 30:
				sporsValues.ExceseTypeID = 30;
				sporsValues.blueDrawable = R.drawable.s17;
				sporsValues.whiteDrawabel = R.drawable.white_17;
				sporsValues.values = 6.0;
				sporsValues.name = "篮球";
				list.add(sporsValues);
				break;
			case 31:
				sporsValues.ExceseTypeID = 31;
				sporsValues.blueDrawable = R.drawable.s18;
				sporsValues.whiteDrawabel = R.drawable.white_18;
				sporsValues.values = 11.5;
				sporsValues.name = "足球";
				list.add(sporsValues);
				break;
			case 32:
				sporsValues.ExceseTypeID = 32;
				sporsValues.blueDrawable = R.drawable.s2;
				sporsValues.whiteDrawabel = R.drawable.white_2;
				sporsValues.values = 3.0;
				sporsValues.name = "正常步行";
				list.add(sporsValues);
				break;
			case 33:
				sporsValues.ExceseTypeID = 33;
				sporsValues.blueDrawable = R.drawable.s5;
				sporsValues.whiteDrawabel = R.drawable.white_5;
				sporsValues.values = 6.0;
				sporsValues.name = "跑步";
				list.add(sporsValues);
				break;
			case 34:
				// Last entry; widening the ID range means changing the loop bound, this switch and
				// getHealthyValuesFromId together.
				sporsValues.ExceseTypeID = 34;
				sporsValues.blueDrawable = R.drawable.s12;
				sporsValues.whiteDrawabel = R.drawable.white_12;
				sporsValues.values = 6.0;
				sporsValues.name = "爬山";
				list.add(sporsValues);
				break;
			}

		}
	}
}

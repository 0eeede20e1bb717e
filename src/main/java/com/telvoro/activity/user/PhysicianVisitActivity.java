/*
 * Runs a doctor inquiry screen: a home layout offers an inquiry or a health assessment, and the
 * inquiry swaps this same activity to a question layout. Each request builds an action and sends
 * it through a new Presistence. showOnPost then handles whichever module has isReturn set, drawing
 * the next question's choices or a conclusion. Checkbox listeners in the adapter edit answerIDList
 * and checkPositions and set isUpdate. A 100 ms timer turns that flag into a handler message that
 * refreshes the list on the UI thread.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.healtymanage.HealthyAssessmentActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.getframinghamconclusion.GetFraminghamConclusinAction;
import com.telvoro.preisitence.getframinghamconclusion.GetFraminghamConclusionModule;
import com.telvoro.presistence.answer.AnswerItemInfo;
import com.telvoro.presistence.answer.ClearAnswerAction;
import com.telvoro.presistence.answer.ClearAnswerModule;
import com.telvoro.presistence.answer.GetInquireConclusionAction;
import com.telvoro.presistence.answer.GetInquireConclusionModule;
import com.telvoro.presistence.answer.InquiryAction;
import com.telvoro.presistence.answer.InquiryModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.statics.IConstants;
import com.telvoro.wiget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 医师问诊
 */
public class PhysicianVisitActivity extends BaseActivity implements
		OnAlertDialogOkListener {

	/**
	 * initHome binds start, wenzhen and framinghan from the home layout; the btn_ buttons are
	 * bound only by initVisitView, and then point into the question layout.
	 */
	Button wenzhen, framinghan, btn_next, btn_next_2, btn_again, start;
	RelativeLayout rl_wenzhen, rl_framinghan, rl_answer_result;
	TextView tv_result_framinhan, tv_result_wenzhen, tv_questioncontent,
			tv_answerResult;
	LinearLayout ll_again;

	/**
	 * answerModule is reused for every answer step, so its info always holds the latest question,
	 * and btn_next reads that question's type.
	 */
	InquiryAction answerAction;
	InquiryModule answerModule;// 在线医生问诊
	Presistence presistence;
	GetRoomIdModule roomidmodule;

	/**
	 * These reset the stored answers; the reset runs only after the user confirms the overwrite
	 * dialog.
	 */
	ClearAnswerAction clearAnswerAction;
	ClearAnswerModule clearAnswerModule;// 清除问诊答案
	Presistence clearPresistence;

	// 问诊结论
	GetInquireConclusionModule getInquireConclusionModule;
	GetInquireConclusionAction getInquireConclusionAction;
	Presistence getInquirePresistence;

	// 健康评估结论
	GetFraminghamConclusinAction getFraminghamConclusinAction;
	GetFraminghamConclusionModule getFraminghamConclusionModule;
	Presistence getFraminghasmPresistence;

	/**
	 * Pipe-joined answer IDs sent with the next inquiry request; set back to empty when an inquiry
	 * restarts after a clear or after an empty earlier conclusion.
	 */
	String answerID = "";
	/**
	 * Which home tab is chosen: 1 for the inquiry, 2 for the health assessment; the start button
	 * acts on it.
	 */
	int click = 1;

	ListView listView;
	MyAdapter adapter;
	LayoutInflater inflater;
	ScrollView sv;

	/**
	 * Message code that the timer sends to handler to redraw the choice list.
	 */
	int UPDATELIST = 1;
	Timer timer;
	/**
	 * Set by a checkbox listener and cleared by the timer thread once it has queued a refresh, so
	 * several changes within 100 ms give one redraw.
	 */
	boolean isUpdate = false;
	boolean isRedo = true;

	/**
	 * True while the multi-choice selection holds an answer marked exclusive, so the next checked
	 * answer replaces the whole selection.
	 */
	boolean isExclusive = false;

	List<AnswerItemInfo> list;

	/**
	 * Chosen answer IDs and their row positions, filled and emptied together by the checkbox
	 * listeners; getView restores each row's checked state from checkPositions.
	 */
	List<String> answerIDList;
	List<Integer> checkPositions;

	/**
	 * True while the question layout is shown, so back returns to the home layout instead of
	 * closing the activity.
	 */
	boolean isChangeView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		answerIDList = new ArrayList<String>();
		checkPositions = new ArrayList<Integer>();
		answerModule = new InquiryModule();
		clearAnswerModule = new ClearAnswerModule();
		getInquireConclusionModule = new GetInquireConclusionModule();
		getFraminghamConclusionModule = new GetFraminghamConclusionModule();
		roomidmodule = new GetRoomIdModule();
		setContentView(R.layout.phsicalvisithome);
		initHome();
	}

	/**
	 * Runs again whenever back leaves the question layout, because setContentView replaces every
	 * view and the old references no longer point at the screen.
	 */
	private void initHome() {
		start = (Button) findViewById(R.id.start);
		wenzhen = (Button) findViewById(R.id.ill_states);
		framinghan = (Button) findViewById(R.id.danger);
		rl_wenzhen = (RelativeLayout) findViewById(R.id.rl_wenzhen);
		rl_framinghan = (RelativeLayout) findViewById(R.id.rl_framinghan);
		tv_result_framinhan = (TextView) findViewById(R.id.tv_result_framinghan);
		tv_result_wenzhen = (TextView) findViewById(R.id.tv_result_wenzhen);
		tv_result_framinhan.setOnClickListener(this);
		tv_result_wenzhen.setOnClickListener(this);

		start.setOnClickListener(this);
		wenzhen.setOnClickListener(this);
		framinghan.setOnClickListener(this);

		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(
							PhysicianVisitActivity.this, MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}

	/**
	 * Binds the question layout's views after setContentView(R.layout.physician_visit) and
	 * restarts the refresh timer.
	 */
	private void initVisitView() {
		inflater = LayoutInflater.from(this);// 打气筒
		sv = (ScrollView) findViewById(R.id.sv);
		rl_answer_result = (RelativeLayout) findViewById(R.id.rl_answer_result);
		tv_answerResult = (TextView) findViewById(R.id.answer_presult);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_again = (Button) findViewById(R.id.btn_again);
		btn_next_2 = (Button) findViewById(R.id.btn_next_2);
		btn_next.setOnClickListener(this);
		btn_again.setOnClickListener(this);
		btn_next_2.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.phyvisit_listview);
		tv_questioncontent = (TextView) findViewById(R.id.physician_textview_questioncontent);

		// The layout may be set several times; cancelling the earlier timer keeps only one polling
		// thread, so onDestroy can stop it by cancelling just the latest one.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Runs on the timer's background thread, so it only flips the flag and hands the redraw to
		// handler instead of touching the adapter.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isUpdate) {
					isUpdate = false;
					handler.sendEmptyMessage(UPDATELIST);
				}
			}
		}, 100, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ill_states:// 问诊
			click = 1;
			start.setText(getResources().getString(R.string.start_wenzhen));
			wenzhen.setBackgroundResource(R.drawable.bg_wenzhen_selected);
			framinghan
					.setBackgroundResource(R.drawable.bg_wenzhen_unselected);
			rl_wenzhen.setVisibility(View.VISIBLE);
			rl_framinghan.setVisibility(View.GONE);
			break;
		case R.id.danger:// 健康评估
			click = 2;
			start.setText(getResources().getString(R.string.start_assess));
			wenzhen.setBackgroundResource(R.drawable.bg_wenzhen_unselected);
			framinghan.setBackgroundResource(R.drawable.bg_wenzhen_selected);
			rl_wenzhen.setVisibility(View.GONE);
			rl_framinghan.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_result_wenzhen:// 获取上次问诊结果
			// The layout is switched here before the reply arrives; on success showOnPost sets and
			// binds it again.
			if (isNotUseIntentLogin()) {
				startGetInquireThread();
				setContentView(R.layout.physician_visit);
				initVisitView();
			}
			break;
		case R.id.tv_result_framinghan:// 获取上次健康评估结果
			if (isNotUseIntentLogin()) {
				startGetFraminghamConslusionThread();
			}
			break;
		case R.id.start:
			// The question layout is set and bound before the request, since showOnPost writes the
			// reply into its views.
			if (click == 1) {// 问诊
				if (isNotUseIntentLogin()) {
					setContentView(R.layout.physician_visit);
					initVisitView();
					startAnswerThread();
				}
			} else if (click == 2) {// 健康评估
				if (isNotUseIntentLogin()) {
					Intent intent = new Intent(this,
							HealthyAssessmentActivity.class);
					// false opens the assessment to be filled in; showOnPost passes true together
					// with a stored conclusion.
					intent.putExtra("boolean", false);
					startActivity(intent);
				}
			}
			break;
		case R.id.btn_next_2:// 完成
			// Reached only while btn_next_2 keeps this listener; showing a conclusion replaces it
			// with one that starts a chat.
			finish();
			break;
		case R.id.btn_next:// 下一步
			if (answerModule.info != null) {
				// Question type "2" is a conclusion, so next just closes the screen.
				if (answerModule.info.getQuestionType().equals("2")) {
					finish();
				} else {
					// getAnswerID needs at least one ID, so an empty selection only shows a hint.
					if (answerIDList.size() > 0) {
						answerID = getAnswerID(answerIDList);
						startAnswerThread();
					} else {
						toast("请至少选择一个答案");
					}
				}
			}
			break;
		case R.id.btn_again:// 重新问诊
			// Asks for confirmation first; handleOkClick clears the stored answers only after OK.
			MyAlertDialog
					.creatAlertDialog(
							this,
							"问诊",
							"再次问诊会覆盖您上一次的问诊结果，可能影响医生对您健康状况的评估。  是否仍然继续?");
			MyAlertDialog.setOnAlertDialogOklistener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the IDs with "|" and drops the trailing separator, e.g. ["12","30"] gives "12|30|" and
	 * then "12|30". The list must be non-empty: with no IDs, substring(0, -1) throws.
	 */
	private String getAnswerID(List<String> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i)).append("|");
		}
		String answerID = sb.toString();
		return answerID.substring(0, answerID.length() - 1);
	}

	/**
	 * 获取健康评估结论
	 */
	private void startGetFraminghamConslusionThread() {
		LoginInfo info = getUserInfo();
		getFraminghamConclusinAction = new GetFraminghamConclusinAction(
				info.getUserid(), info.getLogintoken());
		getFraminghasmPresistence = new Presistence(this);
		startThread(getFraminghamConclusinAction, getFraminghamConclusionModule,
				getFraminghasmPresistence);
	}

	/**
	 * 回答问题
	 */
	private void startAnswerThread() {
		// Without a login it opens the login screen instead of sending; answerID goes out as it
		// stands, so callers set it first.
		if (isLogin()) {
			LoginInfo info = getUserInfo();
			answerAction = new InquiryAction(info.getUserid(),
					info.getLogintoken(), answerID);
			presistence = new Presistence(this);
			startThread(answerAction, answerModule, presistence);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			toast("请先登录");
		}
	}

	/**
	 * 不带dialog回答问题
	 */
	private void startNoDialogAnswerThread() {
		if (isLogin()) {
			LoginInfo info = getUserInfo();
			answerAction = new InquiryAction(info.getUserid(),
					info.getLogintoken(), answerID);
			presistence = new Presistence(this);
			// Same request as startAnswerThread, but sent through startNoDialogThread; it is used
			// when resuming an unfinished inquiry.
			startNoDialogThread(answerAction, answerModule, presistence);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			toast("请先登录");
		}
	}

	/**
	 * 获取问诊结论
	 */
	private void startGetInquireThread() {
		LoginInfo info = getUserInfo();
		getInquireConclusionAction = new GetInquireConclusionAction(
				info.getUserid(), info.getLogintoken());
		getInquirePresistence = new Presistence(this);
		startThread(getInquireConclusionAction, getInquireConclusionModule,
				getInquirePresistence);
	}

	/**
	 * 清除问诊答案
	 */
	private void startClearAnswerThread() {
		LoginInfo info = getUserInfo();
		clearAnswerAction = new ClearAnswerAction(info.getUserid(),
				info.getLogintoken());
		clearPresistence = new Presistence(this);
		// A successful reply restarts the inquiry in showOnPost.
		startNoDialogThread(clearAnswerAction, clearAnswerModule,
				clearPresistence);
	}

	/**
	 * Checks each module's isReturn flag in turn and clears it before handling, so each reply is
	 * handled once. A failed answer reply returns at once, leaving the other modules for a later
	 * call.
	 */
	@Override
	public void showOnPost() {
		super.showOnPost();

		if (answerModule.isReturn) {
			answerModule.isReturn = false;

			if (isSuccess(answerModule)) {
				// From here, back leads to the home layout.
				isChangeView = true;
				tv_questioncontent.setText(answerModule.info
						.getQuestionContent());
				if (answerModule.info.getQuestionType().equals("2")) {
					// 显示结论
					rl_answer_result.setVisibility(View.VISIBLE);
					sv.setVisibility(View.GONE);
					// An empty conclusion is requested again with the same answerID; the return
					// also skips the other modules on this pass.
					if (answerModule.info.getQuestionContent().equals("")) {
						startAnswerThread();
						return;
					} else {
						tv_answerResult.setText(answerModule.info
								.getQuestionContent());
						btn_again.setVisibility(View.VISIBLE);
						btn_next_2.setVisibility(View.VISIBLE);
						btn_next.setVisibility(View.INVISIBLE);
						btn_next_2.setText(getResources().getString(
								R.string.call_my_doctore));
						// Replaces the finish listener set in initVisitView, so the button now
						// starts a chat.
						btn_next_2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								startApplyChatThread();
							}
						});
					}
				} else {
					// A question arrived: reset the selection and rebuild the adapter over the new
					// answers.
					list = answerModule.list;
					// A new question starts with no selection and no exclusive answer chosen.
					isExclusive = false;
					answerIDList.clear();
					checkPositions.clear();
					adapter = new MyAdapter();
					listView.setAdapter(adapter);
					IConstants.setListViewHeightBasedOnChildren(listView);
					final ScrollView sv = (ScrollView) findViewById(R.id.sv);
					sv.scrollTo(10, 10);

					// The posted scroll runs after the pending layout pass, so the new question is
					// shown from the top.
					sv.post(new Runnable() {
						public void run() {
							sv.scrollTo(0, 0);
						}
					});
				}
			} else {
				// An expired login sends the user to log in and closes this screen.
				if (isLoseLogin(answerModule)) {
					toast("登录过期,请重新登录");
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					handleErrorMessage(answerModule);
				}
				return;
			}
		}
		if (clearAnswerModule.isReturn) {
			clearAnswerModule.isReturn = false;
			// A cleared inquiry restores the question view and starts over with an empty answerID;
			// answerIDList is emptied when the first question arrives.
			if (isSuccess(clearAnswerModule)) {
				sv.setVisibility(View.VISIBLE);
				rl_answer_result.setVisibility(View.GONE);

				btn_again.setVisibility(View.GONE);
				btn_next_2.setVisibility(View.GONE);
				btn_next.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);

				answerID = "";
				isExclusive = false;
				startAnswerThread();
			} else {
				handleErrorMessage(clearAnswerModule);
			}
		}
		if (getFraminghamConclusionModule.isReturn) {
			getFraminghamConclusionModule.isReturn = false;
			// The module is passed as the "conclusin" extra, so it must be serializable or
			// parcelable for putExtra.
			if (isSuccess(getFraminghamConclusionModule)) {
				Intent intent = new Intent(this, HealthyAssessmentActivity.class);
				intent.putExtra("conclusin", getFraminghamConclusionModule);
				intent.putExtra("boolean", true);
				startActivity(intent);
			} else {
				// Status "4" opens an empty assessment, the same as the start button does.
				if (getFraminghamConclusionModule.status
						.equals("4")) {
					Intent intent = new Intent(this,
							HealthyAssessmentActivity.class);
					intent.putExtra("boolean", false);
					startActivity(intent);
				} else {
					handleErrorMessage(getFraminghamConclusionModule);
				}
			}
		}
		if (getInquireConclusionModule.isReturn) {
			getInquireConclusionModule.isReturn = false;
			if (isSuccess(getInquireConclusionModule)) {
				isChangeView = true;
				// Setting and binding the layout again replaces the views set when the result link
				// was clicked and restarts the timer.
				setContentView(R.layout.physician_visit);
				initVisitView();
				rl_answer_result.setVisibility(View.VISIBLE);
				sv.setVisibility(View.GONE);
				// A non-empty conclusion is shown with the chat and redo buttons; an empty one
				// resumes the inquiry.
				if (!getInquireConclusionModule.Conclusion.equals("")) {
					tv_answerResult.setText(getInquireConclusionModule.Conclusion);
					listView.setVisibility(View.GONE);
					btn_again.setVisibility(View.VISIBLE);
					btn_next_2.setVisibility(View.VISIBLE);
					btn_next.setVisibility(View.INVISIBLE);
					btn_next_2.setText(getResources().getString(
							R.string.call_my_doctore));
					btn_next_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startApplyChatThread();
						}
					});
				} else {
					// 显示上次未完成的问诊,重新等待回答
					sv.setVisibility(View.VISIBLE);
					rl_answer_result.setVisibility(View.GONE);

					btn_again.setVisibility(View.GONE);
					btn_next_2.setVisibility(View.GONE);
					btn_next.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);

					// Restarts from an empty answerID through startNoDialogAnswerThread.
					answerID = "";
					isExclusive = false;
					startNoDialogAnswerThread();
				}
			} else {
				handleErrorMessage(getInquireConclusionModule);
			}
		}
	}

	/**
	 * Built on the main thread, so handleMessage runs there and can redraw the list that the timer
	 * asked for.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == UPDATELIST) {
				Log.i("hz", "Updata");
				adapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Stops the polling thread, which would otherwise keep running after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackClick(View view) {
		// Leaving the question layout rebinds the home views, because setContentView discarded the
		// old ones.
		if (isChangeView) {
			isChangeView = false;
			setContentView(R.layout.phsicalvisithome);
			initHome();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Same as onBackClick, for the hardware back key.
		if (isChangeView) {
			isChangeView = false;
			setContentView(R.layout.phsicalvisithome);
			initHome();
		} else {
			finish();
		}
	}

	@Override
	public void handleOkClick() {
		// Called when the overwrite dialog is confirmed.
		startClearAnswerThread();
	}

	/**
	 * Cancelling the dialog leaves the current result unchanged.
	 */
	@Override
	public void handleDismissClick() {

	}

	/**
	 * Draws one checkbox per answer of the current question; every row's checked state comes from
	 * checkPositions, so a refresh shows the selection the listeners left.
	 */
	class MyAdapter extends BaseAdapter {

		boolean isSingChoose = false;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 打气筒填充CheckBox
			View view = inflater.inflate(R.layout.physician_checkbox_item, null);
			// 找到CheckBox
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			// 恢复选中状态
			if (checkPositions.contains(position)) {
				Log.i("true", position + "");
				checkBox.setChecked(true);
			} else {
				Log.i("false", position + "");
				checkBox.setChecked(false);
			}
			// Read again for every row from answerModule.info, which is the question the list was
			// built for.
			isSingChoose = answerModule.info.getAnswerType().equals("1") ? true
					: false;
			checkBox.setText(list.get(position).getAnswerContent());
			// The listener is set after setChecked on a freshly inflated row, so restoring the
			// state above does not fire it.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Checking an answer replaces the whole selection; the redraw then unchecks
					// the row chosen before.
					if (isSingChoose) {
						if (isChecked) {

							answerIDList.clear();
							checkPositions.clear();

							checkPositions.add(position);
							answerIDList.add(list.get(position).getAnswerID());

						} else {
							// 未选择
							checkPositions.remove((Integer) position);
							answerIDList.remove(list.get(position)
									.getAnswerID());
						}
						// Each change sets isUpdate, so the timer redraws all rows from
						// checkPositions.
						isUpdate = true;
					} else {
						if (isChecked) {
							if (list.get(position).getIsExclusive()
									.equals("True")) {
								// The flag stays set while an exclusive answer is checked, so
								// the next check also replaces the whole selection.
								isExclusive = true;
							}
							// Example with A normal, B exclusive and C normal: checking A then C
							// gives [A, C]; checking B clears to [B] and keeps the flag set;
							// checking C then clears to [C] and drops the flag.
							if (isExclusive) {
								answerIDList.clear();
								checkPositions.clear();

								checkPositions.add(position);
								answerIDList.add(list.get(position)
										.getAnswerID());
								isExclusive = list.get(position).getIsExclusive()
										.equals("True");
							} else {
								checkPositions.add(position);
								answerIDList.add(list.get(position)
										.getAnswerID());
							}
						} else {
							// Unchecking an exclusive answer lets later answers add to the
							// selection again.
							if (list.get(position).getIsExclusive()
									.equals("True")) {
								isExclusive = false;
							}
							// 未选择
							checkPositions.remove((Integer) position);
							// The remove((Integer) position) above removes that value, not an
							// index; remove on answerIDList drops the first equal ID.
							answerIDList.remove(list.get(position)
									.getAnswerID());
						}
						isUpdate = true;
					}
				}
			});
			return view;
		}
	}

}

/*
 * Runs a step-by-step blood pressure survey for the BPID passed in the intent. Each request sends
 * the chosen answer IDs through BloodSurveyAction and fills one shared BloodSurveyModule, which
 * showOnPost reads to choose among three panels: previous answers (layout3), the current question
 * with checkable answers (layout1), and the conclusion (layout2). Unless previous answers are
 * offered, the first response shows a question and later ones show the conclusion; an ending
 * response swaps the next button for the doctor and report buttons. Checkbox taps edit
 * answerIDList and checkPositions and set isUpdate, which a 100 ms timer turns into an adapter
 * refresh on the UI thread.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.bloodsurvey.BloodSurveyAction;
import com.telvoro.preisitence.bloodsurvey.BloodSurveyItemInfo;
import com.telvoro.preisitence.bloodsurvey.BloodSurveyModule;
import com.telvoro.preisitence.bloodsurvey.UseLastReasonAction;
import com.telvoro.preisitence.bloodsurvey.UseLastReasonModule;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.statics.IConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BloodPressureSurveyActivity extends BaseActivity {
	
	ScrollView layout2;
	RelativeLayout layout1;
	TextView tv_question;
	ListView listview;
	TextView bloodcontent;
	TextView resulttext;
	TextView resulttip;
	Button button1, button2;
	Button confirm, next;
	LinearLayout layout_connectdocandselect;
	Button btn_connectdoc;
	Button btn_selectfenxibaogao;
	ListView listview_layout3;
	Intent getintent;
	RelativeLayout layout3;

	/**
	 * True until the first successful survey response is shown; that response opens the question
	 * panel, and every later response opens the conclusion panel instead.
	 */
	boolean isFirst = true;
	/**
	 * While true, a response carrying previous answers opens the previous-answers panel; button_2
	 * clears it, and an ending response sets it back.
	 */
	boolean lastreason = true;
	//是否是上一次结论
	
	boolean isExclusive = false;
	/**
	 * Answer IDs joined by "|" and sent with the next request; empty on the first request.
	 */
	String answerids = "";
	String BPID = "";
	String checkedanswerid;
	private static final String TAG = "BloodPressureSurveyActivity";
	BloodSurveyAction bloodsurveyaction;
	Presistence presistence;
	BloodSurveyModule bloodsurveymodule;
	List<BloodSurveyItemInfo> list;
	ListAdapter adapter;
	Timer timer;
	int UPDATELIST = 1;
	boolean isUpdate = false;
	/**
	 * Tags the pending request so showOnPost handles only the survey response, and only once.
	 */
	String MODULETYPE = "";
	List<String> answerIDList;
	/**
	 * Checked row positions, kept in step with answerIDList; getView restores each checkbox from
	 * this list, not from the recycled view.
	 */
	List<Integer> checkPositions;
	GetRoomIdModule roomidmodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloodpressure_survey);
		init();
		startBloodSurveyThread();
		timer = new Timer();
		// Polls every 100 ms on the timer's background thread; the handler carries the refresh
		// over to the UI thread, where the adapter must be notified.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (isUpdate) {
					// Clearing the flag before posting turns a burst of checkbox changes into a
					// single refresh.
					isUpdate = false;
					handler.sendEmptyMessage(UPDATELIST);
				}

			}
		}, 100, 100);
	}

	private void startBloodSurveyThread() {
		// A fresh action carries the current BPID and answerids, while the same module object is
		// reused so showOnPost reads the newest response.
		bloodsurveyaction = new BloodSurveyAction("2", getUserInfo()
				.getUserid(), getLoginToken(), BPID, answerids);
		presistence = new Presistence(this);
		startThread(bloodsurveyaction, bloodsurveymodule, presistence);
		MODULETYPE = "BLOODSURVEY";
	}

	String upresult;
	String answertype;
	String isend;
	String RESEULTTAG;

	private void init() {
		getintent= getIntent();
		answerIDList = new ArrayList<String>();
		checkPositions = new ArrayList<Integer>();
		bloodsurveymodule = new BloodSurveyModule();
		BPID = getIntent().getStringExtra("BPID");
		tv_question = (TextView) findViewById(R.id.question);
		layout1 = (RelativeLayout) findViewById(R.id.bloodpressuresurvey_layout1);
		layout2 = (ScrollView) findViewById(R.id.bloodpressuresurvey_layout2);
		layout3 = (RelativeLayout)findViewById(R.id.bloodpressuresurvey_layout3);
		confirm = (Button) findViewById(R.id.bloodpressuresurvey_button_confirm);
		listview = (ListView) findViewById(R.id.bloodpressuresurvey_listview);
		bloodcontent = (TextView) findViewById(R.id.bloodpressuresurvey_textview_bloodcontent);
		next = (Button) findViewById(R.id.bloodpressuresurvey_button_next);
		resulttext = (TextView) findViewById(R.id.bloodpressuresurvey_textview_bloodpresult);
		resulttip = (TextView) findViewById(R.id.bloodpressuresurvey_textview_resulttip);
		confirm.setOnClickListener(this);
		next.setOnClickListener(this);
		listview_layout3 = (ListView)findViewById(R.id.bloodpressure_listview);
		button1 = (Button)findViewById(R.id.bloodpressure_button_1);
		button2 = (Button)findViewById(R.id.bloodpressure_button_2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		layout_connectdocandselect = (LinearLayout) findViewById(R.id.bloodpressuresurvey_layout_answerbottom);
		btn_connectdoc = (Button) findViewById(R.id.bloodpressuresurvey_button_connectdoc);
		btn_selectfenxibaogao = (Button) findViewById(R.id.bloodpressuresurvey_button_selectfenxibaogao);

		btn_connectdoc.setOnClickListener(this);
		btn_selectfenxibaogao.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		final ScrollView sv = ((ScrollView) findViewById(R.id.sv_press));
		switch (v.getId()) {
		case R.id.bloodpressuresurvey_button_confirm:
			// This guard also keeps getAnswerID from ever receiving an empty list.
			if (answerIDList.size() == 0) {
				toast("至少选择一项");
				break;
			}
			answerids = getAnswerID(answerIDList);
			startBloodSurveyThread();
			break;
		case R.id.bloodpressuresurvey_button_next: 
			// When the button shows the finish text the activity closes; otherwise the question
			// panel returns for the next round.
			if(next.getText().toString().equals(getResources().getString(R.string.blood_finish))){
				finish();
			}
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			// Scrolls now and again from a posted runnable, which runs after the queued layout of
			// the newly shown panel, so the view really starts at the top.
			sv.scrollTo(0, 0);
			sv.post(new Runnable() {
				@Override
				public void run() {
					sv.scrollTo(0, 0);
				}
			});
			break;
		case R.id.bloodpressuresurvey_button_connectdoc:
			startApplyChatThread();
			break;
		case R.id.bloodpressuresurvey_button_selectfenxibaogao:
			Intent cloudintent = new Intent(this, CloudRecordsActivity.class);
			startActivity(cloudintent);
			break; 

		case R.id.bloodpressure_button_1:
			// Links the previous conclusion to the current BPID. The activity closes and moves on
			// without waiting for the reply; the task is not registered with the screen, so closing
			// it does not cancel the request.
			UseLastReasonAction uselastreasonaction = new UseLastReasonAction("2", getUserInfo().getUserid(), getLoginToken(), bloodsurveymodule.info.getPreviousBPID(), BPID);
			UseLastReasonModule uselastreasonmodule = new UseLastReasonModule();
			Presistence getroomid_presistence = new Presistence(this);
			getroomid_presistence.setActitons(uselastreasonaction);
			getroomid_presistence.setModule(uselastreasonmodule);
			getroomid_presistence.execute();
			finish();
			Intent intent = new Intent(this, CollectActivity.class);
			startActivity(intent);
			break;

		case R.id.bloodpressure_button_2:
			
			// Skips the previous answers and shows the question already held in the module,
			// without sending a new request; the panel choice mirrors showOnPost.
			lastreason =false;
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			
			isExclusive = false;
			tv_question.setText(bloodsurveymodule.info.getQuestionContent());
			answerIDList.clear();
			checkPositions.clear();
			list = bloodsurveymodule.info.getList();
			adapter = new ListAdapter();
			listview.setAdapter(adapter);
			IConstants.setListViewHeightBasedOnChildren(listview);
			if (isFirst) {
				isFirst = false;
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				layout3.setVisibility(View.GONE);
				
				break;
			}
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.GONE);
			
			resulttext.setText(bloodsurveymodule.info.getPreviousConclusion());
			// The server's end flag is compared as the text "True"; any other value leaves the
			// next button in place.
			if (bloodsurveymodule.info.getIsEnd().equals("True")) {
				next.setVisibility(View.GONE);
				layout_connectdocandselect.setVisibility(View.VISIBLE);
			}
			
			
			break;
		

		default:
			break;
		}
	}


	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		if (MODULETYPE.equals("BLOODSURVEY")) {
			MODULETYPE = "";
			if (bloodsurveymodule.isReturn) {
				// Cleared first so the same response is never processed twice.
				bloodsurveymodule.isReturn = false;
				if (isSuccess(bloodsurveymodule)) {
					
				
					ArrayList<String> stringlist = bloodsurveymodule.info.getPreviousAnswerslist();
					
					// With previous answers and lastreason set, the user sees them and picks
					// button_1 to reuse that conclusion or button_2 to answer again.
					if((stringlist.size()>0)&&lastreason ){
					    layout1.setVisibility(View.GONE);
						layout2.setVisibility(View.GONE);
						layout3.setVisibility(View.VISIBLE);
						listview_layout3.setAdapter(new ArrayAdapter<String>(this, R.layout.listview_layout3_item, R.id.layout3item_textview, stringlist));
					}else{
						// Each new question starts with an empty selection and no exclusive answer
						// chosen.
						isExclusive = false;
						tv_question.setText(bloodsurveymodule.info.getQuestionContent());
						answerIDList.clear();
						checkPositions.clear();
						list = bloodsurveymodule.info.getList();
						adapter = new ListAdapter();
						listview.setAdapter(adapter);
						// A new adapter rebinds the list for this question, and the helper sizes
						// the ListView to its rows.
						IConstants.setListViewHeightBasedOnChildren(listview);
						if (isFirst) {
							isFirst = false;
							layout1.setVisibility(View.VISIBLE);
							layout2.setVisibility(View.GONE);
							layout3.setVisibility(View.GONE);
							final ScrollView sv = ((ScrollView) findViewById(R.id.sv_press));
							sv.scrollTo(0, 0);
							sv.post(new Runnable() {
								@Override
								public void run() {
									sv.scrollTo(0, 0);
								}
							});
						} else {
							layout1.setVisibility(View.GONE);
							layout2.setVisibility(View.VISIBLE);
							layout3.setVisibility(View.GONE);
							
							resulttext.setText(bloodsurveymodule.info.getPreviousConclusion());
							if (bloodsurveymodule.info.getIsEnd().equals("True")) {
								next.setVisibility(View.GONE);
								layout_connectdocandselect.setVisibility(View.VISIBLE);
								// Restores the default so the next survey run offers previous
								// answers again.
								if(!lastreason){lastreason = true;}
							}
						}
						
					}
					
				} else {
					handleErrorMessage(bloodsurveymodule);
				}
			}
		}
	}

	/**
	 * Example: ["12","15"] builds "12|15|" and the trailing separator is cut, giving "12|15". The
	 * list must hold at least one ID, since an empty list gives substring(0, -1), which throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getAnswerID(List<String> list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i)).append("|");
		}
		String answerID = sb.toString();
		Log.i("hz", answerID);
		return answerID.substring(0, answerID.length() - 1);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer thread, which would otherwise keep posting refreshes after
		// the activity is gone.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	/**
	 * Created on the main thread with no looper argument, so messages are handled on the main
	 * looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATELIST) {
				adapter.notifyDataSetChanged();
			}
		};
	};

	/**
	 * Reads the activity's list field directly, so a reassigned list needs a new or refreshed
	 * adapter before rows match it.
	 */
	class ListAdapter extends BaseAdapter {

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
			Holder holder;
			// Views are recycled through the Holder tag, so each call must reset both the text and
			// the checked state.
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.physician_visit_listview_item, null);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.phyvisit_listviewitem_checkbox);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.checkbox.setText(list.get(position).getAnswerContent());
			// The listener is detached before restoring the checked state, so setChecked on a
			// recycled row does not fire the previous row's listener and change the selection
			// lists.
			holder.checkbox.setOnCheckedChangeListener(null);
			if (checkPositions.contains(position)) {
				holder.checkbox.setChecked(true);
			} else {
				holder.checkbox.setChecked(false);
			}
			// Answer type "1" means single choice; any other value is handled as multiple choice.
			final boolean isSingle = bloodsurveymodule.info.getAnswerType()
					.equals("1");
			holder.checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isSingle) {
								Log.i("hz", "单选");
								// Checking replaces the whole selection; the other row's box is
								// unchecked on screen only when the timer refresh redraws rows
								// from checkPositions.
								if (isChecked) {
									answerIDList.clear();
									checkPositions.clear();
									checkPositions.add(position);
									answerIDList.add(list.get(position)
											.getAnswerID());
								} else {
									// Integer.valueOf selects remove(Object), removing the
									// position value; remove(int) would drop whatever sits at that
									// index.
									checkPositions.remove(Integer
											.valueOf(position));
									answerIDList.remove(list.get(position)
											.getAnswerID());
								}

							} else {
								Log.i("hz", "多选");
								if (isChecked) {
									// Checking an answer flagged exclusive clears every other
									// choice. While isExclusive holds, the next check replaces
									// the selection instead of adding to it.
									if (list.get(position).getIsExclusive()
											.equals("True")) {
										isExclusive = true;
										Log.i("hz", "排他");
									}
									// Example with A, B and exclusive C: checking A gives [A];
									// checking C sets isExclusive and leaves [C]; checking B then
									// still replaces, giving [B], and resets isExclusive to false
									// because B is not exclusive.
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
									// Unchecking the exclusive answer ends replace mode, so later
									// checks add to the selection again.
									if (list.get(position).getIsExclusive()
											.equals("True")) {
										isExclusive = false;
									}
									checkPositions.remove(Integer
											.valueOf(position));
									answerIDList.remove(list.get(position)
											.getAnswerID());
								}

							}
							// The redraw happens on the next timer tick, at most about 100 ms
							// later.
							isUpdate = true;

						}
					});
			return convertView;
		}

		class Holder {
			CheckBox checkbox;
		}

	}

}

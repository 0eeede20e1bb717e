/*
 * Edema screen of disease management, which lists the user's symptom assessments and lets the user
 * add, delete, finish or open one. On start it either shows a single locally cached assessment for
 * a logged-out user or requests the list from the server. Delete and finish requests store the
 * target row in Position and USID, and showOnPost applies each response to the shared
 * getUserSymptomListModule.list and refreshes the adapter. The static isFromEdemaLogin flag is set
 * before the user is sent to login and is checked in onRestart, so the screen closes when the user
 * comes back logged in.
 */
package com.telvoro.activity.user.illmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.CollectActivity;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.adapter.GetUserSymptomListAdapter;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.symptom.AddSymptomInfo;
import com.telvoro.presistence.symptom.DeleteUserSymptomAction;
import com.telvoro.presistence.symptom.DeleteUserSymptomModule;
import com.telvoro.presistence.symptom.FinishUserSymptomAction;
import com.telvoro.presistence.symptom.FinishUserSymptomModule;
import com.telvoro.presistence.symptom.GetUserSymptomListAction;
import com.telvoro.presistence.symptom.GetUserSymptomListInfo;
import com.telvoro.presistence.symptom.GetUserSymptomListModule;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.statics.IConstants;
import com.telvoro.wiget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病管理 水肿
 *
 */
public class EdemaActivity extends BaseActivity {

	/** 进入登录后 返回是否finish此界面 */
	public static boolean isFromEdemaLogin = false;
	Button add_ill;
	Button call_doctor;

	RelativeLayout rl_login;
	RelativeLayout rl_no_login;

	TextView tv_login;
	TextView tv_tojiance;

	ListView listView;

	Presistence presistence;
	GetUserSymptomListAction getUserSymptomListAction;
	GetUserSymptomListModule getUserSymptomListModule;

	DeleteUserSymptomAction deleteUserSymptomAction;
	DeleteUserSymptomModule deleteUserSymptomModule;
	Presistence deletePresistence;

	FinishUserSymptomAction finishUserSymptomAction;
	FinishUserSymptomModule finishUserSymptomModule;
	Presistence finishPresistence;

	GetRoomIdModule roomidmodule;

	/**
	 * Never changed here, so only page 1 of the symptom list is requested.
	 */
	int pageNumber = 1;

	String USID;
	/**
	 * Row index set by delItem or finishItem and read by showOnPost when the matching response
	 * arrives; it indexes getUserSymptomListModule.list.
	 */
	int Position;

	List<GetUserSymptomListInfo> list;
	GetUserSymptomListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edema);

		init();
	}

	private void init() {
		roomidmodule = new GetRoomIdModule();
		finishUserSymptomModule = new FinishUserSymptomModule();
		deleteUserSymptomModule = new DeleteUserSymptomModule();
		getUserSymptomListModule = new GetUserSymptomListModule();

		rl_no_login = (RelativeLayout) findViewById(R.id.rl_no_login);
		rl_login = (RelativeLayout) findViewById(R.id.login);
		// Chooses which of the two layouts is visible from the login state; this is decided only
		// once, in onCreate.
		if (isLogin()) {
			rl_login.setVisibility(View.VISIBLE);
			rl_no_login.setVisibility(View.GONE);
		} else {
			rl_login.setVisibility(View.GONE);
			rl_no_login.setVisibility(View.VISIBLE);
		}
		add_ill = (Button) findViewById(R.id.add_ill);
		call_doctor = (Button) findViewById(R.id.call_doctor);

		add_ill.setOnClickListener(this);
		call_doctor.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);

		tv_login = (TextView) findViewById(R.id.textView2);
		tv_tojiance = (TextView) findViewById(R.id.edema_textview_listintrotitle);

		tv_login.setOnClickListener(this);
		tv_tojiance.setOnClickListener(this);

		// A logged-out user with an "addInfo" entry in the cache map sees only that one
		// assessment, copied field by field into a list row, with no network call. The entry is
		// removed in both branches, so it is shown at most once.
		if (getCacheMap().containsKey("addInfo")
				&& (isLogin() == false)) {
			AddSymptomInfo info = (AddSymptomInfo) getCacheMap().get("addInfo");
			GetUserSymptomListInfo getInfo = new GetUserSymptomListInfo();
			getInfo.BeginTime = info.BeginTime;
			getInfo.Message = info.Message;
			getInfo.RiskLevel = info.RiskLevel;
			getInfo.SymptomCode = info.SymptomCode;
			getInfo.SymptomName = info.SymptomName;
			list = new ArrayList<GetUserSymptomListInfo>();
			list.add(getInfo);
			adapter = new GetUserSymptomListAdapter(this, list);
			listView.setAdapter(adapter);
			getCacheMap().remove("addInfo");
		} else {
			getCacheMap().remove("addInfo");
			startGetUserSymptomListThread();
		}
	}

	@Override
	protected void onRestart() {
		// The flag is static, so it keeps its value while LoginActivity is on top; it is reset in
		// both branches so that an unrelated restart later does not close the screen.
		if (isFromEdemaLogin && isLogin()) {
			isFromEdemaLogin = false;
			finish();
		} else {
			isFromEdemaLogin = false;
		}
		super.onRestart();
	}

	@Override
	public void showOnPost() {
		if (getUserSymptomListModule.isReturn) {
			getUserSymptomListModule.isReturn = false;

			if (isSuccess(getUserSymptomListModule)) {
				// The adapter is built from the module's list, which the delete and finish
				// branches below edit before calling notifyDataSetChanged.
				adapter = new GetUserSymptomListAdapter(EdemaActivity.this,
						getUserSymptomListModule.list);
				listView.setAdapter(adapter);
			} else {
				handleErrorMessage(getUserSymptomListModule);
			}
		}

		if (deleteUserSymptomModule.isReturn) {
			deleteUserSymptomModule.isReturn = false;

			if (isSuccess(deleteUserSymptomModule)) {
				getUserSymptomListModule.list.remove(Position);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				handleErrorMessage(deleteUserSymptomModule);
			}
		}

		if (finishUserSymptomModule.isReturn) {
			finishUserSymptomModule.isReturn = false;

			if (isSuccess(finishUserSymptomModule)) {
				// Marks the row finished, with IConstants.getYMDCurrentTime as EndTime, and moves
				// it to the end: for a list of three rows, finishing position 0 leaves that row at
				// index 2 after the remove and add.
				GetUserSymptomListInfo info = getUserSymptomListModule.list
						.get(Position);
				info.IsFinish = "True";
				info.EndTime = IConstants.getYMDCurrentTime();
				getUserSymptomListModule.list.remove(Position);
				getUserSymptomListModule.list.add(info);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				handleErrorMessage(finishUserSymptomModule);
			}
		}

		super.showOnPost();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView2: {
			// Set before LoginActivity opens so that onRestart finishes this screen once the user
			// returns logged in.
			isFromEdemaLogin = true;
			Intent loginIntent = new Intent(EdemaActivity.this,
					LoginActivity.class);
			startActivity(loginIntent);
		}
			break;
		case R.id.call_doctor:
			// Set before the login check, and only when not logged in, so that returning here
			// after logging in closes this screen through onRestart.
			isFromEdemaLogin = !isLogin();
			if (isNotUseIntentLogin()) {
				startApplyChatThread();
			}
			break;

		case R.id.edema_textview_listintrotitle: {
			Intent collectintent = new Intent(EdemaActivity.this,
					CollectActivity.class);
			startActivity(collectintent);
		}
			break;
		case R.id.add_ill:
			// Logged-out users get a dialog warning that the assessment will not be saved; OK goes
			// to login with the flag set, while dismissing still opens IllManagerIntroActivity
			// without a login.
			if (isLogin()) {
				Intent intent = new Intent(this, IllManagerIntroActivity.class);
				startActivity(intent);
			} else {
				MyAlertDialog.creatAlertDialog(
						EdemaActivity.this,
						"您尚未登录",
						"跳转之后评估结果将不会保存,是否登录后进行评估");
				MyAlertDialog
						.setOnAlertDialogOklistener(new OnAlertDialogOkListener() {

							@Override
							public void handleOkClick() {
								isFromEdemaLogin = true;
								Intent intent = new Intent(
										EdemaActivity.this,
										LoginActivity.class);
								startActivity(intent);
							}

							@Override
							public void handleDismissClick() {
								Intent intent = new Intent(
										EdemaActivity.this,
										IllManagerIntroActivity.class);
								startActivity(intent);
							}
						});
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		// Both back paths start IllManagerIntroActivity before this screen closes.
		Intent intent = new Intent(this, IllManagerIntroActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, IllManagerIntroActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}

	public void updateList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Takes a row position; as with call_doctor, the login flag is set first, and the request
	 * starts only when isNotUseIntentLogin returns true. Position and USID are stored so that
	 * showOnPost can remove that row after a successful response.
	 */
	public void delItem(int position) {
		isFromEdemaLogin = !isLogin();
		if (isNotUseIntentLogin()) {
			Position = position;
			USID = getUserSymptomListModule.list.get(position).USID;
			startDeleteSymptomThread();
		}
	}

	/**
	 * Uses the same guard as delItem; on success, showOnPost marks the stored row finished and
	 * moves it to the end of the list.
	 */
	public void finishItem(int position) {
		isFromEdemaLogin = !isLogin();
		if (isNotUseIntentLogin()) {
			Position = position;
			USID = getUserSymptomListModule.list.get(position).USID;
			starFinishSymptomThread();
		}
	}

	/**
	 * Opens EdemaInfoActivity with the row's USID in the "USID" extra, which that activity reads
	 * to request the detail.
	 */
	public void Iisgood(String usid) {
		if (isNotUseIntentLogin()) {
			Intent intent = new Intent(this, EdemaInfoActivity.class);
			intent.putExtra("USID", usid);
			startActivity(intent);
		}
	}

	private void startGetUserSymptomListThread() {
		// The page number and the page size "10" are passed as strings.
		getUserSymptomListAction = new GetUserSymptomListAction(getUserInfo()
				.getUserid(), getUserInfo().getLogintoken(),
				String.valueOf(pageNumber), "10");
		presistence = new Presistence(this);
		startThread(getUserSymptomListAction, getUserSymptomListModule,
				presistence);
	}

	private void startDeleteSymptomThread() {
		LoginInfo info = getUserInfo();
		deleteUserSymptomAction = new DeleteUserSymptomAction(info.getUserid(),
				info.getLogintoken(), USID);
		// Each kind of request has its own Presistence and module, so the list, delete and finish
		// responses are tracked separately in showOnPost.
		deletePresistence = new Presistence(this);
		startThread(deleteUserSymptomAction, deleteUserSymptomModule,
				deletePresistence);
	}

	private void starFinishSymptomThread() {
		LoginInfo info = getUserInfo();
		finishUserSymptomAction = new FinishUserSymptomAction(
				info.getUserid(), info.getLogintoken(), USID);
		finishPresistence = new Presistence(this);
		startThread(finishUserSymptomAction, finishUserSymptomModule,
				finishPresistence);
	}
}

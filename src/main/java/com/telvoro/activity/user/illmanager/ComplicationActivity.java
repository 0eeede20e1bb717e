/*
 * Loads the user's complication test list from the network and shows one button per test, labelled
 * with its test date; tapping a button opens a dialog with that test's conclusion. init creates
 * the module first, because showOnPost reads its isReturn flag.
 * startGetUserComplicationTextListThread then hands an action, the module and a Presistence to
 * startThread, and showOnPost later reads the result back out of the module.
 */
package com.telvoro.activity.user.illmanager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.symptom.GetUserComplicationTestListAction;
import com.telvoro.presistence.symptom.GetUserComplicationTestListModule;
import com.telvoro.presistence.symptom.TestList;
import com.telvoro.wiget.LuckDrawRuleDialog;

import java.util.List;

public class ComplicationActivity extends BaseActivity {
	LinearLayout container;

	Presistence presistence;
	GetUserComplicationTestListAction getUserComplicationTestListAction;
	GetUserComplicationTestListModule getUserComplicationTestListModule;

	/**
	 * Never changed in this class, so only the first page is ever requested.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.complication);
		init();
	}

	private void init() {
		getUserComplicationTestListModule = new GetUserComplicationTestListModule();

		container = (LinearLayout) findViewById(R.id.container);
		startGetUserComplicationTextListThread();
	}

	@Override
	public void showOnPost() {
		// isReturn is cleared before handling so that a later showOnPost call does not add the
		// same buttons a second time.
		if (getUserComplicationTestListModule.isReturn) {
			getUserComplicationTestListModule.isReturn = false;

			if (isSuccess(getUserComplicationTestListModule)) {
				addButton(getUserComplicationTestListModule.list);
			} else {
				handleErrorMessage(getUserComplicationTestListModule);
			}
		}

		super.showOnPost();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	private void startGetUserComplicationTextListThread() {
		LoginInfo info = getUserInfo();
		getUserComplicationTestListAction = new GetUserComplicationTestListAction(
				info.getUserid(), info.getLogintoken(),
				String.valueOf(pageIndex), "100");
		presistence = new Presistence(this);
		startThread(getUserComplicationTestListAction,
				getUserComplicationTestListModule, presistence);
	}

	private void addButton(List<TestList> list) {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every button shares the one LayoutParams object, so all of them get the same fill-width
		// layout and 80/40 margins.
		for (int i = 0; i < list.size(); i++) {

			Button btn = new Button(this);
			lp.setMargins(80, 40, 80, 40);
			btn.setLayoutParams(lp);
			btn.setBackgroundResource(R.drawable.button_bg);

			btn.setText(list.get(i).TestDate);
			btn.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			// Copied into a final local because the anonymous listener can only capture final
			// variables; each button keeps the conclusion of its own row.
			final String conclusin = list.get(i).Conclusion;
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					LuckDrawRuleDialog.creatAlertDialog(
							ComplicationActivity.this, conclusin);
				}
			});

			btn.setTextColor(getResources().getColor(R.color.white));
			container.addView(btn);
		}
	}
}

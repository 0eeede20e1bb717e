/*
 * Lets a logged-in user change their password: `onClick` checks the new password locally and sends
 * MD5 hashes of the old and new ones, and `showOnPost` handles the reply. On success it writes the
 * new plain password into the stored user info and closes the screen; otherwise it shows the
 * server's message. Logged-out users see a notice, and the change button is hidden in `onCreate`.
 */
package com.telvoro.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.changepassword.ChangePasswordAction;
import com.telvoro.presistence.changepassword.ChangePasswordModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;

public class ChangePasswordActivity extends BaseActivity {
	Button btn_changepwd;
	EditText et_oldpwd, et_newpwd, et_confirmpwd;
	TextView errormsg;
	ChangePasswordModule changepasswordmodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		init();
		if (!isLogin()) {
			errormsg.setVisibility(View.VISIBLE);
			errormsg.setText("您还没有登录，不能修改密码");
			btn_changepwd.setVisibility(View.GONE);
		}
	}

	private void init() {
		et_oldpwd = (EditText) findViewById(R.id.changepassword_edittext_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.changepassword_edittext_newpwd);
		et_confirmpwd = (EditText) findViewById(R.id.changepassword_edittext_confimpwd);
		btn_changepwd = (Button) findViewById(R.id.changepassword_button_changepassword);
		errormsg = (TextView) findViewById(R.id.changepassword_textview_errormsg);

		btn_changepwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepassword_button_changepassword:
			String oldpwd = et_oldpwd.getText().toString();
			String newpwd = et_newpwd.getText().toString();
			String confirmpwd = et_confirmpwd.getText().toString();
			// The checks run in the order non-empty, length 6–20 inclusive, then match with the
			// confirmation; for example, a 5-character password is rejected before the match is
			// checked. The old password is not checked here.
			if (!newpwd.equals("") && newpwd != null) {
				if (newpwd.length() <= 20 && newpwd.length() >= 6) {
					if (!newpwd.equals(confirmpwd)) {
						errormsg.setVisibility(View.VISIBLE);
						errormsg.setText("两次密码输入不一致");
					} else {
						ChangePasswordAction changepasswordaction =
								new ChangePasswordAction("2", getUserInfo()
										.getUserid(), getLoginToken(),
										MD5.md5(oldpwd), MD5.md5(newpwd));
						changepasswordmodule = new ChangePasswordModule();
						Presistence presistence = new Presistence(
								ChangePasswordActivity.this);
						startThread(changepasswordaction,
								changepasswordmodule, presistence);
					}
				} else {
					errormsg.setVisibility(View.VISIBLE);
					errormsg.setText("密码长度6-20位");
				}
			} else {
				errormsg.setVisibility(View.VISIBLE);
				errormsg.setText("新密码不能为空");
			}
			break;
		}
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// Clearing the flag makes sure the same reply is handled only once.
		if (changepasswordmodule.isReturn) {
			changepasswordmodule.isReturn = false;
			if (isSuccess(changepasswordmodule)) {
				// The chat login (ChatActivity) uses the stored password, so it follows the change.
				LoginInfo info = getUserInfo();
				// The new password is read again from the field when the reply arrives, and the
				// updated object is saved under the `USERINFO` key.
				info.setPassword(et_newpwd.getText().toString());
				new SharePrefenceUtil(this, SharePrefenceUtil.USERINFO).saveObject(SharePrefenceUtil.USERINFO, info);
				finish();
			} else {
				handleErrorMessage(changepasswordmodule);
				errormsg.setVisibility(View.VISIBLE);
				errormsg.setText(changepasswordmodule.message);
			}
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

}

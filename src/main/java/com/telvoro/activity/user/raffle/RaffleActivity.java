/*
 * Runs the raffle screen: each onResume fetches the prize winners without a progress dialog, and
 * the draw button sends a raffle request once isNotUseIntentLogin passes and the rules checkbox is
 * ticked. Both requests report back through the single showOnPost callback, which checks each
 * module's isReturn flag, clears it and handles that reply. A successful draw greys and disables
 * the button and opens a dialog leading to RaffleQuestionActivity or closing the screen, while a
 * failed one toasts the server message. A non-empty winners list replaces the placeholder text
 * with a list fed by WinUserAdapter.
 */
package com.telvoro.activity.user.raffle;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.wiget.LuckDrawRuleDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 抽奖活动
 * 
 */
public class RaffleActivity extends BaseActivity {

	ListView lv_resultlist;
	TextView tv_rule;
	TextView tv_dataofresult;
	CheckBox checkbox;
	Button btn_luckydraw;
	Button btn_mytel;

	/**
	 * Recreated on every onResume; startLuckDrawThread passes whichever instance is current at the
	 * time of the tap.
	 */
	RaffleModule luckdrawmodule;
	/**
	 * Replaced by each startGetWinUsersThread call, so showOnPost reads the module of the latest
	 * winners request.
	 */
	GetWinPrizeUsersModule getwinusersmodule;

	/**
	 * "luckdraw" once a draw is started. showOnPost tells the replies apart by their modules'
	 * isReturn flags.
	 */
	String LUCKTAG = "getwinusers";
	ImageView iv_back;
	/**
	 * Mirrors the rules checkbox, which init ticks, so a draw is allowed until the user unticks
	 * it.
	 */
	boolean ischeck = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luckydraw);

		init();
		btn_luckydraw.setText("我要抽奖");
		btn_luckydraw.setBackgroundResource(R.drawable.bg_btn_normoal);
	}

	private void init() {
		iv_back = (ImageView) findViewById(R.id.back);
		tv_rule = (TextView) findViewById(R.id.luckydraw_textview_rule);
		// ORs in the underline flag so the rule text keeps its existing paint flags and only gains
		// the underline.
		tv_rule.getPaint().setFlags(tv_rule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		lv_resultlist = (ListView) findViewById(R.id.luckydrawresult_listview);
		tv_dataofresult = (TextView) findViewById(R.id.luckydrawresult_textview_dataofresult);
		checkbox = (CheckBox) findViewById(R.id.luckydraw_checkbox);
		btn_luckydraw = (Button) findViewById(R.id.luckydraw_button_luckydraw);
		btn_mytel = (Button) findViewById(R.id.luckydraw_button_mytel);

		// Shows the logged-in user's phone number, or fixed placeholder text when no one is logged
		// in.
		if (isLogin()) {
			btn_mytel.setText(getUserInfo().getMobilephone());
		} else {
			btn_mytel.setText("当前用户账号");
		}

		iv_back.setOnClickListener(this);
		tv_rule.setOnClickListener(this);
		btn_luckydraw.setOnClickListener(this);
		checkbox.setChecked(true);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ischeck = isChecked;
			}
		});
		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(RaffleActivity.this,
							MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh module starts with isReturn false, so showOnPost does not act on a draw reply
		// from an earlier visit.
		luckdrawmodule = new RaffleModule();
		startGetWinUsersThread();
	}

	private void startGetWinUsersThread() {
		GetWinPrizeUsersAction getwinusersaction = new GetWinPrizeUsersAction(
				"2");
		getwinusersmodule = new GetWinPrizeUsersModule();
		Presistence presistence = new Presistence(this);
		// Uses the base class's no-dialog request runner, whereas the draw request goes through
		// startThread.
		startNoDialogThread(getwinusersaction, getwinusersmodule, presistence);
	}

	@Override
	public void onBackClick(View view) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			RaffleActivity.this.finish();
			break;
		case R.id.luckydraw_textview_rule:// 弹出抽奖规则
			LuckDrawRuleDialog
					.creatAlertDialog(RaffleActivity.this, getString(R.string.luckrule));
			break;

		case R.id.luckydraw_button_luckydraw:
			// The login check comes first; the rules checkbox is looked at only after it passes.
			if (isNotUseIntentLogin()) {
				if (ischeck) {
					startLuckDrawThread();
					LUCKTAG = "luckdraw";
				} else {
					toast("请选择同意抽奖活动规则");
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Reached only after isNotUseIntentLogin passes in onClick; the user ID and login token are
	 * read from getUserInfo at this moment.
	 */
	private void startLuckDrawThread() {
		RaffleAction luckydrawaction = new RaffleAction("2",
				getUserInfo().getUserid(), getUserInfo().getLogintoken());
		Presistence presistence = new Presistence(this);
		startThread(luckydrawaction, luckdrawmodule, presistence);
	}

	/**
	 * Binds winner rows to lucklistitem views, reusing convertView with a Holder tag so
	 * findViewById runs only when a row is first inflated.
	 */
	class WinUserAdapter extends BaseAdapter {

		public ArrayList<HashMap<String, String>> list;

		public WinUserAdapter(ArrayList<HashMap<String, String>> list) {
			this.list = list;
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
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater()
						.inflate(R.layout.lucklistitem, null);
				holder.winusername = (TextView) convertView
						.findViewById(R.id.luckydrawlistitem_textview_winusername);
				holder.winusertel = (TextView) convertView
						.findViewById(R.id.luckydrawlistitem_textview_winusertel);
				holder.time = (TextView) convertView
						.findViewById(R.id.luckydrawlistitem_textview_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.winusername.setText(list.get(position).get("UserName"));
			holder.winusertel.setText(list.get(position).get("MobilePhone"));
			String time = list.get(position).get("PeriodTime");
			// Only the first ten characters of PeriodTime are shown; the value must be non-null
			// and at least ten characters long, or substring throws.
			holder.time.setText(time.substring(0, 10));
			return convertView;
		}

		class Holder {
			TextView winusername;
			TextView winusertel;
			TextView time;
		}

	}

	@Override
	public void showOnPost() {
		// Both modules are checked on every call because either request may have finished; each
		// flag is cleared before handling so the same reply is not processed twice.
		super.showOnPost();
		if (luckdrawmodule.isReturn) {
			luckdrawmodule.isReturn = false;
			if (isSuccess(luckdrawmodule)) {
				// The dialog is shown first and its window content is then replaced with the
				// rafflequestion layout, so the custom view is what appears.
				final AlertDialog dlg = new AlertDialog.Builder(this).create();
				dlg.show();
				Window window = dlg.getWindow();

				LayoutInflater layoutinflater = LayoutInflater.from(this);
				View view = layoutinflater.inflate(R.layout.rafflequestion,
						null);

				Button shut = (Button) view.findViewById(R.id.shut);
				shut.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
						// Shut dismisses the dialog and opens the questionnaire, while backtohome
						// dismisses it and closes this screen.
						startActivity(new Intent(RaffleActivity.this, RaffleQuestionActivity.class));
					}
				});

				Button backhome = (Button) view
						.findViewById(R.id.backtohome);
				backhome.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
						RaffleActivity.this.finish();
					}
				});

				window.setContentView(view);
				// 弹出成功抽奖之后 按钮状态改变
				btn_luckydraw.setClickable(false);
				btn_luckydraw.setText("已抽奖");
				btn_luckydraw.setBackgroundResource(R.drawable.bg_btn_gray);
			} else {
				// On failure the server message is toasted and the button is greyed and
				// relabelled, but setClickable is not called, so it still accepts taps.
				toast(luckdrawmodule.message);
				btn_luckydraw.setText("已参与过抽奖");
				btn_luckydraw.setBackgroundResource(R.drawable.bg_btn_gray);				
			}
		}
		if (getwinusersmodule.isReturn) {
			getwinusersmodule.isReturn = false;
			if (isSuccess(getwinusersmodule)) {
				ArrayList<HashMap<String, String>> list = getwinusersmodule.list;
				// With an empty list the placeholder text stays visible and the list view is left
				// as it was.
				if (list.size() > 0) {
					tv_dataofresult.setVisibility(View.GONE);
					lv_resultlist.setVisibility(View.VISIBLE);
					lv_resultlist.setAdapter(new WinUserAdapter(list));
				}
			}
		}
	}
}

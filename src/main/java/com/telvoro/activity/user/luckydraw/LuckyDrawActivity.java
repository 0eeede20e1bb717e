/*
 * Runs the lucky-draw screen. Each onResume creates a fresh draw module and fetches the winners
 * list. A draw request is sent only when the login check passes and the rules checkbox is ticked.
 * showOnPost checks each module's isReturn flag and clears it, then handles that reply. A
 * successful draw opens a dialog that leads to RaffleQuestionActivity or closes the screen, and a
 * failed one shows the server message. A non-empty winners list replaces the no-result text.
 */
package com.telvoro.activity.user.luckydraw;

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

public class LuckyDrawActivity extends BaseActivity {
	ImageView iv_back;
	TextView tv_rule;
	CheckBox checkbox;
	Button btn_luckydraw, btn_mytel;
	/**
	 * Starts true to match checkbox.setChecked(true) in init; the change listener keeps it in step
	 * with the box afterwards.
	 */
	boolean ischeck = true;
	LuckDrawModule luckdrawmodule;
	GetWinUsersModule getwinusersmodule;
	/**
	 * "luckdraw" once a draw is started; showOnPost reads the modules' isReturn flags instead.
	 */
	String LUCKTAG = "getwinusers";
	/**
	 * Stays visible while the list view is hidden, and is swapped out only when a successful
	 * winners reply has at least one entry.
	 */
	TextView tv_dataofresult;
	ListView lv_resultlist;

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
		// ORs the underline bit into the existing paint flags, so flags already set on the rule
		// text are kept.
		tv_rule.getPaint().setFlags(tv_rule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		lv_resultlist = (ListView) findViewById(R.id.luckydrawresult_listview);
		tv_dataofresult = (TextView) findViewById(R.id.luckydrawresult_textview_dataofresult);
		checkbox = (CheckBox) findViewById(R.id.luckydraw_checkbox);
		btn_luckydraw = (Button) findViewById(R.id.luckydraw_button_luckydraw);
		btn_mytel = (Button) findViewById(R.id.luckydraw_button_mytel);
		// A logged-in user sees their own mobile number on btn_mytel; otherwise a fixed
		// placeholder label is shown.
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
		iv_msg.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin returns true; otherwise
				// the click does nothing here.
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(LuckyDrawActivity.this, 
							MessageActivity.class);
					startActivity(messageintent);
				}

			}
		});
	}

	protected void onResume() {
		super.onResume();
		// Both modules must exist before showOnPost runs, because it reads isReturn on each one;
		// onResume creates this one and startGetWinUsersThread creates the other.
		luckdrawmodule = new LuckDrawModule();
		startGetWinUsersThread();
	};
	/**
	 * 获取中奖信息
	 */
	private void startGetWinUsersThread() {
		// The constant "2" is sent as DeviceID, the same value the draw request uses.
		GetWinUsersAction getwinusersaction = new GetWinUsersAction("2");
		getwinusersmodule = new GetWinUsersModule();
		Presistence presistence = new Presistence(this);
		// The winners fetch uses startNoDialogThread, while the draw in startLuckDrawThread uses
		// startThread.
		startNoDialogThread(getwinusersaction, getwinusersmodule, presistence);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.luckydraw_textview_rule:
			LuckDrawRuleDialog.creatAlertDialog(LuckyDrawActivity.this,
					getString(R.string.luckrule));
			break;
		case R.id.luckydraw_button_luckydraw:
			if (isNotUseIntentLogin()) {
				if (ischeck) {
					// Reached only when the login check passes and ischeck is true; with the box
					// unticked the toast is shown and no request is sent.
					startLuckDrawThread();
					// showOnPost tells the draw reply from the winners reply by their
					// modules' isReturn flags.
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
	 * 抽奖
	 */

	private void startLuckDrawThread() {
		LuckyDrawAction luckydrawaction = new LuckyDrawAction("2",
				getUserInfo().getUserid(), getUserInfo().getLogintoken());
		Presistence presistence = new Presistence(this);
		// The reply lands in the luckdrawmodule created in the latest onResume, which showOnPost
		// then checks through its isReturn flag.
		startThread(luckydrawaction, luckdrawmodule, presistence);
	}

	@Override
	public void onBackClick(View view) {

	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// showOnPost checks both modules on every call. Clearing each flag before handling it
		// keeps a later call, made for the other request, from handling the same reply twice.
		if (luckdrawmodule.isReturn) {
			luckdrawmodule.isReturn = false;
			if (isSuccess(luckdrawmodule)) {
				final AlertDialog dlg = new AlertDialog.Builder(this).create();
				// The content view is set on the window after show(). AlertDialog builds its own
				// layout when first shown, and that would replace content set earlier.
				dlg.show();
				Window window = dlg.getWindow();
				View view = LayoutInflater.from(this).inflate(
						R.layout.rafflequestion, null);
				Button shut = (Button) view.findViewById(R.id.shut);
				shut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
						startActivity(new Intent(LuckyDrawActivity.this, RaffleQuestionActivity.class));
					}
				});
				Button backhome = (Button) view.findViewById(R.id.backtohome);
				backhome.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
						LuckyDrawActivity.this.finish();
					}
				});
				window.setContentView(view);
				// After a successful draw the button stops taking clicks. On failure only its text
				// and background change.
				btn_luckydraw.setClickable(false);
				btn_luckydraw.setText("已抽奖");
				btn_luckydraw.setBackgroundResource(R.drawable.bg_btn_gray);
			} else {
				toast(luckdrawmodule.message);
				btn_luckydraw.setText("已参与过抽奖");
				btn_luckydraw.setBackgroundResource(R.drawable.bg_btn_gray);
			}
		}
		if (getwinusersmodule.isReturn) {
			getwinusersmodule.isReturn = false;
			if (isSuccess(getwinusersmodule)) {
				ArrayList<HashMap<String, String>> list = getwinusersmodule.list;
				// An empty list leaves tv_dataofresult showing and the list view hidden.
				if (list.size() > 0) {
					tv_dataofresult.setVisibility(View.GONE);
					lv_resultlist.setVisibility(View.VISIBLE);
					lv_resultlist.setAdapter(new WinUserAdapter(list));
				}
			}
		}
	}

	/**
	 * Binds each winner map to one row showing UserName, MobilePhone and a trimmed PeriodTime. A
	 * Holder kept in the row's tag lets recycled rows skip the findViewById lookups.
	 */
	class WinUserAdapter extends BaseAdapter {

		public WinUserAdapter(ArrayList<HashMap<String, String>> list) {
			this.list = list;
		}

		public ArrayList<HashMap<String, String>> list;

		class Holder {
			TextView winusername;
			TextView winusertel;
			TextView time;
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
			// The row position serves as the id, since the maps carry no id that is used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A null convertView means no row is available to reuse, so one is inflated and its
			// holder is stored as the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(R.layout.lucklistitem,
						null);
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
			// Only the first ten characters are shown, so PeriodTime must be non-null and at least
			// ten characters long for every entry.
			holder.time.setText(time.substring(0, 10));
			return convertView;
		}
	}
}

/*
 * Collects one drinking record on a single form and submits it through startThread with a
 * SubmitUserDrinkAction. The form holds liquor, wine and beer amounts, a date, two yes/no
 * checkboxes and gender. The plus and minus images only open picker dialogs, and each dialog's OK
 * handler turns the chosen position into an amount in the matching EditText. Submitting runs
 * check() first, then maps the widgets to the strings the action takes. On a successful reply,
 * showOnPost caches the module and starts DrinkResultActivity; the history button opens
 * DrinkDataActivity only for a logged-in user.
 */
package com.telvoro.activity.drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.drink.SubmitUserDrinkAction;
import com.telvoro.preisitence.drink.SubmitUserDrinkModule;
import com.telvoro.statics.IConstants;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.wiget.DrinkBeerDialog;
import com.telvoro.wiget.DrinkLiquorDialog;
import com.telvoro.wiget.DrinkWineDialog;
import com.telvoro.wiget.MyAlertDialog;

public class DrinkAssessmentActivity extends BaseActivity
{

	Button btn_submit, btn_showdata;

	ImageView jia_liquor, jian_liquor, jia_wine, jian_wine, jia_beer, jian_beer;

	EditText et_liquor, et_wine, et_beer, et_time;

	TextView tv_liquor, tv_unit, tv_wine, tv_beer;

	/**
	 * The two flags are sent as the strings "True" or "False"; the amount strings start at "0".
	 */
	private String IsLongTermDrink, IsUncomfortable, liquor = "0", wine = "0", beer = "0";

	CheckBox cb_islongDrink, cb_isunComfortable;

	YMDDatePickerSelecter selecter;

	RadioButton femail, mail;

	String StrongLiquor = "0", MildLiquor = "0";// 高度白酒数量，低度白酒的数量

	/**
	 * Shared by startThread and showOnPost: the request fills it, and showOnPost reads its
	 * isReturn flag and its result.
	 */
	SubmitUserDrinkModule module;

	SubmitUserDrinkAction action;

	Presistence presistence;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drinkassessmentactivity);
		init();
	}

	private void init()
	{
		selecter = new YMDDatePickerSelecter();
		module = new SubmitUserDrinkModule();
		btn_submit = (Button) findViewById(R.id.drink_submit);
		btn_showdata = (Button) findViewById(R.id.drink_selectdata);
		btn_submit.setOnClickListener(this);
		btn_showdata.setOnClickListener(this);

		et_liquor = (EditText) findViewById(R.id.et_Liquor);
		et_wine = (EditText) findViewById(R.id.et_Wine);
		et_beer = (EditText) findViewById(R.id.et_beer);
		et_time = (EditText) findViewById(R.id.et_time);

		tv_liquor = (TextView) findViewById(R.id.tv_liquor);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_wine = (TextView) findViewById(R.id.tv_hongjiu);
		tv_beer = (TextView) findViewById(R.id.tv_pijiu);
		cb_islongDrink = (CheckBox) findViewById(R.id.check1);
		cb_isunComfortable = (CheckBox) findViewById(R.id.check2);
		et_time.setText(IConstants.getYMDCurrentTime());
		et_time.setOnClickListener(this);

		jia_liquor = (ImageView) findViewById(R.id.jia_liquor);
		jian_liquor = (ImageView) findViewById(R.id.jian_liquor);
		jia_liquor.setOnClickListener(this);
		jian_liquor.setOnClickListener(this);

		jia_wine = (ImageView) findViewById(R.id.jia1);
		jian_wine = (ImageView) findViewById(R.id.jian1);
		jia_wine.setOnClickListener(this);
		jian_wine.setOnClickListener(this);

		jia_beer = (ImageView) findViewById(R.id.jia3);
		jian_beer = (ImageView) findViewById(R.id.jian3);
		jia_beer.setOnClickListener(this);
		jian_beer.setOnClickListener(this);

		femail = (RadioButton) findViewById(R.id.reg_radio_Female);
		mail = (RadioButton) findViewById(R.id.reg_radio_Male);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.drink_selectdata:
			// History needs a known user; otherwise an alert is shown, and its OK button calls
			// isNotUseIntentLogin.
			if (isLogin())
			{
				Intent intent = new Intent(this, DrinkDataActivity.class);
				startActivity(intent);

			} else
			{
				MyAlertDialog.creatAlertDialog(this, "未登录", "还不知道你是谁?");
				MyAlertDialog.setOnAlertDialogOklistener(new OnAlertDialogOkListener()
				{
					@Override
					public void handleOkClick()
					{
						isNotUseIntentLogin();
					}

					@Override
					public void handleDismissClick()
					{
					}
				});
			}

			break;
		case R.id.drink_submit:
			startSubmitUserDrinkThread();
			break;
		case R.id.jia_liquor:
		case R.id.jian_liquor:
			// Plus and minus open the same picker, so the amount changes only through the dialog's
			// OK button.
			DrinkLiquorDialog.creatAlertDialog(this, tv_liquor, tv_unit);
			DrinkLiquorDialog.setOnAlertDialogOklistener(new OnAlertDialogOkListener()
			{
				@Override
				public void handleOkClick()
				{
					// The dialog must have left an Integer position in the label's tag. The amount
					// is (position + 1) × 50, so position 2 gives 150.
					int position = (Integer) tv_liquor.getTag();
					et_liquor.setText((position + 1) * 50 + "");
				}

				@Override
				public void handleDismissClick()
				{
				}
			});
			break;

		case R.id.jia1:
		case R.id.jian1:
			DrinkWineDialog.creatAlertDialog(this, tv_wine);
			DrinkWineDialog.setOnAlertDialogOklistener(new OnAlertDialogOkListener()
			{
				@Override
				public void handleOkClick()
				{
					// Wine steps by 75: position 0 gives 75, and position 3 gives 300.
					int position = (Integer) tv_wine.getTag();
					et_wine.setText((position + 1) * 75 + "");
				}

				@Override
				public void handleDismissClick()
				{
				}
			});

			break;
		case R.id.jia3:
		case R.id.jian3:
			DrinkBeerDialog.creatAlertDialog(this, tv_beer);
			DrinkBeerDialog.setOnAlertDialogOklistener(new OnAlertDialogOkListener()
			{
				@Override
				public void handleOkClick()
				{
					// Beer steps by 225: position 1 gives 450.
					int position = (Integer) tv_beer.getTag();
					et_beer.setText((position + 1) * 225 + "");
				}

				@Override
				public void handleDismissClick()
				{
				}
			});

			break;

		case R.id.et_time:
			selecter.showDateTimePicker(this, et_time);
			break;
		}
	}

	@Override
	public void showOnPost()
	{
		if (module.isReturn)
		{
			// Clearing the flag first keeps a later showOnPost from handling the same reply again.
			module.isReturn = false;
			if (isSuccess(module))
			{
				// The module is stored under "drinkDetail" before the result activity starts.
				getCacheMap().put("drinkDetail", module);
				Intent intent = new Intent(this, DrinkResultActivity.class);
				startActivity(intent);
			} else
			{
				handleErrorMessage(module);
			}

		}
		super.showOnPost();
	}

	private void startSubmitUserDrinkThread()
	{
		if (check())
		{

			String userID;
			String loginToken;
			// Submitting also works when logged out, with user id "-1" and an empty token.
			if (isLogin())
			{
				userID = getUserInfo().getUserid();
				loginToken = getUserInfo().getLogintoken();
			} else
			{
				userID = "-1";
				loginToken = "";
			}
			if (cb_islongDrink.isChecked())
			{
				IsLongTermDrink = "True";
			} else
			{
				IsLongTermDrink = "False";
			}
			if (cb_isunComfortable.isChecked())
			{
				IsUncomfortable = "True";
			} else
			{
				IsUncomfortable = "False";
			}

			// The liquor amount goes into exactly one of the two fields, chosen by the unit label.
			// The mild label fills MildLiquor, any other text fills StrongLiquor, and the other
			// field is set to "0".
			if (tv_unit.getText().toString().equals("低度"))
			{
				MildLiquor = et_liquor.getText().toString();
				StrongLiquor = "0";
			} else
			{
				StrongLiquor = et_liquor.getText().toString();
				MildLiquor = "0";

			}
			// This runs after the unit branch, so an empty liquor field overrides it and both
			// fields are sent as "0" rather than as empty text.
			if (et_liquor.getText().toString().equals(""))
			{
				StrongLiquor = "0";
				MildLiquor = "0";
			}

			// Female sends 2 and male sends 1. check() has already required one of them, so the
			// default never decides.
			String userGender = "1";
			if (femail.isChecked())
			{
				userGender = "2";

			}
			if (mail.isChecked())
			{
				userGender = "1";
			}

			if (!et_beer.getText().toString().equals(""))
			{
				liquor = et_beer.getText().toString();
			}
			// An empty field sends "0".
			wine = "0";
			beer = "0";
			if (!et_wine.getText().toString().equals(""))
			{
				wine = et_wine.getText().toString();
			}
			if (!et_beer.getText().toString().equals(""))
			{
				beer = et_beer.getText().toString();
			}

			action = new SubmitUserDrinkAction(userID, loginToken, StrongLiquor, MildLiquor, wine, beer, et_time.getText().toString(), IsLongTermDrink, IsUncomfortable,
					userGender);
			presistence = new Presistence(this);
			startThread(action, module, presistence);
		}
	}

	/**
	 * Returns true only when at least one amount is filled, a date is set and a gender is chosen.
	 * The first rule that fails shows its toast, and the rules after it are not checked.
	 */
	private boolean check()
	{
		boolean b = false;
		if ((et_liquor.getText().toString().equals("") && et_wine.getText().toString().equals("")) && et_beer.getText().toString().equals(""))
		{
			toast("请选择具体的饮酒数量");
		}

		else if (et_time.getText().toString().equals(""))
		{
			toast("请选择时间");
		} else if (!femail.isChecked() && !mail.isChecked())
		{
			toast("请选择性别");
		} else
		{
			b = true;
		}

		return b;

	}

	@Override
	public void onBackClick(View view)
	{
		finish();
	}
}

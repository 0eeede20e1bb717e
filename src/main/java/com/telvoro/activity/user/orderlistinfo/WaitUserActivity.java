/*
 * Shows an order awaiting the user's confirmation. On creation it requests the order detail and
 * fills the doctor and order views from the result. The user can then confirm the appointment,
 * contact the doctor or open messages. Both network requests go through startThread with their own
 * module object, and the shared MYTAG string records which one is pending so that showOnPost knows
 * which module to read. Confirming uses the orderid stored from the detail response, so the detail
 * must be shown first. A successful confirmation opens WaitForPayActivity and closes this screen.
 */
package com.telvoro.activity.user.orderlistinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.reservation.GetOrderListDetailAction;
import com.telvoro.presistence.reservation.GetOrderListDetailModule;
import com.telvoro.presistence.reservation.UserconfirmListAction;
import com.telvoro.presistence.reservation.UserconfirmListModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 等待用户确认界面
 * */
public class WaitUserActivity extends BaseActivity
{
	ImageView iv_message;
	TextView tv_dingdanhao;
	ImageView iv_status;
	ImageView iv_dochead;
	TextView tv_docname;
	TextView tv_hospital;
	TextView tv_doctitle;
	TextView tv_content;
	TextView tv_instruction;
	TextView tv_timeandaddress;
	ListView listview;
	Button btn_querenyuyue;
	Button btn_connectdoc;
	/**
	 * The launching intent, read in init. Its "orderid" extra drives the detail request, and its
	 * "position" and "orderid" extras are forwarded on confirmation.
	 */
	Intent getintent;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Empty when no request is pending, otherwise "GETORDERLISTDETAIL" or "USERCONFIRMLIST", set
	 * right after the matching startThread call.
	 */
	String MYTAG = "";
	UserconfirmListModule userconfirmodule;
	GetOrderListDetailModule getorderlistdetailmodule;
	String orderid;
	String ChatRoomID;//聊天室id
	String doctorid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waituseractivity);
		// init must run first because getDocInfo reads getintent, which init assigns.
		init();
		getDocInfo();
	}

	@Override
	public void showOnPost()
	{
		super.showOnPost();
		if (MYTAG.equals("GETORDERLISTDETAIL"))
		{
			// Clearing the tag before handling means a later showOnPost call does not apply the
			// same detail result again.
			MYTAG = "";
			// The list must hold at least two entries: index 0 carries the order fields (OrderID,
			// ServiceBeginTime, Address, ServiceType, ChatRoomID) and index 1 the doctor fields.
			ArrayList<HashMap<String, Object>> list = getorderlistdetailmodule.list;
			tv_dingdanhao.setText(getResources().getString(R.string.dingdanbiahao) + (String) list.get(0).get("OrderID"));
			imageLoader.displayImage((String) list.get(1).get("Avatar"), iv_dochead, options);
			tv_docname.setText((String) list.get(1).get("DoctorName"));
			tv_hospital.setText((String) list.get(1).get("HospitalName"));
			tv_doctitle.setText((String) list.get(1).get("MedicalJobTitle"));
			iv_status.setBackgroundResource(R.drawable.myvedio_status2);
			tv_instruction.setText((String) list.get(1).get("DoctorName") + "已经同意您的请求。请您确认预约时间和地点。");
			// Time and address are joined with no separator between them.
			tv_timeandaddress.setText((String) list.get(0).get("ServiceBeginTime") + (String) list.get(0).get("Address"));
			String servicetype = (String) list.get(0).get("ServiceType");
			// "1" and "2" each set their own label. Any other value leaves tv_content with
			// whatever text the layout gave it.
			if (servicetype.equals("1"))
			{
				tv_content.setText("预约视频");
			} else if (servicetype.equals("2"))
			{
				tv_content.setText("预约面诊");
			}

			// These values are kept for the later confirm request and the chat action.
			orderid = (String) list.get(0).get("OrderID");
			ChatRoomID = (String) list.get(0).get("ChatRoomID");
			doctorid = (String) list.get(1).get("DoctorID");
		}

		if (MYTAG.equals("USERCONFIRMLIST"))
		{
			MYTAG = "";
			// Only a successful result moves on. Otherwise the tag is already cleared and the
			// screen stays as it is.
			if (this.isSuccess(userconfirmodule))
			{
				toast(userconfirmodule.message);
				Intent i = new Intent(this, WaitForPayActivity.class);
				// Forwards the extras this screen received, not the orderid field parsed from the
				// response.
				i.putExtra("position", getintent.getStringExtra("position"));
				i.putExtra("orderid", getintent.getStringExtra("orderid"));
				startActivity(i);

				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.waituser_imageview_waitdocmessage:
			// Messages open only when isNotUseIntentLogin returns true.
			if (isNotUseIntentLogin()) startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.waituser_button_querenyuyue://确认预约

			// orderid comes from the detail response handled in showOnPost.
			UserconfirmListAction userconfirmodueAction = new UserconfirmListAction("2", this.getUserInfo().getUserid(), this.getLoginToken(),
					orderid);
			userconfirmodule = new UserconfirmListModule();
			Presistence userconfirmPresistence = new Presistence(this);
			startThread(userconfirmodueAction, userconfirmodule, userconfirmPresistence);
			// The tag is set after the thread starts, and showOnPost checks it to read
			// userconfirmodule.
			MYTAG = "USERCONFIRMLIST";

			break;
		case R.id.waituser_button_connectdoc://联系医生

			startApplyChatThread();

			break;

		default:
			break;
		}

	}

	/**
	 * 拉取预约详情
	 */
	public void getDocInfo()
	{
		GetOrderListDetailAction waitDocAction = new GetOrderListDetailAction("2", this.getUserInfo().getUserid(), this.getLoginToken(), getintent
				.getStringExtra("orderid"));
		getorderlistdetailmodule = new GetOrderListDetailModule();
		Presistence waitdocPresistence = new Presistence(WaitUserActivity.this);
		startThread(waitDocAction, getorderlistdetailmodule, waitdocPresistence);
		MYTAG = "GETORDERLISTDETAIL";
	}

	/**
	 * 初始化不变更视图
	 * 
	 * */
	private void init()
	{

		getintent = getIntent();
		imageLoader = ImageLoader.getInstance();
		// docpic_bg serves as the placeholder while loading, for an empty URI and on failure.
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.docpic_bg).showImageForEmptyUri(R.drawable.docpic_bg)
				.showImageOnFail(R.drawable.docpic_bg).resetViewBeforeLoading().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		iv_message = (ImageView) findViewById(R.id.waituser_imageview_waitdocmessage);
		tv_dingdanhao = (TextView) findViewById(R.id.waituser_textview_dingdanbianhao);
		iv_status = (ImageView) findViewById(R.id.waituser_imageview_zhuangtai);
		iv_dochead = (ImageView) findViewById(R.id.waituser_imageview_dochead);
		tv_docname = (TextView) findViewById(R.id.waituser_textview_docname);
		tv_hospital = (TextView) findViewById(R.id.waituser_textview_hospital);
		tv_doctitle = (TextView) findViewById(R.id.waituser_textview_doctitle);
		tv_content = (TextView) findViewById(R.id.waituser_textview_content);
		tv_instruction = (TextView) findViewById(R.id.waituser_textview_orderinstruction);
		listview = (ListView) findViewById(R.id.waituser_listview);
		btn_querenyuyue = (Button) findViewById(R.id.waituser_button_querenyuyue);
		btn_connectdoc = (Button) findViewById(R.id.waituser_button_connectdoc);
		tv_timeandaddress = (TextView) findViewById(R.id.waituser_textview_timeandaddress);
		btn_querenyuyue.setOnClickListener(this);
		btn_connectdoc.setOnClickListener(this);
		iv_message.setOnClickListener(this);
	}

	@Override
	public void onBackClick(View view)
	{
		this.finish();
	}

}

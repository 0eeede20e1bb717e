/*
 * Shows an order awaiting payment: it loads the order detail, fills the doctor card, amount,
 * schedule and payment deadline, and offers bank transfer or a change request. Every background
 * request shares the one showOnPost callback, so the MODULETYPE field tags which request was last
 * started. getDocInfo sets it to GETORDERLISTDETAIL, the change-order button sets it to GETROOMID,
 * and showOnPost clears it after handling. The bank-transfer button opens PayActivity with the
 * ChatRoomID taken from the loaded detail.
 */
package com.telvoro.activity.user.orderlistinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.reservation.GetOrderListDetailAction;
import com.telvoro.presistence.reservation.GetOrderListDetailModule;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  订单等待付款页面
 */
public class WaitForPayActivity extends BaseActivity {

	ImageView iv_message,iv_status,iv_dochead;
	ImageLoader imageLoader;
    DisplayImageOptions options;
	Button btn_banktransfer,btn_changeorder;
	Intent getintent;
	GetOrderListDetailModule getorderlistdetailmodule;
    TextView tv_title,tv_dingdanhao,tv_docname,tv_hospital,tv_doctitle,tv_ordercontent,tv_instruction;
	/**
	 * ChatRoomID is null until showOnPost has handled the order detail.
	 */
	String orderid,ChatRoomID;  //从GetOrderListDetailModule中获取
    GetRoomIdModule roomidmodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.waitforpayactivity);
        init();
        getDocInfo();
	}

    /**
     * Names the request whose result showOnPost should handle next; while it is empty, a callback
     * matches neither branch and updates nothing.
     */
    String MODULETYPE = "";

    @Override
    public void showOnPost(){
        super.showOnPost();
        // Only the order-detail result fills the screen; the tag is cleared first, so a repeated
        // callback with no new tag is ignored.
        if(MODULETYPE.equals("GETORDERLISTDETAIL")){
            //置空
            this.MODULETYPE = "";
            ArrayList<HashMap<String,Object>> list = getorderlistdetailmodule.list;
            tv_dingdanhao.setText(this.getResources().getString(R.string.dingdanbiahao) + (String) list.get(0).get("OrderID"));
            imageLoader.displayImage((String) list.get(1).get("Avatar"),iv_dochead,options);
            tv_docname.setText((String) list.get(1).get("DoctorName"));
            tv_hospital.setText((String) list.get(1).get("HospitalName"));
            tv_doctitle.setText((String)list.get(1).get("MedicalJobTitle"));
            iv_status.setBackgroundResource(R.drawable.myvedio_status3);
            // Joins ServiceBeginTime and Address with three spaces, e.g. begin time 10:00 and
            // address Room 2 give "10:00   Room 2".
            tv_instruction.setText((String)list.get(0).get("ServiceBeginTime") + "   " + (String)list.get(0).get("Address"));
            tv_closetime.setText("此订单将为您保留至"+(String)list.get(0).get("CloseTime")+"请在此日期前完成付款。");
            // The amount is shown as received, only prefixed with the yuan sign, e.g. OrderAmount
            // 200 shows ￥200.
            tv_money.setText("￥"+(String)list.get(0).get("OrderAmount"));
            String servicetype = (String) list.get(0).get("ServiceType");  //1=视频咨询，2=医院面诊
            if(servicetype.equals("1")){
                tv_ordercontent.setText("预约视频");
            }else if(servicetype.equals("2")){
                tv_ordercontent.setText("预约面诊");
            }
            ChatRoomID = (String) list.get(0).get("ChatRoomID");
        }else if(MODULETYPE.equals("GETROOMID")){
            //置空
            this.MODULETYPE = "";
        }
    }
    
    private void init(){
		 getintent = getIntent();
		 imageLoader = ImageLoader.getInstance();
	    	options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.docpic_bg)
			.showImageForEmptyUri(R.drawable.docpic_bg)
			.showImageOnFail(R.drawable.docpic_bg)
			.resetViewBeforeLoading()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		 tv_title = (TextView) this.findViewById(R.id.forpay_textview_title);
		 iv_message = (ImageView) this.findViewById(R.id.forpay_imageview_waitdocmessage);
		 tv_dingdanhao = (TextView) this.findViewById(R.id.forpay_textview_dingdanbianhao);
		 iv_status = (ImageView) this.findViewById(R.id.forpay_imageview_zhuangtai);
	     iv_dochead = (ImageView) this.findViewById(R.id.forpay_imageview_dochead);
		 tv_docname = (TextView) this.findViewById(R.id.forpay_textview_docname);
		 tv_hospital = (TextView) this.findViewById(R.id.forpay_textview_hospital);
		 tv_doctitle = (TextView) this.findViewById(R.id.forpay_textview_doctitle);
		 tv_ordercontent = (TextView) this.findViewById(R.id.forpay_textview_content);
		 tv_instruction = (TextView) this.findViewById(R.id.forpay_textview_orderinstruction);
         tv_closetime = (TextView) this.findViewById(R.id.forpay_textview_closetime);
         tv_money = (TextView) this.findViewById(R.id.forpay_textview_money);
		 btn_banktransfer = (Button) this.findViewById(R.id.forpay_button_banktransfer);
	     btn_changeorder = (Button) this.findViewById(R.id.forpay_button_changeorder);
		 btn_banktransfer.setOnClickListener(this);
		 btn_changeorder.setOnClickListener(this);
		 iv_message.setOnClickListener(this);
	}
    
    /**
     * Declared after init, but as fields they are bound there before showOnPost uses them.
     */
    TextView tv_closetime,tv_money;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forpay_imageview_waitdocmessage:
			if (isNotUseIntentLogin()) startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.forpay_button_banktransfer:
           // If tapped before the detail has loaded, ChatRoomID is still null and is passed to
           // PayActivity as null.
           Intent intent = new Intent(WaitForPayActivity.this, PayActivity.class);
           intent.putExtra("ChatRoomID", ChatRoomID);
           startActivity(intent);
			break;
		case R.id.forpay_button_changeorder:
            startApplyChatThread();
            // The tag set here lets showOnPost recognise the room-id result and only reset the
            // tag.
            this.MODULETYPE = "GETROOMID";
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
	

	public void getDocInfo(){
		GetOrderListDetailAction getorderlistdetailaction = new GetOrderListDetailAction("2", getUserInfo().getUserid(), this.getLoginToken(), getintent.getStringExtra("orderid"));
		getorderlistdetailmodule = new GetOrderListDetailModule();
		Presistence presistence = new Presistence(this);
		this.startThread(getorderlistdetailaction, getorderlistdetailmodule, presistence);
		// This tag is what lets the shared showOnPost treat the next result as the order detail
		// and fill the screen.
		this.MODULETYPE = "GETORDERLISTDETAIL";
	}
}

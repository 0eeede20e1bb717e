/*
 * Shows an order that is waiting for the doctor, completed or cancelled: it loads the order
 * detail, fills the doctor card, and picks a status image and message from the orderstatus extra
 * of the launching intent. init must run before getDocInfo so the views exist when the inherited
 * showOnPost writes the result. The module's list holds the order at index 0 and the doctor at
 * index 1. The connect button asks for a chat through the inherited startApplyChatThread.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class WaitDocActivity extends BaseActivity {

    ImageView iv_message,iv_status,iv_dochead;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    Button btn_connectdoc;
    Intent getintent;
	GetOrderListDetailModule getorderlistdetailmodule;
    TextView tv_title,tv_dingdanhao,tv_docname,tv_hospital,tv_doctitle,tv_ordercontent,tv_instruction;
	/**
	 * ChatRoomID and doctorid are filled in showOnPost and stay null until the detail has loaded.
	 */
	String orderid,ChatRoomID,doctorid; //从GetOrderListDetailModule中获取
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.waitdocactivity);
        init();
        getDocInfo();
	}

    @Override
    public void showOnPost(){
        super.showOnPost();
        ArrayList<HashMap<String,Object>> list = getorderlistdetailmodule.list;
        tv_dingdanhao.setText(this.getResources().getString(R.string.dingdanbiahao) + (String) list.get(0).get("OrderID"));
        imageLoader.displayImage((String) list.get(1).get("Avatar"),iv_dochead,options);//加载图片，等页面加载完再加载
        tv_docname.setText((String) list.get(1).get("DoctorName"));
        tv_hospital.setText((String) list.get(1).get("HospitalName"));
        tv_doctitle.setText((String)list.get(1).get("MedicalJobTitle"));
        //先看类型
        String servicetype = (String) list.get(0).get("ServiceType");  //1=视频咨询，2=医院面诊
        // ServiceType "1" labels a video booking and "2" an in-person visit; any other value
        // leaves the label as the layout sets it.
        if(servicetype.equals("1")){
            tv_ordercontent.setText("预约视频");
        }else if(servicetype.equals("2")){
            tv_ordercontent.setText("预约面诊");
        }
        //等待处理、安排、已派单、进行中、已取消、已完成
        String orderstatus = getintent.getStringExtra("orderstatus");
		// Statuses 1, 2 and 3 share the pending image and a message naming the doctor from entry
		// 1; 7 shows completion with ServiceEndTime, read from the doctor entry, and 8 shows
		// cancellation with CloseTime from the order entry. Any other value changes neither the
		// image nor the instruction text.
		if(orderstatus.equals("1") || orderstatus.equals("2") || orderstatus.equals("3")){//等待处理、安排、已派单
			iv_status.setBackgroundResource(R.drawable.myvedio_status1);
			tv_instruction.setText("您的预约请求已经发送给"+(String)list.get(1).get("DoctorName")+"医生，将于3日内确认，请耐心等待。如有问题，请随时联系您的私人医生。");
		}else if(orderstatus.equals("7")){
			iv_status.setBackgroundResource(R.drawable.myvedio_status5);
			tv_instruction.setText("此订单已于"+(String)list.get(1).get("ServiceEndTime")+"完成");
		}else if(orderstatus.equals("8")){
			iv_status.setBackgroundResource(R.drawable.myvedio_status6);
			tv_instruction.setText("此订单已于"+(String)list.get(0).get("CloseTime")+"取消");
		}
        ChatRoomID = (String) list.get(0).get("ChatRoomID");
        doctorid = (String) list.get(1).get("DoctorID");
    }
    
    private void init(){
		 getintent = getIntent();
		 imageLoader = ImageLoader.getInstance();
	    	// Same image options as the paid-order screen: docpic_bg for loading, empty URI and
	    	// failure, reset before loading, disc caching, exact scaling and RGB_565 decoding.
	    	options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.docpic_bg)
			.showImageForEmptyUri(R.drawable.docpic_bg)
			.showImageOnFail(R.drawable.docpic_bg)
			.resetViewBeforeLoading()
			.cacheOnDisc()
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		 tv_title = (TextView) this.findViewById(R.id.waitdoc_textview_title);
		 iv_message = (ImageView) this.findViewById(R.id.waitdoc_imageview_waitdocmessage);
		 tv_dingdanhao = (TextView) this.findViewById(R.id.myvedio_textview_dingdanbianhao);
		 iv_status = (ImageView) this.findViewById(R.id.myvedio_imageview_zhuangtai);
	     iv_dochead = (ImageView) this.findViewById(R.id.myvedio_imageview_dochead);
		 tv_docname = (TextView) this.findViewById(R.id.waitdoc_textview_docname);
		 tv_hospital = (TextView) this.findViewById(R.id.waitdoc_textview_hospital);
		 tv_doctitle = (TextView) this.findViewById(R.id.myvedio_textview_doctitle);
		 tv_ordercontent = (TextView) this.findViewById(R.id.myvedio_textview_content);
		 tv_instruction = (TextView) this.findViewById(R.id.waitdoc_textview_orderinstruction);
		 btn_connectdoc = (Button) this.findViewById(R.id.waitdoc_button_connectdoc);
		 btn_connectdoc.setOnClickListener(this);
		 iv_message.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waitdoc_imageview_waitdocmessage:
			if (isNotUseIntentLogin()) startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.waitdoc_button_connectdoc:
               startApplyChatThread();
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
	

	public void getDocInfo(){
		// The fixed "2", the user id, the login token and the orderid extra form the request;
		// startThread later delivers the filled module to showOnPost.
		GetOrderListDetailAction getorderlistdetailaction = new GetOrderListDetailAction("2", getUserInfo().getUserid(), this.getLoginToken(), getintent.getStringExtra("orderid"));
		getorderlistdetailmodule = new GetOrderListDetailModule();
		Presistence presistence = new Presistence(this);
		this.startThread(getorderlistdetailaction, getorderlistdetailmodule, presistence);
	}
}

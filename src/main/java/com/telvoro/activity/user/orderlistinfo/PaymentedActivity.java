/*
 * Shows an already-paid order: it loads the order detail from the server, then fills the doctor
 * card and the service summary and, for in-person visits, a QR code. onCreate runs init to bind
 * views and build image options before getDocInfo starts the request, so every view field is set
 * when the inherited showOnPost callback writes to it. showOnPost reads the module's list, with
 * order fields from entry 0 and doctor fields from entry 1. It keeps orderid, ChatRoomID and
 * DoctorID, and the connect button checks DoctorID before opening chat.
 */
package com.telvoro.activity.user.orderlistinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.reservation.GetOrderListDetailAction;
import com.telvoro.presistence.reservation.GetOrderListDetailModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zxing.encoding.EncodingHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  订单已支付页面
 */
public class PaymentedActivity extends BaseActivity {

    Intent getintent;
    TextView tv_title,tv_dingdanhao,tv_docname,tv_hospital,tv_doctitle,tv_ordercontent,tv_instruction;
    ImageView iv_message,iv_status,iv_dochead,iv_qrcode;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    Button btn_connectdoc;
    LinearLayout layout_qrcode;
    GetOrderListDetailModule getorderlistdetailmodule;
	/**
	 * Null until showOnPost has copied them from the loaded detail; onClick treats a null DoctorID
	 * as not yet connectable.
	 */
	String orderid,ChatRoomID,DoctorID;  //从GetOrderListDetailModule中获取
    TextView tv_address;
    TextView tv_activitioncode;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.paymentactivity);
        init();
        getDocInfo();
	}

    @Override
    public void showOnPost(){
        super.showOnPost();
        // The list must hold at least two maps: index 0 is the order (OrderID, ServiceType, times,
        // address, activation code, chat room) and index 1 the doctor (avatar, name, hospital,
        // title, id).
        ArrayList<HashMap<String,Object>> list = getorderlistdetailmodule.list;
        tv_dingdanhao.setText(this.getResources().getString(R.string.dingdanbiahao) + (String) list.get(0).get("OrderID"));
        imageLoader.displayImage((String) list.get(1).get("Avatar"),iv_dochead,options);//加载图片，等页面加载完再加载
        tv_docname.setText((String) list.get(1).get("DoctorName"));
        tv_hospital.setText((String) list.get(1).get("HospitalName"));
        tv_doctitle.setText((String)list.get(1).get("MedicalJobTitle"));
        //等待处理、安排、已派单、进行中、已取消、已完成
        iv_status.setBackgroundResource(R.drawable.myvedio_status4);
        String servicetype = (String) list.get(0).get("ServiceType");  //1=视频咨询，2=医院面诊
        // ServiceType "1" gives the video layout (connect button, no address or QR) and "2" the
        // in-person layout (address and QR, no connect button); any other value enters neither
        // branch and leaves these views as the layout defines them.
        if(servicetype.equals("1")){
            tv_ordercontent.setText("预约视频");
            tv_address.setVisibility(View.GONE);
            tv_instruction.setText("您已预约"+(String)list.get(0).get("ServiceBeginTime")+"视频咨询");
            btn_connectdoc.setVisibility(View.VISIBLE);
            layout_qrcode.setVisibility(View.GONE);

        }else if(servicetype.equals("2")){
            tv_ordercontent.setText("预约面诊");
            tv_address.setText("地址："+(String)list.get(0).get("Address"));
            tv_instruction.setText("您已预约"+(String)list.get(0).get("ServiceBeginTime")+"面诊");
            btn_connectdoc.setVisibility(View.GONE);
            layout_qrcode.setVisibility(View.VISIBLE);

            //获取医院扫码就诊二维码，生成二维码
            String activationcode = (String) list.get(0).get("ActivationCode");
            Bitmap bitmap;
            try {
                // Encodes the activation code into a QR bitmap at size 380; if encoding throws,
                // the trace is printed, the image view gets no bitmap, and the code text below is
                // still set.
                bitmap = EncodingHandler.createQRCode(activationcode,380);
                iv_qrcode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            //显示激活码
            tv_activitioncode.setText(activationcode);
        }
        // Stored after the layout is filled so onClick can use them; DoctorID comes from the
        // doctor map at index 1, the others from the order map.
        orderid = (String) list.get(0).get("OrderID");
        ChatRoomID = (String) list.get(0).get("ChatRoomID");
        DoctorID = (String) list.get(1).get("DoctorID");
    }
    
    private void init(){
		getintent = getIntent();
    	imageLoader = ImageLoader.getInstance();
    	// The same docpic_bg placeholder shows while loading, for an empty URI and on failure;
    	// views are reset before each load, images are cached on disc, scaled exactly to the view,
    	// and decoded as RGB_565, two bytes per pixel with no alpha.
    	options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.docpic_bg)
		.showImageForEmptyUri(R.drawable.docpic_bg)
		.showImageOnFail(R.drawable.docpic_bg)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    	tv_title = (TextView) findViewById(R.id.pay_textview_title);
    	iv_message = (ImageView) findViewById(R.id.pay_imageview_waitdocmessage);
    	tv_dingdanhao = (TextView) findViewById(R.id.pay_textview_dingdanbianhao);
    	iv_status = (ImageView) findViewById(R.id.pay_imageview_zhuangtai);
    	iv_dochead = (ImageView) findViewById(R.id.pay_imageview_dochead);
    	tv_docname = (TextView) findViewById(R.id.pay_textview_docname);
    	tv_hospital = (TextView) findViewById(R.id.pay_textview_hospital);
    	tv_doctitle = (TextView) findViewById(R.id.pay_textview_doctitle);
    	tv_ordercontent = (TextView) findViewById(R.id.pay_textview_content);
    	tv_instruction = (TextView) findViewById(R.id.pay_textview_orderinstruction);
    	btn_connectdoc = (Button) findViewById(R.id.pay_button_connectdoc);

        tv_address = (TextView) this.findViewById(R.id.pay_textview_address);
        layout_qrcode = (LinearLayout) this.findViewById(R.id.pay_layout_qrcode);
        iv_qrcode = (ImageView) this.findViewById(R.id.pay_imageview_qrcode);
        tv_activitioncode = (TextView) this.findViewById(R.id.pay_textview_activitioncode);
    	btn_connectdoc.setOnClickListener(this);
    	iv_message.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_imageview_waitdocmessage:
			if (isNotUseIntentLogin()) startActivity(new Intent(this, MessageActivity.class));
			break;
		case R.id.pay_button_connectdoc:
            // DoctorID stays null until the detail request's showOnPost has run, so a tap before
            // then shows a toast instead of opening chat.
            if(null != DoctorID){
                this.intentToChatActivity(DoctorID, "");
            }else{
                this.toast("医生不在线，稍后连接");
            }
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	public void getDocInfo(){
		// The request carries the fixed value "2", the logged-in user id, the login token and the
		// orderid extra of the launching intent; startThread runs it with this module, whose list
		// showOnPost reads later.
		GetOrderListDetailAction getorderlistdetailaction = new GetOrderListDetailAction("2", getUserInfo().getUserid(), this.getLoginToken(), getintent.getStringExtra("orderid"));
		getorderlistdetailmodule = new GetOrderListDetailModule();
		Presistence presistence = new Presistence(this);
		this.startThread(getorderlistdetailaction, getorderlistdetailmodule, presistence);
	}

}

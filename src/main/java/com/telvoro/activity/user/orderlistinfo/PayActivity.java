/*
 * Shows a payment screen with an underlined phone number and bank link, and routes taps to
 * messages, a phone call or a chat request. init binds the views and registers this activity as
 * click listener for the message icon, the connect button and the phone number, and onClick then
 * dispatches on the tapped view's id. Login gating and the chat request come from BaseActivity.
 */
package com.telvoro.activity.user.orderlistinfo;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class PayActivity extends BaseActivity {

    ImageView iv_message;
    Button btn_connectdoc;
    TextView tv_telnum,tv_otherbank;
    Intent getintent;
    String orderid;
    GetRoomIdModule roomidmodule;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.payactivity);
        init();
	}

    String MODULETYPE = "";

    private void init(){
       getintent = getIntent();
       iv_message = (ImageView) this.findViewById(R.id.payactivity_imageview_message);
       btn_connectdoc = (Button) this.findViewById(R.id.payactivity_button_connectdoc);
       tv_otherbank = (TextView) this.findViewById(R.id.payactivity_textview_otherbank);
       // The underline flag is added to the paint's existing flags, which stay on.
       tv_otherbank.getPaint().setFlags(tv_otherbank.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
       iv_message.setOnClickListener(this);
       btn_connectdoc.setOnClickListener(this);

       //获取电话号码并给予响应
       tv_telnum = (TextView) this.findViewById(R.id.payactivity_textview_telphonenumber);
       tv_telnum.getPaint().setFlags(tv_telnum.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);  //设置下划线
       tv_telnum.setOnClickListener(this);

    }


    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payactivity_imageview_message:
			// The message screen opens only when isNotUseIntentLogin() returns true; otherwise the
			// tap does nothing here.
			if(isNotUseIntentLogin()){
				Intent messageintent = new Intent(PayActivity.this,MessageActivity.class);
				startActivity(messageintent);
			}
			break;
       case R.id.payactivity_textview_telphonenumber:  //直接拨打该电话号码
           // The dial URI is built from whatever the number view shows at tap time, e.g. text 123
           // gives tel:123; ACTION_CALL dials at once instead of opening the dialer, which needs
           // the call-phone permission.
           Intent telintent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tv_telnum.getText()));
           startActivity(telintent);
           break;
       case R.id.payactivity_button_connectdoc:
            startApplyChatThread();
            break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

}

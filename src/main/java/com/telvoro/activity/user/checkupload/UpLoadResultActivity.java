/*
 * Lists the signed-in user's uploaded lab sheets and opens a detail dialog for a chosen sheet.
 * onCreate sets up image options and both modules, then starts the list request. showOnPost runs
 * after a request finishes and checks each module's isReturn flag to tell which request answered.
 * A list result fills the container through initView, where each text-only entry becomes a button
 * carrying its ULSID and LSType as tags. A click copies those tags into fields before starting the
 * detail request, and that result picks a dialog layout by LSType.
 */
package com.telvoro.activity.user.checkupload;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.getLaboratorySheetDetail.GetLaboratorySheetDetaiAction;
import com.telvoro.preisitence.getLaboratorySheetDetail.GetLaboratorySheetDetaiMoudle;
import com.telvoro.preisitence.getlaboratorysheetlist.GetLaboratorySheetListAction;
import com.telvoro.preisitence.getlaboratorysheetlist.GetLaboratorySheetListInfo;
import com.telvoro.preisitence.getlaboratorysheetlist.GetLaboratorySheetListModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.wiget.UpdateCheckDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UpLoadResultActivity extends BaseActivity{
	GetLaboratorySheetListModule module;
	GetLaboratorySheetDetaiMoudle detaiMoudle;
	GetLaboratorySheetListAction action;
	Presistence presistence;
	GetLaboratorySheetDetaiAction detaiAction;
	Presistence detailPresistence;
	DisplayImageOptions options;
	LinearLayout ll_container;
	ImageLoader imageLoader;
    /**
     * Set by the last button click and read by startGetLaboratorySheetDetailThread, so a button
     * must be tapped before a detail request is built.
     */
    String ULSID;
    String LSType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.upload_result);
		ll_container=(LinearLayout) findViewById(R.id.container);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_image) // 设置图片下载期间显示的图片
				.build(); // 创建配置过得DisplayImageOption对象
		// Both modules must exist before any request starts, because showOnPost reads isReturn on
		// both on every call, whichever request finished.
		module=new GetLaboratorySheetListModule();
		detaiMoudle=new GetLaboratorySheetDetaiMoudle();
		startGetLaboratorySheetListThread();
		ImageView iv_msg=(ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin returns true; otherwise
				// the tap does nothing here.
				if(isNotUseIntentLogin()){
					Intent messageintent=new Intent(UpLoadResultActivity.this,MessageActivity.class);
					UpLoadResultActivity.this.startActivity(messageintent);
				}
				}
		});
	}
	private void startGetLaboratorySheetListThread() {
		LoginInfo info = this.getUserInfo();
		action=new GetLaboratorySheetListAction(info.getUserid(), info.getLogintoken(), "-1", "", "", "1", "1000");
		// A new Presistence is made for each request rather than reused.
		presistence = new Presistence(this);
		this.startThread(action, module, presistence);
	}
	private void startGetLaboratorySheetDetailThread(){
		LoginInfo info = this.getUserInfo();
		// ULSID and LSType come from the tags of the button most recently clicked in initView.
		detaiAction=new GetLaboratorySheetDetaiAction(info.getUserid(), info.getLogintoken(), ULSID, LSType);
		detailPresistence = new Presistence(this);
		this.startThread(detaiAction, detaiMoudle, detailPresistence); 
	}
	@Override
	public void showOnPost() {
		super.showOnPost();
		if(module.isReturn){
			// Clearing the flag at once matters: otherwise the later showOnPost from a detail
			// request would run initView again and append a second copy of every row.
			module.isReturn=false;
			if(this.isSuccess(module)){
				if(module.list.size()>0){
				initView(module.list);
				}else{
					toast("您没有上传过资料");
				}
			}else{
				handleErrorMessage(module);
			}
		}
		if(detaiMoudle.isReturn){
			detaiMoudle.isReturn=false;
			if(this.isSuccess(detaiMoudle)){
				// LSType "1" to "4" each choose one dialog layout; any other value shows nothing,
				// and the flag is already cleared, so the result is dropped.
				if(detaiMoudle.detail.getLSType().equals("1")){
					UpdateCheckDialog.creatAlertDialog(this,R.layout.blood_respection_dialog,detaiMoudle.values, detaiMoudle.detail.getLSType(), detaiMoudle.detail.getMeasureTime());
				}else if(detaiMoudle.detail.getLSType().equals("2")){
					UpdateCheckDialog.creatAlertDialog(this,R.layout.blood_biochemistry_dialog,detaiMoudle.values, detaiMoudle.detail.getLSType(), detaiMoudle.detail.getMeasureTime());
				}else if(detaiMoudle.detail.getLSType().equals("3")){
					UpdateCheckDialog.creatAlertDialog(this,R.layout.urine_dialog,detaiMoudle.values, detaiMoudle.detail.getLSType(), detaiMoudle.detail.getMeasureTime());
				}else if(detaiMoudle.detail.getLSType().equals("4")){
					UpdateCheckDialog.creatAlertDialog(this,R.layout.shit_dialog,detaiMoudle.values, detaiMoudle.detail.getLSType(), detaiMoudle.detail.getMeasureTime());
				}
			}else{
				handleErrorMessage(detaiMoudle);
			}
		}
	}
	@SuppressWarnings("deprecation")
	private void initView(List<GetLaboratorySheetListInfo> list){
		// Rows are appended without clearing the container, so each call adds to what is already
		// shown.
		for(int i=0;i<list.size();i++){
			TextView tv=new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			Drawable drawable= getResources().getDrawable(R.drawable.checkbox_selected);
			// setCompoundDrawables draws nothing unless the drawable already has bounds, so they
			// are set to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
			String date=list.get(i).getMeasureTime();
		    lp.setMargins(50, 20, 0, 0);
		    tv.setTextColor(getResources().getColor(R.color.blue));
		    tv.setText(date);
		    ll_container.addView(tv, lp);
		    String url=list.get(i).getThumbImageUrl();
		    // A non-empty thumbnail URL gives a centred 400x400 image; an empty one gives a
		    // full-width button that opens the detail dialog.
		    if(!url.equals("")){
		    ImageView im=new ImageView(this);
		    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(400, 400);
		     lp1.gravity=Gravity.CENTER_HORIZONTAL;
		    // The image loads asynchronously, showing defalut_image from options until the
		    // download finishes.
		    imageLoader.displayImage(url, im, options);
		    ll_container.addView(im,lp1);
		    }else{
		    Button btn=new Button(this);
		    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
		    		LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		    lp2.setMargins(this.getResources().getDimensionPixelSize(R.dimen.small_margin), 20, this.getResources().getDimensionPixelSize(R.dimen.small_margin), 20);
		    btn.setTextColor(Color.WHITE);
		    btn.setBackgroundResource(R.drawable.button_bg);
		    btn.setText(list.get(i).getLSTypeName());
		    lp2.gravity=Gravity.CENTER_HORIZONTAL;
		    // Tags keyed by resource ids carry this entry's ids to the click, since one listener
		    // is built per button and reads them from the view it receives.
		    btn.setTag(R.id.ulsid, list.get(i).getULSID());
		    btn.setTag(R.id.lstype, list.get(i).getLSType());
		    btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View btn) {
			    ULSID = (String) btn.getTag(R.id.ulsid);
			    LSType=(String) btn.getTag(R.id.lstype);
			    startGetLaboratorySheetDetailThread();
				}
			});
		    ll_container.addView(btn,lp2);
		   }
		}
	}
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

}

/*
 * Previews a photo already stored at a fixed external-storage path, lets the user pick a date, and
 * uploads both. onCreate wraps the file in a FileBody once, decodes it for the preview, and routes
 * all three clickable views to this activity's onClick by view id. An upload needs a non-empty
 * date text, then hands the FileBody to the action through its public field and starts an IO
 * thread. showOnPost shows the module message and closes the screen. The delete confirmation
 * dialog reports back through handleOkClick, which also closes the screen.
 */
package com.telvoro.activity.user.checkupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.IOPresistence;
import com.telvoro.preisitence.uploadphoto.UpLoadPhotoAction;
import com.telvoro.preisitence.uploadphoto.UpLoadPhotoModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.wiget.MyAlertDialog;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class UploadPhotoActivity extends BaseActivity implements OnAlertDialogOkListener{
	EditText et_time;
	ImageView im;
	Button btn_upload;
	FileBody fileBody;
	TextView tv_del;
	UpLoadPhotoModule upLoadPhotoModule;
	UpLoadPhotoAction upLoadPhotoAction;
	IOPresistence uploadPhotoPresistence;
	YMDDatePickerSelecter selecter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uploadphoto);
		selecter=new YMDDatePickerSelecter();
		upLoadPhotoModule = new UpLoadPhotoModule();
		tv_del = (TextView) findViewById(R.id.del);
		btn_upload = (Button) findViewById(R.id.upload);
		et_time=(EditText) findViewById(R.id.date);
		im = (ImageView) findViewById(R.id.photo);
		// The path is fixed, so this screen only ever shows and uploads this one file.
		File file=new File(Environment.getExternalStorageDirectory()+"/ixingzang/photo/shop.jpg");
		fileBody = new FileBody(file);
		// decodeFile returns null when the file cannot be decoded, which leaves the preview empty.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		im.setImageBitmap(bitmap);
		btn_upload.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		et_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
	switch(arg0.getId()){
		case R.id.del:
			MyAlertDialog.creatAlertDialog(this, "检查上传", "确定重新上传照片?");
			// The listener is registered after the dialog is created; OK calls handleOkClick
			// below, which closes this screen.
			MyAlertDialog.setOnAlertDialogOklistener(UploadPhotoActivity.this);
			
			break;
		case R.id.upload:
			startUpLoadPhotoThread();
			break;
		case R.id.date:
			selecter.showDateTimePicker(this,et_time);
			break;
		 default:
			 break;
	}
	}

	private void startUpLoadPhotoThread() {
		LoginInfo info=this.getUserInfo();
		String time=et_time.getText().toString();
		// With no date chosen, only a toast is shown and no request is sent.
		if(time.equals("")){
			toast("请选择时间");
		}else{
		upLoadPhotoAction = new UpLoadPhotoAction(info.getUserid(), info.getLogintoken(), "1", time);
		// fileBody is assigned after construction and must be set before startIOThread, since the
		// action carries the file through this field.
		upLoadPhotoAction.fileBody=fileBody;
		uploadPhotoPresistence= new IOPresistence(this);
		startIOThread(upLoadPhotoAction, upLoadPhotoModule, uploadPhotoPresistence);
	 }
	}
	@Override
	public void showOnPost() {
		super.showOnPost();
		// isReturn marks a finished upload; it is cleared before the message is shown and the
		// activity finishes.
		if(upLoadPhotoModule.isReturn){
			upLoadPhotoModule.isReturn=false;
			toast(upLoadPhotoModule.message);
			finish();
		}else{
			this.handleErrorMessage(upLoadPhotoModule);
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void handleOkClick() {
		finish();
	}

	@Override
	public void handleDismissClick() {
		
	}
}

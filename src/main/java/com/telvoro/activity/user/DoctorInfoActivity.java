/*
 * Shows one doctor's profile, fetched on create by the "doctorid" intent extra, and offers a
 * button that starts a video-chat room request. onCreate starts the profile request and sets
 * GETROOMID to "GETDOCTORINFO"; showOnPost fills the views from the first row of the reply only
 * while that tag is set, then clears it. The button sets the tag to "GETROOMID", which this
 * class's showOnPost does not act on.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.doctorrecord.DoctorRecordInfoAction;
import com.telvoro.presistence.doctorrecord.DoctorRecordInfoModule;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class DoctorInfoActivity extends BaseActivity {
	private static final String TAG = "DoctorInfoActivity";
	Button btnvedio;
	TextView name, jobtitle, goodat, hospitalname, medicaltitle;
	ImageView dochead;
	WebView webview;
	Intent getintent;
	DoctorRecordInfoModule doctorrecordinfomodule;
	GetRoomIdModule roomidmodule;
	String username, roomid, productid, docname;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Tag that tells showOnPost which reply has arrived.
	 */
	String GETROOMID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorinfo);
		init();
		// The request carries the fixed values "2" and "-1" plus the doctorid extra; init must run
		// first because it sets getintent.
		DoctorRecordInfoAction doctorrecordinfoaction = new DoctorRecordInfoAction(
				"2", "-1", getintent.getStringExtra("doctorid"));
		doctorrecordinfomodule = new DoctorRecordInfoModule();
		Presistence presistence = new Presistence(this);
		startThread(doctorrecordinfoaction, doctorrecordinfomodule,
				presistence);
		GETROOMID = "GETDOCTORINFO";

	}

	private void init() {
		imageLoader = ImageLoader.getInstance();
		// The avatar shows docpic_bg while loading, for an empty URI and on failure, and is cached
		// on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.docpic_bg)
				.showImageForEmptyUri(R.drawable.docpic_bg)
				.showImageOnFail(R.drawable.docpic_bg).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		getintent = getIntent();
		dochead = (ImageView) findViewById(R.id.doctorinfo_imageview_dochead);
		btnvedio = (Button) findViewById(R.id.docinfo_button_yuyuevedio);
		btnvedio.setOnClickListener(this);
		name = (TextView) findViewById(R.id.docinfo_textview_docname);
		jobtitle = (TextView) findViewById(R.id.docinfo_textview_zhichen);
		goodat = (TextView) findViewById(R.id.docinfo_textview_goodat);
		hospitalname = (TextView) findViewById(R.id.docinfo_textview_hospitalname);
		medicaltitle = (TextView) findViewById(R.id.docinfo_textview_medicaltitle);
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.docinfo_button_yuyuevedio:
			// The room request starts only when isNotUseIntentLogin returns true.
			if (isNotUseIntentLogin()) {
				startApplyChatThread();
				GETROOMID = "GETROOMID";
			}
			break;
		}
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		if (GETROOMID.equals("GETDOCTORINFO")) {
			GETROOMID = "";
			ArrayList<HashMap<String, Object>> list = doctorrecordinfomodule.list;
			// Only the first row of the reply is read, with each field looked up by its key.
			docname = (String) list.get(0).get("DoctorName");
			name.setText(docname);
			jobtitle.setText((String) list.get(0).get("JobTitle"));
			String docskill = (String) list.get(0).get("Skill");
			// Skills longer than 21 characters are cut to their first 13 plus "...", e.g. a
			// 30-character skill shows 13 characters; 21 or fewer are shown in full.
			if (docskill.length() > 21) {
				goodat.setText(getResources().getString(R.string.goodat)
						+ docskill.substring(0, 13) + "...");
			} else {
				goodat.setText(getResources().getString(R.string.goodat)
						+ docskill);
			}
			medicaltitle.setText((String) list.get(0).get("MedicalJobTitle"));
			String docdes = (String) list.get(0).get("Resume");
			// The Resume text is rendered in the WebView by Utils.loadingWeb.
			Utils.loadingWeb(webview, docdes);
			hospitalname.setText((String) list.get(0).get("HospitalName"));
			String path = (String) list.get(0).get("Avatar");
			// The Avatar value is loaded into the head image as a path, with the options built in
			// init.
			imageLoader.displayImage(path, dochead, options);
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}

/*
 * Shows the generic name, product name, indication and side effects of one medicine, read from a
 * MedicalInfo object that another screen stored in the shared cache map under "MedicalInfo". The
 * sure button and the back button both just finish the screen, and onDestroy clears the cache
 * entry as described there.
 */
package com.telvoro.activity.user.medicalmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.preisitence.heart.MedicalInfo;

/**
 * 用药指导 药品信息详情
 * 
 */
public class MedicalInfoActivity extends BaseActivity {
	TextView tv_GenericName;
	TextView tv_ProductName;
	TextView tv_Indication;
	TextView tv_SideEffect;
	Button sure;
	/**
	 * Kept as a field so onDestroy can check, by identity, that the cache still holds this same
	 * object before removing it.
	 */
	MedicalInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_info);
		init();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		tv_GenericName = (TextView) findViewById(R.id.GenericName);
		tv_ProductName = (TextView) findViewById(R.id.ProductName);
		tv_Indication = (TextView) findViewById(R.id.Indication);
		tv_SideEffect = (TextView) findViewById(R.id.SideEffect);
		sure = (Button) findViewById(R.id.sure);
		
		// A MedicalInfo must already be cached under this key before the screen starts, since its
		// fields are read straight into the views below.
		info = (MedicalInfo) getCacheMap().get("MedicalInfo");
		
		tv_GenericName.setText(info.GenericName);
		tv_ProductName.setText(info.ProductName);
		tv_Indication.setText(info.Indication);
		tv_SideEffect.setText(info.SideEffect);
		
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache entry outlives a recreation (a rotation) and is consumed when the screen
		// closes, unless a newer one has taken its place.
		if (isFinishing() && getCacheMap().get("MedicalInfo") == info)
			getCacheMap().remove("MedicalInfo");
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * 返回按钮监听
	 */
	@Override
	public void onBackClick(View view) {
		finish();
	}
}

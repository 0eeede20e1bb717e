/*
 * Drives text-to-speech playback of one text with the iFlytek SpeechSynthesizer from three
 * buttons: play starts synthesis of the text last given to setText, while pause and resume forward
 * to the synthesizer. After each successful click only one of the three buttons is left visible.
 * The synthesizer callback restores the play button when speech finishes without error. Status
 * messages go through one shared Toast, and onDestroy releases the synthesizer.
 */
package com.telvoro.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.telvoro.R;
import com.telvoro.util.ApkInstaller;

public class TtsListener implements
		View.OnClickListener {

	 Context context;
	 private  Toast mToast;
	 private SpeechSynthesizer mTts; // 语音合成对象
	 private  String voicer = "xiaoyan";				
		                                                  
	 private  int mPercentForBuffering = 0;
     private  int mPercentForPlaying = 0;
	    private  String mEngineType = "cloud";
		 String text;
	 ApkInstaller mInstaller;
	    Button btn_start;
	    Button btn_pause;
	    Button btn_resume;
	/**
	 * The context must be an Activity, since it is cast for the installer; field initializers run
	 * before this body, so mTtsInitListener already exists when the synthesizer is created.
	 */
	public TtsListener(Context context,Button btn_start,Button btn_pause,Button btn_resume){
		
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener); 
		mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		mInstaller = new ApkInstaller((Activity) context);
		// With the engine type fixed at "cloud" this install prompt is not reached; it applies
		// only when the type is "local" and the speech service is missing.
		if( mEngineType.equals("local") && !SpeechUtility.getUtility().checkServiceInstalled() ){
			mInstaller.install();
		}
			    this.btn_start=btn_start;
			    this.btn_pause=btn_pause;
			    this.btn_resume=btn_resume;
	}
	/**
	 * Must be called before a play click, since startSpeaking receives whatever text is stored at
	 * that moment.
	 */
	public void setText(String text){
		this.text = text;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		  // 开始合成
		case R.id.tts_play:{
			// 设置参数
			
			setParam();
			
			int code = mTts.startSpeaking(text, mTtsListener);
			
			// Any non-SUCCESS code breaks out before the buttons change, so play stays visible for
			// another try.
			if (code != ErrorCode.SUCCESS) {
				if(code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED){
					//未安装则跳转到提示安装页面
					mInstaller.install();
					showTip("未安装则跳转到提示安装页面: "+code);
				}else {
					showTip("语音合成失败,错误码: " + code);
				}
				break;
			}

			 btn_start.setVisibility(View.GONE);
		     btn_pause.setVisibility(View.VISIBLE);
		     btn_resume.setVisibility(View.GONE);
			break;
		}
		// 暂停播放
		case R.id.tts_pause:
			mTts.pauseSpeaking();
			 btn_start.setVisibility(View.GONE);
            btn_pause.setVisibility(View.GONE);
            btn_resume.setVisibility(View.VISIBLE);
			break;
		// 继续播放
		case R.id.tts_resume:
			mTts.resumeSpeaking();
			 btn_start.setVisibility(View.GONE);
	            btn_pause.setVisibility(View.VISIBLE);
	            btn_resume.setVisibility(View.GONE);
			break;
		
		default:
			break;
		}
	}
	
	 /**
	  * Progress percents are only recorded in fields; begin, pause and resume just show a tip.
	  */
	 private SynthesizerListener mTtsListener = new SynthesizerListener() {
			@Override
			public void onSpeakBegin() {
				showTip("开始播放");
			}

			@Override
			public void onSpeakPaused() {
				showTip("暂停播放");
			}

			@Override
			public void onSpeakResumed() {
				showTip("继续播放");
			}

			@Override
			public void onBufferProgress(int percent, int beginPos, int endPos,
					String info) {
				// 合成进度
				mPercentForBuffering = percent;
			}

			@Override
			public void onSpeakProgress(int percent, int beginPos, int endPos) {
				// 播放进度
				mPercentForPlaying = percent;
			}

			// On success the buttons return to the play state; on an error only the description is
			// shown and the pause button stays visible.
			@Override
			public void onCompleted(SpeechError error) {
				if (error == null) {
					showTip("播放完成");
					btn_start.setVisibility(View.VISIBLE);
		            btn_pause.setVisibility(View.GONE);
		            btn_resume.setVisibility(View.GONE);
				} else if (error != null) {
					showTip(error.getPlainDescription(true));
				}
			}

			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		};
		
	private InitListener mTtsInitListener = new InitListener() {
			@Override
			public void onInit(int code) {
				if (code != ErrorCode.SUCCESS) {
					showTip("初始化失败,错误码："+code);
				}
			}
		};
	/**
	 * Reuses the single Toast, so a new tip replaces the text of one still showing instead of
	 * queuing another.
	 */
	private void showTip(final String str){
		mToast.setText(str);
		mToast.show();
	}
	  // 关闭语音引擎
    public void onDestroy(){
		mTts.destroy();
    }	 
	/**
	 * Speed, pitch and volume are all set to 50 again before every synthesis.
	 */
	private void setParam(){
		if(mEngineType.equals("cloud")){
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
		}else{
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, "local");
		}
		// 根据合成引擎设置相应参数
		
		mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
		mTts.setParameter(SpeechConstant.SPEED, "50");
		mTts.setParameter(SpeechConstant.PITCH, "50");
		mTts.setParameter(SpeechConstant.VOLUME, "50");
		// 设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
	}
}

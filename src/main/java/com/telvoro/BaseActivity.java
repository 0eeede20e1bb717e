/*
 * Base for screens that run network requests: startThread and startIOThread show a progress dialog
 * whose cancel also cancels the task, while startNoDialogThread skips the dialog. Each of the
 * three hands the action and module to the task, records the task and executes it. Results arrive
 * in showOnPost, which subclasses override and then call through to, so the chat-apply reply is
 * handled and the dialog dismissed. onDestroy cancels every recorded task.
 */
package com.telvoro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.telvoro.application.MyApplication;
import com.telvoro.chat.ApplyChatAction;
import com.telvoro.chat.ApplyChatModule;
import com.telvoro.chat.ChatActivity;
import com.telvoro.network.AbsAction;
import com.telvoro.network.AbsModule;
import com.telvoro.network.HttpTask;
import com.telvoro.network.IOHttpTask;
import com.telvoro.network.Presistence;
import com.telvoro.statics.IConstants;
import com.telvoro.util.ProgressDialog;

import java.util.HashMap;
import java.util.Vector;

public abstract class BaseActivity extends ThreadActivity implements View.OnClickListener {

	/**
	 * Filled by the chat-apply request; created in onCreate because showOnPost reads it without a
	 * null check.
	 */
	ApplyChatModule module;
	/**
	 * Static, so one reference is shared by all activities; each dialog-showing start call
	 * replaces it.
	 */
	public static ProgressDialog pd;
	/**
	 * Tasks started here; created lazily with room for two, and set back to null in onDestroy.
	 */
	private Vector<AsyncTask> mCurrentTasks;
	ApplyChatAction action;
	Presistence presistence;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		module = new ApplyChatModule();
		super.onCreate(savedInstanceState);
	}
	public abstract void onBackClick(View view);

	@Override	
	public void startThread(AbsAction action, AbsModule module, final HttpTask task){
		pd = ProgressDialog.createDialog(this);
		// Recording the owner lets onDestroy tell whether the shared dialog belongs to this
		// activity.
		pd.setOwnerActivity(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在加载...");
		// Outside taps are ignored, but cancelling the dialog any other way cancels the running
		// task with interruption.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				task.cancel(true);
			}
		});
		pd.show();
		// Action and module must be attached before execute, since the task runs with them.
		task.setActitons(action);
		task.setModule(module);
		addCurrentTask(task);
		task.execute();
		
	}
	
	@Override
	public void startIOThread(AbsAction action, AbsModule module, final IOHttpTask task){
		pd = ProgressDialog.createDialog(this);
		pd.setOwnerActivity(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在上传...");
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				task.cancel(true);
			}
		});
		pd.show();
		task.setActitons(action);
		task.setModule(module);
		addCurrentTask(task);
		task.execute();
		
	}
	
	public void startNoDialogThread(AbsAction action, AbsModule module, final HttpTask task){
		task.setActitons(action);
		task.setModule(module);
		addCurrentTask(task);
		task.execute();
		
	}

	@Override
	public void showOnPost() {
		// isReturn marks this module as answered; clearing it stops later callbacks for other
		// requests from reopening the chat.
		if(module.isReturn){
			module.isReturn = false;
			if(isSuccess(module)){
				intentToChatActivity(module.doctorID, module.doctorName);
			}else{
				handleErrorMessage(module);
			}
		}
		if(pd!=null){
			pd.dismiss();
		}
	}

	@Override
	public void toastErrorMessage(HashMap<String, AbsModule> result) {
		super.toastErrorMessage(result);
		if(pd!=null){
			pd.dismiss();
		}
	}

	public synchronized void addCurrentTask(AsyncTask mCurrentTask) {
		if (mCurrentTasks == null)
			mCurrentTasks = new Vector<AsyncTask>(2);
		mCurrentTasks.add(mCurrentTask);
	}

	@Override
	protected void onDestroy() {
		if (mCurrentTasks != null) {
			for (AsyncTask t : mCurrentTasks) {
				if (t != null) {
					t.cancel(true);
				}
			}
			// Null lets a later addCurrentTask start a fresh list.
			mCurrentTasks = null;
		}
		// pd is shared by every activity, so it is closed only when this activity opened it.
		if(pd!=null && pd.getOwnerActivity()==this){
			pd.dismiss();
		}
		super.onDestroy();
	}
	public HashMap<String, Object> getCacheMap(){
		return ((MyApplication)getApplicationContext()).cacheMap;
	}
	
	public void startApplyChatThread(){
		presistence = new Presistence(this);
		// Chain: this request fills the shared module, and a successful reply makes showOnPost
		// open ChatActivity with its doctorID and doctorName.
		action = new ApplyChatAction(getUserInfo().getUserid(), getUserInfo().getLogintoken(), "1");
		startThread(action, module, presistence);
	}
	public void intentToChatActivity(String doctorID,String doctorName){
		Intent intent = new Intent(this,ChatActivity.class);
		intent.putExtra(IConstants.DOCTOR_ID, doctorID);
		intent.putExtra(IConstants.DOCTOR_NAME, doctorName);
		intent.putExtra("tag", "doctor");
		startActivity(intent);
	}

}

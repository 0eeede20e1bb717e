/*
 * Dialog-style screen that shows a title and up to six options taken from the starting intent's
 * extras, then sends the chosen option to the server as an exercise status update. The "tag" extra
 * sets the mode. With "yes" the sixth option is hidden and the choice is sent as the feeling
 * value. With "no" the sixth option is shown and the choice is sent as the failure reason. Each
 * option and the close button then end the screen.
 */
package com.telvoro.activity.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.sports.UpdateExerciseStatusAction;
import com.telvoro.preisitence.sports.UpdateExerciseStatusModule;

public class SportDialogActivity extends BaseActivity {
	Button btn_shut;
	TextView textview;
	/**
	 * Holds the starting intent; init reads its extras once.
	 */
	Intent getIntent;
	String ueid,tag;
	RadioButton button1,button2,button3,button4,button5,button6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sportdialog);
		init();

	}

	private void init() {
		getIntent = getIntent();
		btn_shut = (Button) findViewById(R.id.shut);
		textview=(TextView) findViewById(R.id.text);
		
		button1 = (RadioButton) findViewById(R.id.radio_button0);
		button2 = (RadioButton) findViewById(R.id.radio_button1);
		button3 = (RadioButton) findViewById(R.id.radio_button2);
		button4 = (RadioButton) findViewById(R.id.radio_button3);
		button5 = (RadioButton) findViewById(R.id.radio_button4);
		button6 = (RadioButton) findViewById(R.id.radio_button5);
		
		// The intent must carry extras with a non-null "tag", because getExtras and tag.equals
		// below are called on them directly.
		Bundle bundle=getIntent.getExtras();
		tag=bundle.getString("tag");
		ueid=bundle.getString("ueid");
		// A tag other than "yes" or "no" leaves the sixth option as the layout declares it and
		// gives it no text.
		if(tag.equals("yes")){
			button6.setVisibility(View.GONE);
		}
		if(tag.equals("no")){
			button6.setVisibility(View.VISIBLE);
			button6.setText(bundle.getString("bu6"));
		}
		button1.setText(bundle.getString("bu1"));
		button2.setText(bundle.getString("bu2"));
		button3.setText(bundle.getString("bu3"));
		button4.setText(bundle.getString("bu4"));
		button5.setText(bundle.getString("bu5"));
		textview.setText(bundle.getString("title"));
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		btn_shut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Option radio_buttonN sends the value N+1 in the field picked by the mode. For example,
		// radio_button2 in "yes" mode sends feeling "3" and failreason "-1".
		switch (v.getId()) {
		case R.id.radio_button0:
			if(tag.equals("yes")){
				updateExerciseStatus("1","-1");
			}
			if(tag.equals("no")){
				updateExerciseStatus("-1","1");
			}
			finish();
			break;
		case R.id.radio_button1:
			if(tag.equals("yes")){
				updateExerciseStatus("2","-1");
			}
			if(tag.equals("no")){
				updateExerciseStatus("-1","2");
			}
			finish();
			break;
		case R.id.radio_button2:
			if(tag.equals("yes")){
				updateExerciseStatus("3","-1");
			}
			if(tag.equals("no")){
				updateExerciseStatus("-1","3");
			}
			finish();
			break;
		case R.id.radio_button3:
			
			if(tag.equals("yes")){
				updateExerciseStatus("4","-1");
			}
			if(tag.equals("no")){
				updateExerciseStatus("-1","4");
			}
			finish();
			break;
		case R.id.radio_button4:
			
			if(tag.equals("yes")){
				updateExerciseStatus("5","-1");
			}
			if(tag.equals("no")){
				updateExerciseStatus("-1","5");
			}
			finish();
			break;
		case R.id.radio_button5:
			
			// In "yes" mode this option is hidden, so nothing is sent, but the screen still
			// closes.
			if(tag.equals("yes")){
				//状态为完成时不显示该条目(通过tag判断)
			}
			if(tag.equals("no")){
				updateExerciseStatus("-1","6");
			}
			finish();
			break;
		// Closing sends no update.
		case R.id.shut:
			finish();
			break;
		}
	}
	
	/**
	 * The request starts without a progress dialog. The caller finishes this screen right after,
	 * so no reply is waited for here; the task is not registered with this screen, whose
	 * onDestroy would cancel it before it is sent.
	 */
	private void updateExerciseStatus(String feeling, String failreason) {
		// Of the two values, onClick makes one the chosen number and the other "-1".
		UpdateExerciseStatusAction updateexercisestatusaction = new UpdateExerciseStatusAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken(),
				ueid, feeling,failreason);
		UpdateExerciseStatusModule updateexercisestatusmodule = new UpdateExerciseStatusModule();

		Presistence p = new Presistence(this);
		p.setActitons(updateexercisestatusaction);
		p.setModule(updateexercisestatusmodule);
		p.execute();

	}

	/**
	 * Left empty, so this back handler does not close the dialog; only an option or the close
	 * button does.
	 */
	@Override
	public void onBackClick(View v) {

	}

}

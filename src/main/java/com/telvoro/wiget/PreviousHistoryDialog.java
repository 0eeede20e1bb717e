/*
 * Shows a questionnaire dialog for one previous illness, with one checkbox per answer under each
 * numbered question, and on completion stores the answers as a JSON string in the tag of the
 * checkbox that opened it. Checkbox listeners maintain sortList, the indexes of questions with at
 * least one checked answer, and keep the answer texts of question 0 and question 1 in zoreidlist
 * and oneidlist through addids and removeids. Finishing requires every question answered; setMap
 * then copies those two lists into map under keys picked by the illness ID. All state is static,
 * so only one dialog is tracked at a time.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.presistence.answer.AnswerItemInfo;
import com.telvoro.presistence.getprevioushistory.GetPriviousHistoryInfo;
import com.telvoro.presistence.getprevioushistory.GetPriviousHistoryItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviousHistoryDialog {

	private static BaseActivity context;
	private static OnAlertDialogOkListener listner;
	public static String illnessID;
	public static  List<String> oneidlist ;
	public static  List<String> zoreidlist;
	static Button btn_shut;
	
	int index = 0;
	private static List<Integer> sortList ;
	public static HashMap<String, String> map;
	
	/**
	 * Resets the shared lists and seeds map with the illness code and name before any view is
	 * built, so answers from an earlier dialog do not carry over.
	 */
	public static AlertDialog creatAlertDialog(final BaseActivity cx, final CompoundButton mainCheckbox,final GetPriviousHistoryInfo info) {
		context = cx;
		illnessID = info.getIllnessID();
		zoreidlist = new ArrayList<String>();
		oneidlist = new ArrayList<String>();
		sortList = new ArrayList<Integer>();
		map = new HashMap<String, String>();
		map.put("ICD", illnessID);
		map.put("DiseaseName", info.getIllness());
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		// Cancelling, for example with the back key, discards the collected answers and reports a
		// dismiss, the same as the close button.
		dlg.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				zoreidlist.clear();
				oneidlist.clear();
				dlg.dismiss();
				listner.handleDismissClick();
			}
		});
		final Window window = dlg.getWindow();
		
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_privioushistory, null);
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		tv_title.setText(mainCheckbox.getText().toString());
		
		final List<GetPriviousHistoryItemInfo> list = info.getList();
		TextView finish_question = (TextView) view.findViewById(R.id.finish_question);
		finish_question.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// sortList holds one entry per answered question, so with three questions and two
				// answered its size 2 is below 3 and only a toast is shown.
				if(sortList.size()<list.size()){
					context.toast("问题需全部答完");
				}else{
					dlg.dismiss();
					// The answers of question 0 and question 1 are merged into map here; setMap
					// adds nothing for an empty list.
					setMap(illnessID, 0, zoreidlist);
					setMap(illnessID, 1, oneidlist);
					// Nested arrays are stored as JSON strings; unquote them in the result
					String str = JSONArray.toJSONString(map);
					// For example a Treatment value serialized as "[\"a\",\"b\"]" loses its
					// backslashes and the quotes around its brackets, so the tag ends up holding
					// "Treatment":["a","b"].
					str = str.replace("\\", "");
					str = str.replace("\"[", "[");
					str = str.replace("]\"", "]");
					mainCheckbox.setTag(str);
					listner.handleOkClick();
				}
				
			}
		});
		 
		btn_shut = (Button) view.findViewById(R.id.shut);
		btn_shut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				zoreidlist.clear();
				oneidlist.clear();
				dlg.dismiss();
				listner.handleDismissClick();
			}
		});
		
		final LinearLayout ll = (LinearLayout) view.findViewById(R.id.container);
		// One LayoutParams instance is shared by every checkbox, each given the same 100 px left
		// margin.
		final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for(int i =0 ; i<list.size(); i++){
			final List<CheckBox> boxList = new ArrayList<CheckBox>();
			TextView quest = new TextView(context);
			quest.setPadding(50, 0, 0, 0);
			quest.setTextSize(14);
			quest.setTextColor(context.getResources().getColor(R.color.black));
			quest.setText((i+1) +"."+list.get(i).getQuestion()+"?");
			ll.addView(quest);
			final List<AnswerItemInfo>aslist = list.get(i).getList();
			// answerType "1" marks a single-choice question; any other value is handled as
			// multiple choice with optional exclusive answers.
			final boolean isSingleChoose = info.getList().get(i).getAnswerType().equals("1");
			for(int j =0 ; j <aslist.size(); j++){
				CheckBox checkBox = new CheckBox(context);
				checkBox.setText(aslist.get(j).getAnswerContent());
				checkBox.setTextColor(context.getResources().getColor(R.color.black));
				lp.setMargins(100, 0, 0, 0);
				checkBox.setTextSize(12);
				checkBox.setLayoutParams(lp);
				// The untagged slot holds the answer's exclusive flag, later compared with the
				// string "True"; the keyed tags hold the question index and the answer text used
				// as its id.
				checkBox.setTag(aslist.get(j).getIsExclusive());
				boxList.add(checkBox);
				checkBox.setTag(R.id.sort,i);
				checkBox.setTag(R.id.checkbox,aslist.get(j).getAnswerContent());
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton view, boolean isCheck) {
						String id = view.getTag(R.id.checkbox).toString();
						int sort = (Integer) view.getTag(R.id.sort);
						
						if(isSingleChoose){
							if(isCheck){
								if(!sortList.contains(sort)){
									sortList.add(sort);
								}
								addids(sort, id);
								// Unchecking the other boxes fires their own listeners, which run
								// the uncheck branch: they see this box still checked, so the
								// question stays in sortList, and each removes only its own text.
								for(int i = 0 ; i < boxList.size(); i++){
									if(boxList.get(i)!=view)
									boxList.get(i).setChecked(false);
								}
							}
							else{
								// A question leaves sortList only when none of its boxes remains
								// checked.
								boolean check = false;
								for(int i = 0 ; i < boxList.size(); i++){
									if(!check){
										if(boxList.get(i).isChecked()){
											check = true;
										}
									}
								}
								if(!check){
									if(sortList.contains(sort)){
										sortList.remove(Integer.valueOf(sort));
									}
								}
								removeids(sort, id);
							}
						}
						else{
							if(!isCheck){
								boolean check = false;
								for(int i = 0 ; i < boxList.size(); i++){
									if(!check){
										if(boxList.get(i).isChecked()){
											check = true;
										}
									}
								}
								if(!check){
									if(sortList.contains(sort)){
										sortList.remove(Integer.valueOf(sort));
									}
								}
								removeids(sort, id);
							}
							else{
								if(!sortList.contains(sort)){
									sortList.add(sort);
								}
								// An exclusive answer unchecks every other answer of the question
								if(view.getTag().toString().equals("True")){
									// Choosing an exclusive answer also drops texts already
									// recorded for question 0 or 1 before adding its own.
									if(sort == 0){
										zoreidlist.clear();
									}
									if(sort == 1){
										oneidlist.clear();
									}
									addids(sort, id);
									for(int i = 0 ; i < boxList.size(); i++){
										if(boxList.get(i)!=view)
										boxList.get(i).setChecked(false);
									}
								}
								else{
									// A normal answer is added and any exclusive answer of the
									// same question is unchecked, whose listener then removes that
									// answer's text.
									addids(sort, id);
									for(int i = 0 ; i < boxList.size(); i++){
										if(boxList.get(i).getTag().toString().equals("True")){
											boxList.get(i).setChecked(false);
										}
									}
								}
							}
						}
					}
				});
				
				ll.addView(checkBox);
			}
		}
		
		// The finished view replaces the window content; the dialog is already showing at this
		// point.
		window.setContentView(view);
		return dlg;
	}

	public static void setOnAlertDialogOklistener(OnAlertDialogOkListener l) {
		listner = l;
	}

	/**
	 * Removes an answer text from the list of question 0 or 1; other question indexes and absent
	 * texts change nothing.
	 */
	public static void removeids(int sort,String id){
		
		if(sort ==0){
			if(zoreidlist.contains(id)){
				zoreidlist.remove(id);
			}
		}
		if(sort ==1){
			if(oneidlist.contains(id)){
				oneidlist.remove(id);
			}
		}
	}
	/**
	 * Records an answer text once, for question 0 or 1 only, skipping three fixed answer texts;
	 * for question 1 a text already recorded for question 0 is skipped too. Answers to later
	 * questions are not recorded, though they still count in sortList.
	 */
	public static void addids(int sort,String id){
		if(sort ==0){
			if(!zoreidlist.contains(id)){
				if(!id.equals("以上都不是")&&
						!id.equals("无以上情况")&&
						!id.equals("以上都没有")){
					zoreidlist.add(id);
				}
			}
		}
		if(sort ==1){
			if(!oneidlist.contains(id)){
				if(!zoreidlist.contains(id)){
					if(!id.equals("以上都不是")&&
							!id.equals("无以上情况")&&
							!id.equals("以上都没有")){
						oneidlist.add(id);
					}
				}
			}
		}
	}
	/**
	 * Writes one list into the shared map for the illness codes it knows, matched as whole
	 * strings, so "I44|I45|I47|I48|I49" must arrive literally. Position 0 stores the first answer
	 * as SickTime; position 1 stores the whole list as a JSON array string, or sets IsTakeMedicine
	 * to "true" only when the first answer equals a fixed text. For example ID "I10" with
	 * oneidlist holding that text gives IsTakeMedicine "true". An empty list, an unknown ID, or
	 * position 1 for N03 adds nothing.
	 */
	public static HashMap<String, String> setMap(String illnessID,int position,List<String>list){
		
		
		if(list.size() != 0){
			if(illnessID.equals("E10-E14")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					map.put("Treatment", JSONArray.toJSONString(list));
				}
			}
			else if(illnessID.equals("I25.1")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					map.put("RelateSituation", JSONArray.toJSONString(list));
				}
			}
			else if(illnessID.equals("I44|I45|I47|I48|I49")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					if(list.get(0).equals("是")){
						map.put("IsTakeMedicine", "true");
					}else{
						map.put("IsTakeMedicine", "false");
					}
				}
			}
			
			else if(illnessID.equals("N03")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				
			}
			else if(illnessID.equals("I10")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					if(list.get(0).equals("是")){
						map.put("IsTakeMedicine", "true");
					}else{
						map.put("IsTakeMedicine", "false");
					}
				}
			}
			else if(illnessID.equals("C00-C97")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					map.put("Treatment", JSONArray.toJSONString(list));
				}
			}
			else if(illnessID.equals("I60-I69")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					map.put("RelateSituation", JSONArray.toJSONString(list));
				}
			}
			else if(illnessID.equals("E78")){
				if(position == 0){
					map.put("SickTime", list.get(0));
				}
				if(position ==1){
					if(list.get(0).equals("是")){
						map.put("IsTakeMedicine", "true");
					}else{
						map.put("IsTakeMedicine", "false");
					}
				}
			}
			
		}
		
		return map;
	}
}

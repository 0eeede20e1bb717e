/*
 * Runs a step-by-step blood glucose questionnaire for the record id passed as the "Sugar" extra.
 * Each submission sends the chosen answer ids through startGetBloodGluecoseAnswerThread.
 * showOnPost then turns the reply into one of three panels: layout3 offering to reuse earlier
 * answers, layout1 with the current question's checkbox list, or layout2 with the conclusion text.
 * MyAdapter's checkbox listener keeps answerIDList and checkPositions in step and raises isUpdate.
 * A Timer started in onResume polls that flag and hands the redraw to handler on the main thread;
 * onPause, onBackPressed and onBackClick cancel it.
 */
package com.telvoro.activity.user.healtymanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.CollectActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.answer.AnswerItemInfo;
import com.telvoro.presistence.answer.GetBloodGluecoseAnswerAction;
import com.telvoro.presistence.answer.GetBloodGluecoseAnswerInfo;
import com.telvoro.presistence.answer.GetBloodGluecoseAnswerModule;
import com.telvoro.presistence.answer.usePreviousCausalInvestigationAnswerAction;
import com.telvoro.presistence.answer.usePreviousCausalInvestigationAnswerModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.statics.IConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 血糖问卷评估
 */
public class AnswerBloodSugarActivity extends BaseActivity{
	/**
	 * Message code that handler treats as "redraw the answer list"; only the timer task sends it.
	 */
	int UPDATELIST = 1;
	
	/**
	 * Record id from the "Sugar" extra; 0, which is also the value when the extra is missing,
	 * means no request is ever started.
	 */
	int UBGID;
	
	Button confirm,next,btn_connectdoc,btn_selectfenxibaogao,btn_yes,btn_no;
	
    ImageView iv_message;
    
  //answerid list
  	List<String> answerIDList;
  	
  	ListView listview;
  	
  	MyAdapter adapter;
  	
  	//layout,layout1放单选，多选中的一种，layout2放其他问题
  	RelativeLayout layout1;
  	ScrollView layout2;
  	
  	LinearLayout layout_connectdocandselect;
  	
  	GetRoomIdModule roomidmodule;
  	
  	//界面上的出现的问题答案，即不管多选还是单选都要从AnswerItemInfo中取出answercontent显示
    List<AnswerItemInfo> list;
  	
    //多选->保存当前checkbox的选择cuo
  	List<Integer> checkPositions;
  	
  	
  	
    TextView tv_question,bloodcontent,resulttext,resulttip;
    LayoutInflater inflater;
    
  	String checkedanswerid;
  	
  	//是否需要刷新列表
  	boolean isUpdate = false;
  	
  	//保存里答案的答案id,后台初次获取第一题的时候传空字符串给后台
  	String answerID = "";
  	
  	//N项单选
  	boolean isExclusive = false;
  	
  	//获取血糖问卷题目
  	Presistence gluecoseAnswerPresistence;
  	GetBloodGluecoseAnswerModule getBloodGluecoseAnswerModule;
  	GetBloodGluecoseAnswerAction getBloodGluecoseAnswerAction;
  	GetBloodGluecoseAnswerInfo info;
  	String isend,RESEULTTAG;
    
  	//是否写过问卷
  	ListView useoldlist;
  	ScrollView layout3;
  	String MODULETYPE = "";
  	
  	String answertype,upresult;
  	
  	
  	/**
  	 * A cancelled Timer cannot be scheduled again, so onResume builds a fresh one every time the
  	 * screen comes back.
  	 */
  	Timer timer;
  	
  	 /**
  	  * Stays true until the first unfinished reply has been shown. After that, each reply with
  	  * IsEnd "False" first shows the previous step's conclusion in layout2, and the next button
  	  * reveals the new question already loaded behind it in layout1.
  	  */
  	 boolean isFirst = true;

  	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_blood_sugar);
        // init runs before the request so every view field is set before a click or a reply
        // touches it.
        init();
        if(getIntent() != null){
        	UBGID = getIntent().getIntExtra("Sugar", 0);
        }
        
    	if(UBGID != 0){
    		// The module is only created when a request is actually made; showOnPost reads the
    		// reply from this same instance.
    		getBloodGluecoseAnswerModule = new GetBloodGluecoseAnswerModule();
    		startGetBloodGluecoseAnswerThread();
    	}
    }
    
    @Override
    public void onBackPressed() {
    	// Stopping the timer keeps its task from posting refreshes after the screen is left;
    	// CollectActivity is opened before the normal back handling closes this screen.
    	timer.cancel();
    	Intent intent = new Intent(this,CollectActivity.class);
        startActivity(intent);
    	super.onBackPressed();
    }
    @Override
    protected void onPause() {
    	
    	timer.cancel();
    	super.onPause();
    }
    @Override
    protected void onResume() {
    	// The task first runs after 100 ms and then every 100 ms. Because the flag is cleared
    	// before sending, several checkbox changes within one tick cause a single UPDATELIST. The
    	// task runs on the timer's own thread, which is why it goes through handler instead of
    	// touching the adapter.
    	timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if(isUpdate){
					isUpdate = false;
					handler.sendEmptyMessage(UPDATELIST);
				}
			}
		}, 100, 100);
    	super.onResume();
    }
    
    /**
     * Registers this activity as the click listener for confirm, next, connect-doctor, report, the
     * message icon and the yes/no buttons; onClick tells them apart by view id.
     */
    private void init(){
        inflater = LayoutInflater.from(this);
		roomidmodule = new GetRoomIdModule();
    	answerIDList = new ArrayList<String>();
        checkPositions = new ArrayList<Integer>();
    	
        tv_question = (TextView) findViewById(R.id.question);
        
        layout1 = (RelativeLayout) findViewById(R.id.bloodpressuresurvey_layout1);
        layout2 = (ScrollView) findViewById(R.id.bloodpressuresurvey_layout2);
        layout3 = (ScrollView) findViewById(R.id.bloodpressuresurvey_layout3);
        
        confirm = (Button) findViewById(R.id.bloodpressuresurvey_button_confirm);
        listview = (ListView) findViewById(R.id.bloodpressuresurvey_listview);
        bloodcontent = (TextView) findViewById(R.id.bloodpressuresurvey_textview_bloodcontent);
        next = (Button) findViewById(R.id.bloodpressuresurvey_button_next);
        resulttext = (TextView) findViewById(R.id.bloodpressuresurvey_textview_bloodpresult);
        resulttip = (TextView) findViewById(R.id.bloodpressuresurvey_textview_resulttip);
        
        confirm.setOnClickListener(this);
        next.setOnClickListener(this);
        
        layout_connectdocandselect = (LinearLayout) findViewById(R.id.bloodpressuresurvey_layout_answerbottom);
        btn_connectdoc = (Button) findViewById(R.id.bloodpressuresurvey_button_connectdoc);
        btn_selectfenxibaogao = (Button) findViewById(R.id.bloodpressuresurvey_button_selectfenxibaogao);
        btn_connectdoc.setOnClickListener(this);
        btn_selectfenxibaogao.setOnClickListener(this);
    
        iv_message = (ImageView)findViewById(R.id.imageview_message);
	    iv_message.setOnClickListener(this);
	    
	    useoldlist  = (ListView) findViewById(R.id.useold_listview);
	    btn_yes = (Button) findViewById(R.id.bloodpressure_button_1);
	    btn_no =(Button) findViewById(R.id.bloodpressure_button_2);
        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
    }
    
    /**
     * 获取问题
     */
    private void startGetBloodGluecoseAnswerThread(){
    	 // Each new question starts with no exclusive answer selected.
    	 isExclusive = false;//判断是否为N项单选
         LoginInfo info = getUserInfo();
         getBloodGluecoseAnswerAction = new GetBloodGluecoseAnswerAction(info.getUserid(), 
        		 info.getLogintoken(), UBGID+"", answerID);
         gluecoseAnswerPresistence = new Presistence(this);
         startThread(getBloodGluecoseAnswerAction,getBloodGluecoseAnswerModule,gluecoseAnswerPresistence);
    }
    
    @Override
    public void showOnPost() {
    	// isReturn is cleared before handling so a later showOnPost call for the same reply does
    	// nothing.
    	if(getBloodGluecoseAnswerModule.isReturn){
    		getBloodGluecoseAnswerModule.isReturn = false;
    		if(isSuccess(getBloodGluecoseAnswerModule)){
    			info = getBloodGluecoseAnswerModule.info;
    			ArrayList<String> stringlist = info.getPreviousAnswerslist();
    			//有问卷记录
    			if(stringlist.size() > 0)
    				{
    				layout1.setVisibility(View.GONE);
    				layout2.setVisibility(View.GONE);
    				layout3.setVisibility(View.VISIBLE);
    				// Each earlier answer string becomes one row; the yes/no buttons in layout3
    				// then decide whether those answers are reused.
    				useoldlist.setAdapter(new ArrayAdapter(this, R.layout.listview_layout3_item, R.id.layout3item_textview, stringlist));
    				}
    			//无问卷记录
    			else if(info.IsEnd.equals("False")){	
    				
    				// On the first unfinished reply the question is shown straight away; its list
    				// is filled only when PreviousConclusion is empty.
    				if(isFirst){
    					isFirst = false;
    					layout1.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.GONE);
						if(info.PreviousConclusion.equals("")){
    					isExclusive = false;
    					tv_question.setText(info.QuestionContent);
    	    			list = getBloodGluecoseAnswerModule.list;
    	    			// Both selection lists are cleared before the new adapter is built, so the
    	    			// new question starts unchecked and no id from the previous question is
    	    			// sent again.
    	    			answerIDList.clear();
    	            	checkPositions.clear();
    	    			adapter = new MyAdapter();
    	    			listview.setAdapter(adapter);
    	    			IConstants.setListViewHeightBasedOnChildren(listview);
						}
    				}else{
    					// Later replies show the conclusion for the last answer first, while the
    					// next question is loaded into the hidden layout1.
    					layout2.setVisibility(View.VISIBLE);
						layout1.setVisibility(View.GONE);
						
						resulttext.setText(info.PreviousConclusion);
    					isExclusive = false;
    					tv_question.setText(info.QuestionContent);
    	    			list = getBloodGluecoseAnswerModule.list;
    	    			answerIDList.clear();
    	            	checkPositions.clear();
    	    			adapter = new MyAdapter();
    	    			listview.setAdapter(adapter);
    	    			IConstants.setListViewHeightBasedOnChildren(listview);
    				}
    			}else{
    				//问题结束，加载文字结论
    				layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.VISIBLE);
					
					// Final reply: the next button is hidden and the connect-doctor and report
					// buttons take its place.
					next.setVisibility(View.GONE);
					layout_connectdocandselect.setVisibility(View.VISIBLE);
					tv_question.setText("");
					resulttext.setText(info.PreviousConclusion);
    			}
    		}else{
    			handleErrorMessage(getBloodGluecoseAnswerModule);
    		}
    	}
    	super.showOnPost();
    }
    
    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.imageview_message:
    		 if(isNotUseIntentLogin()){
			    	 Intent messageintent = new Intent(this, MessageActivity.class);
					    	 startActivity(messageintent);
 	    		 }
    		 break;
    	case R.id.bloodpressuresurvey_button_confirm:
            //提交
            if(answerIDList.size() == 0){
            	toast("至少选择一项");
            }else{
            	// getAnswerID needs a non-empty list, which the size check above ensures;
            	// selections "12" and "15" are sent as "12|15".
            	answerID = getAnswerID(answerIDList);//提交选中答案id
            	startGetBloodGluecoseAnswerThread();
            }	
            break;
    	
	    case R.id.bloodpressuresurvey_button_next:
	    	//确定，当看完问题结论的时候,这时候该页面就结束了
	    	if(next.getText().toString().equals(getResources().getString(R.string.blood_finish))){
	    		// finish() does not return from onClick, so the layout switch below still runs
	    		// while the screen closes.
	    		finish();
	    	}
	    	//下一步，布局切换到问题布局界面
	    	layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			// sv_answer is scrolled to the top now and again in a posted Runnable, which runs
			// after this click has been handled and the panel change has been applied.
			final ScrollView sv =  (ScrollView) findViewById(R.id.sv_answer);
			sv.scrollTo(0,0);
			sv.post(new Runnable() {
			    public void run() {
			    	sv.scrollTo(0,0);
			    }
			});
    		break;
	    	
        //点击：转交医生
        case R.id.bloodpressuresurvey_button_connectdoc:
        	startApplyChatThread();
        	break;
        	
        case R.id.bloodpressuresurvey_button_selectfenxibaogao:
        	// Opens the cloud records screen without closing this one.
        	Intent cloudintent = new Intent(this,CloudRecordsActivity.class);
	    	   startActivity(cloudintent);
	    	   
        	break;
        	
        case R.id.bloodpressure_button_1://是
        	// info is always set here, because layout3 and these buttons are only shown after a
        	// successful response. The request runs without a dialog, and the screen closes
        	// straight away without waiting for its result; it is not registered with the screen,
        	// so closing the screen does not cancel it.
        	usePreviousCausalInvestigationAnswerAction useAction = new usePreviousCausalInvestigationAnswerAction("2", getUserInfo().getUserid(), getUserInfo().getLogintoken(), 
	        		info.getPreviousUBGID(), String.valueOf(UBGID));
	        usePreviousCausalInvestigationAnswerModule usemodule = new usePreviousCausalInvestigationAnswerModule();
	        Presistence pre = new Presistence(this);
	        pre.setActitons(useAction);
	        pre.setModule(usemodule);
	        pre.execute();
	        finish();
	    	Intent intent = new Intent(this,CollectActivity.class);
	        startActivity(intent);
        	break;
        	
        case R.id.bloodpressure_button_2://否
        	// "No" skips the earlier answers and repeats showOnPost's three-way handling on the
        	// reply already stored in info, this time also hiding layout3.
        	String answertag = info.IsEnd;
        	if(answertag.equals("False")){
        		if(isFirst){
        			isFirst = false;
        			//布局切换到问题布局界面
    				layout1.setVisibility(View.VISIBLE);
    				layout2.setVisibility(View.GONE);
    				layout3.setVisibility(View.GONE);
    				
				if(info.PreviousConclusion.equals("")){
    				//切换后，添加数据
    				isExclusive = false;
    				tv_question.setText(info.QuestionContent);
    				list = getBloodGluecoseAnswerModule.list;
	    			answerIDList.clear();
	            	checkPositions.clear();
	    			adapter = new MyAdapter();
	    			listview.setAdapter(adapter);
	    			IConstants.setListViewHeightBasedOnChildren(listview);
		}
        		}else{
				layout2.setVisibility(View.VISIBLE);
				layout1.setVisibility(View.GONE);
				layout3.setVisibility(View.GONE);
				resulttext.setText(info.PreviousConclusion);
				//切换后，更新数据
				isExclusive = false;
				tv_question.setText(info.QuestionContent);
				list = getBloodGluecoseAnswerModule.list;
    			answerIDList.clear();
            	checkPositions.clear();
    			adapter = new MyAdapter();
    			listview.setAdapter(adapter);
    			IConstants.setListViewHeightBasedOnChildren(listview);
	    			}
        	}else{//问题结束，显示结论
        		layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);
				
				next.setVisibility(View.GONE);
				layout_connectdocandselect.setVisibility(View.VISIBLE);
				tv_question.setText("");
				resulttext.setText(info.PreviousConclusion);
        	}
        	break;
    	}
    }
    
    /**
     * Built while the activity is constructed on the main thread, so notifyDataSetChanged runs on
     * the UI thread even though the timer sends from its own thread.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler(){
  	  @Override
  	  public void handleMessage(Message msg) {
  		  if(msg.what == UPDATELIST){
  			  adapter.notifyDataSetChanged();
  		  }
  		 
  	  };
    };
    
    /**
     * 获取选中的answerID
     * @return
     */
    private String getAnswerID(List<String> list){
    	// Each id is appended with a trailing "|" and the last one is then cut off: "12","15"
    	// gives "12|15|" and then "12|15". An empty list would call substring(0, -1) and throw, so
    	// callers must pass at least one id.
    	StringBuffer sb = new StringBuffer();
    	for(int i = 0;i < list.size();i ++){
    		sb.append(list.get(i)).append("|");
    	}
    	
    	String answerID = sb.toString();
    	Log.i("hz", answerID);
    	return answerID.substring(0, answerID.length() - 1);
    }
    
    @Override
    public void onBackClick(View view) {
    		// CollectActivity is opened and this screen is closed.
    		timer.cancel();
    	    // Same exit route as onBackPressed, but this screen is closed by finish() here.
    	    Intent intent = new Intent(this,CollectActivity.class);
            startActivity(intent);
            finish();
    }
    
    /**
	 * listview adapter
	 */
	class MyAdapter extends BaseAdapter{
    	
    	/**
    	 * Recomputed from AnswerType on every getView; the listeners read this field when a box is
    	 * clicked, not when they were created.
    	 */
    	boolean isSingChoose = false;//判断是否为单选 true为单选，false为多选

		@Override
		public int getCount() {
			// list is the activity's field, which is replaced together with a new adapter for each
			// question.
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		/**
		 * 得到view
		 * @param position：item的位置索引
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			viewHolder holder;
			// Rows are recycled: a new view is inflated only when none is passed in, and its
			// holder is kept in the view's tag.
			if(convertView == null){
				holder = new viewHolder();
				convertView = inflater.inflate(R.layout.physician_checkbox_item, null);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				convertView.setTag(holder);
			}else{
				 holder = (viewHolder) convertView.getTag();
			}
			
			
			// The old listener is removed before setChecked. Otherwise restoring a recycled row's
			// state would fire a listener bound to a different position and change the selection
			// lists.
			holder.checkBox.setOnCheckedChangeListener(null);
			if(checkPositions.contains(position)){//默认不选中任何一项
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}
			
			//判断如果答案为单选
			isSingChoose = getBloodGluecoseAnswerModule.info.AnswerType.equals("1");//1单选
			
			holder.checkBox.setText(list.get(position).getAnswerContent());
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
               @Override
               public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
            	   		//单选
        			  if(isSingChoose){
        				  // Checking a box replaces the whole selection; the other rows look
        				  // unchecked only after the timer-driven refresh redraws them from
        				  // checkPositions.
        				  if(isChecked){
        					  answerIDList.clear();
        					  checkPositions.clear();
        					  checkPositions.add(position); 
        					  answerIDList.add(list.get(position).getAnswerID());
        					  
        				  }else{
        					// The Integer cast makes this remove(Object), which removes the value;
        					// with positions [1, 3], removing position 3 drops the value 3,
        					// whereas remove(3) would treat 3 as an index and throw.
        					checkPositions.remove((Integer)position);
       					 	answerIDList.remove(list.get(position).getAnswerID());
        				  }
        			  }else{//多选
        				  if(isChecked){
        					  // Checking an exclusive answer sets isExclusive. While the flag
        					  // is set, the next check replaces the whole selection, and the
        					  // flag then follows the answer kept. It is also cleared when an
        					  // exclusive row is unchecked or the next question loads.
        					  if(list.get(position).getIsExclusive().equals("True")){
        						  //选择了排他项
          						  isExclusive = true;
            					 }  
        					  if(isExclusive){
        						  answerIDList.clear();
            					  checkPositions.clear();
            					  checkPositions.add(position); 
              					  answerIDList.add(list.get(position).getAnswerID());
              					  isExclusive = list.get(position).getIsExclusive().equals("True");
        					  }else{
          					 	  // Without an exclusive answer in force, checks simply add to the
          					 	  // selection.
          					 	  checkPositions.add(position);
          					 	  answerIDList.add(list.get(position).getAnswerID());
        					  }
          					 
        				  }else{//消除后
        					  if(list.get(position).getIsExclusive().equals("True")){
        						isExclusive = false;
        					 }
        					 checkPositions.remove((Integer)position);
        					 answerIDList.remove(list.get(position).getAnswerID());
        				  }
        			  }
        			  // The timer task notices this within about 100 ms and redraws every row from
        			  // checkPositions.
        			  isUpdate = true;
               }
          });
			return convertView;
		}
		class viewHolder{
			CheckBox checkBox;
		}
    }
}

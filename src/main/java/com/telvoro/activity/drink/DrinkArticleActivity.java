/*
 * Shows a paged list of drinking articles fetched by tag and keyword, lets the user switch tab,
 * subscribe to tag 98 and open an article. Every article fetch goes through startGetArticleThread,
 * which asks for page numpage at 10 items per page, and showOnPost routes the reply by
 * showmoduletag to setArticleList or to the subscription toast. A footer image under the list asks
 * for the next page, and its visibility follows the size of the last reply. An opened article is
 * handed on through the cache map under "DoctorViewInfo"; when the cache holds isOrder true on
 * return, onResume adds that article to the per-user list kept in shared preferences.
 */
package com.telvoro.activity.drink;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.KnowlegeInfoActivity;
import com.telvoro.adapter.KnowlegeAdapter;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.drink.SubscribeByTagAction;
import com.telvoro.preisitence.drink.SubscribeByTagModule;
import com.telvoro.presistence.doctorview.DoctorViewAction2;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.presistence.doctorview.DoctorViewModule;
import com.telvoro.presistence.doctorview.OrderArticlAction;
import com.telvoro.presistence.doctorview.OrderArticlModule;
import com.telvoro.util.SharePrefenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DrinkArticleActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private KnowlegeAdapter adapter;
	LinearLayout ll_title,ll_title1;
	TextView tv_all,tv_whitewine,tv_beer,tv_redwine,tv_drinkdanger,tv_drinkbenefits,tv_drinkmethod;
	Button btn_subscription;
	ListView ls_articl;
	List<DoctorViewInfo> mylist = new ArrayList<DoctorViewInfo>();
	ImageLoader imageLoader;
	DoctorViewModule doctorViewModule;
	OrderArticlModule orderArticlModule;
	OrderArticlAction orderArticlAction;
	Presistence orderArticlPresistence;
	View  rightFootView,line;
	/**
	 * True while a next-page request is pending, so that setArticleList appends to mylist instead
	 * of replacing it.
	 */
	boolean isAddMore = false;
	/**
	 * One-based page number sent with each article request.
	 */
	int numpage = 1;
	/**
	 * tag1 and KEYREAD are the tag and keyword that the footer's next-page request reuses, so each
	 * tab click below stores the values it just sent.
	 */
	String keywordtag = "",knowledgeid = "3391",showmoduletag = "",
		tag1 = "98", KEYREAD = "";
	
	Presistence presistence;
	DoctorViewAction2 doctorviewaction;
	SubscribeByTagModule subscribebytagmodule;
	DoctorViewInfo info;
	List<DoctorViewInfo> nativeList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drinkarticleactivity);
		
		init();
	}

	private void init() {
		imageLoader = ImageLoader.getInstance();
		// With this fromkeyword, next pages use tag 99 and this keyword. The two From branches
		// below clear KEYREAD again, so the keyword remains only when From is neither of them.
		if("饮酒的危害".equals(getIntent().getStringExtra("fromkeyword"))){
			KEYREAD = "饮酒的危害";
			tag1 = "99";
		}
		
		// An article cached by an earlier item click replaces the default knowledgeid.
		if(getCacheMap().containsKey("DoctorViewInfo")){
			info = (DoctorViewInfo) getCacheMap().get("DoctorViewInfo");
			knowledgeid = info.getKnowledgeID();
		}
		
		line = findViewById(R.id.line);
		ll_title = (LinearLayout) findViewById(R.id.ll_layout_title);
		ll_title1 = (LinearLayout) findViewById(R.id.ll_layout_title1);
		ls_articl = (ListView) findViewById(R.id.ls_article_drink);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_whitewine = (TextView) findViewById(R.id.tv_baijiu);
		tv_beer = (TextView) findViewById(R.id.tv_pijiu);
		tv_redwine = (TextView) findViewById(R.id.tv_hongjiu);
		btn_subscription = (Button) findViewById(R.id.drink_dingyue);
		tv_drinkdanger = (TextView) findViewById(R.id.tv_drinkdanger);
		tv_drinkbenefits = (TextView) findViewById(R.id.tv_drinkbenefits);
		tv_drinkmethod = (TextView) findViewById(R.id.tv_drinkmethod);
		
		// The footer starts INVISIBLE and is added before setAdapter, which older Android versions
		// require for footer views.
		rightFootView = LayoutInflater.from(this).inflate(R.layout.doctorview_list_next, null);
		ImageView im = (ImageView) rightFootView.findViewById(R.id.doctorview_imageview_next);
		im.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// numpage is raised before the request, and isAddMore makes setArticleList append
				// rather than replace. Without a login, "-1" is sent as the user id.
				// A page request that never came back (a network error, a cancelled dialog) leaves
				// isAddMore set: that page is asked for again instead of the next one.
				if(!isAddMore){
					numpage++;
				}
				isAddMore = true;
				if(isLogin()){
					startGetArticleThread(getUserInfo().getUserid(),KEYREAD,tag1);
				}else{
					startGetArticleThread("-1",KEYREAD,tag1);
				}
			}
		});
		
		tv_all.setOnClickListener(this);
		tv_whitewine.setOnClickListener(this);
		tv_beer.setOnClickListener(this);
		tv_redwine.setOnClickListener(this);
		btn_subscription.setOnClickListener(this);
		tv_drinkdanger.setOnClickListener(this);
		tv_drinkbenefits.setOnClickListener(this);
		tv_drinkmethod.setOnClickListener(this);
	
		doctorViewModule = new DoctorViewModule();
		orderArticlModule = new OrderArticlModule();
		rightFootView.setVisibility(View.INVISIBLE);
		ls_articl.addFooterView(rightFootView);
		adapter = new KnowlegeAdapter(DrinkArticleActivity.this, mylist, imageLoader);
		ls_articl.setAdapter(adapter);
		ls_articl.setOnItemClickListener(this);
		
		// From picks the title bar and the first load: DRINKACTIVITY loads tag 98 and
		// DRINKLIMITMETHODACTIVITY loads tag 99, both with no keyword. Any other value shows the
		// list empty until a tab is clicked.
		if("DRINKACTIVITY".equals(getIntent().getStringExtra("From"))){
			ll_title.setVisibility(View.VISIBLE);
			ll_title1.setVisibility(View.GONE);
			
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "", "98");
			}else{
				startGetArticleThread("-1", "", "98");
			}
			KEYREAD = "";
		}else if("DRINKLIMITMETHODACTIVITY".equals(getIntent().getStringExtra("From"))){
			ll_title.setVisibility(View.GONE);
			ll_title1.setVisibility(View.VISIBLE);
			
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "", "99");
			}else{
				startGetArticleThread("-1", "", "99");
			}
			KEYREAD = "";
		}
	}

	/**
	 * showmoduletag holds only the most recently started request and is cleared once read. Each
	 * module's isReturn is reset once its reply is handled, so a reply is handled once.
	 */
	@Override
	public void showOnPost() {
		if(showmoduletag.equals("wine")){
			showmoduletag = "";
			if(doctorViewModule.isReturn){
				doctorViewModule.isReturn = false;
				if(isSuccess(doctorViewModule)){
					setArticleList();
				}else{
					handleErrorMessage(doctorViewModule);
				}
			}
		}
		if(showmoduletag.equals("dingyue")){
			showmoduletag = "";
			if(subscribebytagmodule.isReturn){
				subscribebytagmodule.isReturn = false;
				if(isSuccess(subscribebytagmodule)){
					toast(subscribebytagmodule.message);
					Log.i("hz", subscribebytagmodule.message);
				}else{
					handleErrorMessage(subscribebytagmodule);
				}
			}
		}
		super.showOnPost();
	}
	
	/**
	 * Page size is 10. A reply of 1 to 9 items is taken as the last page and hides the footer,
	 * while a reply of 10 items shows it. For example, 10 then 4 items leave mylist at 14 with the
	 * footer hidden. An empty reply hides the footer and shows a toast; on a fresh load mylist is
	 * not cleared in that case, so the earlier items stay on screen.
	 */
	private void  setArticleList(){
		if(isAddMore){
			// Cleared before the list is used, so the next tab click replaces rather than appends.
			isAddMore =false;
			if(doctorViewModule.list.size()!=0){
				if(doctorViewModule.list.size()>0&&doctorViewModule.list.size()<10){
					rightFootView.setVisibility(View.GONE);
					for(int i =0;i<doctorViewModule.list.size();i++){
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}else{
					rightFootView.setVisibility(View.VISIBLE);
					for(int i =0;i<doctorViewModule.list.size();i++){
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
				
			}else{
				rightFootView.setVisibility(View.GONE);
				toast("没有更多");
			}
		}else{
			// A fresh load (tab click or first load) clears mylist before copying the reply in.
			if(doctorViewModule.list.size()!=0){
				if(doctorViewModule.list.size()>0&&doctorViewModule.list.size()<10){
					rightFootView.setVisibility(View.GONE);
					mylist.clear();
					for(int i =0;i<doctorViewModule.list.size();i++){
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}else{
					rightFootView.setVisibility(View.VISIBLE);
					mylist.clear();
					for(int i =0;i<doctorViewModule.list.size();i++){
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
				
			}else{
				rightFootView.setVisibility(View.GONE);
				toast("没有数据");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click but subscribe (which does not reload) resets paging to page 1, also after a
		// failed page request.
		if(v.getId() != R.id.drink_dingyue) { numpage = 1; isAddMore = false; }
		switch (v.getId()) {
		case R.id.tv_all:
			keywordtag = "";
			tag1 = "98";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "", "98");
			}else{
				startGetArticleThread("-1", "", "98");
			}
			KEYREAD = "";
			break;
		case R.id.tv_baijiu:
			keywordtag = "白酒";
			tag1 = "98";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "白酒", "98");
			}else{
				startGetArticleThread("-1", "白酒", "98");
			}
			KEYREAD = "白酒";
			break;
		case R.id.tv_pijiu:
			keywordtag = "啤酒";
			tag1 = "98";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "啤酒", "98");
			}else{
				startGetArticleThread("-1", "啤酒", "98");
			}
			KEYREAD = "啤酒";
			break;
		case R.id.tv_hongjiu:
			keywordtag = "红酒";
			tag1 = "98";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "红酒", "98");
			}else{
				startGetArticleThread("-1", "红酒", "98");
			}
			KEYREAD = "红酒";
			break;
		case R.id.tv_drinkdanger:
			keywordtag = "";
			tag1 = "99";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "", "99");
			}else{
				startGetArticleThread("-1", "", "99");
			}
			KEYREAD = "";

			break;
		case R.id.tv_drinkbenefits:
			keywordtag = "";
			tag1 = "100";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "", "100");
			}else{
				startGetArticleThread("-1", "", "100");
			}
			KEYREAD = "";
			break;
		case R.id.tv_drinkmethod:
			keywordtag = "";
			tag1 = "101";
			if(isLogin()){
				startGetArticleThread(getUserInfo().getUserid(), "", "101");
			}else{
				startGetArticleThread("-1", "", "101");
			}
			KEYREAD = "";
			break;
			
		// The subscription always uses tag 98 with no keyword, whatever tab is selected, and runs
		// only when isNotUseIntentLogin returns true.
		case R.id.drink_dingyue:
			if(isNotUseIntentLogin()){
				subscribeByTag("","98");	
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The footer sits at position mylist.size(), so a click on it is ignored here and handled
		// by its own image listener.
		if(position >= mylist.size()) return;
		// The article reaches KnowlegeInfoActivity through the cache map. The same key is read
		// back in onResume.
		getCacheMap().put("DoctorViewInfo", mylist.get(position));
		Intent toinfo = new Intent(DrinkArticleActivity.this,KnowlegeInfoActivity.class);
		toinfo.putExtra("myOrder", false);
		startActivity(toinfo);
	}
	
	private void subscribeByTag(String keyword,String mytag){
		// Sends the user id and login token, so it relies on getUserInfo describing a logged-in
		// user.
		SubscribeByTagAction subscribebytagaction = new SubscribeByTagAction(getUserInfo().getUserid(), getUserInfo().getLogintoken(), mytag, "-1", "-1", keyword);
		subscribebytagmodule = new SubscribeByTagModule();
		presistence = new Presistence(this);
		startThread(subscribebytagaction, subscribebytagmodule, presistence);
		showmoduletag = "dingyue";
	}
	
	private void startGetArticleThread(String userid,String keyword,String tag1){
		presistence = new Presistence(DrinkArticleActivity.this);
		// The page size of 10 here matches the below-10 test in setArticleList that decides
		// whether more pages exist.
		doctorviewaction = new DoctorViewAction2(userid, keyword, numpage, 10,tag1, "-1", "-1");
		// doctorViewModule is the same object for every article request, so showOnPost always
		// reads the latest reply from it.
		startThread(doctorviewaction, doctorViewModule, presistence);
		showmoduletag = "wine";
	}
	

	@Override
	protected void onResume() {
		// With isOrder true, the cached article goes to the front of the stored list unless an
		// entry with the same knowledge id is already there. The list is then saved and both cache
		// keys are removed so the next resume does not add it again. For example, stored [A, B]
		// with cached C becomes [C, A, B], while cached A leaves the order as it is. isOrder false
		// leaves both keys in the cache.
		if(getCacheMap().containsKey("isOrder")){
			boolean isOrder = (Boolean) getCacheMap().get("isOrder");
			boolean isExist = false;
			if(isOrder){
				setNativeList();
				DoctorViewInfo info = (DoctorViewInfo) getCacheMap().get("DoctorViewInfo");
				for(int i =0;i<nativeList.size();i++){
					if(nativeList.get(i).getKnowledgeID().equals(info.getKnowledgeID())){
						isExist = true;
					}
				}
				
				if(!isExist){
					nativeList.add(0, info);
				}
				saveListToNative();
				getCacheMap().remove("DoctorViewInfo");
				getCacheMap().remove("isOrder");
			}
		}
		
		super.onResume();
	}
	
	private void saveListToNative(){
		SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.ORDERKNOWLEGE);
		// An empty list is never written, so this method cannot clear a list that is already
		// stored.
		if(nativeList.size()!=0){
			su.saveObject(SharePrefenceUtil.ORDERKNOWLEGE+getUserInfo().getUserid(), nativeList);
		}
	}
	
	private void setNativeList(){
		SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.ORDERKNOWLEGE);
		// Each user's ordered articles are read by that user's id.
		String alibas = su.getOrderKnowlege(getUserInfo().getUserid());
		nativeList = new ArrayList<DoctorViewInfo>();
		// An empty string means nothing is stored and gives an empty list. Each entry is rebuilt
		// field by field from the JSON keys fastjson wrote (the getters' names).
		if(!alibas.equals("")){
			JSONArray arry = JSONArray.parseArray(alibas);
			for(int i =0;i<arry.size();i++){
				DoctorViewInfo info = new DoctorViewInfo();
				JSONObject obj = arry.getJSONObject(i);
				info.setAbstract(obj.getString("abstract"));
				info.setAuthorName(obj.getString("authorName"));
				info.setKnowledgeID(obj.getString("knowledgeID"));
				info.setSourceType(obj.getString("sourceType"));
				info.setTitle(obj.getString("title"));
				info.setDoctorID(obj.getString("doctorID"));
				info.setPictureUrl(obj.getString("pictureUrl"));
				info.setDoctorJobTitle(obj.getString("doctorJobTitle"));
				info.setDataCount(obj.getString("dataCount"));
				info.setTagTitle(obj.getString("tagTitle"));
				nativeList.add(info);
			}
		}
	}
}

/*
 * Shows a paged list of articles for a keyword taken from the launching Intent, and lets the user
 * open one. startGetArticleThread sends a request for page numpage, 10 items a page, filling
 * doctorViewModule; showOnPost then either merges the result through setArticleList or undoes the
 * page step. numpage and isAddMore are shared by the footer's click handler, showOnPost and
 * setArticleList. Tapping an article caches it under "DoctorViewInfo" and opens
 * KnowlegeInfoActivity. On return, onResume adds the cached article to a per-user list kept in
 * SharePrefenceUtil if the cache map's "isOrder" is true.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.KnowlegeInfoActivity;
import com.telvoro.adapter.KnowlegeAdapter;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.doctorview.DoctorViewAction;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.presistence.doctorview.DoctorViewModule;
import com.telvoro.util.SharePrefenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoSmokingArticleActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	ListView ls_articl;
	private KnowlegeAdapter adapter;
	
	DoctorViewModule doctorViewModule;
	DoctorViewAction doctorviewaction;
	Presistence presistence;
	ImageLoader imageLoader;
	Button resetPlan;
	/**
	 * Backing list handed to the adapter; pages are appended to this same object, so replacing it
	 * would leave the adapter showing the old list.
	 */
	List<DoctorViewInfo> mylist = new ArrayList<DoctorViewInfo>();
	
	/**
	 * True while a next-page request is pending; setArticleList uses it to tell appending from a
	 * first load.
	 */
	boolean isAddMore = false;
	/**
	 * One-based page number sent with each request.
	 */
	int numpage= 1;
	/**
	 * Footer holding the next-page button; it stays INVISIBLE until the first result, then shows
	 * only after a full page of 10.
	 */
	View rightFootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_article);
		init();
	}

	private void init() {
		imageLoader= ImageLoader.getInstance();
		resetPlan= (Button) findViewById(R.id.reset_no_smoking);
		// The Button's listener is this activity; its clicks arrive in onClick below.
		resetPlan.setOnClickListener(this);
		ls_articl = (ListView) findViewById(R.id.ls_article_faile);
		adapter = new KnowlegeAdapter(this, mylist, imageLoader);
		rightFootView= LayoutInflater.from(this).inflate(R.layout.doctorview_list_next, null);
        ImageView im= (ImageView) rightFootView.findViewById(R.id.doctorview_imageview_next);
        im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Set before the request so setArticleList appends the page and reports "no more"
				// instead of "no data".
				// A page request that never came back (a network error, a cancelled dialog) leaves
				// isAddMore set: that page is asked for again instead of the next one.
				if(!isAddMore){
					numpage ++;
				}
				isAddMore = true;
				//需要判断是否登陆
				if(isLogin()){
					// A logged-in user's id is sent, otherwise "-1".
					startGetArticleThread(getIntent().getStringExtra("keywords"),getUserInfo().getUserid());
				}else{
					startGetArticleThread(getIntent().getStringExtra("keywords"),"-1");
				}
			}
		});
        doctorViewModule= new DoctorViewModule();
 		rightFootView.setVisibility(View.INVISIBLE);
 		// The footer is added before setAdapter, which ListView required on older platform
 		// versions.
 		ls_articl.addFooterView(rightFootView);
 		
		adapter = new KnowlegeAdapter(this, mylist, imageLoader);
		ls_articl.setAdapter(adapter);
		ls_articl.setOnItemClickListener(this);
		if(isLogin()){
			startGetArticleThread(getIntent().getStringExtra("keywords"),getUserInfo().getUserid());
		}else{
			startGetArticleThread(getIntent().getStringExtra("keywords"),"-1");
		}
		// ll is only used by the reset case in onClick, which hides it.
		ll=(LinearLayout)findViewById(R.id.ll);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_no_smoking:
			// The list starts again with the keyword "戒烟方法", which the footer then pages on.
			numpage = 1;
			mylist.clear();
			adapter.notifyDataSetChanged();
			// The Intent extra is rewritten so that later footer clicks page on the new keyword.
			getIntent().putExtra("keywords", "戒烟方法");
			//判断是否登陆,未登陆时以"-1"获取数据
			if(isLogin()){
				startGetArticleThread("戒烟方法",getUserInfo().getUserid());
			}else{
				startGetArticleThread("戒烟方法","-1");
			}
			ll.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	LinearLayout ll;
	@Override
	public void showOnPost() {
		// Cleared at once so a response is handled a single time even if showOnPost runs again.
		if(doctorViewModule.isReturn) {
			doctorViewModule.isReturn= false;
			if(isSuccess(doctorViewModule)) {
				setArticleList();
			}else {
				// A failed next-page request rolls numpage back: from page 2, a click asks for 3,
				// a failure returns it to 2, and the next click asks for 3 again.
				if(isAddMore){
					isAddMore = false;
					numpage --;
				}
				handleErrorMessage(doctorViewModule);
			}
		}
		super.showOnPost();
	}
	/**
	 * Appends the response to mylist and sets the footer: 10 items keep it visible, 1 to 9 mean a
	 * last page and hide it, and 0 hides it with a toast.
	 */
	private void setArticleList() {
		//如果是下一页操作
		if(isAddMore){
			isAddMore=false;
			if(doctorViewModule.list.size() == 0 ){
				rightFootView.setVisibility(View.GONE);
				toast("没有更多");
			}else{
				if(doctorViewModule.list.size()>0 && doctorViewModule.list.size()<10){
					rightFootView.setVisibility(View.GONE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}else{
					rightFootView.setVisibility(View.VISIBLE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
			}	
		}else{	
			// A first load with nothing clears the list, so a reset never leaves old rows.
			if(doctorViewModule.list.size() == 0 ){
				rightFootView.setVisibility(View.GONE);
				mylist.clear();
				adapter.notifyDataSetChanged();
				toast("没有数据");
			}else{
				if(doctorViewModule.list.size()>0 && doctorViewModule.list.size()<10){
					rightFootView.setVisibility(View.GONE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}else{
					rightFootView.setVisibility(View.VISIBLE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
			}
		}

	}
	
	@Override
	protected void onResume() {
		//判断是否有需要添加到本地
		if(getCacheMap().containsKey("isOrder")){
			// The cached value must be a Boolean, or this cast throws.
			boolean isOrder= (Boolean) getCacheMap().get("isOrder");
			if(isOrder){
				setNativeList();
				// The article last stored under this key, for example by onItemClick.
				DoctorViewInfo doctorview= (DoctorViewInfo) getCacheMap().get("DoctorViewInfo");
				boolean isExist= false;
				// Compares by knowledge ID; an article already saved keeps its place, a new one
				// goes to index 0.
				for (int i = 0; i < nativeList.size(); i++) {
					if( nativeList.get(i).getKnowledgeID().equals(doctorview.getKnowledgeID())){
						isExist= true;
					}
				}	
				if(!isExist)
				nativeList.add(0, doctorview);
				//到本地
				saveListToNative();
				//从map中移除对象
				getCacheMap().remove("DoctorViewInfo");
				// Both keys are removed so a later onResume does not save the same article again.
				getCacheMap().remove("isOrder");
			}
		}
		super.onResume();
	}
	//获取本地数据转换成list对象
	List<DoctorViewInfo> nativeList;
	/**
	 * Rebuilds nativeList from the JSON array stored for the current user id; an empty stored
	 * string yields an empty list, and each object is copied field by field.
	 */
	private void setNativeList() {
		SharePrefenceUtil su= new SharePrefenceUtil(this, SharePrefenceUtil.ORDERKNOWLEGE);
		String alibas= su.getOrderKnowlege(getUserInfo().getUserid());
		nativeList= new ArrayList<DoctorViewInfo>();
		if(!alibas.equals("")){
			JSONArray arry= JSONArray.parseArray(alibas);
			for (int i = 0; i < arry.size(); i++) {
				DoctorViewInfo info= new DoctorViewInfo();
				JSONObject obj= arry.getJSONObject(i);
				info.setAbstract(obj.getString("abstract"));
				info.setAuthorName(obj.getString("authorName"));
				info.setKnowledgeID(obj.getString("knowledgeID"));
				info.setSourceType(obj.getString("sourceType"));
				info.setTitle(obj.getString("title"));
				info.setDoctorID(obj.getString("doctorID"));
				info.setPictureUrl(obj.getString("pictureUrl"));
				info.setDoctorJobTitle(obj.getString("doctorJobTitle"));
				info.setDataCount(obj.getString("DataCount"));
				nativeList.add(info);
			}
		}
	}
	//保存list到本地
	private void saveListToNative() {
		SharePrefenceUtil su= new SharePrefenceUtil(this, SharePrefenceUtil.ORDERKNOWLEGE);
		// An empty list is never written, so whatever is stored stays as it is.
		if(nativeList.size() != 0){
			su.saveObject(SharePrefenceUtil.ORDERKNOWLEGE+getUserInfo().getUserid(), nativeList);
		}
	}
	/**
	 * The 10 here is the page size that setArticleList compares against to decide whether more
	 * pages may follow.
	 */
	private void startGetArticleThread(String kewords,String uuid) {
		doctorviewaction= new DoctorViewAction(uuid, kewords, numpage,10, "23","9","-1");
		presistence= new Presistence(this);
		startThread(doctorviewaction, doctorViewModule, presistence);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击的是底部的下一页视图
		if(position >= mylist.size()){
			return;
		}
		//将该文章放入缓存
		getCacheMap().put("DoctorViewInfo", mylist.get(position));
		Intent toinfo= new Intent(this,KnowlegeInfoActivity.class);
		// Opens the detail screen with "myOrder" set to false.
		toinfo.putExtra("myOrder", false);
		startActivity(toinfo);
	}
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
}

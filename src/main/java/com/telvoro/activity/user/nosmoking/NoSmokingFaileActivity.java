/*
 * Shows a paged list of articles under the fixed keyword "戒烟后重新复吸类", always requested with user id
 * "-1", beneath a day counter. The counter shows the "faileDays" Intent extra, falling back to
 * IConstants.NoSmokeFaileDays. Requests, paging and the merge of each response through showOnPost
 * and setArticleList work as in the article screen, sharing numpage, isAddMore and
 * doctorViewModule. Tapping an article caches it and opens KnowlegeInfoActivity; onResume saves
 * that article to the user's stored list when "isOrder" is true. The reset button opens
 * NoSmokingActivity and back leads to LifeActivity.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.KnowlegeInfoActivity;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.adapter.KnowlegeAdapter;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.doctorview.DoctorViewAction;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.presistence.doctorview.DoctorViewModule;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoSmokingFaileActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	ListView ls_articl;
	private KnowlegeAdapter adapter;

	DoctorViewModule doctorViewModule;
	DoctorViewAction doctorviewaction;
	Presistence presistence;
	ImageLoader imageLoader;
	Button resetPlan;
	TextView tv_day;
	/**
	 * The adapter's backing list; each response is appended to this same object.
	 */
	List<DoctorViewInfo> mylist = new ArrayList<DoctorViewInfo>();

	boolean isAddMore = false;
	/**
	 * One-based page number, raised by the footer and lowered again after a failed next-page
	 * request.
	 */
	int numpage = 1;
	View rightFootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_smoke_faile);
		init();
	}

	private void init() {
		tv_day = (TextView) findViewById(R.id.days);
		// Example: an extra of "5" shows "第5天"; without the extra, the constant is used.
		if (getIntent().getStringExtra("faileDays") != null) {
			String day = getIntent().getStringExtra("faileDays");
			tv_day.setText("第" + day + "天");
		}
		else
			tv_day.setText("第"+IConstants.NoSmokeFaileDays +"天");
		imageLoader = ImageLoader.getInstance();
		resetPlan = (Button) findViewById(R.id.reset_no_smoking);
		resetPlan.setOnClickListener(this);
		ls_articl = (ListView) findViewById(R.id.ls_article_faile);
		adapter = new KnowlegeAdapter(this, mylist, imageLoader);
		rightFootView = LayoutInflater.from(this).inflate(
				R.layout.doctorview_list_next, null);
		ImageView im = (ImageView) rightFootView
				.findViewById(R.id.doctorview_imageview_next);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A page request that never came back (a network error, a cancelled dialog) leaves
				// isAddMore set: that page is asked for again instead of the next one.
				if (!isAddMore) {
					numpage++;
				}
				isAddMore = true;
				// Unlike the article screen, this never checks login; the request always uses
				// "-1".
				startGetArticleThread();
			}
		});
		doctorViewModule = new DoctorViewModule();
		// Hidden until the first response decides whether more pages may exist.
		rightFootView.setVisibility(View.INVISIBLE);
		ls_articl.addFooterView(rightFootView);

		adapter = new KnowlegeAdapter(this, mylist, imageLoader);
		ls_articl.setAdapter(adapter);
		ls_articl.setOnItemClickListener(this);

		startGetArticleThread();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_no_smoking:
			// Starts NoSmokingActivity without finishing this one.
			Intent intent = new Intent(this, NoSmokingActivity.class);
			this.startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		Intent intent = new Intent(this, LifeActivity.class);
		this.startActivity(intent);
		// Opens LifeActivity and closes this screen.
		finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key only starts LifeActivity and does not close this
		// activity.
		Intent intent = new Intent(this, LifeActivity.class);
		this.startActivity(intent);
	}

	@Override
	public void showOnPost() {
		if (doctorViewModule.isReturn) {
			doctorViewModule.isReturn = false;
			if (isSuccess(doctorViewModule)) {
				setArticleList();
			} else {
				if (isAddMore) {
					isAddMore = false;
					// A failed next-page request returns numpage to the last page loaded, so the
					// next click asks for the same page again.
					numpage--;
				}
				handleErrorMessage(doctorViewModule);
			}
		}
		super.showOnPost();
	}

	/**
	 * A response of 10 items keeps the footer visible, 1 to 9 hide it as the last page, and 0
	 * hides it and shows a toast whose text depends on isAddMore.
	 */
	private void setArticleList() {
		// 如果是下一页操作
		if (isAddMore) {
			isAddMore = false;
			if (doctorViewModule.list.size() == 0) {
				rightFootView.setVisibility(View.GONE);
				toast("没有更多");
			} else {
				if (doctorViewModule.list.size() > 0
						&& doctorViewModule.list.size() < 10) {
					rightFootView.setVisibility(View.GONE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				} else {
					rightFootView.setVisibility(View.VISIBLE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			if (doctorViewModule.list.size() == 0) {
				rightFootView.setVisibility(View.GONE);
				mylist = doctorViewModule.list;
				adapter.notifyDataSetChanged();
				toast("没有数据");
			} else {
				if (doctorViewModule.list.size() > 0
						&& doctorViewModule.list.size() < 10) {
					rightFootView.setVisibility(View.GONE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				} else {
					rightFootView.setVisibility(View.VISIBLE);
					for (int i = 0; i < doctorViewModule.list.size(); i++) {
						mylist.add(doctorViewModule.list.get(i));
					}
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	private void startGetArticleThread() {
		presistence = new Presistence(this);
		// The 10 is the page size that setArticleList's full-page check relies on.
		doctorviewaction = new DoctorViewAction("-1", "戒烟后重新复吸类", numpage,
				10, "23", "9", "-1");
		startThread(doctorviewaction, doctorViewModule, presistence);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击的是底部的下一页视图
		if (position >= mylist.size()) {
			return;
		}
		// 将该文章放入缓存
		getCacheMap().put("DoctorViewInfo", mylist.get(position));
		Intent toinfo = new Intent(this, KnowlegeInfoActivity.class);
		toinfo.putExtra("myOrder", false);
		startActivity(toinfo);
	}

	@Override
	protected void onResume() {
		// 判断是否有需要添加到本地
		if (getCacheMap().containsKey("isOrder")) {
			// The cached value must be a Boolean, or this cast throws.
			boolean isOrder = (Boolean) getCacheMap().get("isOrder");
			if (isOrder) {
				setNativeList();
				DoctorViewInfo doctorview = (DoctorViewInfo) getCacheMap().get(
						"DoctorViewInfo");
				boolean isExist = false;
				// Matches by knowledge ID, so an article is stored once; a new one goes first in
				// the list.
				for (int i = 0; i < nativeList.size(); i++) {
					if (nativeList.get(i).getKnowledgeID()
							.equals(doctorview.getKnowledgeID())) {
						isExist = true;
					}
				}
				if (!isExist)
					nativeList.add(0, doctorview);
				// 到本地
				saveListToNative();
				// 从map中移除对象
				getCacheMap().remove("DoctorViewInfo");
				// Both keys are removed so the same article is not added again on a later resume.
				getCacheMap().remove("isOrder");
			}
		}
		super.onResume();
	}

	// 获取本地数据转换成list对象
	List<DoctorViewInfo> nativeList;

	/**
	 * Parses the user's stored JSON array into DoctorViewInfo objects; an empty stored string
	 * leaves nativeList empty.
	 */
	private void setNativeList() {
		SharePrefenceUtil su = new SharePrefenceUtil(this,
				SharePrefenceUtil.ORDERKNOWLEGE);
		String alibas = su.getOrderKnowlege(getUserInfo().getUserid());
		nativeList = new ArrayList<DoctorViewInfo>();
		if (!alibas.equals("")) {
			JSONArray arry = JSONArray.parseArray(alibas);
			for (int i = 0; i < arry.size(); i++) {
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
				info.setDataCount(obj.getString("DataCount"));
				nativeList.add(info);
			}
		}
	}

	// 保存list到本地
	private void saveListToNative() {
		SharePrefenceUtil su = new SharePrefenceUtil(this,
				SharePrefenceUtil.ORDERKNOWLEGE);
		// An empty list is skipped and the stored value is left as it was.
		if (nativeList.size() != 0) {
			su.saveObject(SharePrefenceUtil.ORDERKNOWLEGE + getUserInfo().getUserid(),
					nativeList);
		}
	}
}

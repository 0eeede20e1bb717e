/*
 * Shows two swipeable pages: a right page of knowledge articles fetched ten per page with keyword
 * search and three tag filters, and a left page of the user's subscribed articles. Each fetch
 * builds an action and hands it with its module to startThread. showOnPost then checks each
 * module's isReturn flag and routes the reply to postRightList or postLeftList. The first
 * successful article reply reads tags from shared preferences, splits them into three groups and
 * only then wires the filter buttons. The subscription list merges server pages with a copy saved
 * per user, and onResume applies subscribe or cancel results left in the cache map.
 */
package com.telvoro.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.doctorview.DoctorViewAction;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.telvoro.presistence.doctorview.DoctorViewModule;
import com.telvoro.presistence.doctorview.MyOrderAction;
import com.telvoro.presistence.doctorview.MyOrderModule;
import com.telvoro.presistence.gettaglist.TagInfo;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the item click listener of the article list; the subscription list gets its
 * own listener in initLeft.
 */
@SuppressLint("NewApi")
public class KnowlegeActivity extends BaseActivity implements
		OnItemClickListener {
	private static final String TAG = "DoctorView";
	private ListView right_listView;
	private TextView title;
	private doctorViewAadpter adapter;// 右侧的adapter
	private MyOrderAdapter myOrderAdapter; // 我的预约适配器
	Presistence myOrderPresistence;
	MyOrderAction myOrderAction;
	MyOrderModule myOrderModule;
	List<TagInfo> list;
	View view_taglist, view_left, view_right;
	private ListView tagListView;
	private TagAdapter tagAdapter;
	Presistence presistence;
	DoctorViewAction doctorviewaction;
	DoctorViewModule doctorViewModule;
	/**
	 * Page number of the article list, starting at 1; every new search or filter resets it to 1,
	 * and the footer button increases it.
	 */
	int numpage = 1;
	int listnum = 0;
	/**
	 * Backs the article adapter; a fresh reply replaces it with the module's list, and a load-more
	 * reply appends to it.
	 */
	List<DoctorViewInfo> mylist = new ArrayList<DoctorViewInfo>();
	View rightFootView; // 右侧加载更多FootView
	View leftFootVIEW; // 左侧加载更多FootView
	/**
	 * changeList points at one of the three tag groups and is what TagAdapter shows; onClick
	 * switches it before opening the popup.
	 */
	List<TagInfo> sortList, changeList, contentList, themeList;
	int themeHeight, contentHeight, sortHeight;
	/**
	 * Subscription list read back from shared preferences; it stays null while nothing has been
	 * stored.
	 */
	List<DoctorViewInfo> nativeList;
	RelativeLayout rl_login;
	ImageView im_login;
	TextView tv_tip;
	private ListView leftListview; // 左侧我的预约list
	/**
	 * Backs the subscription adapter; postLeftList fills it, and onResume edits it after a
	 * subscribe or cancel.
	 */
	List<DoctorViewInfo> myOrderList = new ArrayList<DoctorViewInfo>();

	TextView tv_theme, tv_content, tv_sort, tv_search;
	PopupWindow popupWindow;
	boolean isTagUpdate = false;
	EditText et_search;
	boolean isAddMore = false; // 判断是否是加载
	/**
	 * Page number of the subscription request; the left footer button increases it, and nothing
	 * here resets it.
	 */
	int orderIndex = 1;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	LinearLayout layout;
	/**
	 * Filter values sent with every article request; each stays "-1" until a tag from its group is
	 * picked, and keyWord stays empty until a search.
	 */
	String tag1 = "-1", tag2 = "-1", tag3 = "-1", keyWord = "";
	int selectTag = -1; // 1: tag1 2:tag2 3:tag3
	/**
	 * Popup width, taken from the theme button when setData runs.
	 */
	int width;

	ViewPager viewPager;
	LayoutInflater inflater;
	TextView messagetextview;
	ImageView select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorview);
		init();
		// When launched with tag1 set to FROMNOSMOKING, the first request uses the keywords extra;
		// that keyword goes only into this request, and the keyWord field stays empty.
		if ("FROMNOSMOKING".equals(getIntent().getStringExtra("tag1"))) {
			startDoctorViewThreadFromnoSmoking(getIntent().getStringExtra(
					"keywords"));
		} else {
			startDoctorViewThread();
		}
		// The login prompt on the left page shows only while no user is logged in; onResume relies
		// on its visibility to notice a login made from here.
		if (isLogin()) {
			rl_login.setVisibility(View.GONE);
		} else {
			rl_login.setVisibility(View.VISIBLE);
		}
	}

	// 我的预约
	private void startMyOrderThread() {
		LoginInfo info = getUserInfo();
		// Nothing is requested without a logged-in user; the page asked for is orderIndex, with a
		// page size of 10.
		if (info != null) {
			myOrderAction = new MyOrderAction(info.getUserid(),
					info.getLogintoken(), "1", orderIndex + "", "10");
			myOrderPresistence = new Presistence(this);
			startThread(myOrderAction, myOrderModule, myOrderPresistence);
		}
	}

	private void startDoctorViewThread() {
		// Sends the current keyWord, numpage and tag fields, so callers set those fields first;
		// each request gets a fresh Presistence.
		doctorviewaction = new DoctorViewAction("-1", keyWord, numpage, 10,
				tag1, tag2, tag3);
		presistence = new Presistence(this);
		startThread(doctorviewaction, doctorViewModule, presistence);
	}

	private void startDoctorViewThreadFromnoSmoking(String keyword) {
		doctorviewaction = new DoctorViewAction("-1", keyword, numpage, 10,
				tag1, tag2, tag3);
		presistence = new Presistence(this);
		startThread(doctorviewaction, doctorViewModule, presistence);
	}

	private void init() {
		imageLoader = ImageLoader.getInstance();
		// Every image uses the launcher icon as placeholder, for empty URLs and on failure, and is
		// cached on disc and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		inflater = LayoutInflater.from(KnowlegeActivity.this);

		themeList = new ArrayList<TagInfo>();
		contentList = new ArrayList<TagInfo>();
		sortList = new ArrayList<TagInfo>();
		viewPager = (ViewPager) this.findViewById(R.id.vg_docter_views);

		// Both modules are reused for every request of their kind; showOnPost tells their replies
		// apart by each one's isReturn flag.
		doctorViewModule = new DoctorViewModule();
		myOrderModule = new MyOrderModule();

		view_left = LayoutInflater.from(KnowlegeActivity.this).inflate(
				R.layout.docter_view_left, null);
		view_right = LayoutInflater.from(KnowlegeActivity.this).inflate(
				R.layout.docter_view_right, null);
		initTagListView();
		initRight();
		initLeft();
		// Page 0 is the subscription list and page 1 the article list, matching the order of this
		// list.
		List<View> views = new ArrayList<View>();
		views.add(view_left);
		views.add(view_right);
		viewPager.setAdapter(new DocterViewAdapter(views));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 is the idle state after a swipe; the subscription request fires on each
				// settle until a reply has filled myOrderModule.list.
				if (arg0 == 0) {
					if (myOrderModule.list == null) { // 说明没有我的预约没有回调
						startMyOrderThread();
					}
				}
			}
		});
		// Opens on the article page, so the subscription list loads only after a swipe or when
		// onResume sees a new login.
		viewPager.setCurrentItem(1);

		ImageView iv_msg = (ImageView) this.findViewById(R.id.imageview_message);

		iv_msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(KnowlegeActivity.this,
							MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}

	private void initTagListView() {
		// This one tag list view is reused as the content of every popup that showPopWindow
		// creates.
		view_taglist = inflater.inflate(R.layout.tag_list, null);
		tagListView = (ListView) view_taglist.findViewById(R.id.lv_tag);
	}

	private void initRight() {
		et_search = (EditText) view_right.findViewById(R.id.et_search); // 搜索输入框
		et_search.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private CharSequence beforetemp;
			boolean isChange = false;

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				Log.i("hz", "changedarg0=" + arg0);
				temp = arg0.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				beforetemp = arg0.toString();
				Log.i("hz", "beforearg0=" + arg0);
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				Log.i("hz", "afterarg0=" + arg0);
				// Reacts only when the box has just become empty: deleting the last letter of "a"
				// leaves temp "" and beforetemp "a", which reloads page 1 with no keyword.
				if (temp.equals("") && !temp.equals(beforetemp)) {
					keyWord = "";
					numpage = 1;
					isAddMore = false;
					startDoctorViewThread();
				}
			}
		});
		et_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard search key takes the box text, even when it is empty, as the
				// keyword and reloads page 1.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyWord = et_search.getText().toString();
					numpage = 1;
					isAddMore = false;
					startDoctorViewThread();
					return true;
				}
				return false;
			}
		});

		tv_search = (TextView) view_right.findViewById(R.id.search); // 搜索
		tv_theme = (TextView) view_right.findViewById(R.id.tv_theme); // 主题分类
		tv_content = (TextView) view_right.findViewById(R.id.tv_content); // 内容分类
		tv_sort = (TextView) view_right.findViewById(R.id.tv_sort); // 排序
		right_listView = (ListView) view_right
				.findViewById(R.id.doctorview_listview_right);
		rightFootView = LayoutInflater.from(KnowlegeActivity.this).inflate(
				R.layout.doctorview_list_next, null);
		// The footer holds the next-page button; it stays invisible until postRightList has seen a
		// reply.
		right_listView.addFooterView(rightFootView);
		adapter = new doctorViewAadpter();
		right_listView.setAdapter(adapter);
		right_listView.setOnItemClickListener(this);
		ImageView im = (ImageView) rightFootView
				.findViewById(R.id.doctorview_imageview_next);
		im.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A page request that never came back (a network error, a cancelled dialog) leaves
				// isAddMore set: that page is asked for again instead of the next one.
				if (!isAddMore) {
					numpage++;
				}
				isAddMore = true;
				startDoctorViewThread();
			}
		});
		rightFootView.setVisibility(View.INVISIBLE);
	}

	private void initLeft() {
		rl_login = (RelativeLayout) view_left.findViewById(R.id.rl_login);
		im_login = (ImageView) view_left.findViewById(R.id.im_login);
		im_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KnowlegeActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});
		tv_tip = (TextView) view_left.findViewById(R.id.tip);
		leftListview = (ListView) view_left
				.findViewById(R.id.doctorview_listview_left);
		leftListview.setOnItemClickListener(this);
		leftFootVIEW = LayoutInflater.from(KnowlegeActivity.this).inflate(
				R.layout.doctorview_list_next, null);
		leftListview.addFooterView(leftFootVIEW);
		myOrderAdapter = new MyOrderAdapter();
		leftListview.setAdapter(myOrderAdapter);
		leftListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent toinfo = new Intent(KnowlegeActivity.this,
						KnowlegeInfoActivity.class);
				// The footer row sits at the position equal to the list size, so a tap on it opens
				// nothing.
				if (position >= myOrderList.size()) {
					return;
				}
				// The chosen article is handed over through the cache map under DoctorViewInfo,
				// and myOrder true marks it as coming from the subscription list.
				getCacheMap().put("DoctorViewInfo", myOrderList.get(position));
				toinfo.putExtra("myOrder", true);
				startActivity(toinfo);

			}
		});
		ImageView im = (ImageView) leftFootVIEW
				.findViewById(R.id.doctorview_imageview_next);
		im.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the next subscription page; the counter is already raised before the
				// reply arrives, whatever the reply turns out to be.
				orderIndex++;
				startMyOrderThread();
			}
		});
		leftFootVIEW.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_theme:
			selectTag = 1;
			changeList = themeList;
			// disBottom is the space from the button's lower edge to the screen bottom. For
			// example, a 1920 high screen with the button's top at 300 and a height of 100 gives
			// 1520, so a 600 high list keeps 600; a taller list is cut to the space left. The
			// content and sort popups are not clipped this way.
			DisplayMetrics metrcs = IConstants
					.getDisplayMetrics(KnowlegeActivity.this);
			int[] position = new int[2];
			tv_theme.getLocationOnScreen(position);
			int disBottom = metrcs.heightPixels - tv_theme.getHeight()
					- position[1];
			if (disBottom > themeHeight) {
				showPopWindow(themeHeight, tv_theme);
			} else {
				showPopWindow(disBottom, tv_theme);
			}
			// tagAdapter exists here because these buttons get this listener only in setData,
			// after the adapter is built.
			tagAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_content:
			selectTag = 2;
			changeList = contentList;
			tagAdapter.notifyDataSetChanged();
			showPopWindow(contentHeight, tv_content);
			break;
		case R.id.tv_sort:
			selectTag = 3;
			changeList = sortList;
			tagAdapter.notifyDataSetChanged();
			showPopWindow(sortHeight, tv_sort);
			break;
		// Always requests page 1, and sets numpage back to it.
		case R.id.search:
			// An empty box shows a toast and sends no request.
			if (!et_search.getText().toString().equals("")) {
				keyWord = et_search.getText().toString();
				numpage = 1;
				isAddMore = false;
				presistence = new Presistence(KnowlegeActivity.this);
				doctorviewaction = new DoctorViewAction("-1", keyWord, 1, 10,
						tag1, tag2, tag3);
				startThread(doctorviewaction, doctorViewModule, presistence);
			} else {
				toast("关键字不能为空");
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Applies a subscribe or cancel result left in the cache map; the DoctorViewInfo entry
		// must be there too, and both keys are removed so the result is applied only once.
		if (getCacheMap().containsKey("isOrder")) {
			boolean isOrder = (Boolean) getCacheMap().get("isOrder");
			if (!isOrder) { // 取消预约
				DoctorViewInfo info = (DoctorViewInfo) getCacheMap().get(
						"DoctorViewInfo");
				// Walks backwards so that removing an entry does not skip the next one; every
				// entry with the same knowledge ID is removed.
				for (int i = myOrderList.size() - 1; i >= 0; i--) {
					if (myOrderList.get(i).getKnowledgeID()
							.equals(info.getKnowledgeID())) {
						myOrderList.remove(i);
					}
				}
				myOrderAdapter.notifyDataSetChanged();
				saveListToNative();
				getCacheMap().remove("DoctorViewInfo");
				getCacheMap().remove("isOrder");
			} else {
				leftListview.setVisibility(View.VISIBLE);
				tv_tip.setVisibility(View.GONE);
				boolean isExist = false; // 是否存在myOrderList中
				DoctorViewInfo info = (DoctorViewInfo) getCacheMap().get(
						"DoctorViewInfo");
				// A new subscription goes to the top unless an entry with the same knowledge ID is
				// already in the list.
				if (myOrderList.size() != 0) {
					for (int i = 0; i < myOrderList.size(); i++) {
						if (myOrderList.get(i).getKnowledgeID()
								.equals(info.getKnowledgeID())) {
							isExist = true;
						}
					}
					if (!isExist) {
						myOrderList.add(0, info);
					}
				} else {
					myOrderList.add(info);
				}
				myOrderAdapter.notifyDataSetChanged();
				saveListToNative();
				getCacheMap().remove("DoctorViewInfo");
				getCacheMap().remove("isOrder");
			}
		}

		// A visible prompt while a user is logged in means the login happened from this screen, so
		// the subscription list is fetched now.
		if ((rl_login.getVisibility() == View.VISIBLE) && isLogin()) {
			startMyOrderThread();
		}
		super.onResume();
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// Clearing isReturn before handling keeps one reply from being processed again on a later
		// call.
		if (doctorViewModule.isReturn) {
			doctorViewModule.isReturn = false;
			if (isSuccess(doctorViewModule)) {
				postRightList();
			} else {
				handleErrorMessage(doctorViewModule);
			}
		}

		if (myOrderModule.isReturn) { // 我的预约返回
			myOrderModule.isReturn = false;
			// The prompt is hidden on any subscription reply, failed ones included.
			rl_login.setVisibility(View.GONE);
			if (isSuccess(myOrderModule)) {
				// setNativeList must run before postLeftList, which branches on nativeList.
				setNativeList(); // 本地没有数据返回nativeList null
				postLeftList();
			} else {
				handleErrorMessage(myOrderModule);
			}
		}
	}

	/**
	 * Adds the server page to myOrderList, then any saved entries not already there; contains
	 * decides duplicates, so DoctorViewInfo equality applies. A page of fewer than 10 items hides
	 * the footer, and 10 or more shows it for another page. The merged list is saved at the end.
	 */
	private void postLeftList() {
		if (nativeList == null) { // 本地没有数据
			if (myOrderModule.list.size() != 0) {
				if (myOrderModule.list.size() > 0
						&& myOrderModule.list.size() < 10) {
					tv_tip.setVisibility(View.GONE);
					leftListview.setVisibility(View.VISIBLE);
					leftFootVIEW.setVisibility(View.GONE);
					for (int i = 0; i < myOrderModule.list.size(); i++) {
						if (!myOrderList.contains(myOrderModule.list.get(i)))
							myOrderList.add(myOrderModule.list.get(i));
					}
					myOrderAdapter.notifyDataSetChanged();
				} else {
					tv_tip.setVisibility(View.GONE);
					leftListview.setVisibility(View.VISIBLE);
					leftFootVIEW.setVisibility(View.VISIBLE);
					for (int i = 0; i < myOrderModule.list.size(); i++) {
						if (!myOrderList.contains(myOrderModule.list.get(i)))
							myOrderList.add(myOrderModule.list.get(i));
					}
					myOrderAdapter.notifyDataSetChanged();
				}
			} else {
				leftFootVIEW.setVisibility(View.GONE);
				// With no server items and nothing saved, the list is replaced by the empty server
				// list, and the tip shows instead of the list.
				myOrderList = myOrderModule.list;
				myOrderAdapter.notifyDataSetChanged();
				tv_tip.setVisibility(View.VISIBLE);
				leftListview.setVisibility(View.GONE);
			}
		} else { // 本地有数据
			if (myOrderModule.list.size() != 0) { // 数据不为空
				if (myOrderModule.list.size() > 0
						&& myOrderModule.list.size() < 10) {
					tv_tip.setVisibility(View.GONE);
					leftListview.setVisibility(View.VISIBLE);
					leftFootVIEW.setVisibility(View.GONE);
					for (int i = 0; i < myOrderModule.list.size(); i++) {
						if (!myOrderList.contains(myOrderModule.list.get(i)))
							myOrderList.add(myOrderModule.list.get(i));
					}
					for (int i = 0; i < nativeList.size(); i++) {
						if (!myOrderList.contains(nativeList.get(i))) {
							myOrderList.add(nativeList.get(i));
						}
					}
					myOrderAdapter.notifyDataSetChanged();

				} else {
					tv_tip.setVisibility(View.GONE);
					leftListview.setVisibility(View.VISIBLE);
					leftFootVIEW.setVisibility(View.VISIBLE);
					for (int i = 0; i < myOrderModule.list.size(); i++) {
						if (!myOrderList.contains(myOrderModule.list.get(i)))
							myOrderList.add(myOrderModule.list.get(i));
					}
					for (int i = 0; i < nativeList.size(); i++) {
						if (!myOrderList.contains(nativeList.get(i))) {
							myOrderList.add(nativeList.get(i));
						}
					}
					myOrderAdapter.notifyDataSetChanged();
				}
			} else {
				// With no server items but saved entries, only the saved entries are shown, with
				// no footer.
				if (nativeList != null) {
					for (int i = 0; i < nativeList.size(); i++) {
						if (!myOrderList.contains(nativeList.get(i))) {
							myOrderList.add(nativeList.get(i));
						}
					}
				}
				tv_tip.setVisibility(View.GONE);
				leftListview.setVisibility(View.VISIBLE);
				leftFootVIEW.setVisibility(View.GONE);
				myOrderAdapter.notifyDataSetChanged();
			}
		}
		saveListToNative();
	}

	/**
	 * 设置三组标签列表
	 */
	private void setTageList() {
		// Group "1" fills the theme list, "2" the content list, and any other value the sort list;
		// entries are appended, so a second run would double them.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTAGroup().equals("1")) {
				themeList.add(list.get(i));
			} else if (list.get(i).getTAGroup().equals("2")) {
				contentList.add(list.get(i));
			} else {
				sortList.add(list.get(i));
			}
		}
	}

	/**
	 * 保存“我的预约”列表到本地
	 */
	private void saveListToNative() {
		// Stored under a key built from ORDERKNOWLEGE plus the user id, so each account keeps its
		// own list. An emptied list is written too, so an unsubscribed article does not come back.
		SharePrefenceUtil su = new SharePrefenceUtil(KnowlegeActivity.this,
				SharePrefenceUtil.ORDERKNOWLEGE);
		su.saveObject(SharePrefenceUtil.ORDERKNOWLEGE
				+ getUserInfo().getUserid(), myOrderList);
	}

	/**
	 * 设置本地列表
	 */
	private void setNativeList() {
		SharePrefenceUtil su = new SharePrefenceUtil(KnowlegeActivity.this,
				SharePrefenceUtil.ORDERKNOWLEGE);
		String alibas = su.getOrderKnowlege(getUserInfo().getUserid());
		// An empty string means nothing is stored, and nativeList is left as it was.
		if (!alibas.equals("")) {
			nativeList = new ArrayList<DoctorViewInfo>();
			// Rebuilds each DoctorViewInfo field by field from the stored JSON keys; fields not
			// read here come back unset.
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
				info.setDataCount(obj.getString("dataCount"));
				info.setTagTitle(obj.getString("tagTitle"));
				nativeList.add(info);
			}
		}
	}

	private void setData() {
		// Starts with the theme tags, so the height measured below is that of the theme list.
		changeList = themeList;
		tagAdapter = new TagAdapter();
		tagListView.setAdapter(tagAdapter);
		tagListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a tag clears the keyword and the search box, restarts at page 1, and
				// sends the new tag together with the other two groups' current tags.
				keyWord = "";
				et_search.setText("");
				numpage = 1;
				isAddMore = false;
				popupWindow.dismiss();
				switch (selectTag) {
				case 1:
					// Titles of five or more characters use 10-size text on the theme button,
					// shorter ones 13.
					if (changeList.get(position).getTATitle().length() >= 5) {
						tv_theme.setTextSize(10.0f);
					} else {
						tv_theme.setTextSize(13.0f);
					}

					tv_theme.setText(changeList.get(position).getTATitle());
					tag1 = changeList.get(position).getTAID();
					break;
				case 2:
					tv_content.setText(changeList.get(position).getTATitle());
					tag2 = changeList.get(position).getTAID();// 存入的是ID
					break;
				case 3:
					tv_sort.setText(changeList.get(position).getTATitle());
					tag3 = changeList.get(position).getTAID();// 存入的是ID
					break;
				}
				presistence = new Presistence(KnowlegeActivity.this);
				doctorviewaction = new DoctorViewAction("-1", keyWord, 1, 10,
						tag1, tag2, tag3);
				startThread(doctorviewaction, doctorViewModule, presistence);
			}
		});

		// Each row's height is themeHeight divided by the theme count, using integer division: 410
		// over 8 themes gives 51, so 3 content tags give a 153 high popup.
		themeHeight = IConstants.getListViewHeight(tagListView);

		// 根据各组标签列表的条目数设置弹出窗口的高度
		contentHeight = (themeHeight / changeList.size()) * contentList.size();
		sortHeight = (themeHeight / changeList.size()) * sortList.size();
		width = tv_theme.getWidth();
		// The filter and search buttons only respond from here on, once the tags exist.
		tv_theme.setOnClickListener(this);
		tv_content.setOnClickListener(this);
		tv_sort.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	/**
	 * A load-more reply is appended; any other reply replaces mylist with the module's list. A
	 * reply of fewer than 10 items is treated as the last page and hides the footer, while 10 or
	 * more shows it. For example, a page 3 reply of 4 items is appended and hides the footer.
	 */
	private void postRightList() {
		if (isAddMore) { // 加载更多
			isAddMore = false;
			if (doctorViewModule.list.size() != 0) {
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
			} else {
				// An empty load-more reply hides the footer and shows a "no more" toast, leaving
				// the list unchanged.
				rightFootView.setVisibility(View.GONE);
				toast("没有更多");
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
					mylist = doctorViewModule.list;
					adapter.notifyDataSetChanged();
				} else {
					rightFootView.setVisibility(View.VISIBLE);
					mylist = doctorViewModule.list;
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Only on the first reply, since list is null until then, are the tags read, grouped and
		// the filters set up.
		if (list == null) {
			SharePrefenceUtil su = new SharePrefenceUtil(
					getApplicationContext(), SharePrefenceUtil.GETTAG);
			JSONArray arr = su.getTag();
			list = new ArrayList<TagInfo>();
			for (int i = 0; i < arr.size(); i++) {
				TagInfo info = new TagInfo();
				JSONObject o = arr.getJSONObject(i);
				info.setTAGroup(o.getString("TAGroup"));
				info.setTAID(o.getString("TAID"));
				info.setTATitle(o.getString("TATitle"));
				list.add(info);
			}
			setTageList();
			setData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the footer row are ignored.
		if (position >= mylist.size()) {
			return;
		}
		// myOrder false marks the article as opened from the article list.
		getCacheMap().put("DoctorViewInfo", mylist.get(position));
		Intent toinfo = new Intent(KnowlegeActivity.this,
				KnowlegeInfoActivity.class);
		toinfo.putExtra("myOrder", false);
		startActivity(toinfo);

	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 点击tag弹出框
	 * 
	 * @param heigth
	 */
	private void showPopWindow(int heigth, TextView tv) {
		// Each tap builds a new popup with the shared tag list as its content; being focusable and
		// touchable outside, a tap outside closes it.
		popupWindow = new PopupWindow(this);
		popupWindow.setHeight(heigth);
		popupWindow.setWidth(width);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pull_bar));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(view_taglist);
		popupWindow.showAsDropDown(tv);

	}

	/**
	 * 主题标签适配器
	 */
	class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Follows changeList, which onClick swaps before calling notifyDataSetChanged.
			return changeList.size();
		}

		@Override
		public Object getItem(int position) {
			return changeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View conertView, ViewGroup parent) {
			ViewHolder holder;

			// Each row is inflated once, and its text view is kept in a holder for reuse.
			if (conertView == null) {
				conertView = inflater.inflate(R.layout.tag_bar_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) conertView
						.findViewById(R.id.tag_bar_item);
				conertView.setTag(holder);
			} else {
				holder = (ViewHolder) conertView.getTag();
			}

			holder.tv.setText(changeList.get(position).getTATitle());

			return conertView;
		}

		class ViewHolder {
			TextView tv;
		}
	}

	/**
	 * Pages through a fixed list of two prepared views; each view is its own page key, so
	 * isViewFromObject compares identity.
	 */
	private final class DocterViewAdapter extends PagerAdapter {

		private List<View> views = null;

		public DocterViewAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returns null, so no pager state is kept across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * Subscription rows; unlike article rows, they show the source type in the tag view.
	 */
	class MyOrderAdapter extends BaseAdapter {
		class Holder {
			TextView title, docname, jobtitle, docdescription, abstractss, tag;
			ImageView iv_myorderpic;
		}

		@Override
		public int getCount() {
			return myOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return myOrderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.doctorview_listview_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.doctorview_textview_title);
				holder.docname = (TextView) convertView
						.findViewById(R.id.doctorview_textview_docname);
				holder.docdescription = (TextView) convertView
						.findViewById(R.id.doctorview_textview_description);
				holder.tag = (TextView) convertView.findViewById(R.id.tag);
				holder.iv_myorderpic = (ImageView) convertView
						.findViewById(R.id.doctorview_imageview);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			DoctorViewInfo info = myOrderList.get(position);
			String tag = info.getSourceType();
			String titles = info.getTitle();
			String tags = info.getTagTitle();
			String jobtitles = info.getDoctorJobTitle();
			String abstractss = info.getAbstract();
			String pictureurl = info.getPictureUrl();

			holder.title.setText(titles);
			// The tag view keeps its previous text when the source type is null.
			if (tag != null)
				holder.tag.setText(tag);
			// The category line shows only when a tag title is present.
			if (tags != null) {
				holder.docname.setVisibility(View.VISIBLE);
				holder.docname.setText("分类：" + tags);
			} else {
				holder.docname.setVisibility(View.GONE);
			}
			if (abstractss != null && !abstractss.equals("")) {
				holder.docdescription.setText(abstractss);
			}

			// An image is requested only for a non-empty URL.
			if (pictureurl != null && !pictureurl.equals("")) {
				imageLoader.displayImage(pictureurl, holder.iv_myorderpic,
						options);
			}
			return convertView;
		}

	}

	/**
	 * Article rows use the same layout as subscription rows, with the tag view hidden.
	 */
	class doctorViewAadpter extends BaseAdapter {

		class Holder {
			TextView title, docname, jobtitle, docdescription, abstractss, tag;
			ImageView article_pic;
		}

		@Override
		public int getCount() {
			return mylist.size();
		}

		@Override
		public Object getItem(int position) {
			return mylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.doctorview_listview_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.doctorview_textview_title);
				holder.docname = (TextView) convertView
						.findViewById(R.id.doctorview_textview_docname);
				holder.docdescription = (TextView) convertView
						.findViewById(R.id.doctorview_textview_description);
				holder.tag = (TextView) convertView.findViewById(R.id.tag);
				holder.article_pic = (ImageView) convertView
						.findViewById(R.id.doctorview_imageview);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tag.setVisibility(View.GONE);
			DoctorViewInfo info = mylist.get(position);
			String titles = info.getTitle();
			String tags = info.getTagTitle();
			String jobtitles = info.getDoctorJobTitle();
			String abstractss = info.getAbstract();
			String pictureurl = info.getPictureUrl();
			holder.title.setText(titles);
			// The category line shows only when a tag title is present.
			if (tags != null) {
				holder.docname.setVisibility(View.VISIBLE);
				holder.docname.setText("分类：" + tags);
			} else {
				holder.docname.setVisibility(View.GONE);
			}

			if (abstractss != null && !abstractss.equals("")) {
				holder.docdescription.setText(abstractss);
			}

			if (pictureurl != null && !pictureurl.equals("")) {
				imageLoader.displayImage(pictureurl, holder.article_pic,
						options);
			}
			return convertView;
		}
	}
}

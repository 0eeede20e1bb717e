/*
 * Shows a forum topic list fetched page by page from the network, with a drop-down to pick a
 * category and a like button on each row. onResume, a category choice in the pop-up or a tap on a
 * row's category link clears mylist and calls startTopicListThread. The result comes back through
 * showOnPost, which builds the adapter for a first page or appends a later page and stores the
 * last row's reply time in latesttime. Scrolling until the footer is visible and idle sends
 * message 0 to mHandler, which requests the next page with that cursor. The shared state is
 * mylist, CATEGORYPOSITION, nowtime, latesttime and ZANTAG.
 */
package com.telvoro.activity.user.bbs;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.bbs.FavourTopicAction;
import com.telvoro.presistence.bbs.FavourTopicModule;
import com.telvoro.presistence.bbs.GetTopicListAction;
import com.telvoro.presistence.bbs.GetTopicListModule;
import com.telvoro.statics.IConstants;
import com.telvoro.util.formatStrings;

import java.util.ArrayList;
import java.util.HashMap;

public class BBSActivity extends BaseActivity implements OnScrollListener{
	TextView tv_title,tv_bbsname;
	ImageView iv_bbsposting,iv_message;
	ListView lv_listview;
	//自定义页脚View
	private View moreView;
	ArrayList<HashMap<String, String>> list;
	ArrayList<HashMap<String, String>> mylist;
	ListViewAdapter adapter;
	TextView nolistview;
	/**
	 * nowtime is the cursor for a fresh list and is kept for category switches; latesttime is the
	 * cursor for the next page.
	 */
	String nowtime,latesttime;
	private ListView tagListView;
	View view_taglist;
	//下拉列表
	PopupWindow popupWindow;
	/**
	 * Indexes 1 to 4 equal the category ids sent to the server; index 0 stands for category -1,
	 * all topics.
	 */
	String[] arr = { "所有话题","疾病知识","健康生活","综合讨论","意见建议"};
	/**
	 * Stays "-1" for a visitor who is not logged in, so the list still loads.
	 */
	String userid = "-1";
	int popupwindowheight;
	//当前页
	private int pageindex = 1;
	/**
	 * Set to "1" whenever the list restarts and to "2" when a further page is requested.
	 */
	String LISTFROM = "1";
	int CATEGORYPOSITION = -1;
	//当前点击过哪个赞
	int ZANTAG;
	//临时显示赞的增长
	int ZANNUMBER;
	//最后一条可见数据
	private int lastItem;
	/**
	 * Replaced on every request, so showOnPost reads only the module of the most recent request.
	 */
	GetTopicListModule gettopiclsitmodule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs);
		// Must run before onResume, because onResume uses mylist, which is created here.
		init_title();
		LISTFROM = "1";
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// No row position is this negative, so no row shows the extra like after returning to the
		// screen.
		ZANTAG = -1000000;
		// An empty mylist makes showOnPost treat the next response as a first page.
		mylist.clear();
		if(adapter != null) adapter.notifyDataSetChanged();
		nowtime = formatStrings.getSimpDate()+":59";
		// Reloads the category the title shows (-1 for all topics), starting from the current time.
		startTopicListThread(CATEGORYPOSITION,nowtime);
	}
	
	public void init_title() {
		initTagListView();
		mylist = new ArrayList<HashMap<String,String>>();
		tv_title = (TextView) findViewById(R.id.bbs_textview_title);
		tv_bbsname = (TextView) findViewById(R.id.bbs_textview_bbsname);
		//设置下划线
		tv_bbsname.getPaint().setFlags(tv_bbsname.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		iv_bbsposting = (ImageView) findViewById(R.id.bbs_imageview_bbsposting);
		lv_listview = (ListView) findViewById(R.id.bbs_listview);
		nolistview = (TextView) findViewById(R.id.bbs_textview_nolistview);
		
		//获取页脚(加载更多)布局文件
		moreView = getLayoutInflater().inflate(R.layout.load, null);
		
		tv_title.setOnClickListener(this);
		iv_bbsposting.setOnClickListener(this);
		lv_listview.setOnScrollListener(this);
		lv_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps on the footer row, whose position equals mylist.size().
				if(position >= mylist.size()) return;
				Intent intent = new Intent(BBSActivity.this,BBSDetailsActivity.class);
				intent.putExtra("topicid", mylist.get(position).get("TopicID"));
				startActivity(intent);
			}
		});
		//注意：listview增加的尾部必须放在listview.setAdapter之前
		lv_listview.addFooterView(moreView);
		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isNotUseIntentLogin()){
					Intent messageintent = new Intent(BBSActivity.this, MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 从网上获取信息的线程
	 */
	public void startTopicListThread(int typeposition,String time){
		//没有登录也可以访问
		if(isLogin()){
			userid = getUserInfo().getUserid();
		}else{
			userid = String.valueOf(-1);
		}
		// "30" is the page size; mHandler compares the previous response size with it to detect
		// the last page.
		GetTopicListAction gettopiclistaction
		= new GetTopicListAction(
				"2", 
				userid,
				String.valueOf(typeposition), 
				time, 
				"30");
		gettopiclsitmodule = new GetTopicListModule();
		Presistence presistence = new Presistence( this);
		startThread(gettopiclistaction, gettopiclsitmodule, presistence);
	}
	
	
	/**
	 * 按钮点击事件绑定的方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击标题
		case R.id.bbs_textview_title:
			showPopWindow(popupwindowheight,tv_title);
			break;
		//点击加号发布话题
		case R.id.bbs_imageview_bbsposting:
			if(isNotUseIntentLogin()){
				Intent postingintent = new Intent(this, PostingActivity.class);
				startActivity(postingintent);
			}
			break;
		}
	}
	
	@Override
	public void showOnPost(){
		super.showOnPost();
		
		// The flag is cleared so the same result is not appended twice if showOnPost runs again.
		if(gettopiclsitmodule.isReturn){
			gettopiclsitmodule.isReturn = false;
			list = gettopiclsitmodule.list;

			// An empty mylist means a fresh first page; the adapter wraps mylist itself, so later
			// appends only need notifyDataSetChanged.
			if(mylist.size() == 0){
				if(list.size()>0){
					lv_listview.setVisibility(View.VISIBLE);
					// A new first page may be paged again, even after an earlier list ran out.
					if(lv_listview.getFooterViewsCount()==0) lv_listview.addFooterView(moreView);
					for(int i=0;i<list.size();i++){
						mylist.add(list.get(i));
					}
					adapter =  new ListViewAdapter(mylist);
					lv_listview.setAdapter(adapter);
				}else{
					nolistview.setVisibility(View.VISIBLE);
					toast("没有更多数据");
				}
			}else{
					// Reached only after a first page built the adapter, so adapter is not null
					// here.
					if(list.size()>0){
						for(int i=0;i<list.size();i++){
							mylist.add(list.get(i));
						}
						adapter.notifyDataSetChanged();
					}
			}
			
			//记录最后一条的回复时间，用于加载下一页
			if(list.size() > 0){
				// The last row's reply time becomes the cursor passed by mHandler for the next
				// page.
				latesttime = list.get(list.size()-1).get("LatestReplyTime");	
			}
			
			// Hides the empty notice once any topic is present.
			if(mylist.size() > 0) nolistview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	/**
	 * 显示下拉列表
	 * @param height
	 * @param tv
	 */
	private void showPopWindow(int height,View tv) {
		//创建PopupWindow对象
		popupWindow = new PopupWindow(this);
		//初始化长宽
		popupWindow.setHeight(height);
		// The pop-up is the title's width plus 60 pixels, with the height measured in
		// initTagListView.
		popupWindow.setWidth(tv_title.getWidth() + 60);
		
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pull_bar));
		// With a background drawable, an outside touchable, focusable pop-up is dismissed by a tap
		// outside it or by the back key.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(view_taglist);
		popupWindow.showAsDropDown(tv);
		
	}

	/**
	 * PopupWindow里listview初始化并且监听
	 * 此方法在界面创建时调用一次
	 */
	private void initTagListView() {
		//将下拉列表布局转化成View对象
		view_taglist = getLayoutInflater().inflate(R.layout.tag_list, null);
		//从下拉列表布局里查找到ListView对象
		tagListView = (ListView) view_taglist.findViewById(R.id.lv_tag);
		TagAdapter tagAdapter = new TagAdapter();
		tagListView.setAdapter(tagAdapter);
		tagListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pop-up row index equals arr's index, so the title shows the chosen label.
				tv_title.setText(arr[position]);
				LISTFROM = "1";
				// Row 0 is sent as category -1; rows 1 to 4 are sent as their own index.
				if(position == 0){
					CATEGORYPOSITION = -1;
					mylist.clear();
					if(adapter != null) adapter.notifyDataSetChanged();
					// Restarts from nowtime, the time set in onResume, not from the current time.
					startTopicListThread(-1,nowtime);
				}else{
					CATEGORYPOSITION = position;
					mylist.clear();
					if(adapter != null) adapter.notifyDataSetChanged();
					startTopicListThread(position,nowtime);
				}

				popupWindow.dismiss();
			}
			
		});
		//获取高度
		popupwindowheight = IConstants.getListViewHeight(tagListView);
	}
	
	/**
	 * Fills the pop-up list with the labels in arr.
	 */
	class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arr.length;
		}

		@Override
		public Object getItem(int position) {
			return arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView tv;
		}

		@Override
		public View getView(int position, View conertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Inflates a row only when no recycled view is given; otherwise reuses the holder
			// stored in its tag.
			if (conertView == null) {
				view = getLayoutInflater().inflate(R.layout.tag_bar_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) view.findViewById(R.id.tag_bar_item);
				view.setTag(holder);
			} else {
				view = conertView;
				holder =  (ViewHolder) view.getTag();
			}
			holder.tv.setText(arr[position]);
			return view;
		}

	
		
	}
	
	/**
	 * 自定义适配器
	 *
	 */
	class ListViewAdapter extends BaseAdapter{
		/**
		 * This is the same list object as mylist, so rows added by showOnPost appear here.
		 */
		ArrayList<HashMap<String, String>> list;
		public ListViewAdapter(ArrayList<HashMap<String, String>> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(R.layout.bbs_listview_item, null);
				holder.tv_articlename = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_title);
				holder.tv_authorname = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_authorname);
				holder.tv_content = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_content);
				holder.tv_time = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_time);
				holder.tv_fromname = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_fromname);
				//设置下划线
				holder.tv_fromname.getPaint().setFlags(holder.tv_fromname.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.iv_zan = (ImageView) convertView.findViewById(R.id.bbslistviewitem_imageview_zan);
				holder.tv_zan = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_zan);
				holder.tv_pinglun = (TextView) convertView.findViewById(R.id.bbslistviewitem_textview_pinglun);
				holder.ll_zan = (LinearLayout) convertView.findViewById(R.id.bbslistviewitem_layout_zan);
				holder.ll_pinglun = (LinearLayout) convertView.findViewById(R.id.bbslistviewitem_layout_pinglun);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final HashMap<String, String> map = list.get(position);
			holder.tv_articlename.setText(map.get("TopicTitle"));
			holder.tv_authorname.setText(map.get("UserName"));
			holder.tv_content.setText(map.get("SimpleContent"));
			//日期格式
			String recordcreatetime = map.get("RecordCreateTime");
			// Shows the first ten characters of the creation time and needs a string at least that
			// long.
			holder.tv_time.setText(recordcreatetime.substring(0, 10));
			final String category = map.get("Category");
			// Category "-1" and "1" to "4" map to labels in arr; any other value leaves the text
			// unchanged.
			if(category.equals("-1")){
				holder.tv_fromname.setText(arr[0]);
			}else if(category.equals("1")){
				holder.tv_fromname.setText(arr[1]);
			}else if(category.equals("2")){
				holder.tv_fromname.setText(arr[2]);
			}else if(category.equals("3")){
				holder.tv_fromname.setText(arr[3]);
			}else if(category.equals("4")){
				holder.tv_fromname.setText(arr[4]);
			}
			holder.tv_pinglun.setText(getResources().getString(R.string.pinglun)+"("+map.get("ReplyCount")+")");
			//判断是否已赞
			final String hasfavour = map.get("HasFavour");
			// Any value other than "false" counts as already liked.
			if(hasfavour.equals("false")){
				//没有赞
				holder.iv_zan.setBackgroundResource(R.drawable.zan_cancle);
			}else{
				holder.iv_zan.setBackgroundResource(R.drawable.zan);
				holder.ll_zan.setClickable(false);
				
			}
			
			final String topicid = map.get("TopicID");
			final String zannum = map.get("FavourCount");
			//点赞的增长效果
			if(ZANTAG == position){
				holder.iv_zan.setBackgroundResource(R.drawable.zan);
				
				
				int zannumber = Integer.parseInt(zannum)+1;
				holder.tv_zan.setText(getResources().getString(R.string.zan)+"("+String.valueOf(zannumber)+")");
			}else{
				holder.tv_zan.setText(getResources().getString(R.string.zan)+"("+map.get("FavourCount")+")");
			}
			// A final copy lets the click listener update this row's views.
			final Holder holder1 = holder;
			holder.ll_zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(isLogin()){
						// Reads the map on every click; after a successful like it holds "true",
						// so a second tap shows the already-liked toast.
						if(map.get("HasFavour").equals("false")){
							FavourTopicAction favourtopicaction
							=new FavourTopicAction(
									"2", 
									getUserInfo().getUserid(), 
									getUserInfo().getLogintoken(), 
									topicid);
							FavourTopicModule favourtopicmodule = new FavourTopicModule();
							Presistence presistence = new Presistence(BBSActivity.this);
							// Sent without a progress dialog; the count is raised at once rather
							// than waiting for the reply.
							startNoDialogThread(
									favourtopicaction,
									favourtopicmodule, 
									presistence);
							// zannum was read when the row was bound, so "7" becomes 8 here.
							int zannumber = Integer.parseInt(zannum)+1;
							ZANNUMBER = zannumber;
							holder1.tv_zan.setText(getResources().getString(R.string.zan)+"("+String.valueOf(zannumber)+")");
							holder1.iv_zan.setBackgroundResource(R.drawable.zan);
							// The count and icon are updated right away, and the row keeps them
							// when it is redrawn.
							map.put("FavourCount", String.valueOf(zannumber));
							map.put("HasFavour", "true");
						}else{
							toast("您已经赞过该主题了");
						}
					}else{
						toast("登录之后才能点赞");
					}
				}
			
			});
			holder.tv_fromname.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The category id is used both as the request type and as the index into arr
					// for the title.
					int categorytype = Integer.parseInt(category);
					LISTFROM = "1";
					CATEGORYPOSITION = categorytype;
					tv_title.setText(arr[categorytype]);
					mylist.clear();
					if(adapter != null) adapter.notifyDataSetChanged();
					startTopicListThread(categorytype,nowtime);
				}
			});
			
			return convertView;
		}

		class Holder {
			TextView tv_articlename;
			TextView tv_authorname;
			TextView tv_content;
			TextView tv_time;
			TextView tv_fromname;
			TextView tv_zan;
			TextView tv_pinglun;
			LinearLayout ll_zan;
			LinearLayout ll_pinglun;
			ImageView iv_zan;
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// pageindex counts requested pages.
				pageindex++;
				LISTFROM = "2";
				// Paging reuses the last chosen category and the reply time of the last row received
				// as the cursor.
				startTopicListThread(CATEGORYPOSITION,latesttime);
				// The footer is hidden once the next request starts; onScrollStateChanged shows it
				// again.
				moreView.setVisibility(View.GONE);
				// list is still the previous response; fewer than 30 rows, say 12, means no more
				// pages, so the footer is removed.
				if(list.size()<30){
					lv_listview.removeFooterView(moreView);
				}
				
				
				break;

			}
		}
	};
	
	
	/************************************* 滚到底部，查看更多数据 ***************************************/

	//OnScrollListener接口中的方法，滚动状态改变时调用
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastItem equals mylist.size() only when the footer row is visible; once the footer is
		// removed the last index is mylist.size() - 1, so paging stops.
		if(lastItem == mylist.size() && scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			//此时是滚动到最后一个item了
			moreView.setVisibility(View.VISIBLE);
			// Paging runs through mHandler, which starts the next request.
			mHandler.sendEmptyMessage(0);
		}
	}

	//OnScrollListener接口中的方法，当滚动时调用
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		//最后一个可见的数据
		lastItem = firstVisibleItem+visibleItemCount -1;
	}

}

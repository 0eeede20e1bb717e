/*
 * Shows the signed-in user's reservation orders as a paged list that can be filtered by status, or
 * a login panel when no one is signed in. Each request goes through getOrderList, which records
 * the filter and passes a fresh MyReservationModule to startThread. showOnPost then reads that
 * module's list and does one of three things: builds the adapter, appends a page, or shows the
 * end-of-pages or empty state. mylist is the same object the adapter holds, and its first entry is
 * never drawn as a row, so row positions are one less than mylist indices. The footer image loads
 * the next page, the title opens a filter popup that restarts at page 1, and tapping a row opens a
 * detail screen chosen by the order's status.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.activity.user.orderlistinfo.PaymentedActivity;
import com.telvoro.activity.user.orderlistinfo.WaitDocActivity;
import com.telvoro.activity.user.orderlistinfo.WaitForPayActivity;
import com.telvoro.activity.user.orderlistinfo.WaitUserActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.reservation.MyReservationAction;
import com.telvoro.presistence.reservation.MyReservationModule;
import com.telvoro.statics.IConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The buttons and the title pass this to setOnClickListener, so BaseActivity must supply
 * View.OnClickListener; the clicks arrive in onClick below.
 */
public class MyVedioActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	orderListAdapter orderlistadapter;

	Button meback,login,register;
	TextView tv_title,tv_nodatatip;

	/**
	 * Holds the rows shown, behind one leading entry from the first response. Later pages are
	 * appended without their own leading entry.
	 */
	ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();

	ListView listview;
	View footView;

	RelativeLayout relativeLayout1;
	LinearLayout linearLayout1;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * The most recent response; onItemClick checks its size to decide whether to show the
	 * end-of-pages toast.
	 */
	ArrayList<HashMap<String, Object>> list;
	MyReservationModule myreservationmodule;
	String orderstatus;

	private ListView tagListView;
	PopupWindow popupWindow;
	View view_taglist;

	/**
	 * Labels by popup position. initTagListView maps each index to a filter code, e.g. index 3 to
	 * "5".
	 */
	String[] arr = new String[] { "获取全部", "等待专家确认", "等待用户确认", "待付款", "已付款",
			"已完成", "已取消" };

	/**
	 * When this is "FROMCATEGORY", showOnPost clears the shown rows before adding the response;
	 * "FROMMORE" keeps appending.
	 */
	String ORDERTYPE = "";
	// 当前筛选的订单状态，翻页和返回本页时沿用
	String ORDERFILTER = "-1";
	int numpage = 1;
	int popupwindowHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvedio);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the first load happens here. Each return to the
		// screen reloads page 1 with the filter kept in ORDERFILTER.
		if (isLogin()) {
			mylist.clear();
			// With mylist emptied and no adapter, the next showOnPost takes the branch that builds
			// a new adapter.
			listview.setAdapter(null);
			// The footer may have been removed when an earlier response was judged to be the last
			// page.
			if (listview.getFooterViewsCount() == 0) listview.addFooterView(footView);
			getOrderList(numpage = 1, 30, ORDERFILTER);
		} else {
			listview.setVisibility(View.GONE);
			relativeLayout1.setVisibility(View.VISIBLE);
			linearLayout1.setVisibility(View.GONE);
		}
	}

	private void init() {
		imageLoader = ImageLoader.getInstance();
		// resetViewBeforeLoading keeps a recycled row from showing the previous avatar while the
		// new one loads. RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.docpic_bg)
				.showImageForEmptyUri(R.drawable.docpic_bg)
				.showImageOnFail(R.drawable.docpic_bg).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		listview = (ListView) findViewById(R.id.myvedio_listview);
		listview.setOnItemClickListener(this);
		footView = LayoutInflater.from(this).inflate(
				R.layout.doctorview_list_next, null);
		listview.addFooterView(footView);
	    ImageView im = (ImageView) footView.findViewById(R.id.doctorview_imageview_next);
	    im.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				numpage = numpage+1;
				getOrderList(numpage, 30, ORDERFILTER);
				ORDERTYPE = "FROMMORE";
			}
		});
	    initTagListView();

		tv_title = (TextView) findViewById(R.id.myvedio_textview_title);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.yuyue_layout1);
		linearLayout1 = (LinearLayout) findViewById(R.id.yuyue_layout2);

		meback = (Button) findViewById(R.id.meyuyeu_back);
		login = (Button) findViewById(R.id.yuyue_login);
		register = (Button) findViewById(R.id.yuyue_register);
		tv_nodatatip = (TextView) findViewById(R.id.myvedio_nodatatip);

		meback.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		tv_title.setOnClickListener(this);

		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin returns true.
				if(isNotUseIntentLogin()){
					Intent messageintent = new Intent(MyVedioActivity.this,MessageActivity.class);
					startActivity(messageintent);
				}
				
			}
		});
	}

	public void getOrderList(int pagenum, int pagesize, String type) {
		ORDERFILTER = type;
		// Page number and size are sent as strings along with the user id, token and filter.
		MyReservationAction myreservationaction = new MyReservationAction("2",getUserInfo().getUserid(),getLoginToken(), type,String.valueOf(pagenum),String.valueOf(pagesize));
		// A new module is made for each call, and showOnPost reads this field, so it sees the
		// result of the latest request.
		myreservationmodule = new MyReservationModule();
		@SuppressWarnings("static-access")
		Presistence presistence = new Presistence(this);
		startThread(myreservationaction, myreservationmodule, presistence);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows cover indices 0 to size - 2 of mylist, so index size - 1 is the footer after the
		// last row. The end-of-pages toast appears only when the last response had 30 entries or fewer.
		if (position == mylist.size() - 1) {
			if(list.size()<=30){
				Toast.makeText(MyVedioActivity.this, getResources().getString(
						R.string.endpage), Toast.LENGTH_LONG).show();
			}
		} else {
			// Same offset as the adapter: row position p reads entry p + 1 of the rows shown,
			// mylist.
			String orderstatus = (String) mylist.get(position + 1).get(
					"OrderStatus");
			String orderid = (String) mylist.get(position + 1).get("OrderID");

			// Statuses 1, 2, 3, 7 and 8 all open WaitDocActivity, which alone receives the status
			// extra. Any other status, such as "9", opens nothing.
			if (orderstatus.equals("1") || orderstatus.equals("2")
					|| orderstatus.equals("3") || orderstatus.equals("7")
					|| orderstatus.equals("8")) {
				Intent intent = new Intent(this, WaitDocActivity.class);
				// This is the row position, not the mylist index, which is position + 1.
				intent.putExtra("position", position);
				intent.putExtra("orderid", orderid);
				intent.putExtra("orderstatus", orderstatus);
				startActivity(intent);
			} else if (orderstatus.equals("4")) {
				Intent intent = new Intent(this, WaitUserActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("orderid", orderid);
				startActivity(intent);
			} else if (orderstatus.equals("5")) {
				Intent intent = new Intent(this, WaitForPayActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("orderid", orderid);
				startActivity(intent);
			} else if (orderstatus.equals("6")) {
				Intent intent = new Intent(this, PaymentedActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("orderid", orderid);
				startActivity(intent);
			} 
			
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	/**
	 * Caches a row's views in its tag so a recycled row skips findViewById.
	 */
	class Holder {
		ImageView iv_dochead;
		ImageView iv_zhuangtai;

		TextView tv_dingdanhao;
		TextView tv_docname;
		TextView tv_hospital;
		TextView tv_doctitle;
		TextView tv_content;
	}

	@Override
	public void showOnPost() {
		pd.dismiss();
		list = myreservationmodule.list;

		// A size above 1 means at least one order follows the leading entry. A size of 0 or 1
		// falls to the two branches below.
		if (list.size() > 1) {
			// Example: a first response of 31 entries keeps the footer and gives 30 rows, with the
			// footer at position 30, which equals mylist.size() - 1.
			if (mylist.size() == 0) {
				// A response of fewer than 30 orders (plus its DataCount entry) is taken as the
				// last page, so the "next" footer is removed.
				if (list.size() <= 30) {
					listview.removeFooterView(footView);
				}
				// The leading entry is copied as well; the adapter skips it.
				for (int i = 0; i < list.size(); i++) {
					mylist.add(list.get(i));
				}
				orderlistadapter = new orderListAdapter(mylist);
				listview.setAdapter(orderlistadapter);

			} else {
				if (list.size() <= 30) {
					listview.removeFooterView(footView);
				}
				// After a filter switch the rows are cleared, so the loop below starts at 0 and
				// keeps the new leading entry. Example for a later page: mylist 31 plus list 31
				// appends 30 entries, giving 61 entries and 60 rows.
				if (ORDERTYPE.equals("FROMCATEGORY")) {
					mylist.clear();
				}
				// A later page's DataCount entry is left out: only mylist's first entry is not a row.
				for (int i = mylist.size() == 0 ? 0 : 1; i < list.size(); i++) {
					mylist.add(list.get(i));
				}
				// The adapter holds mylist itself, so a notify is enough.
				orderlistadapter.notifyDataSetChanged();
			}
			listview.setVisibility(View.VISIBLE);
			relativeLayout1.setVisibility(View.GONE);
			linearLayout1.setVisibility(View.GONE);
		} else if (numpage > 1 && mylist.size() != 0) {
			listview.removeFooterView(footView);
			Toast.makeText(MyVedioActivity.this, getResources().getString(
					R.string.endpage), Toast.LENGTH_LONG).show();
		} else {
			listview.setVisibility(View.GONE);
			relativeLayout1.setVisibility(View.GONE);
			linearLayout1.setVisibility(View.VISIBLE);
			if (mylist.size() !=0) {
				tv_nodatatip.setText("没有该组数据");
				meback.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myvedio_textview_title:
			// The height was measured once in initTagListView.
			showPopWindow(popupwindowHeight, tv_title);
			break;
		case R.id.yuyue_login:
			Intent loginintent = new Intent(this, LoginActivity.class);
			startActivity(loginintent);
			// Going to login finishes this screen; going to register below keeps it open.
			finish();
			break;
		case R.id.yuyue_register:
			Intent registeredintent = new Intent(this, RegisterActivity.class);
			registeredintent.putExtra("reg", "fromlogin");
			startActivity(registeredintent);
			break;
		case R.id.meyuyeu_back:
			finish();
			break;
		default:
			break;
		}

	}

	private void showPopWindow(int height, View tv) {
		// 初始化popwindow
		popupWindow = new PopupWindow(MyVedioActivity.this);
		popupWindow.setHeight(height);
		// Width is a fixed 290 pixels, while the height follows the measured tag list.
		popupWindow.setWidth(290);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pull_bar));
		// Being focusable and outside-touchable lets a touch outside the window or the back key
		// close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(view_taglist);
		popupWindow.showAsDropDown(tv);

	}

	/**
	 * One row for each label in arr, reusing the row's TextView through ViewHolder.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.tag_bar_item, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.tag_bar_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(arr[position]);
			return convertView;
		}

		class ViewHolder {
			TextView tv;
		}

	}

	private void initTagListView() {
		view_taglist = getLayoutInflater().inflate(R.layout.tag_list, null);
		tagListView = (ListView) view_taglist.findViewById(R.id.lv_tag);
		TagAdapter tagAdapter = new TagAdapter();
		tagListView.setAdapter(tagAdapter);
		tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This makes showOnPost replace the shown rows instead of appending to them.
				ORDERTYPE = "FROMCATEGORY";
				// Each filter starts again from its first page.
				numpage = 1;
				// Re-added because an earlier last-page result may have removed it.
				if (listview.getFooterViewsCount() == 0) listview.addFooterView(footView);
				// Positions 0 to 6 map to codes "-1", "3", "4", "5", "6", "7" and "8", and the
				// title is set to match.
				switch (position) {
				case 0:
					getOrderList(numpage, 30, "-1");
					tv_title.setText("我的预约");
					break;
				case 1:
					getOrderList(numpage, 30, "3");
					tv_title.setText("等待专家确认");
					break;
				case 2:
					getOrderList(numpage, 30, "4");
					tv_title.setText("等待用户确认");
					break;
				case 3:
					getOrderList(numpage, 30, "5");
					tv_title.setText("待付款");
					break;
				case 4:
					getOrderList(numpage, 30, "6");
					tv_title.setText("已付款");
					break;
				case 5:
					getOrderList(numpage, 30, "7");
					tv_title.setText("已完成");
					break;
				case 6:
					getOrderList(numpage, 30, "8");
					tv_title.setText("已取消");
					break;

				default:
					break;
				}
				popupWindow.dismiss();
			}
		});
		
		// Measured after the adapter is set, so the height covers all seven labels.
		int themeHeight = IConstants.getListViewHeight(tagListView);
		popupwindowHeight = themeHeight;
		
	}

	class orderListAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> list;

		public orderListAdapter(ArrayList<HashMap<String, Object>> list) {
			this.list = list;
		}

		// the first entry of the list is not shown as a row
		@Override
		public int getCount() {
			// Built only after mylist has at least two entries, so the count is at least 1.
			// Example: 31 entries give 30 rows.
			return list.size()-1;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position, not the map; the click code reads mylist directly.
			return position;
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
						R.layout.myvedio_listitem, null);
				holder.iv_dochead = (ImageView) convertView
						.findViewById(R.id.myvedio_imageview_dochead);
				holder.iv_zhuangtai = (ImageView) convertView
						.findViewById(R.id.myvedio_imageview_zhuangtai);
				holder.tv_dingdanhao = (TextView) convertView
						.findViewById(R.id.myvedio_textview_dingdanbianhao);
				holder.tv_docname = (TextView) convertView
						.findViewById(R.id.myvedio_textview_docname);
				holder.tv_hospital = (TextView) convertView
						.findViewById(R.id.myvedio_textview_hospital);
				holder.tv_doctitle = (TextView) convertView
						.findViewById(R.id.myvedio_textview_doctitle);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.myvedio_textview_content);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (this.list.size() > 1) {
				// Row p reads entry p + 1, skipping the leading entry.
				HashMap<String, Object> map = this.list.get(position + 1);

				holder.tv_dingdanhao.setText(getResources().getString(
						R.string.dingdanbiahao)
						+ (String) map.get("OrderID"));
				holder.tv_docname.setText((String) map.get("DoctorName"));
				holder.tv_hospital.setText((String) map.get("HospitalName"));
				holder.tv_doctitle.setText((String) map.get("MedicalJobTitle"));

				String servicetype = (String) map.get("ServiceType");
				// "1" is shown as a video appointment and "2" as an in-person one.
				if (servicetype.equals("1")) {
					holder.tv_content.setText("预约视频");
				} else if (servicetype.equals("2")) {
					holder.tv_content.setText("预约面诊");
				}

				// This writes the activity field, which ends up holding the status of the last row
				// drawn; onItemClick uses its own local.
				orderstatus = (String) map.get("OrderStatus");

				// Statuses 1 to 3 share the first icon, and statuses 4 to 8 each get their own.
				if (orderstatus.equals("1") || orderstatus.equals("2")
						|| orderstatus.equals("3")) {
					holder.iv_zhuangtai
							.setBackgroundResource(R.drawable.myvedio_status1);
				} else if (orderstatus.equals("4")) {
					holder.iv_zhuangtai
							.setBackgroundResource(R.drawable.myvedio_status2);
				} else if (orderstatus.equals("5")) {
					holder.iv_zhuangtai
							.setBackgroundResource(R.drawable.myvedio_status3);
				} else if (orderstatus.equals("6")) {
					holder.iv_zhuangtai
							.setBackgroundResource(R.drawable.myvedio_status4);
				} else if (orderstatus.equals("7")) {
					holder.iv_zhuangtai
							.setBackgroundResource(R.drawable.myvedio_status5);
				} else if (orderstatus.equals("8")) {
					holder.iv_zhuangtai
							.setBackgroundResource(R.drawable.myvedio_status6);
				}

				// A missing or failed avatar shows docpic_bg, as set in options.
				imageLoader.displayImage((String) map.get("Avatar"),
						holder.iv_dochead, options);
			}
			return convertView;
		}

	}

}

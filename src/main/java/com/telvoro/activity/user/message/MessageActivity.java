/*
 * Shows the list of stored push messages and lets the user delete selected ones. In onCreate, any
 * pending text in Utils.logStringCache is split into title and content, saved as JSON in shared
 * preferences under a timestamp key, and that key plus "_" is appended to the private file
 * "messagerecord". getShareText then reads the file, splits it into keys and loads each stored
 * JSON into a row map for MessageAdapter. The delete/cancel label switches rows into selection
 * mode through their "tag" field. The row checkboxes and select-all collect the chosen row maps in
 * positionlist and their "time" values in keylist. Delete removes those rows from list and writes
 * the file again with only the remaining keys.
 */
package com.telvoro.activity.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.util.Utils;
import com.telvoro.util.formatStrings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功能：消息推送
 */
public class MessageActivity extends BaseActivity
{
	TextView tv_delete,tv_quanxuan,tv_deleteandcancle,tv_nomsg;
	LinearLayout menulayout;
	ListView listview;
	View view_taglist;
	PopupWindow popupWindow;
	/**
	 * list backs the adapter. positionlist holds the row maps chosen for deletion.
	 */
	ArrayList<HashMap<String,String>> list,positionlist;
	MessageAdapter messageadapter;
	/**
	 * Holds the "time" value of each selected row, which is also its storage key, so deletion can
	 * match keys in the file.
	 */
	ArrayList<String> keylist;
	Intent intent;
	
	HashMap<String, String> map;
	String baidunews = "";
	String savekey = "";
	String title = "";
	String content = "";
	String CHOOSE = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		
		SharePrefenceUtil.setTag(this, "nopush");
		
		// init must run before the message is parsed and loaded, because it creates list and looks
		// up the views that getShareText uses.
		init();
		
		// The cache holds title="..." description="...", e.g. title="Hi there" description="Body"
		// gives title "\"Hi there\"" and content "\"Body\""; the adapter drops the quotes.
		String logstringcache = Utils.logStringCache;
		if(logstringcache.length()>0)
		{
			// The same timestamp is both the shared-preferences key and the "time" field, so the
			// "time" values in keylist can later be matched against the keys in the file.
			savekey = formatStrings.gettime();
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("title=(.*) description=(.*)", java.util.regex.Pattern.DOTALL).matcher(logstringcache);
			if(m.matches())
			{
				title = m.group(1);
				content = m.group(2);
			}
			
			// If the pattern did not match, content keeps its initial empty value and nothing is
			// stored.
			if(!content.equals(""))
			{
				try
				{
					JSONObject j = new JSONObject();
					j.put("time", savekey);
					j.put("title", title);
					j.put("content", content);
					// "tag" "True" means the row's checkbox is hidden (normal mode), and
					// "quanxuan" "False" means it is not ticked.
					j.put("tag", "True");
					j.put("quanxuan", "False");
					SharePrefenceUtil.setMytext(this, savekey, j+"");
					// Appends, so after two messages the file holds "k1_k2_".
					write(savekey+"_");
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// The cache is cleared whether or not a message was stored, so the same text is not saved
		// again the next time the screen is created.
		Utils.logStringCache = "";
		getShareText();
	}
	
	public void getShareText()
	{
		try
		{
			String msgkeys = read();
			// read returns null when the file is missing or cannot be read.
			if(msgkeys==null||msgkeys.equals("")||msgkeys.equals("null")){//如果没有推送消息
				tv_nomsg.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}else{
				// split drops trailing empty strings, so "k1_k2_" gives ["k1","k2"].
				String[] msgkey_arr = msgkeys.split("_");
				if(msgkey_arr.length>0){
					// Walks the keys backwards, so the most recently appended key becomes the
					// first row.
					for (int i = msgkey_arr.length-1; i >= 0; i--)
					{
						String msg = SharePrefenceUtil.getMytext(this,msgkey_arr[i]);
						if(msg!=null){
							// getString throws JSONException for a missing field, which ends the
							// whole load in the catch below without setting an adapter.
							JSONObject jsonobject = new JSONObject(msg);
							map = new HashMap<String, String>();
							map.put("time",jsonobject.getString("time"));
							map.put("title",jsonobject.getString("title"));
							map.put("content",jsonobject.getString("content"));
							map.put("tag",jsonobject.getString("tag"));
							map.put("quanxuan",jsonobject.getString("quanxuan"));
							map.put("key", msgkey_arr[i]);
							list.add(map);
						}else{
							// A key with no stored text shows the empty label, but setlistadatper
							// after the loop makes the list visible again.
							tv_nomsg.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						}
					}
					messageadapter = new MessageAdapter(list);
					setlistadatper();
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Requires messageadapter to be set. It attaches the adapter and swaps the empty label for the
	 * list.
	 */
	public void setlistadatper()
	{
		listview.setAdapter(messageadapter);
		tv_nomsg.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}
	private void init()
	{
		intent = getIntent();
		positionlist = new ArrayList<HashMap<String,String>>();
		keylist = new ArrayList<String>();
		menulayout = (LinearLayout) findViewById(R.id.message_menu);
		list = new ArrayList<HashMap<String,String>>();
		tv_deleteandcancle = (TextView) findViewById(R.id.message_textview_deleteandcancle);
		listview = (ListView) findViewById(R.id.message_listview);
		tv_nomsg = (TextView) findViewById(R.id.ceshitextview);
		
		tv_deleteandcancle.setOnClickListener(this);
		tv_quanxuan = (TextView) findViewById(R.id.messagemenu_quanxuan);
		tv_delete = (TextView) findViewById(R.id.messagemenu_delete);
		tv_quanxuan.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.message_textview_deleteandcancle:
				// The label's current text decides the mode. Text containing "删除" enters selection
				// mode, and text containing "取消" leaves it.
				String deleteandcancle = tv_deleteandcancle.getText().toString().trim();
				if(deleteandcancle.contains("删除")){//删除
					if(list.size()>0){
						for (int i = 0; i < list.size(); i++)
						{
							// "tag" "False" makes getView show a checkbox on every row.
							list.get(i).put("tag", "False");
						}
						menulayout.setVisibility(View.VISIBLE);//菜单显示
						tv_deleteandcancle.setText("取消");
						messageadapter.notifyDataSetChanged();
					}else{
						toast("您还没有推送消息");
					}
				}else if(deleteandcancle.contains("取消")){
					// Cancelling drops every selection and returns each row to the hidden,
					// unticked state.
					positionlist.clear();
					keylist.clear();
					for (int i = 0; i < list.size(); i++)
					{
						HashMap<String, String> map = list.get(i);
						map.put("tag", "True");
						map.put("quanxuan", "False");
					}
					menulayout.setVisibility(View.GONE);
					tv_deleteandcancle.setText("删除");
					messageadapter.notifyDataSetChanged();
				}
				break;
			case R.id.messagemenu_quanxuan:
				for (int i = 0; i < list.size(); i++)
				{
					HashMap<String, String> map = list.get(i);
					// Ticking happens in getView. Every row is registered here as well, since rows
					// not bound or already ticked never fire the row listener.
					map.put("quanxuan", "True");
					if(!positionlist.contains(map)){
						positionlist.add(map);
						keylist.add(map.get("time"));
					}
				}
				messageadapter.notifyDataSetChanged();
				CHOOSE = "ALL";
				break;
			case R.id.messagemenu_delete:
				// positionlist holds the selected row maps and keylist their "time" values. Both
				// are filled by the checkbox listener and by select-all.
				if(positionlist.size()>0){
					for (int i = 0; i < positionlist.size(); i++)
					{
						// HashMap equality compares contents, so remove deletes the first row
						// whose fields all match.
						if(list.contains(positionlist.get(i))){
							list.remove(positionlist.get(i));
						}
					}
					menulayout.setVisibility(View.GONE);
					tv_deleteandcancle.setText("删除");
					positionlist.clear();
					if(list.size()>0){
						for (int i = 0; i < list.size(); i++)
						{
							HashMap<String, String> map = list.get(i);
							map.put("tag", "True");
							map.put("quanxuan", "False");
						}
					}else{//如果list清空了
						tv_nomsg.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}
					messageadapter.notifyDataSetChanged();
					///////////////删除存储文件   根据key（时间）
					String strkey = "";
					HashMap<String, String> strmap = new HashMap<String,String>();
					// Rebuilds the set of stored keys from the file. Each key is mapped to itself
					// so that a selected "time" value can be removed directly.
					String[] arr = read().split("_");
					for (int i = 0; i < arr.length; i++)
					{
						strmap.put(arr[i], arr[i]);//所有值
					}
					for (int i = 0; i < keylist.size(); i++)
					{
						strmap.containsKey(keylist.get(i));//是否包含key
						strmap.remove(keylist.get(i));//有的话就删除
					}
					
					// The file is deleted first because write only appends. Without this, the
					// remaining keys would be added after the old ones.
					File file=new File(getFilesDir(),"messagerecord");
					file.delete();
					keylist.clear();//清空选中的列表
					
					// The rewritten keys follow HashMap iteration order, not their earlier order
					// in the file.
					Set<Map.Entry<String, String>> entrySet = strmap.entrySet();
					Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
					while(iterator.hasNext()){
						Map.Entry<String, String> s = iterator.next();
						strkey+=s.getValue()+"_";
					}
					
					// When every message was deleted, strkey is "" and the new file is empty,
					// which getShareText treats as having no messages.
					write(strkey);
					
				}else{
					toast("请选中删除项");
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Selections are kept while the screen is stopped, so they match the ticked rows when
		// the user comes back, and are dropped with the screen.
		positionlist.clear();
		keylist.clear();
	}
	
	
	
	/**
	 * Reads the whole file in one call sized by available(). Any exception, such as a missing
	 * file, leaves the result null.
	 */
	private String read(){
		String s = null;
		try {
			FileInputStream inputStream = openFileInput("messagerecord");//读取文件
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			inputStream.close();
			s = new String(b);
		} catch (Exception e) {
		}
		return s;
	}
	
	/**
	 * Appends content to the private file "messagerecord" and ignores any error.
	 */
	private void write(String content){
		try {
			FileOutputStream fos = openFileOutput("messagerecord",Context.MODE_APPEND);
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
		}
	}
	
	/*
	 * 实现手机退出键
	 */
    @Override 
    public void onBackPressed(){  
        this.finish();
    }
    
    /*
     * 实现view中退出
     */
    @Override
    public void onBackClick(View view)
    {
    	this.finish();
    }
	
	
	/**
	 * Keeps the activity's own list object, so removals and field changes made in onClick show
	 * after notifyDataSetChanged.
	 */
	class MessageAdapter extends BaseAdapter{
		ArrayList<HashMap<String,String>> list;
		public MessageAdapter(ArrayList<HashMap<String, String>> list)
		{
			this.list = list;
		}
		
		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final Holder holder;
			// A recycled row reuses the Holder stored in its tag instead of looking up its views
			// again.
			if(convertView == null){
				holder = new Holder();
				convertView = getLayoutInflater().inflate(R.layout.message_listview_item, null);
				holder.time = (TextView) convertView.findViewById(R.id.messageitem_textview_time);
				holder.title = (TextView) convertView.findViewById(R.id.messageitem_textview_title);
				holder.content = (TextView) convertView.findViewById(R.id.messageitem_textview_content);
				
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.messageitem_checkbox);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			
			if(list.size()>0){
				final HashMap<String,String> map = list.get(position);
				
				// In normal mode the checkbox is also unticked, so a recycled row does not carry
				// over an earlier tick.
				if("True".equals(map.get("tag"))){
					holder.checkbox.setVisibility(View.GONE);
					holder.checkbox.setChecked(false);
				}else{
					holder.checkbox.setVisibility(View.VISIBLE);
					// A new listener is attached on each bind and captures this row's map, so
					// ticks always refer to the row currently shown.
					holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
						{
							if(isChecked){
								if(!positionlist.contains(map)){
									positionlist.add(map);
									keylist.add(map.get("time"));
								}
							}else{
								if(positionlist.size()>0){
									if(positionlist.contains(map)){
										positionlist.remove(map);
									}
								}
								if(keylist.size()>0){
									String thetime = map.get("time");
									// Removes every selected entry whose "time" equals this row's
									// time.
									for (int i = 0; i < keylist.size(); i++)
									{
										if(thetime.equals(keylist.get(i))){
											keylist.remove(i);//删除选中key
										}
									}
								}
							}
						}
					});
				}
				// A row marked "quanxuan" is ticked here. In selection mode this also fires the
				// listener above and registers the row.
				if("True".equals(map.get("quanxuan"))){
					holder.checkbox.setChecked(true);
				}
				
				
				String mytitle = map.get("title");
				String mycontent = map.get("content");
				holder.time.setText(map.get("time"));
				// Strips the first and last characters, the quotes left by the cache pattern. For
				// example, "\"Hi\"" shows as Hi, while a two-character title like "\"\"" is shown
				// unchanged.
				if(mytitle.length()>=3){
					holder.title.setText(mytitle.substring(1, mytitle.length()-1));
				}else{
					holder.title.setText(mytitle);
				}
				
				if(mycontent.length()>=3){
					holder.content.setText(mycontent.substring(1, mycontent.length()-1));
				}else{
					holder.content.setText(mycontent);
				}
			}
			return convertView;
		}
		class Holder{
			TextView title;
			TextView time;
			TextView content;
			CheckBox checkbox;
		}
	}
	
}

/*
 * Medication management screen that edits the user's medicine list read from the cache under
 * "medical", where each MedicineInfo holds a list of UpdateMedicineInfo usage entries. A search
 * sends the keyword as a request, and a medicine later cached under "addMedicine" is inserted in
 * onResume with a placeholder usage whose fields are all "-1". Deleting marks entries IsDelete
 * "True", and a removed medicine moves to delList so its usages still reach the server. Submit
 * serialises the kept entries to JSON for an update request. showOnPost tells the two replies
 * apart by each module's isReturn flag, and currentPosition, set before any popup or dialog, tells
 * the callbacks which row to change.
 */
package com.telvoro.activity.user.medicalmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.adapter.MedicineUserListAdapter;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.medicalmanager.MedicineInfo;
import com.telvoro.preisitence.medicalmanager.SearchMedicineAction;
import com.telvoro.preisitence.medicalmanager.SearchMedicineModule;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;
import com.telvoro.preisitence.medicalmanager.UpdateUserMedicineListAction;
import com.telvoro.preisitence.medicalmanager.UpdateUserMedicineListModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.wiget.MedicineDialog;
import com.telvoro.wiget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药管理 页面
 * 
 */
@SuppressWarnings("static-access")
public class MedicalManagerActivity extends BaseActivity implements OnAlertDialogOkListener {

	ListView getListView;

	/**
	 * The adapter is built on this same list reference, so every edit here must be followed by
	 * notifyDataSetChanged.
	 */
	List<MedicineInfo> userList;
	/**
	 * Results of the last search, handed on to the result screen through the cache key
	 * "userMedicineList".
	 */
	List<MedicineInfo> searchList;
	Context context;
    String keyWord = "";

    EditText input;
    PopupWindow popupWindow;                     //弹出框
    View popView;                                //弹出框布局
    
    TextView search;                      //搜索按钮
    Button submit;                        //提交按钮
    
    MedicineUserListAdapter getAdapter;
    
    SearchMedicineAction searchMedicineAction;     //搜索Action  
    SearchMedicineModule searchMedicineModule;     //搜索Module
    Presistence searchPresistence;
    
    UpdateUserMedicineListAction updateUserMedicineListAction;  //更新用户药表Action
    UpdateUserMedicineListModule updateUserMedicineListModule;  //更新用户药表Module
    Presistence updateMedecinePresistence;
    /**
     * JSON array string built by getMedicineList and sent in the update request.
     */
    String medicineList;                              //储存用药列表 传至服务器
    
    /**
     * Index into userList, saved when a popup or dialog opens and read again only when its
     * callback runs.
     */
    int currentPosition;    //用于点击弹出框,根据显示的位置correntPosition来进行操作
    
    //它里面的元素也是一个列表，标记为 已删除
	List<MedicineInfo> delList = new ArrayList<MedicineInfo>();
	//是否是自定义的Alert弹出框,用于dialog各种各样操作分辨
	boolean isMyAlerDialog = false;
	//是否添加用药方法
	boolean isNoAddWay = false;

	// 收到消息1时刷新列表
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				getAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 初始化页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_manager);
		// Stored so the anonymous listeners below can pass this activity to MyAlertDialog.
		context = this;
		init();
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unchecked")
	private void init() {
		userList = (List<MedicineInfo>) getCacheMap().get("medical");
		// 初始化PopWindow布局
		popView = LayoutInflater.from(this).inflate(R.layout.medicine_pop_view, null);
		// Delete item of the row popup; after confirmation it removes the medicine at
		// currentPosition from the list.
		TextView del = (TextView) popView.findViewById(R.id.del_medicine);
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				MyAlertDialog.creatAlertDialog(context, "删除药品", "如果删除，则将该药品及其所有用法全部删除，确定删除?");
				MyAlertDialog.setOnAlertDialogOklistener(new OnAlertDialogOkListener() {
					
					@Override
					public void handleOkClick() {
						List<UpdateMedicineInfo> list = userList.get(currentPosition).getList();
						for (int i = 0; i < list.size(); i++) {
							list.get(i).IsDelete = "True";
						}
						// Must run before the remove below, which shifts later rows down and would
						// leave currentPosition pointing at the next medicine.
						delList.add(userList.get(currentPosition));
						//删除当前CurrentPosition的item
						userList.remove(currentPosition);
						getAdapter.notifyDataSetChanged();
					}
					@Override
					public void handleDismissClick() {}
				});
				
			}
		});
		
		// Both modules are created once and reused, because showOnPost reads their isReturn flags
		// on every reply.
		searchMedicineModule=new SearchMedicineModule();
		updateUserMedicineListModule = new UpdateUserMedicineListModule();
		
		search = (TextView) findViewById(R.id.search);
		submit = (Button) findViewById(R.id.submit);

		getListView = (ListView) findViewById(R.id.medicine_get_result);
		
		input = (EditText) findViewById(R.id.medicine_name_input);

		// 给搜索按钮设置监听
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				keyWord = input.getText().toString();
				// Only an exactly empty input is rejected; text made of spaces is still sent as
				// the keyword.
				if (keyWord.equals("")) {
					toast("请输入药名");
				} else {
					startSearchMedicineThread();
				}
			}
		});
		submit.setOnClickListener(this);
		
		getAdapter = new MedicineUserListAdapter(this, userList);
		getListView.setAdapter(getAdapter);
	}
	
	/**
	 * 开启搜索线程
	 */
	private void startSearchMedicineThread() {
		// A new action is built for each search so it carries the keyword read at click time.
		searchMedicineAction = new SearchMedicineAction(keyWord);
		searchPresistence = new Presistence(this);
		startThread(searchMedicineAction, searchMedicineModule, searchPresistence);
	}

	/**
	 * 开启更新用药表线程
	 */
	private void startUpMedicineThread() {
		LoginInfo info = getUserInfo();
		medicineList = getMedicineList();
		if (!medicineList.equals("")) {
			// Sends the user id and login token together with the JSON list.
			updateUserMedicineListAction = new UpdateUserMedicineListAction(
					info.getUserid(), info.getLogintoken(), medicineList);
			updateMedecinePresistence = new Presistence(this);
			startThread(updateUserMedicineListAction, updateUserMedicineListModule,
					updateMedecinePresistence);
		}
	}
	
	/**
	 * 获取用户用药信息
	 * @return
	 */
	private String getMedicineList() {
		// Collects usage entries to send: live ones from userList plus every entry of deleted
		// medicines that the server already knows.
		List<UpdateMedicineInfo> updatelist = new ArrayList<UpdateMedicineInfo>();
		for (int i = 0; i < userList.size(); i++) {
			List<UpdateMedicineInfo> list = userList.get(i).getList();
			for (int j = 0; j < list.size(); j++) {
				//跳过新增后又删除的用法，以及用法为默认的项
				if((!list.get(j).IsDelete.equals("True") || !list.get(j).UMID.equals("-1")) && !list.get(j).UseType.equals("-1")){
					updatelist.add(list.get(j));
				}
			}
		}
		for (int i = 0; i < delList.size(); i++) {
			List<UpdateMedicineInfo> list = delList.get(i).getList();
			for (int j = 0; j < list.size(); j++) {
				//跳过新增后又删除的用法
				if(!list.get(j).IsDelete.equals("True") || !list.get(j).UMID.equals("-1")){
					updatelist.add(list.get(j));
				}
			}
		}
		String str = JSONArray.toJSONString(updatelist);
		return str;
	}

	/**
	 * 得到服务器返回结果，更新界面
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void showOnPost() {
		super.showOnPost();
		// The flag is reset first so a later reply for the other request does not handle this one
		// again.
		if (searchMedicineModule.isReturn) {
			searchMedicineModule.isReturn = false;
			if (isSuccess(searchMedicineModule)) {
				searchList = searchMedicineModule.list;
				// An empty result only shows a message and stays on this screen.
				if(searchList.size()==0){
					toast("没有数据");
					return;
				}
				getCacheMap().put("userMedicineList", searchList);
				Intent intent = new Intent(this, SearchMedicineResultActivity.class);
				startActivity(intent);
			} else {
				handleErrorMessage(searchMedicineModule);
			}
		}
		if (updateUserMedicineListModule.isReturn) {
			updateUserMedicineListModule.isReturn = false;
			if (isSuccess(updateUserMedicineListModule)) {
				toast(updateUserMedicineListModule.message);
				//更新用药方法
				for (int i = 0; i < userList.size(); i++) {
					List<UpdateMedicineInfo> list = userList.get(i).getList();
					for (int j = 0; j < list.size(); j++) {
						if(list.get(j).IsDelete.equals("True")) {
							list.remove(j);
							// Steps back because remove shifts the next entry into index j; with
							// [A(True), B(True)], removing A at 0 moves B to 0, and j returns to 0
							// to check it.
							j--;
						}
					}
				}
				//可以直接进入服药时间方法
				getCacheMap().put("isRefresh", true);
				Intent intent = new Intent(this, MedicalTimeWayActivity.class);
				// If MedicalTimeWayActivity is already in the back stack, the activities above it,
				// including this one, are finished and it is brought to the front.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				
				handleErrorMessage(updateUserMedicineListModule);
			}
		}
	}

	//添加用药返回时，recover this's onResume
	@Override
	protected void onResume() {
		if (getCacheMap().containsKey("addMedicine")) {
			MedicineInfo info = (MedicineInfo) getCacheMap().get("addMedicine");
			List<UpdateMedicineInfo> list = new ArrayList<UpdateMedicineInfo>();
			info.setList(list);
			UpdateMedicineInfo upinfo = new UpdateMedicineInfo();
			// UMID "-1" means not yet saved on the server; the other "-1" values mark a
			// placeholder with no usage set yet.
			upinfo.UMID = "-1";
			upinfo.IsDelete = "False";
			upinfo.MedicineName = info.getMedicineName();
			upinfo.MedicineID = info.getMedicineID();
			upinfo.UseHour = "-1";
			upinfo.UseMinute = "-1";
			upinfo.UseType = "-1";
			upinfo.Dosage = "-1";
			list.add(upinfo);
			// New medicines go to the top of the list.
			userList.add(0, info);
			// Removed so the same medicine is not inserted again on the next resume.
			getCacheMap().remove("addMedicine");
			if (getAdapter == null) {
				getAdapter = new MedicineUserListAdapter(this, userList);
				getListView.setAdapter(getAdapter);
			} else {
				getAdapter.notifyDataSetChanged();
			}
		}
		super.onResume();
	}

	/**
	 * 提交按钮监听事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.submit:
			// 如果没有任何药品则直接关闭页面
			if (userList.size() == 0 && delList.size() == 0){
				finish();
				break;
			}
			//判断是否有药品没设置用法，有则显示提示框
			for (int i = 0; i < userList.size(); i++) {
				List<UpdateMedicineInfo> list = userList.get(i).getList();
				//计算删除了几个
				int m = 0;
				// m counts the usages of this medicine already marked deleted.
				for (int j = 0; j < list.size(); j++) {
					if(list.get(j).IsDelete.equals("True")){
						m++;
					}
				}
				//未设置服药时间，或用法已全部删除
				if((list.size()==1 && list.get(0).UseHour.equals("-1")) || list.size()==m){
					isNoAddWay = true;
					break;
				}else {
					// Reset on each medicine that has a usage, so after the loop the flag is true
					// only if the loop broke on one without.
					isNoAddWay = false;
				}
			}
			if(isNoAddWay){
				// Lets handleOkClick know that the next OK comes from this prompt rather than from
				// MedicineDialog.
				isMyAlerDialog = true;
				MyAlertDialog.creatAlertDialog(this, "保存用药", "您还没有设置用药方法，如果提交则不能保存该药品，是否继续？");
				MyAlertDialog.setOnAlertDialogOklistener(this);
				break;
			}
			startUpMedicineThread();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回按钮监听
	 */
	@Override
	public void onBackClick(View view) {
		finish();
	}

	//根据药品ID取出用户药品详情
	@SuppressWarnings("unused")
	private UpdateMedicineInfo getUserMedicineFromUserList(String UMID) {
		// Returns the first usage with a matching UMID, or null; unsaved entries all share "-1",
		// so that key finds only the first of them.
		for (int i = 0; i < userList.size(); i++) {
			List<UpdateMedicineInfo> list = userList.get(i).getList();
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).UMID.equals(UMID))
					return list.get(j);
			}
		}
		return null;
	}

	/**
	 * 实现Dialog回调
	 */
	@Override
	public void handleOkClick() {
		// Both this prompt and MedicineDialog call back here, and the flag decides which one the
		// OK belongs to.
		if(isMyAlerDialog){
			isMyAlerDialog = false;
			startUpMedicineThread();
		}else{
			//查看用药方法，修改用药方法
		UpdateMedicineInfo time = new UpdateMedicineInfo();
		time.UseHour = MedicineDialog.info.UseHour;
		time.UseMinute = MedicineDialog.info.UseMinute;
		time.Dosage = MedicineDialog.info.Dosage;
		time.UseType = MedicineDialog.info.UseType;
		time.UMID = MedicineDialog.info.UMID;
		time.MedicineName = MedicineDialog.info.MedicineName;
		time.IsDelete = "False";
		time.MedicineID = MedicineDialog.info.MedicineID;

		//如果当前MedicineInfo中List的第一项为默认用法（UMID和UseType均为 -1）,则用time代替
		if( userList.get(currentPosition).getList().get(0).UMID.equals("-1")
				&& userList.get(currentPosition).getList().get(0).UseType.equals("-1")){
			// The placeholder is replaced rather than kept, so the submit check and
			// getMedicineList see a real usage.
			userList.get(currentPosition).getList().clear();
			userList.get(currentPosition).getList().add(time);
			getAdapter.notifyDataSetChanged();
		}else{
			// Otherwise the new usage is put in front of the existing ones.
			userList.get(currentPosition).getList().add(0, time);
			getAdapter.notifyDataSetChanged();
		}
		}
			
	}

	@Override
	public void handleDismissClick() {
		// Cleared so that a later OK is treated as coming from MedicineDialog.
		isMyAlerDialog = false;
	}
	
	/**
	 * 添加用药方法，弹出用药对话框并回调
	 * @param position
	 */
	public void showMedicineDialog(int position) {
		// Saved before the dialog opens because handleOkClick reads it to find the medicine to
		// change.
		currentPosition = position;
		MedicineDialog.creatAlertDialog(this, userList.get(position));
		MedicineDialog.setOnAlertDialogOklistener(this);
	}

	/**
	 * 在UserAdapter中设定删除Item项
	 * @param info
	 * @param list
	 * @param position
	 */
	public void userAdapterNotify(UpdateMedicineInfo info, List<UpdateMedicineInfo> list, int position) {
		// Counts deleted usages; if the one being deleted is the last live one (e.g. 3 entries, 2
		// already "True": 3-2=1), the user is asked whether to delete the whole medicine.
		int m = 0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).IsDelete.equals("True")){
				m++;
			}
		}
		if (list.size() - m == 1) {
			currentPosition = position;
			MyAlertDialog.creatAlertDialog(this, "删除用法", "您是否要删除该药品？");
			MyAlertDialog.setOnAlertDialogOklistener(new OnAlertDialogOkListener() {
						@Override
						public void handleOkClick() {
							// Marks all usages deleted and moves the medicine to delList, as the
							// popup delete does.
							List<UpdateMedicineInfo> list = userList.get(position).getList();
							for (int i = 0; i < list.size(); i++) {
								list.get(i).IsDelete = "True";
							}
							delList.add(userList.get(currentPosition));
							//删除当前CurrentPosition的item
							userList.remove(currentPosition);
							getAdapter.notifyDataSetChanged();
						}
						
						@Override
						public void handleDismissClick() {
							// Declining still deletes this usage, leaving a medicine whose usages
							// are all deleted, which the submit check treats as having no usage.
							info.IsDelete = "True";
							getAdapter.notifyDataSetChanged();
						}
					});
		} else {
			// The entry is only marked; it stays in the list until the server accepts the update.
			info.IsDelete = "True";
			getAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes only the Dosage of usage j of the medicine at position into the list that is sent on
	 * submit.
	 */
	public void updateStorge(UpdateMedicineInfo info, int position, int j) {
		userList.get(position).getList().get(j).Dosage = info.Dosage;
	}

	/**
	 * Opens the row's delete popup next to the given view and saves position for the delete
	 * listener in init.
	 */
	public void showPopWindow(View view, int position) {
		currentPosition = position;
		// A new window is built on each call, reusing the one popView inflated in init.
		popupWindow = new PopupWindow(this);
		// 设置PopupWindow的宽和高
		popupWindow.setWidth(getResources().getDimensionPixelSize(
				R.dimen.medicine_pop_width));
		popupWindow.setHeight(getResources().getDimensionPixelSize(
				R.dimen.medicine_pop_height));
		// 点击布局以外 或者返回按钮，隐藏布局
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popView);
		// 获取指定view的坐标
		int[] location = new int[2];
		// The popup is shifted right by its own width and up by two thirds of its height; with the
		// view at (100, 800), width 200 and height 150, it shows at (300, 700).
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				location[0]
						+ getResources().getDimensionPixelSize(
								R.dimen.medicine_pop_width), location[1]
						- popupWindow.getHeight() * 2 / 3);
	}
}

/*
 * Runs a one-to-one XMPP chat between the logged-in user and one doctor or support contact, chosen
 * by intent extras. Background threads log in and open the chat, check the contact's presence over
 * HTTP, and send messages. They report back through numbered handler messages, which update the
 * shared message list and its adapter on the UI thread. Bodies travel as small JSON objects built
 * by produceJson and read by getTextFromJson. The conversation is loaded from shared preferences
 * in init and saved back in onDestroy, without the presence tip.
 */
package com.telvoro.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.statics.IConstants;
import com.telvoro.util.KeyBoardUtil;
import com.telvoro.util.SharePrefenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;

public class ChatActivity extends BaseActivity {

	ListView chatMessageListView;
	EditText inputEdt;

	Button sendBtn;
	TextView title;

	Chat chat;
	org.jivesoftware.smack.ChatManager chatManager;
	XMPPConnection connection;
	ChattingAdapter adapter;
	String chatUserid;

	String userID;
	String password;

	/**
	 * After init, this list is changed only on the UI thread, through handler messages, posted
	 * runnables or onDestroy.
	 */
	private List<Msg> listMsg = new ArrayList<Msg>();

	/**
	 * Takes the text before the first colon of ChatService; with no colon, the whole string is
	 * used.
	 */
	String host = IConstants.ChatService.split(":")[0];

	private String strStatusUrl;
	String jid;

	/**
	 * The tip added by handler code 4 or 5, kept so onDestroy can remove it before saving.
	 */
	Msg tipMsg;

	String doctorName;
	String tag;

	Drawable drawable;
	SharePrefenceUtil su_chat_history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		init();

		getUserStates();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	private void init() {
		title = (TextView) findViewById(R.id.doctor_name);

		tag = getIntent().getStringExtra("tag");

		// Tag "kefu" selects the support header, name and title, and any other tag selects the
		// doctor ones. The tag extra must be present, or this call throws.
		if (tag.equals("kefu")) {
			drawable = getResources().getDrawable(R.drawable.zhuanjia_head);
			doctorName = getString(R.string.kefu);
			title.setText(getString(R.string.other_consulting));

		} else {
			doctorName = getString(R.string.doctor);
			drawable = getResources().getDrawable(R.drawable.icon_doctor_header_default);
			title.setText(getString(R.string.medical_consulting));
		}

		userID = getUserInfo().getUserid();
		password = getUserInfo().getPassword();
		chatUserid = getIntent().getStringExtra(IConstants.DOCTOR_ID);

		// For doctor ID 7, the status query becomes jid=7@<states host>&type=xml, sent to port
		// 9090 of the chat host.
		jid = chatUserid + "@" + IConstants.ChatStatesHost;

		String req = jid + "&type=xml";
		strStatusUrl = "http://" + host + ":9090/plugins/presence/status?jid=" + req;

		sendBtn = (Button) findViewById(R.id.btn_send_message);
		inputEdt = (EditText) findViewById(R.id.edt_chat_input);
		chatMessageListView = (ListView) findViewById(R.id.lstView_chat);
		sendBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Acts only on finger release. It returns true when a send starts and false for an
				// empty field after a toast. Whitespace-only text counts as non-empty.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!inputEdt.getText().toString().equals("")) {
						sendMessage();
					} else {
						toast(getString(R.string.content_can_not_null));
						return false;
					}
					return true;
				}

				return false;

			}
		});

		// Login runs off the UI thread. Until it finishes, chat stays null, which sendMessage
		// checks. Any failure here posts code 6.
		new Thread() {
			public void run() {
				try {
					connection = ChatManager.getConnection();
					connection.login(userID, password);
					chatManager = connection.getChatManager();
					// chatListener attaches a message listener to each chat the manager reports as
					// created from here on, this one included.
					chatManager.addChatListener(chatListener);
					chat = chatManager.createChat(jid, null);

					Presence presence = new Presence(Presence.Type.available);
					presence.setMode(Presence.Mode.chat);
					presence.setStatus("Go fishing");
					connection.sendPacket(presence);

				} catch (Exception e) {
					handler.sendEmptyMessage(6);
				}

			};
		}.start();

		su_chat_history = new SharePrefenceUtil(this, SharePrefenceUtil.CHAT_HISTORY);
		// Keyed by CHAT_HISTORY plus tag, user and doctor, so each conversation has its own history.
		// An empty string means nothing was saved.
		String jsonStr = su_chat_history.getString(SharePrefenceUtil.CHAT_HISTORY + tag + userID + "_" + chatUserid);
		if (!jsonStr.equals("")) {
			listMsg = JSON.parseArray(jsonStr, Msg.class);
		}

		// History is loaded first, so the adapter is built over the list that later handler
		// updates add to.
		adapter = new ChattingAdapter(this, listMsg, listMsg.size() - 1, drawable, doctorName);
		chatMessageListView.setAdapter(adapter);

	}

	/**
	 * Codes: 1 incoming message, 2 send done, 3 empty input, 4 or 5 online or offline tip, 6
	 * connection error, 7 not connected.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String[] array = (String[]) msg.obj;
				// The third slot is ignored, and the message is stamped with the time it is shown.
				listMsg.add(new Msg(array[0], array[1], new Date(System.currentTimeMillis()), array[3]));

				adapter.notifyDataSetChanged();
				chatMessageListView.setSelection(listMsg.size() - 1);
				break;
			case 2:
				// The input is cleared only after a successful send, so the text stays when
				// sending fails.
				inputEdt.setText("");
				KeyBoardUtil.hideSoftKeyBoard(ChatActivity.this, ChatActivity.this.inputEdt);
				adapter.notifyDataSetChanged();
				chatMessageListView.setSelection(listMsg.size() - 1);

				break;
			case 3:
				Toast.makeText(ChatActivity.this, getString(R.string.input_can_not_null), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				tipMsg = new Msg(chatUserid, getString(R.string.chat_online_tip), new Date(System.currentTimeMillis()),
						"IN");
				listMsg.add(tipMsg);
				adapter.notifyDataSetChanged();
				chatMessageListView.setSelection(listMsg.size() - 1);
				break;
			case 5:
				tipMsg = new Msg(chatUserid, getString(R.string.chat_unonline_tip),
						new Date(System.currentTimeMillis()), "IN");
				listMsg.add(tipMsg);
				adapter.notifyDataSetChanged();
				chatMessageListView.setSelection(listMsg.size() - 1);
				break;
			case 6:
				toast(getString(R.string.service_con_error));
				break;
			case 7:
				toast(getString(R.string.service_has_discon));
				break;
			}
		}
	};

	private void sendMessage() {
		new Thread() {
			public void run() {

				String msg = produceJson(inputEdt.getText().toString());
				Message message = new Message();
				message.setBody(msg);
				message.setType(Message.Type.chat);

				if (msg.length() > 0) {

					// The outgoing message is added through the handler before sending, and it
					// stays listed even if code 6 or 7 follows.
					final Msg outMsg = new Msg(chatUserid, inputEdt.getText().toString(),
							new Date(System.currentTimeMillis()), "OUT");
					handler.post(new Runnable() {
						public void run() {
							listMsg.add(outMsg);
							adapter.notifyDataSetChanged();
						}
					});

					try {
						// Sending needs the chat created by the login thread and a live
						// connection; otherwise code 7 is posted.
						if (chat != null && connection.isConnected()) {
							chat.sendMessage(message);
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(7);
						}
					} catch (XMPPException e) {
						handler.sendEmptyMessage(6);
					}

				} else {
					handler.sendEmptyMessage(3);
				}

			}

		}.start();
	}

	private void getUserStates() {
		new Thread() {
			public void run() {
				// Runs once per activity, so one online or offline tip is added.
				if (!IsUserOnLine(strStatusUrl)) {
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(4);

				}
			};
		}.start();
	}

	/**
	 * Treats every incoming body as an "IN" message from chatUserid. Message errors are shown as
	 * toasts on the UI thread.
	 */
	ChatManagerListener chatListener = new ChatManagerListener() {

		@Override
		public void chatCreated(org.jivesoftware.smack.Chat chat, boolean arg1) {

			chat.addMessageListener(new MessageListener() {
				@Override
				public void processMessage(org.jivesoftware.smack.Chat chat, Message message) {
					if (message.getError() != null) {
						final String error = message.getError().getMessage();
						runOnUiThread(new Runnable() {
							public void run() {
								toast(error);
							}
						});
					} else {
						String recevice = getTextFromJson(message.getBody());

						// The slots are sender, text, an unused value and direction, in the order
						// handler code 1 reads them.
						String array[] = { chatUserid, recevice, "", "IN" };
						android.os.Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = array;
						msg.sendToTarget();

					}
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the tip so it is not restored as a message next time. The key matches the one read
		// in init.
		listMsg.remove(tipMsg);
		String jsonStr = JSONArray.toJSONString(listMsg);
		su_chat_history.saveString(SharePrefenceUtil.CHAT_HISTORY + tag + userID + "_" + chatUserid, jsonStr);

		ChatManager.closeConnection();
	}

	/**
	 * Returns true only when the first response line contains the localized online string. Any
	 * exception, including one from an empty response, gives false.
	 */
	public boolean IsUserOnLine(String strUrl) {
		// 定义了一个标志, 如果为ture那么表示这个用户在线, 否则表示这个用户离线
		boolean bIsOnLine = false;
		try {
			// 根据URL创建一个HttpURL对象, 并打开请求

			URL oUrl = new URL(strUrl);

			URLConnection oConn = oUrl.openConnection();
			Log.i("hz",oConn.toString());
			if (oConn != null) {
				// 如果请求创建成功那么就把这些请求内容接收到输入流中
				BufferedReader oIn = new BufferedReader(new InputStreamReader(oConn.getInputStream()));
				try {
					// 读数据时我们仅仅需要读出第一行即可.
					if (null != oIn) {
						String strFlag = oIn.readLine();

						if (strFlag.contains(getString(R.string.online))) {
							return true;
						}

					}
				} finally {
					oIn.close();// 关闭输入流
				}

			}

		} catch (Exception e) {
			Log.i("hz", e.toString());
			e.printStackTrace();
		}
		return bIsOnLine;

	}

	/**
	 * Reads lowercase message and text keys, unlike the capitalized keys produceJson writes.
	 */
	private String getChatText(Message message) {
		String body = message.getBody();
		JSONObject jsonObject = JSONObject.parseObject(body);
		JSONObject jb = jsonObject.getJSONObject("message");
		String text = jb.getString("text");
		return text;

	}

	private String produceJson(String msg) {
		// the text is written as an escaped JSON string literal
		String json = "{\"Type\":\"1\",\"ObjectID\":\"\",\"Message\":{\"Text\":" + JSON.toJSONString(msg) + "}}";
		return json;
	}

	/**
	 * Reverses produceJson: for {"Message":{"Text":"hi"}} it returns hi.
	 */
	private String getTextFromJson(String json) {
		JSONObject jsonObject = JSONObject.parseObject(json);

		JSONObject jb = jsonObject.getJSONObject("Message");
		return jb.getString("Text");

	}

}

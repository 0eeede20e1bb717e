/*
 * Sends one multipart POST off the main thread and returns a map with key "0" holding the parsed
 * module or key "1" holding an ErrorModule. Callers set an action and a module before execute;
 * doInBackground checks connectivity, builds the request from the action, runs it through
 * requestInstent and hands requestInstent.backResult to the module. Each stage that fails returns
 * at once with its own message, so the map never holds both keys.
 */
package com.telvoro.network;

import android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.telvoro.ThreadActivity;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

@SuppressLint("ParserError")
public class IOHttpTask extends AsyncTask<String, R.integer, HashMap<String, AbsModule>> {
	protected IOHttpRequest requestInstent;
	private AbsAction actions;
	private AbsModule module;
	/**
	 * Replaced at the start of every run; subclasses read key "1" in onPostExecute to tell failure
	 * from success.
	 */
	protected HashMap<String, AbsModule> map;
	protected ThreadActivity context;
	protected int connectTimeout = 3000;
	protected int soTimeOut = 3000;
	protected boolean mUseCache = true;
	protected int mCacheEffective = 360;

	@Override
	protected HashMap<String, AbsModule> doInBackground(String... params) {
		map = new HashMap<String, AbsModule>();
		if (!isOpenNetwork()) {
			map.put("1", new ErrorModule("未有打开的网络，请稍后重新刷新"));
			return map;
		}
		try {
			requestInstent.setRequestContent(actions.requestData);
			requestInstent.setmConnectionTimeOut(connectTimeout);
			requestInstent.setmSocketTimeOut(soTimeOut);
			actions.constructRequest();
			HttpPost mRequest = new HttpPost(actions.url);
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// requestData is cast to String here; a null action or a value of another type throws,
			// and the catch below reports it as a setup error.
			StringBody data1 = new StringBody((String) actions.requestData, Charset.forName("UTF-8")); // 字符串body
			reqEntity.addPart("ht", data1); // 添加字符串参数
			reqEntity.addPart("Image", actions.fileBody); // 添加文件参数
			reqEntity.getContentEncoding();
			mRequest.setEntity(reqEntity);
			requestInstent.setHttpRequest(mRequest);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("1", new ErrorModule("请求设置错误"));
			return map;
		}
		try {
			requestInstent.execute(mUseCache, mCacheEffective);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			map.put("1", new ErrorModule("连接超时"));
			return map;
		} catch (Exception e) {
			Log.e("lhl", "login", e);
			e.printStackTrace();
			map.put("1", new ErrorModule("您的网络不好"));
			return map;
		}

		try {
			// A null module also throws here and is reported as a parse error.
			module.setMyObject(requestInstent.backResult);
			module.parseData();

		} catch (Exception e) {
			e.printStackTrace();
			map.put("1", new ErrorModule("解析数据错误"));
			return map;
		}
		map.put("0", module);
		return map;
	}

	public void setActitons(AbsAction action) {
		this.actions = action;
	}

	public void setModule(AbsModule module) {
		this.module = module;
	}

	/**
	 * 是否网络启动
	 */
	private boolean isOpenNetwork() {
		// Any exception, such as one from a null context, leaves open false, which doInBackground
		// reports as no network.
		boolean open = false;
		try {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conManager != null) {
				NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						open = true;
					}
				}
			}
		} catch (Exception e) {

		}

		return open;
	}

}

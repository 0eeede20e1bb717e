/*
 * JSON request task: pairs HttpTask with a new JsonHttpRequest, then on completion toasts the key
 * "1" errors or calls showOnPost.
 */
package com.telvoro.network;

import com.telvoro.ThreadActivity;

import java.util.HashMap;

/**
 * Json数据包的网络请求
 * 
 */
public class Presistence extends HttpTask {
	public Presistence(ThreadActivity context) {
		this.context = context;
		this.requestInstent = new JsonHttpRequest();
	}

	@Override
	protected void onPostExecute(HashMap<String, AbsModule> maps) {
		if (maps.containsKey("1")) {
			context.toastErrorMessage(maps);
		} else {
			context.showOnPost();
		}
	}
}

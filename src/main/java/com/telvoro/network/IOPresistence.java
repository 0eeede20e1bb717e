/*
 * Binary upload task: pairs IOHttpTask with a fresh IOHttpRequest and, on the UI thread, either
 * toasts the errors under key "1" or calls showOnPost.
 */
package com.telvoro.network;

import com.telvoro.ThreadActivity;

import java.util.HashMap;

/**
 * 二进制数据包的网络请求
 * 
 */
public class IOPresistence extends IOHttpTask {
	public IOPresistence(ThreadActivity context) {
		this.context = context;
		this.requestInstent = new IOHttpRequest();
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

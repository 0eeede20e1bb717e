/*
 * Runs one request on an AsyncTask background thread in three stages. It checks for a connected
 * network, builds a UTF-8 form POST from the AbsAction and executes it through requestInstent,
 * then hands the reply to the AbsModule to parse. Before execute, context, actions, module and
 * requestInstent must be set; this class creates no requestInstent itself. The returned map holds
 * "0" with the parsed module on success, or "1" with an ErrorModule from the first failure.
 */
package com.telvoro.network;

import android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.telvoro.ThreadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络访问任务基类
 */
@SuppressLint("ParserError")
public class HttpTask extends AsyncTask<String, R.integer, HashMap<String, AbsModule>> {
    /**
     * Both timeouts are passed to requestInstent before each run.
     */
    protected int connectTimeout = 6000;  //连接超时时间
    protected int soTimeOut = 6000;       //soc超时时间
    // 结果缓存选项
    public boolean mUseCache = false;  // 默认不使用缓存
    // 缓存有效期
    protected int mCacheEffective =6*60;
    public AbsModule module;  //请求解析任务
    protected ThreadActivity context; //  上下文
    // 根据请求参数 构建请求
    protected AbsHttpsRequest requestInstent;
    /**
     * Rebuilt at the start of each doInBackground run.
     */
    protected HashMap<String, AbsModule> map;

    public AbsAction actions; // 请求模板

    @Override
    protected HashMap<String, AbsModule> doInBackground(String... str) {
        // 异步任务执行任务=1（建立连接），2（根据请求传参，执行请求任务），3（解析返回结果，数据）
        map = new HashMap<String, AbsModule>();
        // 建立连接
        if (!isOpenNetwork()) {
            map.put("1", new ErrorModule("未有打开的网络，请稍后重新刷新"));
            return map;
        }
        // 执行请求
        try {
            actions.constructRequest();  // 子类构建请求参数
            requestInstent.setRequestContent(actions.requestData);     //设置请求参数
            requestInstent.setmConnectionTimeOut(connectTimeout);   // 设置连接超时时间
            requestInstent.setmSocketTimeOut(soTimeOut);           // 设置sco超时时间
            HttpPost hp = new HttpPost(actions.url);     // 创建HttpPost对象，设置请求的url
            List<NameValuePair> params = new ArrayList<NameValuePair>(); // 创建List对象实体，设置请求参数簇
            // The whole body travels as a single form field "ht"; requestData that is not a String
            // fails the cast and returns the setup error.
            params.add(new BasicNameValuePair("ht", (String) actions.requestData)); //设置请求参数
            hp.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));   // 设置ht的形式post字符串
            requestInstent.setHttpRequest(hp);   // 设置HttpPost对象
        } catch (Exception e) {
            e.printStackTrace();
            map.put("1", new ErrorModule("请求设置错误"));
            return map;
        }
        try {
            requestInstent.execute(mUseCache, mCacheEffective);   // 执行请求
        } catch (ConnectTimeoutException connectTimeout) {
            connectTimeout.printStackTrace();
            map.put("1", new ErrorModule("连接超时"));
            return map;
        } catch (JSONException e) {
            map.put("1", new ErrorModule("数据解析错误"));
            return map;
        } catch (Exception e) {
            Log.e("hz", "login", e);
            map.put("1", new ErrorModule("您的网络不好或服务器出错"));
            return map;
        }
        // 解析数据
        try {
            // backResult is what the request left after execute; any failure in the module maps to
            // one generic message.
            module.setMyObject(requestInstent.backResult);
            module.parseData();
        } catch (Exception e) {
            e.printStackTrace();
            map.put("1", new ErrorModule("解析数据错误"));
            return map;
        }
        map.put("0", module);  // 全部执行成功，返回正确的数据
        return map;
    }

    public void setActitons(AbsAction actions) {
        this.actions = actions;
    }

    public void setModule(AbsModule module) {
        this.module = module;
    }

    /**
     * True only with an active network that reports connected and state CONNECTED; a null context
     * or any exception gives false.
     */
    private boolean isOpenNetwork() {
        try {
            ConnectivityManager connMgr = null;
            if (context != null) {
                connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connMgr != null) {
                NetworkInfo info = connMgr.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}

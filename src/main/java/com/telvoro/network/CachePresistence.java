/*
 * HttpTask that always reads through the cache with Integer.MAX_VALUE as lifetime and reports back
 * to its ThreadActivity.
 */
package com.telvoro.network;

import com.telvoro.ThreadActivity;

import java.util.HashMap;

/**
 * Description:缓存任务类
 */
public class CachePresistence extends HttpTask {


    public CachePresistence(ThreadActivity context){
        this.context = context;
        requestInstent = new JsonHttpRequest();
        mUseCache = true;
        mCacheEffective = Integer.MAX_VALUE;
    }

    @Override
    protected void onPostExecute(HashMap<String, AbsModule> result) {
        // Key "1" holds the ErrorModule of a failed run.
        if (result.containsKey("1"))
            context.toastErrorMessage(result);
        else
            context.showOnPost();
    }
}

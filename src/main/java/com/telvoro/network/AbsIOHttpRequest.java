/*
 * Overrides execute so the caller's useCache is ignored and every reply is fetched from the
 * network, while cacheEffective is passed through unchanged.
 */
package com.telvoro.network;

/**
 * 上传文件的请求，结果从不缓存
 */
public abstract class AbsIOHttpRequest extends AbsHttpsRequest {

    @Override
    public void execute(boolean useCache, int cacheEffective) throws Exception {
        super.execute(false, cacheEffective);
    }
}

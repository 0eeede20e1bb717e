/*
 * Sends the entity of httpRequest as a POST over HttpURLConnection and gives the reply bytes to
 * the subclass's parseContent. With caching on, a hit from XkCache is parsed in place of a network
 * call. A fresh reply is stored only after it has been parsed without throwing. Callers set
 * httpRequest (with an entity), requestContent and both timeouts before execute; a timeout left at
 * 0 means HttpURLConnection waits without limit.
 */
package com.telvoro.network;

import com.telvoro.cache.XkCache;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 发送HttpPost请求，可选缓存结果，由子类解析返回内容
 */
public abstract class AbsHttpsRequest {
    /**
     * Filled by parseContent and read by the caller after execute returns.
     */
    public Object backResult;
    protected Object requestContent;
    protected int mConnectionTimeOut;
    protected int mSocketTimeOut;
    protected HttpPost httpRequest;

    public void setRequestContent(Object requestContent) {
        this.requestContent = requestContent;
    }

    public void setmConnectionTimeOut(int mConnectionTimeOut) {
        this.mConnectionTimeOut = mConnectionTimeOut;
    }

    public void setmSocketTimeOut(int mSocketTimeOut) {
        this.mSocketTimeOut = mSocketTimeOut;
    }

    public void setHttpRequest(HttpPost httpRequest) {
        this.httpRequest = httpRequest;
    }

    public void execute(boolean useCache, int cacheEffective) throws Exception {
        // requestContent is joined by string conversion, so a null content adds the text null;
        // equal URL and content share one cache entry.
        String key = httpRequest.getURI().toString() + requestContent;
        if (useCache) {
            // cacheEffective is handed to XkCache, which decides whether the stored entry still
            // counts; null means there is no usable entry.
            InputStream in = XkCache.getBizDataCache(key, cacheEffective);
            if (in != null) {
                try {
                    parseContent(in, true);
                } finally {
                    in.close();
                }
                return;
            }
        }
        byte[] data = send();
        // The whole reply is held in memory so the same bytes can be parsed first and cached
        // afterwards.
        parseContent(new ByteArrayInputStream(data), false);
        // Reached only if parseContent returned normally, so a reply that fails to parse is never
        // cached.
        if (useCache) {
            XkCache.addBizCache(key, data);
        }
    }

    private byte[] send() throws Exception {
        // The Apache HttpPost supplies only the URI and entity; the request itself goes over
        // HttpURLConnection.
        HttpURLConnection conn = (HttpURLConnection) httpRequest.getURI().toURL().openConnection();
        try {
            conn.setConnectTimeout(mConnectionTimeOut);
            conn.setReadTimeout(mSocketTimeOut);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            HttpEntity entity = httpRequest.getEntity();
            if (entity.getContentType() != null) {
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            }
            // A known length streams with a fixed Content-Length, while a negative (unknown)
            // length switches to chunked mode with the default chunk size.
            if (entity.getContentLength() >= 0) {
                conn.setFixedLengthStreamingMode(entity.getContentLength());
            } else {
                conn.setChunkedStreamingMode(0);
            }
            try {
                conn.connect();
            } catch (SocketTimeoutException e) {
                throw new ConnectTimeoutException("连接超时: " + httpRequest.getURI());
            }
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();
            int code = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, throws an IOException carrying
            // the code, and the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            // Runs on success and on every exception path.
            conn.disconnect();
        }
    }

    /**
     * 解析返回内容，结果放入backResult
     */
    protected abstract String parseContent(InputStream in, boolean fromCache) throws Exception;
}

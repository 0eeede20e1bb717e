/*
 * Runs Presistence.doInBackground against a local HttpServer that records each request's path and
 * form body and answers with the status code and body held in fields. The UpdateAction's
 * parameters have to arrive as a single url-encoded ht form field holding JSON. A reply whose
 * Result status is 200 fills the given UpdateModule, which comes back under key "0". Each failure
 * gives a one-entry map whose "1" is an ErrorModule carrying a message. setUp points IConstants at
 * the server's random port before every test, and the last test works through the failures by
 * changing the shared code and reply fields between calls.
 */
package com.telvoro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.telvoro.ThreadActivity;
import com.telvoro.presistence.update.UpdateAction;
import com.telvoro.presistence.update.UpdateModule;
import com.telvoro.statics.IConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** An Action's ht text posted by Presistence through JsonHttpRequest, and the reply parsed or turned into a message. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /**
     * The thread-start and post hooks do nothing, so Host only serves as the activity Presistence
     * is built with; the tests call doInBackground themselves on the test thread.
     */
    public static class Host extends ThreadActivity {
        @Override public void startThread(AbsAction action, AbsModule module, HttpTask task) { }
        @Override public void startIOThread(AbsAction action, AbsModule module, IOHttpTask task) { }
        @Override public void showOnPost() { }
    }

    private HttpServer server;
    private String path, form;
    private int code = 200;
    private String reply;
    private Host host;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1, so the whole form body is captured before it is
            // decoded.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            form = body.toString("UTF-8");
            // reply is read on every request, so a test changes the next answer simply by setting
            // this field before calling run.
            byte[] out = reply.getBytes("UTF-8");
            // The declared length is the UTF-8 byte count, not the character count, because the
            // Chinese memo takes several bytes per character.
            exchange.sendResponseHeaders(code, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        IConstants.setServer("http://127.0.0.1:" + server.getAddress().getPort());
        // Only create is run, since the activity is needed only as a context.
        host = Robolectric.buildActivity(Host.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each call uses a fresh Presistence with device id "2" and client version "1.0".
     */
    private HashMap<String, AbsModule> run(UpdateModule module) {
        Presistence task = new Presistence(host);
        task.setActitons(new UpdateAction("2", "1.0"));
        task.setModule(module);
        return task.doInBackground();
    }

    /**
     * Asserts that a failure gives exactly one entry, keyed "1".
     */
    private String error(HashMap<String, AbsModule> map) {
        assertEquals(1, map.size());
        return ((ErrorModule) map.get("1")).errorMessage;
    }

    @Test
    public void postsHtAndParsesTheEnvelope() throws Exception {
        reply = "{\"Result\":{\"Type\":\"1\",\"Status\":\"200\",\"Message\":\"ok\",\"DetailInfo\":{"
                + "\"ClientUpdate\":\"True\",\"ClientLatestVersion\":\"1.1\",\"ClientDownloadUrl\":\"http://127.0.0.1/a.apk\","
                + "\"ClientUpdateMemo\":\"新版本\"}}}";
        UpdateModule module = new UpdateModule();
        HashMap<String, AbsModule> map = run(module);

        assertEquals("/system/checkUpdate", path);
        assertEquals("ht=", form.substring(0, 3));
        // The ht JSON is compared as parsed objects, so the order of its keys does not matter.
        assertEquals(com.alibaba.fastjson.JSON.parseObject("{\"DeviceID\":\"2\",\"ClientVersion\":\"1.0\"}"),
                com.alibaba.fastjson.JSON.parseObject(URLDecoder.decode(form.substring(3), "UTF-8")));
        // On success the same module instance comes back under "0", filled in place.
        assertSame(module, map.get("0"));
        assertEquals("200", module.status);
        assertEquals("True", module.updateinfo.getClientUpdate());
        assertEquals("1.1", module.updateinfo.getClientLatestVersion());
        assertEquals("新版本", module.updateinfo.ClientUpdateMemo);
    }

    @Test
    public void sectionsAreSkippedWhenStatusIsNot200() {
        reply = "{\"Result\":{\"Type\":\"1\",\"Status\":\"105\",\"Message\":\"请重新登录\",\"DetailInfo\":{\"ClientUpdate\":\"True\"}}}";
        UpdateModule module = new UpdateModule();
        run(module);
        assertEquals("105", module.status);
        assertEquals("请重新登录", module.message);
        // With status 105 the status and message are still set, but DetailInfo is skipped, so
        // updateinfo stays null.
        assertNull(module.updateinfo);
    }

    @Test
    public void eachFailureBecomesItsMessage() {
        reply = "not json";
        // A body that is not JSON gives one message; valid JSON without Result gives a different
        // one.
        assertEquals("数据解析错误", error(run(new UpdateModule())));

        reply = "{\"Other\":{}}";
        assertEquals("解析数据错误", error(run(new UpdateModule())));

        // An HTTP 500 gives the network or server message even though the body is a valid
        // envelope.
        code = 500;
        reply = "{\"Result\":{\"Status\":\"200\"}}";
        assertEquals("您的网络不好或服务器出错", error(run(new UpdateModule())));

        // Once the server has stopped, the connection fails and gives the same message as the 500.
        server.stop(0);
        code = 200;
        assertEquals("您的网络不好或服务器出错", error(run(new UpdateModule())));

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the message changes to "no open network".
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("未有打开的网络，请稍后重新刷新", error(run(new UpdateModule())));
    }
}

package com.telvoro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.login.LoginModule;
import com.telvoro.statics.IConstants;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.BackendServer;

/** Runs the app's screens against the backend replacement, started on a free loopback port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        IConstants.setServer(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Creates an account on the server and stores its login on the phone, as the login screen does. */
    protected LoginInfo signIn(String phone, String password) {
        JSONObject user = server.accounts.create(phone, MD5.md5(password));
        JSONObject reply = new JSONObject(user);
        reply.put("LoginToken", server.accounts.login(user));
        LoginModule module = new LoginModule();
        module.parseDetailInfo(reply);
        LoginInfo info = module.info;
        info.setPassword(password);
        new SharePrefenceUtil(RuntimeEnvironment.getApplication(), SharePrefenceUtil.USERINFO)
                .saveObject(SharePrefenceUtil.USERINFO, info);
        return info;
    }

    /**
     * Posts a request as the app's Actions do: DeviceID "2", the user's UserID and LoginToken (when a user is
     * given), then key, value, ...; gives the reply's Result.
     */
    protected JSONObject post(LoginInfo user, String path, String... pairs) throws Exception {
        JSONObject ht = new JSONObject(true);
        ht.put("DeviceID", "2");
        if (user != null) {
            ht.put("UserID", user.getUserid());
            ht.put("LoginToken", user.getLogintoken());
        }
        for (int i = 0; i < pairs.length; i += 2) {
            ht.put(pairs[i], pairs[i + 1]);
        }
        return postHt(path, ht.toJSONString());
    }

    /** Posts this ht text to the backend as the app does and gives the reply's Result. */
    protected JSONObject postHt(String path, String ht) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("ht=" + URLEncoder.encode(ht, "UTF-8")).getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next(), Feature.OrderedField).getJSONObject("Result");
        }
    }

    /** Lets background requests finish and the main looper run their results, until done says so (10 s at most). */
    protected void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}

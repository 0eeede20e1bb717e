package com.telvoro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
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

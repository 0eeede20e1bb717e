/*
 * Part of the backend replacement written for this project: registration, login, profile,
 * password change and reset, and the push ids, over the accounts kept in Accounts.
 * CAPTCHA codes are written to the server's log (no SMS gateway exists).
 */
package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Registers the account paths on a BackendServer; each handler reads the request's ht fields and
 * works on the user records and codes kept in the server's Accounts. Registration and password
 * reset both need a code first sent for the same phone and purpose. A handler that uses a code
 * drops it, while checkResetPasswordCAPTCHA only tests it, so the reset that follows can still use
 * it. Login and registration issue a new token, and a reset removes the user's token, so the old
 * login then answers 105.
 */
class AccountEndpoints {

    /** The profile fields the app sends with /user/postProfile and reads back from /user/login. */
    static final String[] PROFILE = {"TrueName", "NickName", "Gender", "BirthYear", "BirthMonth", "BirthDay",
            "Height", "Weight"};

    /** The health profile is complete: base data, previous history and habits (also the sports entry's first test). */
    static boolean hasCompletedInfo(JSONObject user) {
        boolean completed = true;
        for (String key : new String[] {"TrueName", "Gender", "BirthYear", "Height", "Weight", "PreviousHistory",
                "LivingHabits"}) {
            completed &= !user.getString(key).isEmpty();
        }
        return completed;
    }

    static void install(final BackendServer server) {
        final Accounts accounts = server.accounts;

        server.on("/user/sendRegisterCAPTCHA", request -> {
            String phone = request.get("LoginID");
            if (!phone.matches("1\\d{10}")) {
                return BackendServer.result("400", "请输入正确的手机号码");
            }
            if (accounts.byLoginId(phone) != null) {
                return BackendServer.result("400", "该手机号码已注册");
            }
            accounts.sendCode("register", phone);
            return BackendServer.ok("验证码已发送，请注意查收");
        });

        server.on("/user/register", request -> {
            String phone = request.get("LoginID");
            if (accounts.byLoginId(phone) != null) {
                return BackendServer.result("400", "该手机号码已注册");
            }
            if (!accounts.codeGood("register", phone, request.get("CAPTCHA"))) {
                return BackendServer.result("400", "验证码错误或已过期");
            }
            accounts.dropCode("register", phone);
            JSONObject user = accounts.create(phone, request.get("Password"));
            for (String key : new String[] {"DeviceSN", "DeviceModel", "OSVersion", "BaiduUserID", "BaiduChannelID"}) {
                user.put(key, request.get(key));
            }
            JSONObject detail = new JSONObject(true);
            detail.put("UserID", user.getString("UserID"));
            detail.put("LoginToken", accounts.login(user));
            JSONObject result = BackendServer.detail(detail);
            result.put("Message", "注册成功");
            return result;
        });

        server.on("/user/login", request -> {
            JSONObject user = accounts.byLoginId(request.get("LoginID"));
            if (user == null || !user.getString("Password").equals(request.get("Password"))) {
                return BackendServer.result("400", "手机号码或密码错误");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("UserID", user.getString("UserID"));
            detail.put("LoginToken", accounts.login(user));
            for (String key : PROFILE) {
                detail.put(key, user.getString(key));
            }
            detail.put("PreviousHistory", user.getString("PreviousHistory"));
            detail.put("LivingHabits", user.getString("LivingHabits"));
            detail.put("MobilePhone", user.getString("MobilePhone"));
            return BackendServer.detail(detail);
        });

        server.on("/user/postProfile", request -> {
            JSONObject user = accounts.check(request);
            for (String key : PROFILE) {
                user.put(key, request.get(key));
            }
            return BackendServer.ok("个人信息已保存");
        });

        server.on("/user/editUserPassword", request -> {
            JSONObject user = accounts.check(request);
            if (!user.getString("Password").equals(request.get("CurrentPassword"))) {
                return BackendServer.result("400", "原密码错误");
            }
            user.put("Password", request.get("NewPassword"));
            return BackendServer.ok("密码已修改");
        });

        server.on("/user/sendResetPasswordCAPTCHA", request -> {
            String phone = request.get("LoginID");
            if (accounts.byLoginId(phone) == null) {
                return BackendServer.result("400", "该手机号码未注册");
            }
            accounts.sendCode("reset", phone);
            return BackendServer.ok("验证码已发送，请注意查收");
        });

        server.on("/user/checkResetPasswordCAPTCHA", request ->
                accounts.codeGood("reset", request.get("LoginID"), request.get("CAPTCHA"))
                        ? BackendServer.ok("验证码正确") : BackendServer.result("400", "验证码错误或已过期"));

        server.on("/user/ResetPassword", request -> {
            String phone = request.get("LoginID");
            JSONObject user = accounts.byLoginId(phone);
            if (user == null || !accounts.codeGood("reset", phone, request.get("CAPTCHA"))) {
                return BackendServer.result("400", "验证码错误或已过期");
            }
            accounts.dropCode("reset", phone);
            user.put("Password", request.get("Password"));
            accounts.logout(user);
            return BackendServer.ok("密码已重置");
        });

        server.on("/user/HasCompletedInfo", request -> {
            JSONObject user = accounts.check(request);
            JSONObject detail = new JSONObject(true);
            detail.put("HasCompleted", hasCompletedInfo(user) ? "True" : "False");
            return BackendServer.detail(detail);
        });

        server.on("/push/uploadBaiduPush", request -> {
            JSONObject user = accounts.check(request);
            user.put("BaiduUserID", request.get("BaiduUserID"));
            user.put("BaiduChannelID", request.get("BaiduChannelID"));
            return BackendServer.ok("成功");
        });
    }
}

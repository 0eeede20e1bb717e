/*
 * Part of the backend replacement written for this project: the accounts and their login tokens.
 * A request that carries UserID and LoginToken is checked here; a token that is not the user's
 * current one answers 105, which the app handles as a lost login.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    /** Thrown by check(); the server answers it with status 105. */
    public static class LostLogin extends Exception {
        public LostLogin() {
            super("登录已失效，请重新登录");
        }
    }

    /** Users by UserID; each holds its profile fields under the names the app's replies use. */
    public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private int nextId = 1;
    /** CAPTCHA codes by purpose and phone number: {code, time issued in ms}. */
    private final Map<String, long[]> codes = new HashMap<String, long[]>();
    private final SecureRandom random = new SecureRandom();
    /** How long a code stays good. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000;

    /** Creates a user with a login ID (the mobile phone) and the MD5 hex of its password. */
    public JSONObject create(String loginId, String passwordMd5) {
        JSONObject user = new JSONObject(true);
        user.put("UserID", String.valueOf(nextId++));
        user.put("MobilePhone", loginId);
        user.put("Password", passwordMd5);
        for (String key : new String[] {"TrueName", "NickName", "Gender", "BirthYear", "BirthMonth", "BirthDay",
                "Height", "Weight", "PreviousHistory", "LivingHabits"}) {
            user.put(key, "");
        }
        users.put(user.getString("UserID"), user);
        return user;
    }

    public JSONObject byLoginId(String loginId) {
        for (JSONObject user : users.values()) {
            if (user.getString("MobilePhone").equals(loginId)) {
                return user;
            }
        }
        return null;
    }

    /** Issues a new token for the user; an earlier one stops working. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.getString("UserID"), token);
        return token;
    }

    public void logout(JSONObject user) {
        tokens.remove(user.getString("UserID"));
    }

    /** The user whose UserID and LoginToken the request carries. */
    public JSONObject check(BackendServer.Request request) throws LostLogin {
        String userId = request.get("UserID");
        String token = tokens.get(userId);
        if (token == null || !token.equals(request.get("LoginToken"))) {
            throw new LostLogin();
        }
        return users.get(userId);
    }

    /**
     * Makes a new 6-digit code for the phone number and purpose ("register", "reset"); an earlier
     * one stops working. No SMS gateway exists, so the code goes to the server's log.
     */
    public String sendCode(String purpose, String phone) {
        long code = 100000 + random.nextInt(900000);
        codes.put(purpose + " " + phone, new long[] {code, System.currentTimeMillis()});
        System.out.println("backend CAPTCHA " + purpose + " " + phone + ": " + code);
        return String.valueOf(code);
    }

    /** The code last sent to the phone number for the purpose, or null (read by a person from the log, or by tests). */
    public String code(String purpose, String phone) {
        long[] held = codes.get(purpose + " " + phone);
        return held == null ? null : String.valueOf(held[0]);
    }

    /** True when the code is the one last sent for the purpose and is not older than CODE_LIFE_MS. */
    public boolean codeGood(String purpose, String phone, String code) {
        long[] held = codes.get(purpose + " " + phone);
        return held != null && String.valueOf(held[0]).equals(code)
                && System.currentTimeMillis() - held[1] <= CODE_LIFE_MS;
    }

    /** A code serves once: register and reset drop it when done. */
    public void dropCode(String purpose, String phone) {
        codes.remove(purpose + " " + phone);
    }
}

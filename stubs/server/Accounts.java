/*
 * Part of the backend replacement written for this project: the accounts and their login tokens.
 * A request that carries UserID and LoginToken is checked here; a token that is not the user's
 * current one answers 105, which the app handles as a lost login.
 */
package server;

import com.alibaba.fastjson.JSONObject;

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
}

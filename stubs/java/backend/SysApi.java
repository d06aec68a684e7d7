/*
 * Stand-in backend (see BackendServer): the user service, /clouderp-sys-rest/api/.
 */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class SysApi {

    private static final String BASE = "/clouderp-sys-rest/api/";
    /** A user that has just registered may sign in once with the day's date (yyMMdd) as its code. */
    private static final long REGISTER_GRACE_MS = 5 * 60 * 1000;

    static void register(BackendServer server) {
        final Store store = server.store;
        final Map<String, Long> justRegistered = new HashMap<>();

        server.openRoute(BASE + "login/mobile/sendSMS", call -> {
            String mobile = call.require("mobile", "请输入手机号码");
            if ("login".equals(call.param("type")) && store.userByMobile(mobile) == null) {
                throw new BackendServer.ApiException("120001", "用户不存在");
            }
            store.sendSms(mobile);
            return null;
        });

        server.openRoute(BASE + "login/signin", call -> {
            String mobile = call.require("u_name", "请输入手机号码");
            String code = call.require("verifyCode", "请输入验证码");
            JSONObject user = store.userByMobile(mobile);
            if (user == null) {
                throw new BackendServer.ApiException("120006", "用户未注册");
            }
            Long registered;
            synchronized (justRegistered) {
                registered = justRegistered.remove(mobile);
            }
            boolean graced = registered != null && System.currentTimeMillis() - registered < REGISTER_GRACE_MS
                    && code.equals(new SimpleDateFormat("yyMMdd", Locale.CHINA).format(new Date()));
            if (!graced && !store.useSmsCode(mobile, code)) {
                throw new BackendServer.ApiException("120003", "验证码错误");
            }
            return signedIn(store, user);
        });

        server.openRoute(BASE + "user/register", call -> {
            String mobile = call.require("mobile", "请输入手机号码");
            if (!store.useSmsCode(mobile, call.param("verifyCode"))) {
                throw new BackendServer.ApiException("120003", "验证码错误");
            }
            if (store.userByMobile(mobile) != null) {
                throw new BackendServer.ApiException("120002", "该手机号已注册");
            }
            JSONObject user = store.register(mobile, call.param("userType"));
            synchronized (justRegistered) {
                justRegistered.put(mobile, System.currentTimeMillis());
            }
            return signedIn(store, user);
        });

        server.route(BASE + "user/getUserInfo", call -> {
            JSONObject user = store.user(call.param("userId").isEmpty() ? call.userId() : call.param("userId"));
            if (user == null) {
                throw new BackendServer.ApiException("100", "用户不存在");
            }
            return publicUser(user);
        });
    }

    private static JSONObject signedIn(Store store, JSONObject user) throws JSONException {
        String token = store.signIn(user);
        return publicUser(user).put("token", token);
    }

    /** The user as other users and the app may see it: without its session token. */
    static JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("token");
        return copy;
    }
}

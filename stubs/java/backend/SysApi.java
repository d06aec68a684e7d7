/*
 * Stand-in backend (see BackendServer): the user service, /clouderp-sys-rest/api/.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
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

        // 拼手气 / 赠币: adds amt (taken when negative) to userId's gold (coinType 0, as the chat's
        // coin messages count) or silver (1); type 8 拼手气, 12 浏览奖励
        server.route(BASE + "coin/coinOperator", call -> {
            String userId = call.param("userId");
            String coinType = call.param("coinType");
            if (store.user(userId) == null) {
                throw new BackendServer.ApiException("100", "用户不存在");
            }
            if (!"0".equals(coinType) && !"1".equals(coinType) || !call.param("amt").matches("-?\\d{1,9}")) {
                throw new BackendServer.ApiException("100", "参数错误");
            }
            String describe = "8".equals(call.param("type")) ? "拼手气" : "12".equals(call.param("type")) ? "浏览奖励" : "赠币";
            synchronized (store) {
                // the store's history counts gold as "1"
                JSONObject balance = store.changeCoins(userId, "0".equals(coinType) ? "1" : "2",
                        Integer.parseInt(call.param("amt")), describe);
                return new JSONObject(balance.toString())
                        .put("batchNo", call.param("batchNo").isEmpty() ? store.newId() : call.param("batchNo"));
            }
        });

        // 修改头像、用户名: only the fields sent change
        server.route(BASE + "user/updateUserInfo", call -> {
            synchronized (store) {
                if (call.params.containsKey("userName")) {
                    call.user.put("userName", call.require("userName", "用户名不能为空"));
                }
                if (call.params.containsKey("headUrl")) {
                    call.user.put("headUrl", call.param("headUrl"));
                }
                return publicUser(call.user);
            }
        });

        // 每日签到: once a day, SIGN_IN_GOLD gold coins
        final Map<String, String> signDays = new HashMap<>();
        server.route(BASE + "login/userSignIn", call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            synchronized (store) {
                if (today.equals(signDays.get(call.userId()))) {
                    throw new BackendServer.ApiException("1160002", "今日已签到");
                }
                signDays.put(call.userId(), today);
                call.msg = "签到成功，获得" + SIGN_IN_GOLD + "金币";
                return sentCoins(store.changeCoins(call.userId(), "1", SIGN_IN_GOLD, "每日签到"));
            }
        });

        // 金币商城: the products, the exchange (coins taken, a card issued), the coin history
        final JSONArray products = seedCoinShop(store);
        server.route(BASE + "coin/getCoinExchangeProdList", call -> products);

        server.route(BASE + "coin/exchangeProd", call -> {
            JSONObject prod = null;
            for (int i = 0; i < products.length(); i++) {
                if (products.getJSONObject(i).getString("id").equals(call.param("prodId"))) {
                    prod = products.getJSONObject(i);
                }
            }
            if (prod == null) {
                throw new BackendServer.ApiException("1160004", "商品不存在");
            }
            if ("2".equals(prod.getString("type"))) {
                JSONObject contact = new JSONObject(call.require("extData", "请输入姓名"));
                if (contact.optString("name").isEmpty()) {
                    throw new BackendServer.ApiException("100", "请输入姓名");
                }
                if (!contact.optString("mobile").matches("1\\d{10}")) {
                    throw new BackendServer.ApiException("100", "请正确输入手机号码");
                }
            }
            synchronized (store) {
                JSONObject balance = store.changeCoins(call.userId(), prod.getString("coinType"),
                        -prod.getInt("amt"), "兑换" + prod.getString("prodName"));
                if (!"2".equals(prod.getString("type"))) {
                    // 话费 is paid to the mobile given; every other product is a card
                    store.coupons(call.userId()).put(new JSONObject().put("type", prod.getString("type"))
                            .put("cardName", prod.getString("prodName")).put("cardPrice", prod.getString("price"))
                            .put("cardIcon", prod.getString("prodIcon")).put("cardNo", digits(16)).put("cardPwd", digits(8)));
                }
                return sentCoins(balance);
            }
        });

        server.route(BASE + "coin/getCoinOperatorDetail", call -> {
            synchronized (store) {
                JSONArray history = store.coinHistory(call.userId());
                JSONArray newestFirst = new JSONArray();
                for (int i = history.length() - 1; i >= 0; i--) {
                    newestFirst.put(history.get(i));
                }
                return newestFirst;
            }
        });

        // 主界面 (MainActivity, UninoPayService, TabFourFragment): a user's balance, the caller's cards
        server.route(BASE + "coin/getUserCoins", call -> {
            String userId = call.param("userId").isEmpty() ? call.userId() : call.param("userId");
            synchronized (store) {
                if (store.user(userId) == null) {
                    throw new BackendServer.ApiException("100", "用户不存在");
                }
                return new JSONObject(store.coins(userId).toString());
            }
        });

        server.route(BASE + "coin/getCouponList", call -> {
            synchronized (store) {
                return new JSONArray(store.coupons(call.userId()).toString());
            }
        });
    }

    /** Gold coins a daily sign-in gives. */
    private static final int SIGN_IN_GOLD = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Master data of the coin shop (seed): the products its operator offers, GlodShop fields plus
     * price (a card's face value); type 1 购物卡, 2 话费, 4 银联; coinType 1 金币, 2 银币.
     */
    private static JSONArray seedCoinShop(Store store) {
        String[][] rows = {
                {"500", "购物卡50元", "1", "1", "50"},
                {"100", "移动话费10元", "2", "1", "10"},
                {"200", "银联会员卡", "4", "2", "0"},
        };
        JSONArray products = new JSONArray();
        try {
            for (String[] row : rows) {
                products.put(new JSONObject().put("id", store.newId()).put("amt", row[0]).put("prodIcon", "")
                        .put("prodName", row[1]).put("type", row[2]).put("coinType", row[3]).put("price", row[4])
                        .put("state", "1").put("extData", "").put("skipType", "0"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e); // keys and values are plain strings
        }
        return products;
    }

    /** The balance as the sign-in and exchange replies name it. */
    private static JSONObject sentCoins(JSONObject balance) throws JSONException {
        return new JSONObject().put("goldenCoin", balance.getString("goldenCoin"))
                .put("solverCoin", balance.getString("silverCoin"));
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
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

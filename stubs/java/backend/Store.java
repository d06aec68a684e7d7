/*
 * Stand-in backend (see BackendServer): the in-memory store that the endpoints read and change,
 * one per server. Records are JSON objects whose field names are those the app's beans read.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    /** users by userId */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** the last SMS code sent to each mobile */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** every token handed out, to its user; a user's current one is its "token" field */
    private final Map<String, String> sessions = new HashMap<>();

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (mobile.equals(user.optString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized JSONObject user(String userId) {
        return users.get(userId);
    }

    /** Makes a code, keeps it for the mobile and prints it where an SMS would have gone. */
    public synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        BackendServer.log("SMS to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** True once for the code last sent to the mobile. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    public synchronized JSONObject register(String mobile, String userType) throws JSONException {
        String userId = newId();
        JSONObject user = new JSONObject().put("userId", userId).put("mobile", mobile)
                .put("userName", mobile).put("userType", userType).put("headUrl", "");
        users.put(userId, user);
        return user;
    }

    /** A new session for the user; any earlier one of the same user is taken over. */
    public synchronized String signIn(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("userId"));
        user.put("token", token);
        return token;
    }

    public synchronized JSONObject userBySession(String token) throws BackendServer.ApiException {
        JSONObject user = token == null ? null : users.get(sessions.get(token));
        if (user == null) {
            throw new BackendServer.ApiException("100", "请先登录");
        }
        if (!token.equals(user.optString("token"))) {
            throw new BackendServer.ApiException("100", "你的账户已在其他地方登录", "105");
        }
        return user;
    }

    /* ---- pay service (PayApi): the user's bank cards ---- */

    /** cards bound for card payment, by userId */
    private final Map<String, JSONArray> bankCards = new HashMap<>();
    /** settlement (clearing) cards, by userId */
    private final Map<String, JSONArray> clearingCards = new HashMap<>();

    /** The user's bound payment cards, in bind order; change it only while holding this store. */
    public synchronized JSONArray bankCards(String userId) {
        JSONArray cards = bankCards.get(userId);
        if (cards == null) {
            bankCards.put(userId, cards = new JSONArray());
        }
        return cards;
    }

    /** Binds a card (BankCard fields plus merId/customerId) for the user and gives it a bindId. */
    public synchronized JSONObject bindBankCard(String userId, JSONObject card) throws JSONException {
        card.put("bindId", newId());
        bankCards(userId).put(card);
        return card;
    }

    /** The user's settlement cards; change it only while holding this store. */
    public synchronized JSONArray clearingCards(String userId) {
        JSONArray cards = clearingCards.get(userId);
        if (cards == null) {
            clearingCards.put(userId, cards = new JSONArray());
        }
        return cards;
    }
}

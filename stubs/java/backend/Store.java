/*
 * Stand-in backend (see BackendServer): the in-memory store that the endpoints read and change,
 * one per server. Records are JSON objects whose field names are those the app's beans read.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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

    /** The ids of all users. */
    public synchronized List<String> userIds() {
        return new ArrayList<>(users.keySet());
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

    /** The code last sent to the mobile and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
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

    /* ---- common service (CommonApi): chat groups ---- */

    /**
     * groups by groupId: groupId, groupName, groupType ("1" 普通群聊, "2" 自律小组), masterId,
     * createTime ("yyyy-MM-dd HH:mm:ss"), members (user ids, the master first) and notice (each
     * member's noticeFlag, "0" 免打扰); change them only while holding this store
     */
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();

    /** The groups by groupId; change them only while holding this store. */
    public synchronized Map<String, JSONObject> groups() {
        return groups;
    }

    /* ---- common service (CommonApi): banners ---- */

    /**
     * the banner links the back office publishes (none unless it does): linkGroupId ("1" 发现),
     * orgCode ("" for every company), imageUrl, url; change them only while holding this store
     */
    final JSONArray links = new JSONArray();

    /** The back office publishes a banner link (there is no app call for it). */
    public synchronized void publishLink(String linkGroupId, String orgCode, String imageUrl, String url) throws JSONException {
        links.put(new JSONObject().put("linkGroupId", linkGroupId).put("orgCode", orgCode).put("imageUrl", imageUrl).put("url", url));
    }

    /* ---- common service (CommonApi): friends and friend requests ---- */

    /** each user's friends by friendId: noticeFlag ("0" 免打扰, "1" 提醒), remarkName, friendType */
    private final Map<String, Map<String, JSONObject>> friends = new HashMap<>();
    /** requests each user has received, by applicant id: state "3" 待同意, "1" 已添加 */
    private final Map<String, Map<String, String>> applies = new HashMap<>();
    /** the mobiles each user has sent an invitation SMS to */
    private final Map<String, Set<String>> invited = new HashMap<>();

    /** The user's friends; change it only while holding this store. */
    public synchronized Map<String, JSONObject> friends(String userId) {
        return friends.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** The mobiles the user has invited; change it only while holding this store. */
    public synchronized Set<String> invited(String userId) {
        return invited.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** The requests the user has received; change it only while holding this store. */
    public synchronized Map<String, String> applies(String userId) {
        return applies.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Makes the two users friends of each other (an accepted request). */
    public synchronized void befriend(String userId, String friendId) throws JSONException {
        for (String[] pair : new String[][]{{userId, friendId}, {friendId, userId}}) {
            if (!friends(pair[0]).containsKey(pair[1])) {
                friends(pair[0]).put(pair[1], new JSONObject().put("noticeFlag", "1").put("remarkName", "").put("friendType", "3"));
            }
        }
    }

    /* ---- user service (SysApi): coin balances ---- */

    /** goldenCoin and silverCoin (ints) by userId; a new user has none */
    private final Map<String, JSONObject> coins = new HashMap<>();

    /** The user's balance; change it only while holding this store. */
    public synchronized JSONObject coins(String userId) throws JSONException {
        JSONObject balance = coins.get(userId);
        if (balance == null) {
            coins.put(userId, balance = new JSONObject().put("goldenCoin", 0).put("silverCoin", 0));
        }
        return balance;
    }

    /* ---- user service (SysApi): coin history and the cards got for coins ---- */

    /** each user's coin operations, oldest first: amt (signed), describe, coinType, operatorTime */
    private final Map<String, JSONArray> coinHistory = new HashMap<>();
    /** the cards each user got in the gold shop: type, cardName, cardNo, cardPwd, cardPrice, cardIcon */
    private final Map<String, JSONArray> coupons = new HashMap<>();

    /**
     * Adds amt (takes it when negative) of coinType ("1" 金币, other 银币) to the user's balance
     * and writes it into the user's coin history; a balance never goes below zero.
     */
    public synchronized JSONObject changeCoins(String userId, String coinType, int amt, String describe)
            throws JSONException, BackendServer.ApiException {
        String key = "1".equals(coinType) ? "goldenCoin" : "silverCoin";
        JSONObject balance = coins(userId);
        if (balance.getInt(key) + amt < 0) {
            throw new BackendServer.ApiException("1160003", "1".equals(coinType) ? "金币余额不足" : "银币余额不足");
        }
        balance.put(key, balance.getInt(key) + amt);
        coinHistory(userId).put(new JSONObject().put("amt", String.valueOf(amt)).put("describe", describe)
                .put("coinType", coinType).put("operatorTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
        return balance;
    }

    /** The user's coin operations, oldest first; change it only while holding this store. */
    public synchronized JSONArray coinHistory(String userId) {
        return coinHistory.computeIfAbsent(userId, k -> new JSONArray());
    }

    /** The user's cards from the gold shop; change it only while holding this store. */
    public synchronized JSONArray coupons(String userId) {
        return coupons.computeIfAbsent(userId, k -> new JSONArray());
    }

    /* ---- common service (CommonApi): feedback ---- */

    /** the feedback sent, oldest first: feedUesrId, feedContent, feedbackTypeId, createTime; change it only while holding this store */
    public final JSONArray feedbacks = new JSONArray();

    /* ---- unionpay web service (UnionPayWebApi): WeChat merchants ---- */

    /**
     * merchants by merId: merId, merName, certifId, customerNm, accNo, phoneNo and imgs (the
     * uploaded pictures, [{type, img}]); change them only while holding this store
     */
    public final Map<String, JSONObject> unionPayMerchants = new LinkedHashMap<>();

    /* ---- shop service (ShopApi): shops and their staff ---- */

    /**
     * shops by shopId: shopId, shopName, userId (the owner), userName, mobile, imageUrl, address,
     * locationAddress, longitude, latitude, areaId, zhiYing (false for a shop opened in the app) and
     * state ("3" 审核中 until the back office approves it, "1" 正常); change them only while holding
     * this store
     */
    final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /**
     * shop staff by empId: empId, shopId, userId, userName, headUrl, mobile, roleCode ("003" 店主,
     * "003001" 管理员, "003002" 收银员) and state ("3" 待同意, "1" 在职, "2" 已拒绝)
     */
    final Map<String, JSONObject> employees = new LinkedHashMap<>();

    /** The shops the user works in, as the app's ShopsInfo rows: the shop with the user's id and role (empType). */
    public synchronized JSONArray shopsOf(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject emp : employees.values()) {
            JSONObject shop = shops.get(emp.getString("shopId"));
            if (shop != null && userId.equals(emp.getString("userId")) && "1".equals(emp.getString("state"))) {
                list.put(new JSONObject().put("shopId", shop.getString("shopId")).put("shopName", shop.getString("shopName"))
                        .put("userId", userId).put("userName", shop.getString("userName"))
                        .put("imageUrl", shop.optString("imageUrl")).put("empType", emp.getString("roleCode"))
                        .put("state", shop.getString("state")).put("zhiYing", shop.getBoolean("zhiYing")));
            }
        }
        return list;
    }

    public synchronized JSONObject shop(String shopId) {
        return shops.get(shopId);
    }

    /** The user's staff record in the shop that is in force (state "1"), or null. */
    public synchronized JSONObject staff(String shopId, String userId) {
        for (JSONObject emp : employees.values()) {
            if (shopId.equals(emp.optString("shopId")) && userId.equals(emp.optString("userId")) && "1".equals(emp.optString("state"))) {
                return emp;
            }
        }
        return null;
    }

    /** The back office approves a shop applied for in the app (there is no app call for it). */
    public synchronized void approveShop(String shopId) throws JSONException {
        shops.get(shopId).put("state", "1");
    }

    /** The back office ranks a shop among those the search screen recommends (推荐店铺, 1 first). */
    public synchronized void recommendShop(String shopId, int sortNo) throws JSONException {
        shops.get(shopId).put("sortNo", sortNo);
    }

    /* ---- shop service (ShopApi): the customers' side of shops ---- */

    /** delivery addresses by addressId: PayOrderAddressInfo fields (state "1", "0" 已删除) and userId */
    final Map<String, JSONObject> deliveryAddresses = new LinkedHashMap<>();
    /** shop reviews by commentId, oldest first: shopId, userId, userName, headUrl, score, commentText, createTime */
    final Map<String, JSONObject> shopComments = new LinkedHashMap<>();
    /** lite-app (极简版) logins the app authorised from their QR code, by randNumber: userId, shopId */
    private final Map<String, JSONObject> liteLogins = new HashMap<>();

    /** The login authorised for the lite app's QR code, or null. */
    public synchronized JSONObject liteLogin(String randNumber) {
        return liteLogins.get(randNumber);
    }

    synchronized void authoriseLiteLogin(String randNumber, String userId, String shopId) throws JSONException {
        liteLogins.put(randNumber, new JSONObject().put("userId", userId).put("shopId", shopId));
    }

    /* ---- cigarette order service (OrderApi, ShopApi's order lists) ---- */

    /*
     * Seed: the tobacco company's master data, which only its own systems create: the 新商盟
     * customer accounts it issues (custCode + custPwd, the customer's level and its current
     * ordering window) and its cigarette catalogue (price, limit per order, filter letter,
     * tight = 紧俏/新品). Everything else in this block is what the endpoints save.
     */
    /** customers by custCode; the window: beginDate/endDate "yyyyMMdd", orderBeginTime/orderEndTime "HH:mm:ss" */
    final Map<String, JSONObject> cgtCustomers = new LinkedHashMap<>();
    /** the catalogue (CgtProduct fields plus qtyLmt and tight) */
    final JSONArray cgtProducts = new JSONArray();
    /** the letter index of the catalogue (ProductFilter fields) */
    final JSONArray cgtFilters = new JSONArray();

    {
        try {
            // this week's ordering window: opened a day ago, closes in three days
            long day = 24 * 3600 * 1000L;
            seedCustomer("110101100001", "123456", "城东便利店", "A", System.currentTimeMillis() - day, System.currentTimeMillis() + 3 * day);
            seedCustomer("110101100002", "654321", "河西烟酒店", "B", System.currentTimeMillis() - day, System.currentTimeMillis() + 3 * day);
            String[][] products = {
                    // productCode, productName, price, rtlPrice, filter, qtyLmt, tight, isColMulti
                    {"6901028075015", "中华(硬)", "450.00", "500.00", "Z", "5", "1", "0"},
                    {"6901028315012", "中华(软)", "650.00", "700.00", "Z", "3", "1", "0"},
                    {"6901028118170", "玉溪(软)", "220.00", "240.00", "Y", "20", "0", "0"},
                    {"6901028126069", "云烟(紫)", "95.00", "110.00", "Y", "30", "0", "0"},
                    {"6901028200115", "黄鹤楼(软蓝)", "170.00", "190.00", "H", "20", "0", "0"},
                    {"6901028211890", "红塔山(经典)", "80.00", "90.00", "H", "50", "0", "0"},
                    {"6901028046893", "利群(新版)", "130.00", "145.00", "L", "30", "0", "0"},
                    {"6901028180566", "芙蓉王(硬)", "230.00", "250.00", "F", "20", "0", "0"},
                    {"6901028025010", "南京(炫赫门)", "160.00", "180.00", "N", "10", "1", "1"},
            };
            for (String[] p : products) {
                cgtProducts.put(new JSONObject().put("productCode", p[0]).put("productName", p[1]).put("unit", "条")
                        .put("price", Double.parseDouble(p[2])).put("rtlPrice", Double.parseDouble(p[3])).put("filter", p[4])
                        .put("qtyLmt", Integer.parseInt(p[5])).put("tight", "1".equals(p[6])).put("isColMulti", p[7])
                        .put("isTop15", p[6]).put("shortCode", p[0].substring(7)).put("qrCode", p[0]).put("helpCode", p[4])
                        .put("imageUrl", "cgt/" + p[0] + ".png"));
            }
            String[] letters = {"F", "H", "L", "N", "Y", "Z"};
            for (int i = 0; i < letters.length; i++) {
                cgtFilters.put(new JSONObject().put("filterId", String.valueOf(i + 1)).put("filterKey", letters[i])
                        .put("filterLabel", letters[i]).put("orderSeq", i + 1).put("state", "1"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void seedCustomer(String custCode, String custPwd, String name, String level, long begin, long end) throws JSONException {
        cgtCustomers.put(custCode, new JSONObject().put("custCode", custCode).put("custPwd", custPwd).put("custName", name)
                .put("address", "江城市" + name).put("custLmtType", level).put("slsmanCode", "S0101").put("saleDeptCode", "D01")
                .put("saleCenterCode", "C01").put("orgCode", "11010100").put("whseCode", "W01"));
        setOrderWindow(custCode, begin, end);
    }

    /** Sets the customer's ordering window (the company's order calendar) to [begin, end]. */
    public synchronized void setOrderWindow(String custCode, long begin, long end) throws JSONException {
        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        cgtCustomers.get(custCode).put("beginDate", date.format(begin)).put("orderBeginTime", time.format(begin))
                .put("endDate", date.format(end)).put("orderEndTime", time.format(end))
                .put("period", date.format(begin) + time.format(begin).replace(":", "")).put("orderDate", date.format(begin));
    }

    /** 新商盟 authorizations by userId: custCode, shopId */
    final Map<String, JSONObject> cgtAuths = new HashMap<>();
    /**
     * orders by coNum (OrderDetail and MyOrder fields: custCode, coNum, period, orderDate, stateDate,
     * type "10", status, pmtStatus "0"/"1", ordQtySum, vfyQtySum, ordAmtSum, items, instockFlag,
     * commentFlag, comment, payment, deliverLocation {latitude, longitude} of the courier); change
     * them only while holding this store
     */
    final Map<String, JSONObject> cgtOrders = new LinkedHashMap<>();
    /** card payment (代扣) settings by custCode, by type ("1" 智能, "2" 定时): AutoPayCardBean fields */
    final Map<String, Map<String, JSONObject>> dkSettings = new HashMap<>();

    /** The 新商盟 customer the user has authorized, or null. */
    public synchronized JSONObject cgtCustOf(String userId) {
        JSONObject auth = cgtAuths.get(userId);
        return auth == null ? null : cgtCustomers.get(auth.optString("custCode"));
    }

    public synchronized JSONObject cgtOrder(String coNum) {
        return cgtOrders.get(coNum);
    }

    /** The customer's orders, oldest first. */
    public synchronized java.util.List<JSONObject> cgtOrdersOf(String custCode) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject order : cgtOrders.values()) {
            if (custCode.equals(order.optString("custCode"))) {
                list.add(order);
            }
        }
        return list;
    }

    /* ---- cigarette order service (OrderApi): delivery routes and shop sign-ins ---- */

    /*
     * Seed: the tobacco company's dispatch, which only its own systems make: each delivery line,
     * the courier who drives it (by his mobile) and the customers on it. The courier's tasks are
     * the orders of those customers (cgtOrders) that are paid or whose ordering window has closed,
     * one task per order day.
     */
    /** delivery lines by deliverLineCode: deliverLineCode, lineName, courierMobile, custCodes */
    final Map<String, JSONObject> deliverLines = new LinkedHashMap<>();
    /** the tasks begun or finished, by deliverLineCode + "|" + orderDate: beginTime, finishTime */
    public final Map<String, JSONObject> deliverTasks = new HashMap<>();
    /**
     * the couriers' logistics records, oldest first: userId, coNum, custCode, scanType, status
     * ("1" 未签收, "2" 只退货, "3" 已签收, "4" 货款结清), remark, payType, bankName, imageUrl,
     * longitude, latitude, ordAmtSum, orderDate, deliverLineCode, quantity, createTime
     */
    public final List<JSONObject> logistics = new ArrayList<>();
    /**
     * shop sign-ins by id, oldest first: id, userId, mobile, custCode, custName, shopId, longitude,
     * latitude, locationAddress, stepNumber, createTime and, once signed out, modifyTime and the
     * signout* fields
     */
    public final Map<String, JSONObject> shopSignIns = new LinkedHashMap<>();

    {
        try {
            deliverLines.put("XL01", new JSONObject().put("deliverLineCode", "XL01").put("lineName", "城区一线")
                    .put("courierMobile", "13700000006").put("custCodes", new JSONArray().put("110101100001").put("110101100002")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---- product service (ProdApi), shop sales, stock-in and takings (ShopApi, PayApi) ---- */

    /**
     * each shop's goods by seqId (ProductInfo fields): seqId, shopId, barCode, productCode, prodName,
     * spec, rtlPrice, cstPrice, warningStock, prodTypeId, stock (units in stock), sales (units sold)
     */
    private final Map<String, Map<String, JSONObject>> products = new HashMap<>();
    /** each shop's product types by prodTypeId: prodTypeId, prodTypeName */
    private final Map<String, Map<String, JSONObject>> productTypes = new HashMap<>();
    /**
     * sales (快刀购) by orderId: orderId, shopId, userId (the cashier), userName, mobile, operatorTime,
     * batchNo, custCode, totalPrice, benefitPrice, amt (due: totalPrice - benefitPrice), prodList
     * (ProductInfo lines: seqId, barCode, prodName, quantity, rtlPrice = the price sold at, cstPrice),
     * payType ("" until paid, then a PayTypeInfo payMethod: "1" 微信, "2" 支付宝, "3" 银联在线,
     * "4" POS, "5" 现金) and status ("0" 待支付, "7" 支付成功, "2" 在线支付成功, "-1" 已撤销 or 已退款)
     */
    final Map<String, JSONObject> sales = new LinkedHashMap<>();
    /** stock-ins by orderId: orderId, shopId, userId, userName, mobile, operatorTime, totalPrice (进货金额), prodList */
    final Map<String, JSONObject> stockIns = new LinkedHashMap<>();
    /**
     * payments by orderId (a sale's orderId plus "001", "002"…, a quick sale's own orderId for its
     * 银联 page, or a 我要收款 order "TX…"): orderId,
     * oriOrderId, shopId, userId, payMethod, txnAmt (分), status ("0" 待支付, "7" 支付成功, "9" 已取消,
     * "-1" 已退款), createTime
     */
    final Map<String, JSONObject> payments = new LinkedHashMap<>();
    /** each shop's pay methods by payMethod: payMethod, status ("1" 开通, "0" 关闭), shopId, seqId, operator */
    final Map<String, Map<String, JSONObject>> paySettings = new HashMap<>();
    /** receiving codes by id: id, type ("WX", "ALIPAY"), shopId, userId, payUrl, createTime */
    final Map<String, JSONObject> receiveCodes = new LinkedHashMap<>();
    /**
     * cash deposits, oldest first: shopId, userId, cashAmt, posAmt, wxAmt, alipayAmt, unionpayAmt,
     * totalAmt, handInCash, surplus, remark, stateDate ("yyyy-MM-dd"), createTime
     */
    final List<JSONObject> deposits = new ArrayList<>();

    /** The shop's goods; change them only while holding this store. */
    public synchronized Map<String, JSONObject> products(String shopId) {
        return products.computeIfAbsent(shopId, k -> new LinkedHashMap<>());
    }

    /** The id of the shop's product type with this name, made when the shop has none yet. */
    public synchronized String productType(String shopId, String name) throws JSONException {
        Map<String, JSONObject> types = productTypes(shopId);
        for (JSONObject type : types.values()) {
            if (name.equals(type.getString("prodTypeName"))) {
                return type.getString("prodTypeId");
            }
        }
        String id = newId();
        types.put(id, new JSONObject().put("prodTypeId", id).put("prodTypeName", name));
        return id;
    }

    public synchronized Map<String, JSONObject> productTypes(String shopId) {
        return productTypes.computeIfAbsent(shopId, k -> new LinkedHashMap<>());
    }

    public synchronized JSONObject sale(String orderId) {
        return sales.get(orderId);
    }

    /** The shop's stock-ins, oldest first. */
    public synchronized JSONArray stockInsOf(String shopId) {
        JSONArray list = new JSONArray();
        for (JSONObject entry : stockIns.values()) {
            if (shopId.equals(entry.optString("shopId"))) {
                list.put(entry);
            }
        }
        return list;
    }

    /** The shop's cash deposits, oldest first. */
    public synchronized JSONArray depositsOf(String shopId) {
        JSONArray list = new JSONArray();
        for (JSONObject deposit : deposits) {
            if (shopId.equals(deposit.optString("shopId"))) {
                list.put(deposit);
            }
        }
        return list;
    }

    /** The last payment made for the order (its oriOrderId), or null. */
    public synchronized JSONObject paymentOf(String oriOrderId) {
        JSONObject last = null;
        for (JSONObject pay : payments.values()) {
            last = oriOrderId.equals(pay.optString("oriOrderId")) ? pay : last;
        }
        return last;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

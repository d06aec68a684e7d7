/*
 * Stand-in backend (see BackendServer): the cigarette order and delivery service, /clouderp-cgt-order-rest/api/cgt/.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class OrderApi {

    private static final String BASE = "/clouderp-cgt-order-rest/api/cgt/";

    static void register(BackendServer server) {
        final Store store = server.store;

        // 新商盟授权 (store.cgtAuths over the seeded store.cgtCustomers): authorize the
        // user's 新商盟 account (optionally for one of the user's shops), read it, cancel it
        server.route(BASE + "order/doCustAuth", call -> {
            String custCode = call.require("custCode", "请输入新商盟账号或密码");
            String custPwd = call.require("custPwd", "请输入新商盟账号或密码");
            synchronized (store) {
                JSONObject cust = store.cgtCustomers.get(custCode);
                if (cust == null || !custPwd.equals(cust.getString("custPwd"))) {
                    throw new BackendServer.ApiException("100", "新商盟账号或密码错误");
                }
                JSONObject auth = new JSONObject().put("custCode", custCode);
                if (!call.param("shopId").isEmpty()) {
                    if (store.staff(call.param("shopId"), call.userId()) == null) {
                        throw new BackendServer.ApiException("100", "店铺信息异常");
                    }
                    auth.put("shopId", call.param("shopId"));
                }
                store.cgtAuths.put(call.userId(), auth);
                return new JSONObject().put("custCode", custCode);
            }
        });

        server.route(BASE + "order/getCust", call -> {
            synchronized (store) {
                JSONObject cust = store.cgtCustOf(call.userId());
                if (cust == null) {
                    throw new BackendServer.ApiException("1011002", "用户未授权新商盟");
                }
                JSONObject info = new JSONObject(cust.toString());
                JSONObject shop = store.shops.get(store.cgtAuths.get(call.userId()).optString("shopId"));
                return info.put("shopName", shop == null ? "" : shop.getString("shopName"));
            }
        });

        server.route(BASE + "order/doCancelCustAuth", call -> {
            synchronized (store) {
                if (store.cgtAuths.remove(call.userId()) == null) {
                    throw new BackendServer.ApiException("100", "用户未授权新商盟");
                }
            }
            return null;
        });

        // 订烟: the catalogue with its letter index and the limit of a product (the tight
        // products and the recommendation are ShopApi's)
        server.route(BASE + "order/getProductFilter", call -> store.cgtFilters);

        server.route(BASE + "order/getProduct", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < store.cgtProducts.length(); i++) {
                list.put(product(store.cgtProducts.getJSONObject(i)));
            }
            return list;
        });

        // 主界面 (UninoPayService): the catalogue's version (it changes with the catalogue or its
        // index, so the app fetches them again), and the order assistant's welcome, which the app only logs
        server.route(BASE + "order/getProductVersion", call -> {
            ownCust(store, call, call.require("custCode", "请先授权新商盟"));
            synchronized (store) {
                return new JSONObject().put("version", Integer.toHexString((store.cgtProducts + "|" + store.cgtFilters).hashCode()));
            }
        });

        server.route(BASE + "assistant/welcome", call -> null);

        server.route(BASE + "order/getCgtLmt", call -> {
            call.require("custCode", "请先授权新商盟");
            JSONObject product = catalogue(store, call.require("productCode", "商品不存在"));
            return new JSONObject().put("productCode", product.getString("productCode")).put("qtyLmt", product.getInt("qtyLmt"));
        });

        // 订单: the ordering window, save (the company cuts each line to its limit), delete
        // and the order of the current period
        server.route(BASE + "order/getCustOrderTime", call -> {
            JSONObject cust = customer(store, call.require("custCode", "请先授权新商盟"));
            return new JSONObject().put("beginDate", cust.getString("beginDate")).put("beginTime", cust.getString("orderBeginTime"))
                    .put("endDate", cust.getString("endDate")).put("endTime", cust.getString("orderEndTime"));
        });

        server.route(BASE + "order/insertOrder", call -> saveOrder(store, call, null));

        server.route(BASE + "order/updateOrder", call -> {
            JSONObject data = new JSONObject(call.require("data", "订单数据异常"));
            return saveOrder(store, call, data.optString("coNum"));
        });

        server.route(BASE + "order/deleteOrder", call -> {
            JSONObject cust = ownCust(store, call, call.require("custCode", "请先授权新商盟"));
            synchronized (store) {
                JSONObject order = order(store, cust, call.require("coNum", "订单号异常"));
                if ("1".equals(order.getString("pmtStatus"))) {
                    throw new BackendServer.ApiException("100", "订单已支付，不能删除");
                }
                store.cgtOrders.remove(order.getString("coNum"));
            }
            return null;
        });

        server.route(BASE + "order/getOrdersByPeriod", call -> {
            JSONObject cust = customer(store, call.require("custCode", "请先授权新商盟"));
            synchronized (store) {
                for (JSONObject order : store.cgtOrders.values()) {
                    if (cust.getString("custCode").equals(order.getString("custCode")) && cust.getString("period").equals(order.getString("period"))) {
                        return order;
                    }
                }
            }
            throw new BackendServer.ApiException("001", "本期暂无订单");
        });

        // 付款: pay the order with a bound card and the SMS code sent to the card's phone
        server.route(BASE + "order/payOrder", call -> {
            JSONObject pay = new JSONObject(call.require("data", "订单数据异常"));
            JSONObject cust = ownCust(store, call, pay.optString("custCode"));
            synchronized (store) {
                JSONObject order = order(store, cust, pay.optString("coNum"));
                if ("1".equals(order.getString("pmtStatus"))) {
                    throw new BackendServer.ApiException("100", "订单已支付");
                }
                if (Math.abs(order.getDouble("ordAmtSum") - pay.optDouble("ordAmtSum")) > 0.005) {
                    throw new BackendServer.ApiException("100", "支付金额与订单金额不符");
                }
                JSONObject card = null;
                JSONArray cards = store.bankCards(call.userId());
                for (int i = 0; i < cards.length(); i++) {
                    if (pay.optString("bindId").equals(cards.getJSONObject(i).getString("bindId"))) {
                        card = cards.getJSONObject(i);
                    }
                }
                if (card == null) {
                    throw new BackendServer.ApiException("100", "银行卡数据异常");
                }
                if (!store.useSmsCode(card.getString("nbr"), pay.optString("smsCode"))) {
                    throw new BackendServer.ApiException("130003", "验证码错误");
                }
                String payTime = now();
                order.put("pmtStatus", "1").put("stateDate", payTime).put("payment", new JSONObject().put("bindId", card.getString("bindId"))
                        .put("bankName", card.getString("bankName")).put("last4", card.getString("last4"))
                        .put("uniquePayId", pay.optString("uniquePayId")).put("payTime", payTime));
                return new JSONObject().put("coNum", order.getString("coNum")).put("pmtStatus", "1").put("payTime", payTime);
            }
        });

        // 历史订单与配送: paid orders of a date range, an order's lines, its flags,
        // the courier's position, confirming arrival and the delivery comment
        server.route(BASE + "other/getOrder2", call -> {
            String custCode = call.require("custCode", "请先授权新商盟");
            String begin = call.param("beginDate");
            String end = call.param("endDate");
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject order : store.cgtOrders.values()) {
                    String day = order.getString("orderDate").substring(0, 10);
                    if (custCode.equals(order.getString("custCode")) && "1".equals(order.getString("pmtStatus"))
                            && (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        list.put(myOrder(store, order));
                    }
                }
            }
            return list;
        });

        BackendServer.Api lines = call -> {
            JSONObject cust = customer(store, call.require("custCode", "请先授权新商盟"));
            synchronized (store) {
                JSONArray items = order(store, cust, call.require("coNum", "订单号异常")).getJSONArray("items");
                JSONArray list = new JSONArray();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    list.put(new JSONObject().put("productCode", item.getString("productCode")).put("productName", item.getString("productName"))
                            .put("imageUrl", item.getString("imageUrl")).put("unit", item.getString("unit"))
                            .put("isColMulti", item.getString("isColMulti")).put("price", item.getDouble("price")).put("qty", item.getLong("ordQty")));
                }
                return list;
            }
        };
        server.route(BASE + "order/getOrderItem2", lines);
        server.route(BASE + "other/getDeliverOrderDetail", lines);

        server.route(BASE + "other/getCustomerOrderStatus", call -> {
            synchronized (store) {
                return myOrder(store, order(store, null, call.require("coNum", "订单号异常")));
            }
        });

        server.route(BASE + "other/getCustDeliveryLogistics", call -> {
            synchronized (store) {
                JSONObject order = order(store, null, call.require("coNum", "订单号异常"));
                if (!order.has("deliverLocation")) {
                    throw new BackendServer.ApiException("001", "暂无配送员位置信息");
                }
                return order.getJSONObject("deliverLocation");
            }
        });

        server.route(BASE + "other/frontStorageRequest", call -> {
            JSONObject cust = ownCust(store, call, call.require("custCode", "请先授权新商盟"));
            synchronized (store) {
                JSONObject order = order(store, cust, call.require("coNum", "订单号异常"));
                if (!"1".equals(order.getString("pmtStatus"))) {
                    throw new BackendServer.ApiException("100", "订单未支付，不能确认到货");
                }
                if ("1".equals(order.getString("instockFlag"))) {
                    throw new BackendServer.ApiException("100", "该订单已确认到货");
                }
                order.put("instockFlag", "1").put("instockDate", now());
            }
            return null;
        });

        server.route(BASE + "other/saveLogisticsComment", call -> {
            String text = call.require("commentText", "请输入评价内容");
            synchronized (store) {
                JSONObject order = order(store, null, call.require("coNum", "订单号异常"));
                if (!custCode(store, call).equals(order.getString("custCode"))) {
                    throw new BackendServer.ApiException("100", "订单号异常");
                }
                if ("1".equals(order.getString("commentFlag"))) {
                    throw new BackendServer.ApiException("100", "该订单已评价");
                }
                order.put("commentFlag", "1").put("comment", text);
            }
            return null;
        });

        // 智能支付设置 (store.dkSettings): pay each order by a bound card, automatically (type
        // "1") or at a time ahead of the window's close (type "2")
        server.route(BASE + "other/getDkSettings", call -> {
            String custCode = ownCust(store, call, call.require("custCode", "用户未授权新商盟")).getString("custCode");
            synchronized (store) {
                Map<String, JSONObject> settings = store.dkSettings.get(custCode);
                return settings == null ? null : new JSONArray(settings.values());
            }
        });

        server.route(BASE + "other/saveDkSettings", call -> {
            String custCode = ownCust(store, call, call.require("custCode", "用户未授权新商盟")).getString("custCode");
            String type = call.require("type", "参数错误");
            String state = call.require("state", "参数错误");
            if ("2".equals(type) && "1".equals(state) && (call.param("bindId").isEmpty() || call.param("aheadOfTime").isEmpty())) {
                throw new BackendServer.ApiException("100", "请选择银行卡和支付时间");
            }
            synchronized (store) {
                Map<String, JSONObject> settings = store.dkSettings.get(custCode);
                if (settings == null) {
                    store.dkSettings.put(custCode, settings = new TreeMap<>());
                }
                settings.put(type, new JSONObject().put("type", type).put("state", state).put("aheadOfTime", call.param("aheadOfTime"))
                        .put("bindId", call.param("bindId")).put("accNo", call.param("accNo")));
            }
            return null;
        });

        delivery(server, store);
    }

    /**
     * 配送与签到: the courier's task on his line (the orders due to its customers, one task
     * per order day, the oldest unfinished first), beginning and finishing it, his position while
     * it runs, the logistics record of each order, and the sign-ins at customers' shops.
     */
    private static void delivery(BackendServer server, final Store store) {
        server.route(BASE + "other/getDeliverTask", call -> {
            synchronized (store) {
                JSONObject line = lineOf(store, call);
                String day = null;
                for (JSONObject order : lineOrders(store, line, null)) {
                    String d = order.getString("orderDate").substring(0, 10);
                    JSONObject task = store.deliverTasks.get(line.getString("deliverLineCode") + "|" + d);
                    if ((task == null || !task.has("finishTime")) && (day == null || d.compareTo(day) < 0)) {
                        day = d;
                    }
                }
                if (day == null) {
                    return null;
                }
                JSONArray data = new JSONArray();
                for (JSONObject order : lineOrders(store, line, day)) {
                    JSONObject cust = store.cgtCustomers.get(order.getString("custCode"));
                    String mobile = "";
                    for (Map.Entry<String, JSONObject> auth : store.cgtAuths.entrySet()) {
                        mobile = cust.getString("custCode").equals(auth.getValue().optString("custCode")) ? store.users.get(auth.getKey()).getString("mobile") : mobile;
                    }
                    data.put(new JSONObject().put("orderId", order.getString("coNum")).put("custCode", cust.getString("custCode"))
                            .put("custName", cust.getString("custName")).put("custMobile", mobile).put("custAddress", cust.getString("address"))
                            .put("quantitySum", String.valueOf(order.getLong("ordQtySum"))).put("amountSum", String.valueOf(order.getDouble("ordAmtSum")))
                            .put("payStatus", order.getString("pmtStatus")).put("status", order.has("logistics") ? "1" : null));
                }
                return new JSONObject().put("deliverLineCode", line.getString("deliverLineCode")).put("orderDate", day).put("data", data);
            }
        });

        server.route(BASE + "other/beginDeliverTask", call -> {
            synchronized (store) {
                JSONObject task = task(store, call);
                if (task.has("finishTime")) {
                    throw new BackendServer.ApiException("100", "配送任务已结束");
                }
                task.put("beginTime", task.optString("beginTime", now()));
            }
            call.msg = "配送任务已开始";
            return null;
        });

        server.route(BASE + "other/finishDeliverTask", call -> {
            synchronized (store) {
                JSONObject task = task(store, call);
                if (!task.has("beginTime")) {
                    throw new BackendServer.ApiException("100", "请先开始配送任务");
                }
                task.put("finishTime", task.optString("finishTime", now()));
            }
            call.msg = "配送任务已结束";
            return null;
        });

        // the courier's position goes to the orders of his running task not yet delivered
        server.route(BASE + "other/saveLogisticsLocation", call -> {
            JSONObject here = new JSONObject().put("latitude", number(call, "latitude")).put("longitude", number(call, "longitude"));
            synchronized (store) {
                JSONObject line = lineOf(store, call);
                for (JSONObject order : lineOrders(store, line, null)) {
                    JSONObject task = store.deliverTasks.get(line.getString("deliverLineCode") + "|" + order.getString("orderDate").substring(0, 10));
                    if (task != null && !task.has("finishTime") && !order.has("logistics")) {
                        order.put("deliverLocation", here);
                    }
                }
            }
            return null;
        });

        server.route(BASE + "other/saveOrderLogistics", call -> {
            String coNum = call.require("coNum", "订单号异常");
            call.require("status", "配送状态异常");
            JSONObject here = new JSONObject().put("latitude", number(call, "latitude")).put("longitude", number(call, "longitude"));
            synchronized (store) {
                JSONObject order = store.cgtOrder(coNum);
                if (order == null || !order.getString("custCode").equals(call.param("custCode")) || !onLine(lineOf(store, call), order)) {
                    throw new BackendServer.ApiException("100", "订单不存在");
                }
                JSONObject record = new JSONObject();
                for (String key : new String[]{"coNum", "custCode", "scanType", "status", "remark", "payType", "bankName", "imageUrl",
                        "longitude", "latitude", "ordAmtSum", "orderDate", "deliverLineCode", "quantity"}) {
                    record.put(key, call.param(key));
                }
                store.logistics.add(record.put("userId", call.userId()).put("createTime", now()));
                order.put("confirmFlag", "1").put("deliverLocation", here).put("logistics", new JSONObject()
                        .put("imageUrl", call.param("imageUrl").isEmpty() ? null : call.param("imageUrl")).put("payType", call.param("payType"))
                        .put("bankName", call.param("bankName")).put("remark", call.param("remark")));
            }
            return null;
        });

        // the customer's last order with a logistics record, with that record
        server.route(BASE + "other/getOrderLogistics", call -> {
            String custCode = call.require("custCode", "客户编码异常");
            synchronized (store) {
                JSONObject last = null;
                for (JSONObject order : store.cgtOrdersOf(custCode)) {
                    last = order.has("logistics") ? order : last;
                }
                if (last == null) {
                    throw new BackendServer.ApiException("001", "暂无物流信息");
                }
                return myOrder(store, last).put("logistics", last.getJSONObject("logistics"));
            }
        });

        // a sign-in at the customer's shop (no id), or the sign-out of the user's sign-in (its id)
        server.route(BASE + "other/saveShopSignin", call -> {
            String custCode = call.require("custCode", "请扫描客户二维码");
            number(call, "longitude");
            number(call, "latitude");
            synchronized (store) {
                JSONObject cust = store.cgtCustomers.get(custCode);
                if (cust == null) {
                    throw new BackendServer.ApiException("100", "客户不存在");
                }
                String id = call.param("id");
                if (id.isEmpty()) {
                    id = store.newId();
                    store.shopSignIns.put(id, new JSONObject().put("id", id).put("userId", call.userId()).put("mobile", call.user.getString("mobile"))
                            .put("custCode", custCode).put("custName", cust.getString("custName")).put("longitude", call.param("longitude"))
                            .put("latitude", call.param("latitude")).put("locationAddress", call.param("locationAddress"))
                            .put("stepNumber", call.param("stepNumber")).put("createTime", now()));
                } else {
                    JSONObject sign = store.shopSignIns.get(id);
                    if (sign == null || !call.userId().equals(sign.getString("userId"))) {
                        throw new BackendServer.ApiException("100", "签到记录不存在");
                    }
                    if (sign.has("modifyTime")) {
                        throw new BackendServer.ApiException("100", "该签到已签退");
                    }
                    sign.put("modifyTime", now()).put("signoutLongitude", call.param("longitude")).put("signoutLatitude", call.param("latitude"))
                            .put("signoutLocationAddress", call.param("locationAddress")).put("signoutStepNumber", call.param("stepNumber"));
                }
                return new JSONObject().put("id", id);
            }
        });

        server.route(BASE + "other/getShopSignIn", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject sign : store.shopSignIns.values()) {
                    if (call.userId().equals(sign.getString("userId"))) {
                        list.put(sign);
                    }
                }
            }
            return list;
        });
    }

    /** The line the signed-in courier drives (the company's dispatch). */
    private static JSONObject lineOf(Store store, BackendServer.Call call) throws BackendServer.ApiException, JSONException {
        for (JSONObject line : store.deliverLines.values()) {
            if (line.getString("courierMobile").equals(call.user.optString("mobile"))) {
                return line;
            }
        }
        throw new BackendServer.ApiException("100", "您不是配送员");
    }

    /**
     * The orders to deliver to the line's customers, of the order day ("yyyy-MM-dd") or all: the
     * paid ones and those whose ordering window has closed unpaid (paid to the courier).
     */
    private static java.util.List<JSONObject> lineOrders(Store store, JSONObject line, String day) throws JSONException {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject order : store.cgtOrders.values()) {
            boolean due = "1".equals(order.getString("pmtStatus"))
                    || !order.getString("period").equals(store.cgtCustomers.get(order.getString("custCode")).getString("period"));
            if (due && onLine(line, order) && (day == null || order.getString("orderDate").startsWith(day))) {
                list.add(order);
            }
        }
        return list;
    }

    private static boolean onLine(JSONObject line, JSONObject order) throws JSONException {
        JSONArray custCodes = line.getJSONArray("custCodes");
        for (int i = 0; i < custCodes.length(); i++) {
            if (custCodes.getString(i).equals(order.getString("custCode"))) {
                return true;
            }
        }
        return false;
    }

    /** The courier's task of the orderDate and deliverLineCode asked for. */
    private static JSONObject task(Store store, BackendServer.Call call) throws BackendServer.ApiException, JSONException {
        JSONObject line = lineOf(store, call);
        String day = call.param("orderDate");
        if (!line.getString("deliverLineCode").equals(call.param("deliverLineCode")) || day.isEmpty() || lineOrders(store, line, day).isEmpty()) {
            throw new BackendServer.ApiException("100", "配送任务不存在");
        }
        String key = line.getString("deliverLineCode") + "|" + day;
        if (!store.deliverTasks.containsKey(key)) {
            store.deliverTasks.put(key, new JSONObject());
        }
        return store.deliverTasks.get(key);
    }

    private static double number(BackendServer.Call call, String name) throws BackendServer.ApiException {
        try {
            return Double.parseDouble(call.param(name));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException("100", "位置信息异常");
        }
    }

    /** A catalogue product as the app's CgtProduct reads it (without the company's limit and flags). */
    static JSONObject product(JSONObject product) throws JSONException {
        JSONObject copy = new JSONObject(product.toString());
        copy.remove("qtyLmt");
        copy.remove("tight");
        return copy;
    }

    static JSONObject catalogue(Store store, String productCode) throws BackendServer.ApiException, JSONException {
        for (int i = 0; i < store.cgtProducts.length(); i++) {
            if (productCode.equals(store.cgtProducts.getJSONObject(i).getString("productCode"))) {
                return store.cgtProducts.getJSONObject(i);
            }
        }
        throw new BackendServer.ApiException("100", "商品不存在");
    }

    private static JSONObject customer(Store store, String custCode) throws BackendServer.ApiException {
        JSONObject cust = store.cgtCustomers.get(custCode);
        if (cust == null) {
            throw new BackendServer.ApiException("100", "新商盟账号异常");
        }
        return cust;
    }

    /** The customer the signed-in user has authorized; custCode, when given, must be that one. */
    static JSONObject ownCust(Store store, BackendServer.Call call, String custCode) throws BackendServer.ApiException, JSONException {
        JSONObject cust = store.cgtCustOf(call.userId());
        if (cust == null) {
            throw new BackendServer.ApiException("100", "请先授权新商盟");
        }
        if (!custCode.isEmpty() && !custCode.equals(cust.getString("custCode"))) {
            throw new BackendServer.ApiException("100", "新商盟账号异常");
        }
        return cust;
    }

    private static String custCode(Store store, BackendServer.Call call) throws BackendServer.ApiException, JSONException {
        return ownCust(store, call, "").getString("custCode");
    }

    /** The order; when cust is given it must be that customer's. */
    private static JSONObject order(Store store, JSONObject cust, String coNum) throws BackendServer.ApiException, JSONException {
        JSONObject order = store.cgtOrder(coNum);
        if (order == null || (cust != null && !cust.getString("custCode").equals(order.getString("custCode")))) {
            throw new BackendServer.ApiException("100", "订单不存在");
        }
        return order;
    }

    /** A history row (MyOrder fields). */
    private static JSONObject myOrder(Store store, JSONObject order) throws JSONException {
        JSONObject cust = store.cgtCustomers.get(order.getString("custCode"));
        return new JSONObject().put("coNum", order.getString("coNum")).put("orderDate", order.getString("orderDate"))
                .put("pmtStatus", order.getString("pmtStatus")).put("slsmanCode", cust.getString("slsmanCode"))
                .put("custName", cust.getString("custName")).put("qty", order.getInt("ordQtySum")).put("amt", order.getDouble("ordAmtSum"))
                .put("confirmFlag", order.getString("confirmFlag")).put("commentFlag", order.getString("commentFlag"))
                .put("instockFlag", order.getString("instockFlag"));
    }

    /**
     * Inserts (coNum null) or updates the customer's order of the current period from the app's
     * SubmitOrder: only inside the ordering window; each line is priced from the catalogue and cut
     * to the product's limit.
     */
    private static JSONObject saveOrder(Store store, BackendServer.Call call, String coNum) throws BackendServer.ApiException, JSONException {
        JSONObject data = new JSONObject(call.require("data", "订单数据异常"));
        JSONObject cust = ownCust(store, call, data.optString("custCode"));
        String now = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA).format(new Date());
        if (now.compareTo(cust.getString("beginDate") + " " + cust.getString("orderBeginTime")) < 0
                || now.compareTo(cust.getString("endDate") + " " + cust.getString("orderEndTime")) > 0) {
            throw new BackendServer.ApiException("100", "不在订货时间内");
        }
        JSONArray asked = data.optJSONArray("items") == null ? new JSONArray() : data.getJSONArray("items");
        JSONArray items = new JSONArray();
        long qtySum = 0;
        double amtSum = 0;
        for (int i = 0; i < asked.length(); i++) {
            JSONObject product = catalogue(store, asked.getJSONObject(i).optString("productCode"));
            long req = asked.getJSONObject(i).optLong("ordQty");
            long qty = Math.min(req, product.getInt("qtyLmt"));
            if (qty <= 0) {
                continue;
            }
            double price = product.getDouble("price");
            items.put(new JSONObject().put("productCode", product.getString("productCode")).put("productName", product.getString("productName"))
                    .put("unit", product.getString("unit")).put("price", price).put("reqQty", req).put("ordQty", qty).put("vfyQty", qty)
                    .put("ordAmt", price * qty).put("shortCode", product.getString("shortCode")).put("barCode", product.getString("qrCode"))
                    .put("isColMulti", product.getString("isColMulti")).put("imageUrl", product.getString("imageUrl")));
            qtySum += qty;
            amtSum += price * qty;
        }
        if (items.length() == 0) {
            throw new BackendServer.ApiException("100", "订购总量不能为0");
        }
        synchronized (store) {
            JSONObject order;
            if (coNum == null) {
                for (JSONObject other : store.cgtOrders.values()) {
                    if (cust.getString("custCode").equals(other.getString("custCode")) && cust.getString("period").equals(other.getString("period"))) {
                        throw new BackendServer.ApiException("100", "本期已有订单，请修改该订单");
                    }
                }
                order = new JSONObject().put("coNum", cust.getString("custCode") + cust.getString("beginDate") + store.newId())
                        .put("custCode", cust.getString("custCode")).put("period", cust.getString("period")).put("orderDate", now())
                        .put("type", "10").put("status", "0").put("pmtStatus", "0").put("confirmFlag", "0").put("commentFlag", "0")
                        .put("instockFlag", "0");
                store.cgtOrders.put(order.getString("coNum"), order);
            } else {
                order = order(store, cust, coNum);
                if ("1".equals(order.getString("pmtStatus"))) {
                    throw new BackendServer.ApiException("100", "订单已支付，不能修改");
                }
            }
            order.put("items", items).put("ordQtySum", qtySum).put("vfyQtySum", qtySum)
                    .put("ordAmtSum", Math.round(amtSum * 100) / 100.0).put("stateDate", now());
            return new JSONObject(order.toString());
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}


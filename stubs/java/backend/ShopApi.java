/*
 * Stand-in backend (see BackendServer): the shop service, /clouderp-shop-rest/api/.
 */
package backend;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the shop endpoints by reading and changing the shared in-memory Store, so every handler
 * that touches its maps holds the Store's lock. It checks the caller's staff role through staff(),
 * which throws "无此权限" for users who are not staff there. A sale moves stock and sales counts one
 * way, and a cancel or refund moves them back. Both the dashboards and the summaries total only
 * sales whose status is neither "0" nor "-1". The only thing that leaves the process is the staff
 * invitation, which is sent as a chat message through the Hyphenate client.
 */
class ShopApi {

    private static final String BASE = "/clouderp-shop-rest/api/";

    static void register(BackendServer server) {
        final Store store = server.store;

        // 订烟 (the seeded catalogue of store.cgtProducts, store.cgtOrders): the tight (新品/紧俏)
        // products, and a recommendation from the customer's last paid order
        server.route(BASE + "shop/getTightPinSmoke", call -> {
            OrderApi.ownCust(store, call, "");
            JSONArray list = new JSONArray();
            for (int i = 0; i < store.cgtProducts.length(); i++) {
                if (store.cgtProducts.getJSONObject(i).getBoolean("tight")) {
                    list.put(OrderApi.product(store.cgtProducts.getJSONObject(i)));
                }
            }
            return list;
        });

        server.route(BASE + "shop/getRecommendOrderV1", call -> {
            String custCode = OrderApi.ownCust(store, call, call.param("custCode")).getString("custCode");
            synchronized (store) {
                JSONObject last = null;
                for (JSONObject order : store.cgtOrders.values()) {
                    if (custCode.equals(order.getString("custCode")) && "1".equals(order.getString("pmtStatus"))) {
                        last = order;
                    }
                }
                if (last == null) {
                    return null;
                }
                JSONArray list = new JSONArray();
                JSONArray items = last.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject product = OrderApi.catalogue(store, items.getJSONObject(i).getString("productCode"));
                    list.put(OrderApi.product(product).put("recommendNum", Math.min(items.getJSONObject(i).getLong("ordQty"), product.getInt("qtyLmt"))));
                }
                return list;
            }
        });

        customerSide(server);
        takings(server);
        salesReview(server);

        // 主界面 (MainActivity, DiscoverNewFragment): the shops the user works in, as ShopsInfo rows
        server.route(BASE + "shop/getshopList", call -> store.shopsOf(call.userId()));

        // 店铺与员工 (store.shops, store.employees): apply for or edit a shop, the staff
        // list, invite / change / remove staff (the invitation reaches the chat), answer it
        server.route(BASE + "shop/saveShopInfo", call -> {
            String[] keys = {"userName", "mobile", "shopName", "longitude", "latitude", "address"};
            String[] msgs = {"请输入用户姓名", "请输入联系电话", "请输入店铺名称", "请选择店铺地址", "请选择店铺地址", "请输入店铺详细地址"};
            for (int i = 0; i < keys.length; i++) {
                call.require(keys[i], msgs[i]);
            }
            synchronized (store) {
                JSONObject shop;
                if (call.param("shopId").isEmpty()) {
                    shop = new JSONObject().put("shopId", store.newId()).put("userId", call.userId())
                            .put("imageUrl", "").put("zhiYing", false).put("state", "3");
                    store.shops.put(shop.getString("shopId"), shop);
                    newStaff(store, shop.getString("shopId"), call.user, "003", "1");
                } else {
                    shop = store.shops.get(call.param("shopId"));
                    if (shop == null || !"003".equals(staff(store, call.param("shopId"), call.userId()).getString("roleCode"))) {
                        throw new BackendServer.ApiException("100", "非店主不能修改店铺信息");
                    }
                }
                for (String key : new String[]{"userName", "mobile", "shopName", "longitude", "latitude", "address",
                        "locationAddress", "areaId", "imageUrl"}) {
                    if (!call.param(key).isEmpty()) {
                        shop.put(key, call.param(key));
                    }
                }
                return null;
            }
        });

        server.route(BASE + "shop/getEmpList", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            synchronized (store) {
                staff(store, shopId, call.userId());
                JSONArray list = new JSONArray();
                for (JSONObject emp : store.employees.values()) {
                    if (shopId.equals(emp.getString("shopId"))) {
                        list.put(emp);
                    }
                }
                return list;
            }
        });

        server.route(BASE + "shop/saveShopEmp", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            String role = call.require("empType", "请选择员工角色");
            synchronized (store) {
                String myRole = staff(store, shopId, call.userId()).getString("roleCode");
                if (!"003001".equals(role) && !"003002".equals(role)) {
                    throw new BackendServer.ApiException("100", "员工角色有误");
                }
                if ("003002".equals(myRole) || ("003001".equals(myRole) && !"003002".equals(role))) {
                    throw new BackendServer.ApiException("100", "无此权限");
                }
                JSONObject emp;
                if (!call.param("empId").isEmpty()) {
                    emp = store.employees.get(call.param("empId"));
                    if (emp == null || !shopId.equals(emp.getString("shopId"))) {
                        throw new BackendServer.ApiException("100", "员工不存在");
                    }
                    if ("003".equals(emp.getString("roleCode"))) {
                        throw new BackendServer.ApiException("100", "店主角色不能修改！");
                    }
                    call.msg = "修改成功";
                    return emp.put("roleCode", role);
                }
                JSONObject user = store.user(call.require("userId", "请选择员工"));
                if (user == null) {
                    throw new BackendServer.ApiException("100", "用户不存在");
                }
                emp = null;
                for (JSONObject e : store.employees.values()) {
                    if (shopId.equals(e.getString("shopId")) && user.getString("userId").equals(e.getString("userId"))) {
                        emp = e;
                    }
                }
                if (emp != null && "1".equals(emp.getString("state"))) {
                    throw new BackendServer.ApiException("100", "该用户已是店铺员工");
                } else if (emp != null && "3".equals(emp.getString("state"))) {
                    throw new BackendServer.ApiException("100", "已邀请该用户，请等待对方确认");
                }
                emp = emp == null ? newStaff(store, shopId, user, role, "3") : emp.put("roleCode", role).put("state", "3");
                // 邀请以店铺邀请消息 (1005) 从邀请人发给对方，ShopsInviteActivity 从 data 读 empId
                String shopName = store.shops.get(shopId).getString("shopName");
                EMMessage invite = EMMessage.createTxtSendMessage(call.param("operatorName") + "邀请您以"
                        + ("003001".equals(role) ? "管理员" : "收银员") + "身份加入店铺「" + shopName + "」", user.getString("userId"));
                invite.setFrom(call.userId());
                invite.setAttribute("type", "inviteEmp");
                invite.setAttribute("data", new JSONObject().put("empId", emp.getString("empId"))
                        .put("shopId", shopId).put("shopName", shopName).toString());
                EMClient.getInstance().chatManager().sendMessage(invite);
                return emp;
            }
        });

        server.route(BASE + "shop/deleteShopEmp", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            synchronized (store) {
                String myRole = staff(store, shopId, call.userId()).getString("roleCode");
                JSONObject emp = store.employees.get(call.param("empId"));
                if (emp == null || !shopId.equals(emp.getString("shopId"))) {
                    throw new BackendServer.ApiException("100", "员工不存在");
                }
                if ("003".equals(emp.getString("roleCode"))) {
                    throw new BackendServer.ApiException("100", "店主角色不能删除！");
                }
                if ("003002".equals(myRole) && !call.userId().equals(emp.getString("userId"))) {
                    throw new BackendServer.ApiException("100", "无此权限");
                }
                store.employees.remove(emp.getString("empId"));
                return null;
            }
        });

        server.route(BASE + "shop/updateAddShopEmpApply", call -> {
            String state = call.param("state");
            synchronized (store) {
                JSONObject emp = store.employees.get(call.param("empId"));
                if (emp == null || !call.userId().equals(emp.getString("userId"))) {
                    throw new BackendServer.ApiException("100", "邀请已失效");
                }
                if (!"3".equals(emp.getString("state"))) {
                    throw new BackendServer.ApiException("100", "该邀请已处理");
                }
                if (!"1".equals(state) && !"2".equals(state)) {
                    throw new BackendServer.ApiException("100", "操作有误");
                }
                emp.put("state", state);
                return null;
            }
        });
    }

    /**
     * The customers' side of shops: lite-app logins, shop reviews, delivery
     * addresses, and shops and products near the user.
     */
    private static void customerSide(BackendServer server) {
        final Store store = server.store;

        // 极简版授权: the signed-in user hands the lite app's QR code (randNumber) a shop in
        // force that the user works in
        server.route(BASE + "shop/saveUserRandNumberInfo", call -> {
            String randNumber = call.require("randNumber", "二维码信息有误");
            String shopId = call.param("shopId");
            synchronized (store) {
                if (shopInForce(store, shopId) == null || store.staff(shopId, call.userId()) == null) {
                    throw new BackendServer.ApiException("100", "请确保用户已经申请了店铺");
                }
                store.authoriseLiteLogin(randNumber, call.userId(), shopId);
                return null;
            }
        });

        // 附近商户: the shops in force within NEARBY_METRES of the point (great-circle
        // distance), nearest first, of the area if areaId is given
        server.route(BASE + "shop/getAreaShopList", call -> {
            double latitude = Double.parseDouble(call.require("latitude", "请先定位"));
            double longitude = Double.parseDouble(call.require("longitude", "请先定位"));
            String areaId = call.param("areaId");
            List<JSONObject> near = new ArrayList<>();
            synchronized (store) {
                for (JSONObject shop : store.shops.values()) {
                    if ("1".equals(shop.getString("state")) && (areaId.isEmpty() || areaId.equals(shop.optString("areaId")))) {
                        double metres = metres(latitude, longitude, Double.parseDouble(shop.getString("latitude")), Double.parseDouble(shop.getString("longitude")));
                        if (metres <= NEARBY_METRES) {
                            near.add(nearbyShop(store, shop).put("distance", (int) metres));
                        }
                    }
                }
            }
            near.sort((a, b) -> a.optInt("distance") - b.optInt("distance"));
            return new JSONArray(near);
        });

        // the shop's admin (its 管理员, else its owner), for a customer who is near it
        server.route(BASE + "shop/getAreaShopAdmin", call -> {
            synchronized (store) {
                JSONObject shop = shopInForce(store, call.param("shopId"));
                if (shop == null) {
                    throw new BackendServer.ApiException("100", "店铺不存在");
                }
                String adminId = nearbyShop(store, shop).getString("adminId");
                return SysApi.publicUser(store.user(adminId.isEmpty() ? shop.getString("userId") : adminId));
            }
        });

        // a shop in force, as the Discover banner's link opens it (no data for any other)
        server.route(BASE + "shop/getShopInfo", call -> {
            synchronized (store) {
                JSONObject shop = shopInForce(store, call.param("shopId"));
                return shop == null ? null : nearbyShop(store, shop);
            }
        });

        // 店铺标签: the tags the search screen offers (the operator's master data, seed):
        // "1" 好评店铺, the shops scored 4 or more
        server.route(BASE + "shop/getShopTag", call -> new JSONArray().put(new JSONObject().put("code", "1").put("text", "好评店铺")));

        // 商品/店铺查询 over the shops in force in the area (areaId, if given) and their goods in
        // stock (at least stock, if given) whose name holds productName (and of prodTypeId, if
        // given): type "1" those goods, a row per bar code with the number of shops that sell it;
        // type "2" the shops that sell them; type "3" the shops with the tag code
        server.route(BASE + "shop/getAreaShopProdInfo", call -> {
            String type = call.param("type"), name = call.param("productName"), areaId = call.param("areaId");
            String prodTypeId = call.param("prodTypeId");
            int least = number(call.param("stock"), 0);
            Map<String, JSONObject> goods = new LinkedHashMap<>();
            JSONArray shops = new JSONArray();
            synchronized (store) {
                for (JSONObject shop : store.shops.values()) {
                    if (!"1".equals(shop.getString("state")) || !areaId.isEmpty() && !areaId.equals(shop.optString("areaId"))) {
                        continue;
                    }
                    JSONObject row = nearbyShop(store, shop);
                    boolean sells = false;
                    for (JSONObject prod : store.products(shop.getString("shopId")).values()) {
                        if (prod.optString("prodName").contains(name) && prod.optDouble("stock", 0) > 0 && prod.optDouble("stock", 0) >= least
                                && (prodTypeId.isEmpty() || prodTypeId.equals(prod.optString("prodTypeId")))) {
                            sells = true;
                            String key = prod.optString("barCode").isEmpty() ? prod.optString("prodName") : prod.optString("barCode");
                            if (!goods.containsKey(key)) {
                                goods.put(key, new JSONObject().put("barCode", prod.optString("barCode")).put("productName", prod.optString("prodName"))
                                        .put("imageUrl", prod.optString("imageUrl")).put("prodTypeId", prod.optString("prodTypeId"))
                                        .put("rstPrice", prod.optString("rtlPrice")).put("count", 0));
                            }
                            goods.get(key).put("count", goods.get(key).getInt("count") + 1);
                        }
                    }
                    boolean tagged = "1".equals(call.param("code")) && Double.parseDouble(row.getString("evaluationScore")) >= 4;
                    if ("3".equals(type) ? tagged : sells) {
                        shops.put(row);
                    }
                }
            }
            return "1".equals(type) ? new JSONArray(goods.values()) : shops;
        });

        // 店铺评价 (store.shopComments): a shop's reviews, newest first, a page at a time; a new
        // review (score 1–5) makes the shop's evaluationScore the average of its reviews
        server.route(BASE + "shop/getShopCommentList", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            int size = Math.max(1, number(call.param("pageSize"), 10));
            int skip = (Math.max(1, number(call.param("pageIndex"), 1)) - 1) * size;
            List<JSONObject> newestFirst = new ArrayList<>();
            synchronized (store) {
                for (JSONObject comment : store.shopComments.values()) {
                    if (shopId.equals(comment.getString("shopId"))) {
                        newestFirst.add(0, comment);
                    }
                }
            }
            return new JSONArray(newestFirst.subList(Math.min(skip, newestFirst.size()), Math.min(skip + size, newestFirst.size())));
        });

        server.route(BASE + "shop/saveShopComment", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            int score = number(call.param("score"), 0);
            if (score < 1 || score > 5) {
                throw new BackendServer.ApiException("100", "请给店铺打分");
            }
            String text = call.require("comment", "请输入评价内容");
            synchronized (store) {
                JSONObject shop = shopInForce(store, shopId);
                if (shop == null) {
                    throw new BackendServer.ApiException("100", "店铺不存在");
                }
                String id = store.newId();
                store.shopComments.put(id, new JSONObject().put("commentId", id).put("shopId", shopId)
                        .put("userId", call.userId()).put("userName", call.user.optString("userName"))
                        .put("headUrl", call.user.optString("headUrl")).put("score", String.valueOf(score))
                        .put("commentText", text).put("createTime", Store.now()));
                int sum = 0, count = 0;
                for (JSONObject c : store.shopComments.values()) {
                    if (shopId.equals(c.getString("shopId"))) {
                        sum += c.getInt("score");
                        count++;
                    }
                }
                shop.put("evaluationScore", String.format(Locale.US, "%.1f", (double) sum / count));
                return null;
            }
        });

        // 收货地址 (store.deliveryAddresses): the signed-in user's addresses; a save without
        // addressId adds one, state "0" deletes one, defaultFlag "1" makes it the only default
        server.route(BASE + "shop/getUserDeliveryAddress", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject address : store.deliveryAddresses.values()) {
                    if (call.userId().equals(address.getString("userId")) && !"0".equals(address.getString("state"))) {
                        list.put(address);
                    }
                }
            }
            return list;
        });

        server.route(BASE + "shop/saveUserDeliveryAddress", call -> {
            String[] keys = {"userName", "mobile", "address"};
            String[] msgs = {"请输入收货人姓名", "请输入联系电话", "请输入收货地址"};
            for (int i = 0; i < keys.length; i++) {
                call.require(keys[i], msgs[i]);
            }
            synchronized (store) {
                JSONObject address = store.deliveryAddresses.get(call.param("addressId"));
                if (address == null && call.param("addressId").isEmpty()) {
                    address = new JSONObject().put("addressId", store.newId()).put("userId", call.userId())
                            .put("state", "1").put("defaultFlag", "0");
                    store.deliveryAddresses.put(address.getString("addressId"), address);
                } else if (address == null || !call.userId().equals(address.getString("userId"))) {
                    throw new BackendServer.ApiException("100", "地址不存在");
                }
                for (String key : keys) {
                    address.put(key, call.param(key));
                }
                if (!call.param("state").isEmpty()) {
                    address.put("state", call.param("state"));
                }
                if ("1".equals(call.param("defaultFlag")) && "1".equals(address.getString("state"))) {
                    for (JSONObject other : store.deliveryAddresses.values()) {
                        if (call.userId().equals(other.getString("userId"))) {
                            other.put("defaultFlag", "0");
                        }
                    }
                    address.put("defaultFlag", "1");
                }
                return address;
            }
        });
    }

    /**
     * The shop's own trade: quick sales, stock-in, pay methods, receiving
     * codes and cash deposits.
     */
    private static void takings(BackendServer server) {
        final Store store = server.store;

        // 快刀购 (store.sales, store.products): the cashier's sale of the scanned goods; their
        // stock goes down and their sales up. The reply is the order's UnionPay page, which the app
        // completes with shopId and orderId and shows as a QR code to the customer. type "2":
        // a customer's order from the shop's goods list, to go to the customer's address
        server.route(BASE + "shop/saveProdOrder", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            boolean online = "2".equals(call.param("type"));
            if (online) {
                call.require("customerAddress", "请先添加收货人信息");
            }
            String orderId = call.require("orderId", "订单号异常");
            BigDecimal amt = money(call.param("amt"));
            if (amt.signum() <= 0) {
                throw new BackendServer.ApiException("100", "销售金额必须大于0");
            }
            int txnAmt = amt.movePointRight(2).intValue();
            JSONArray lines = new JSONArray(call.require("prodList", "请先扫描商品"));
            synchronized (store) {
                if (!online) {
                    staff(store, shopId, call.userId());
                } else if (shopInForce(store, shopId) == null) {
                    throw new BackendServer.ApiException("100", "店铺不存在");
                }
                if (store.sales.containsKey(orderId)) {
                    throw new BackendServer.ApiException("100", "订单已提交");
                }
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    JSONObject prod = ProdApi.product(store, shopId, line.optString("seqId", null), line.optString("barCode"));
                    if (prod != null) {
                        double qty = line.optDouble("quantity", 0);
                        prod.put("stock", prod.optDouble("stock", 0) - qty).put("sales", prod.optDouble("sales", 0) + qty);
                    }
                }
                store.sales.put(orderId, new JSONObject().put("orderId", orderId).put("shopId", shopId)
                        .put("userId", call.userId()).put("userName", call.user.optString("userName"))
                        .put("mobile", call.user.optString("mobile")).put("operatorTime", Store.now())
                        .put("batchNo", call.param("batchNo")).put("custCode", call.param("custCode"))
                        .put("totalPrice", money(call.param("totalPrice")).toPlainString())
                        .put("benefitPrice", money(call.param("benefitPrice")).toPlainString())
                        .put("amt", amt.toPlainString()).put("prodList", lines).put("payType", "").put("status", "0")
                        .put("type", call.param("type")).put("customerName", call.param("customerName"))
                        .put("customerMobile", call.param("customerMobile")).put("customerAddress", call.param("customerAddress")));
                if (!online) {
                    // the reply's page pays the sale as a pending 银联 payment (pay/getQrCode type "5") under its id
                    store.payments.put(orderId, new JSONObject().put("orderId", orderId).put("oriOrderId", orderId)
                            .put("shopId", shopId).put("userId", call.userId()).put("payMethod", "3")
                            .put("txnAmt", txnAmt).put("status", "0").put("createTime", Store.now()));
                }
            }
            return "/clouderp-unionpay-web/api/unionpay/unionpay?txnAmt=" + txnAmt + "&userId=" + call.userId();
        });

        // 入库 (store.stockIns, store.products): the goods received go into stock; every line
        // must be one of the shop's goods. The reply gives each line's bar code and seqId
        server.route(BASE + "shop/saveInstock", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            JSONArray lines = new JSONArray(call.require("prodList", "请先扫描要入库的商品"));
            synchronized (store) {
                staff(store, shopId, call.userId());
                JSONObject[] prods = new JSONObject[lines.length()];
                for (int i = 0; i < prods.length; i++) {
                    JSONObject line = lines.getJSONObject(i);
                    prods[i] = ProdApi.product(store, shopId, line.optString("seqId", null), line.optString("barCode"));
                    if (prods[i] == null) {
                        throw new BackendServer.ApiException("100", "本店没有商品" + line.optString("prodName") + "，请先添加");
                    }
                }
                JSONArray reply = new JSONArray();
                for (int i = 0; i < prods.length; i++) {
                    prods[i].put("stock", prods[i].optDouble("stock", 0) + lines.getJSONObject(i).optDouble("quantity", 0));
                    reply.put(new JSONObject().put("barCode", prods[i].getString("barCode")).put("seqId", prods[i].getString("seqId")));
                }
                // as the app numbers its sales: RK, the user, the time to the second (the next free second)
                long at = System.currentTimeMillis();
                String orderId;
                while (store.stockIns.containsKey(orderId = "RK" + call.userId()
                        + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(at)))) {
                    at += 1000;
                }
                store.stockIns.put(orderId, new JSONObject().put("orderId", orderId).put("shopId", shopId)
                        .put("userId", call.userId()).put("userName", call.user.optString("userName"))
                        .put("mobile", call.user.optString("mobile")).put("operatorTime", Store.now())
                        .put("totalPrice", money(call.param("totalPrice")).toPlainString()).put("prodList", lines));
                return reply;
            }
        });

        // 收款方式 (store.paySettings): the pay methods the shop has switched on or off
        server.route(BASE + "shop/getPaySetting", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            synchronized (store) {
                staff(store, shopId, call.userId());
                return new JSONArray(store.paySettings.computeIfAbsent(shopId, k -> new LinkedHashMap<>()).values());
            }
        });

        server.route(BASE + "shop/saveOrUpdataPaySetting", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            String payMethod = call.require("payMethod", "请选择收款方式");
            String status = call.require("status", "请选择开通或关闭");
            synchronized (store) {
                staff(store, shopId, call.userId());
                Map<String, JSONObject> settings = store.paySettings.computeIfAbsent(shopId, k -> new LinkedHashMap<>());
                if (!settings.containsKey(payMethod)) {
                    settings.put(payMethod, new JSONObject().put("payMethod", payMethod).put("shopId", shopId).put("seqId", store.newId()));
                }
                return settings.get(payMethod).put("status", status).put("operator", call.userId());
            }
        });

        // 收款码 (store.receiveCodes): the shop's static WeChat and Alipay receiving codes, one
        // of each type; a new scan of a type replaces its code
        server.route(BASE + "shop/saveShopReceive", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            String type = call.require("type", "请选择收款码类型");
            String payUrl = call.require("payUrl", "请扫描收款码");
            if (!"WX".equals(type) && !"ALIPAY".equals(type)) {
                throw new BackendServer.ApiException("100", "收款码类型有误");
            }
            synchronized (store) {
                staff(store, shopId, call.userId());
                JSONObject code = receiveCode(store, shopId, type);
                if (code == null) {
                    code = new JSONObject().put("id", store.newId()).put("shopId", shopId).put("type", type);
                    store.receiveCodes.put(code.getString("id"), code);
                }
                return code.put("userId", call.userId()).put("payUrl", payUrl).put("createTime", Store.now());
            }
        });

        server.route(BASE + "shop/getShopReceive", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            synchronized (store) {
                staff(store, shopId, call.userId());
                JSONArray list = new JSONArray();
                for (JSONObject code : store.receiveCodes.values()) {
                    if (shopId.equals(code.getString("shopId"))) {
                        list.put(code);
                    }
                }
                return list;
            }
        });

        // 现金缴存 (store.deposits, store.payments): today's takings by pay method and the
        // balance left before today; a deposit; the deposits, newest first, a page at a time
        server.route(BASE + "shop/getShopSaleAmt", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            String today = Store.now().substring(0, 10);
            BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            String surplus = "0";
            synchronized (store) {
                staff(store, shopId, call.userId());
                for (JSONObject pay : store.payments.values()) {
                    if (shopId.equals(pay.getString("shopId")) && "7".equals(pay.getString("status"))
                            && pay.getString("createTime").startsWith(today)) {
                        int method = Integer.parseInt(pay.getString("payMethod")) - 1;
                        sums[method] = sums[method].add(BigDecimal.valueOf(pay.getLong("txnAmt"), 2));
                    }
                }
                for (JSONObject deposit : store.deposits) {
                    if (shopId.equals(deposit.getString("shopId")) && deposit.getString("stateDate").compareTo(today) < 0) {
                        surplus = deposit.getString("surplus");
                    }
                }
            }
            return new JSONObject().put("sysWxAmt", sums[0].toPlainString()).put("sysAlipayAmt", sums[1].toPlainString())
                    .put("sysUnionpayAmt", sums[2].toPlainString()).put("sysPosAmt", sums[3].toPlainString())
                    .put("sysCashAmt", sums[4].toPlainString()).put("yesterDaySurplus", surplus);
        });

        server.route(BASE + "shop/saveShopSaleAmt", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            JSONObject deposit = new JSONObject().put("shopId", shopId).put("userId", call.userId());
            for (String key : new String[]{"cashAmt", "posAmt", "wxAmt", "alipayAmt", "unionpayAmt", "totalAmt", "handInCash", "surplus"}) {
                deposit.put(key, money(call.param(key)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            String now = Store.now();
            deposit.put("remark", call.param("remark")).put("createTime", now).put("stateDate", now.substring(0, 10));
            synchronized (store) {
                staff(store, shopId, call.userId());
                store.deposits.add(deposit);
            }
            call.msg = "缴存成功";
            return null;
        });

        server.route(BASE + "shop/getShopSaleAmtRecordList", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            int size = Math.max(1, number(call.param("pageSize"), 10));
            int skip = (Math.max(1, number(call.param("pageIndex"), 1)) - 1) * size;
            JSONArray page = new JSONArray();
            synchronized (store) {
                staff(store, shopId, call.userId());
                for (int i = store.deposits.size() - 1; i >= 0 && page.length() < size; i--) {
                    if (shopId.equals(store.deposits.get(i).getString("shopId")) && skip-- <= 0) {
                        page.put(store.deposits.get(i));
                    }
                }
            }
            return page;
        });
    }

    /** Names of a sale's payType, as the sales list shows them. */
    private static final String[] PAY_NAMES = {"", "微信", "支付宝", "银联在线", "POS", "现金"};
    /** Orders a page of the sales and stock-in lists holds. */
    private static final int PAGE = 10;

    /**
     * The shop's records for its staff: dashboards and summaries of the sales
     * (store.sales), the lists of sales and stock-ins (store.stockIns), an order's goods, cancelling
     * a sale or a stock-in, shipping a sale. An owner or manager sees the whole shop's records, a
     * cashier only his own.
     */
    private static void salesReview(BackendServer server) {
        final Store store = server.store;

        // 店铺管理: the paid takings and profit of this day (by hour), week (by weekday, 0 周日),
        // month (by day) or year (by month), and the five goods that took most
        server.route(BASE + "commodity/getSalesStatistics", call -> series(statistics(store, call, null), 0, "totalPrices", "totalPrice"));
        server.route(BASE + "commodity/getProfitStatistics", call -> series(statistics(store, call, null), 1, "totalPrice", "price"));

        server.route(BASE + "commodity/getFirstFiveBitStatistics", call -> {
            final Map<String, BigDecimal> goods = new LinkedHashMap<>();
            statistics(store, call, goods);
            List<String> names = new ArrayList<>(goods.keySet());
            Collections.sort(names, (a, b) -> goods.get(b).compareTo(goods.get(a)));
            JSONArray list = new JSONArray();
            for (String name : names.subList(0, Math.min(5, names.size()))) {
                list.put(new JSONObject().put("prodName", name).put("total", goods.get(name).doubleValue()));
            }
            return new JSONObject().put("statistics", list);
        });

        // 销售汇总: each product's quantity, takings, profit and stock over the paid sales of
        // beginDate to endDate (yyyyMMdd, both days included)
        server.route(BASE + "commodity/getSaleProdDetail", call -> {
            String begin = call.require("beginDate", "请选择开始时间");
            String end = call.require("endDate", "请选择结束时间");
            String shopId = call.require("shopId", "店铺信息异常");
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            synchronized (store) {
                for (JSONObject sale : paidSales(store, call)) {
                    String day = sale.getString("operatorTime").substring(0, 10).replace("-", "");
                    if (day.compareTo(begin) < 0 || day.compareTo(end) > 0) {
                        continue;
                    }
                    JSONArray lines = sale.getJSONArray("prodList");
                    for (int i = 0; i < lines.length(); i++) {
                        JSONObject line = lines.getJSONObject(i);
                        JSONObject prod = ProdApi.product(store, shopId, line.optString("seqId", null), line.optString("barCode"));
                        String key = prod != null ? prod.getString("seqId") : line.optString("barCode") + line.optString("prodName");
                        JSONObject row = rows.get(key);
                        if (row == null) {
                            rows.put(key, row = new JSONObject().put("prodName", line.optString("prodName"))
                                    .put("barCode", line.optString("barCode")).put("rtlPrice", line.optString("rtlPrice"))
                                    .put("prodTypeId", prod != null ? prod.optString("prodTypeId") : "")
                                    .put("stock", prod != null ? BigDecimal.valueOf(prod.optDouble("stock", 0)).stripTrailingZeros().toPlainString() : "0")
                                    .put("totalQuantity", BigDecimal.ZERO).put("totalPrice", BigDecimal.ZERO).put("profitAmt", BigDecimal.ZERO));
                        }
                        BigDecimal qty = BigDecimal.valueOf(line.optDouble("quantity", 0));
                        BigDecimal price = money(line.optString("rtlPrice")).multiply(qty);
                        row.put("totalQuantity", ((BigDecimal) row.get("totalQuantity")).add(qty))
                                .put("totalPrice", ((BigDecimal) row.get("totalPrice")).add(price))
                                .put("profitAmt", ((BigDecimal) row.get("profitAmt")).add(price.subtract(cost(store, shopId, line).multiply(qty))));
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject row : rows.values()) {
                list.put(row.put("totalQuantity", ((BigDecimal) row.get("totalQuantity")).stripTrailingZeros().toPlainString())
                        .put("totalPrice", yuan((BigDecimal) row.get("totalPrice"))).put("profitAmt", yuan((BigDecimal) row.get("profitAmt"))));
            }
            return list;
        });

        // 销售单 / 入库单: the shop's sales (operator absent; type, if given, the kind of sale) or
        // stock-ins (operator given), newest first, a page at a time in the reply's "list"
        server.route(BASE + "commodity/getProdOrOperatorOrderList", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            boolean stockIn = !call.param("operator").isEmpty();
            int page = Math.max(1, number(call.param("page"), 1));
            JSONArray list = new JSONArray();
            synchronized (store) {
                boolean all = !"003002".equals(staff(store, shopId, call.userId()).getString("roleCode"));
                List<JSONObject> orders = new ArrayList<>();
                for (JSONObject order : (stockIn ? store.stockIns : store.sales).values()) {
                    if (shopId.equals(order.getString("shopId")) && (all || call.userId().equals(order.getString("userId")))
                            && (stockIn ? !"-1".equals(order.optString("status")) : call.param("type").isEmpty() || call.param("type").equals(order.optString("type")))) {
                        orders.add(0, order);
                    }
                }
                for (int i = (page - 1) * PAGE; i < Math.min(orders.size(), page * PAGE); i++) {
                    JSONObject order = orders.get(i);
                    String status = order.optString("status", "1");
                    list.put(new JSONObject().put("orderId", order.getString("orderId")).put("shopId", shopId)
                            .put("status", "7".equals(status) ? "1" : status).put("totalPrice", order.getString("totalPrice"))
                            .put("benefitPrice", order.optString("benefitPrice", "0")).put("operatorTime", order.getString("operatorTime").substring(0, 10))
                            .put("userName", order.optString("userName")).put("mobile", order.optString("mobile"))
                            .put("remark", order.optString("remark")).put("customerName", order.optString("customerName"))
                            .put("customerMobile", order.optString("customerMobile")).put("customerAddress", order.optString("customerAddress"))
                            .put("tranTypeName", PAY_NAMES[number(order.optString("payType"), 0) % PAY_NAMES.length])
                            .put("SUB_MER_ID", order.optString("deliveryId")));
                }
            }
            call.top.put("list", list);
            return null;
        });

        server.route(BASE + "commodity/getOrderCommodityInfo", call -> {
            String orderId = call.param("orderId");
            synchronized (store) {
                boolean sale = store.sales.containsKey(orderId);
                JSONObject order = sale ? store.sales.get(orderId) : store.stockIns.get(orderId);
                if (order == null) {
                    throw new BackendServer.ApiException("100", "订单不存在");
                }
                String shopId = order.getString("shopId");
                staff(store, shopId, call.userId());
                JSONArray lines = order.getJSONArray("prodList");
                JSONArray list = new JSONArray();
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    JSONObject prod = ProdApi.product(store, shopId, line.optString("seqId", null), line.optString("barCode"));
                    list.put(new JSONObject().put("barCode", line.optString("barCode")).put("prodName", line.optString("prodName"))
                            .put("imageUrl", prod != null ? prod.optString("imageUrl") : "")
                            .put("price", sale ? money(line.optString("rtlPrice")).toPlainString() : cost(store, shopId, line).toPlainString())
                            .put("quantity", BigDecimal.valueOf(line.optDouble("quantity", 0)).stripTrailingZeros().toPlainString())
                            .put("benefitAmt", "0").put("state", "-1".equals(order.optString("status")) ? "-1" : "1"));
                }
                return list;
            }
        });

        // 撤销: a sale is taken back whole (status "-1", the goods back in stock), a stock-in
        // undone (the goods out of stock again); a cashier may take back only his own
        server.route(BASE + "shop/cancelSalesByOrderId", call -> cancel(store, call, store.sales, call.param("orderId"), true));
        server.route(BASE + "shop/cancelStockByOrderId", call -> cancel(store, call, store.stockIns, call.param("orderId"), false));

        // 退货 of a sale paid online ("2"): the amount (分, at most the sale's) goes back to the
        // customer, its payment is refunded ("-1") and the sale taken back as a cancel does (status
        // "-1", the goods back in stock)
        server.route("/clouderp-platform-web/wechat/refund", call -> {
            String orderId = call.require("outTrade", "订单号异常");
            String refundId = call.require("outRefund", "退款单号异常");
            synchronized (store) {
                JSONObject sale = store.sales.get(orderId);
                if (sale != null && !"2".equals(sale.getString("status"))) {
                    throw new BackendServer.ApiException("100", "该订单不能退款");
                }
                if (sale != null && money(call.param("refund")).compareTo(money(sale.getString("totalPrice")).movePointRight(2)) > 0) {
                    throw new BackendServer.ApiException("100", "退款金额超过订单金额");
                }
                cancel(store, call, store.sales, orderId, true);
                for (JSONObject pay : store.payments.values()) {
                    if (orderId.equals(pay.optString("oriOrderId")) && "7".equals(pay.getString("status"))) {
                        pay.put("status", "-1");
                    }
                }
            }
            call.msg = "退款成功";
            return refundId;
        });

        // 发货: a paid sale goes out with the courier's number (SUB_MER_ID of the sales list)
        server.route(BASE + "shop/sendGoodByOrderId", call -> {
            String deliveryId = call.require("deliveryId", "请输入快递单号");
            synchronized (store) {
                JSONObject sale = store.sales.get(call.param("orderId"));
                if (sale == null) {
                    throw new BackendServer.ApiException("100", "订单不存在");
                }
                staff(store, sale.getString("shopId"), call.userId());
                if ("0".equals(sale.getString("status"))) {
                    throw new BackendServer.ApiException("100", "订单未支付，不能发货");
                } else if ("-1".equals(sale.getString("status"))) {
                    throw new BackendServer.ApiException("100", "订单已撤销");
                }
                sale.put("status", "3").put("deliveryId", deliveryId);
            }
            call.msg = "发货成功";
            return call.param("orderId");
        });
    }

    /**
     * Each point's [takings, profit] of the paid sales the caller may see in the current period of
     * selectType; with goods, each product's takings too.
     */
    private static Map<Integer, BigDecimal[]> statistics(Store store, BackendServer.Call call, Map<String, BigDecimal> goods)
            throws BackendServer.ApiException, JSONException {
        String selectType = call.param("selectType");
        if (!Arrays.asList("hh24", "D", "dd", "mm").contains(selectType)) {
            throw new BackendServer.ApiException("100", "统计类型有误");
        }
        Map<Integer, BigDecimal[]> points = new TreeMap<>();
        synchronized (store) {
            for (JSONObject sale : paidSales(store, call)) {
                int point = point(selectType, sale.getString("operatorTime"));
                if (point < 0) {
                    continue;
                }
                BigDecimal takings = money(sale.getString("amt"));
                BigDecimal profit = takings;
                JSONArray lines = sale.getJSONArray("prodList");
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    BigDecimal qty = BigDecimal.valueOf(line.optDouble("quantity", 0));
                    profit = profit.subtract(cost(store, sale.getString("shopId"), line).multiply(qty));
                    if (goods != null) {
                        BigDecimal sold = goods.containsKey(line.optString("prodName")) ? goods.get(line.optString("prodName")) : BigDecimal.ZERO;
                        goods.put(line.optString("prodName"), sold.add(money(line.optString("rtlPrice")).multiply(qty)));
                    }
                }
                BigDecimal[] sums = points.containsKey(point) ? points.get(point) : new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
                points.put(point, new BigDecimal[]{sums[0].add(takings), sums[1].add(profit)});
            }
        }
        return points;
    }

    /** The takings (which 0) or profit (1) of each point and their total, under the keys the dashboard reads. */
    private static JSONObject series(Map<Integer, BigDecimal[]> points, int which, String totalKey, String pointKey) throws JSONException {
        JSONArray list = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<Integer, BigDecimal[]> point : points.entrySet()) {
            list.put(new JSONObject().put("point", point.getKey().toString()).put(pointKey, yuan(point.getValue()[which])));
            total = total.add(point.getValue()[which]);
        }
        return new JSONObject().put(totalKey, yuan(total)).put("statistics", list);
    }

    /** The point of the sale's time in the current period (hour, weekday from 0 周日, day, month), or -1 outside it. */
    private static int point(String selectType, String time) {
        Calendar at = Calendar.getInstance();
        at.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time, new ParsePosition(0)));
        Calendar now = Calendar.getInstance();
        boolean year = at.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        switch (selectType) {
            case "hh24":
                return year && at.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? at.get(Calendar.HOUR_OF_DAY) : -1;
            case "D":
                Calendar sunday = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                sunday.add(Calendar.DAY_OF_MONTH, 1 - now.get(Calendar.DAY_OF_WEEK));
                Calendar next = (Calendar) sunday.clone();
                next.add(Calendar.DAY_OF_MONTH, 7);
                return at.before(sunday) || !at.before(next) ? -1 : at.get(Calendar.DAY_OF_WEEK) - 1;
            case "dd":
                return year && at.get(Calendar.MONTH) == now.get(Calendar.MONTH) ? at.get(Calendar.DAY_OF_MONTH) : -1;
            default:
                return year ? at.get(Calendar.MONTH) + 1 : -1;
        }
    }

    /** The shop's paid sales (neither "0" 待支付 nor "-1" 已撤销) that the caller may see. */
    private static List<JSONObject> paidSales(Store store, BackendServer.Call call) throws BackendServer.ApiException, JSONException {
        String shopId = call.require("shopId", "店铺信息异常");
        boolean all = !"003002".equals(staff(store, shopId, call.userId()).getString("roleCode"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject sale : store.sales.values()) {
            if (shopId.equals(sale.getString("shopId")) && (all || call.userId().equals(sale.getString("userId")))
                    && !"0".equals(sale.getString("status")) && !"-1".equals(sale.getString("status"))) {
                list.add(sale);
            }
        }
        return list;
    }

    /** A line's unit cost: its own cstPrice, else the product's, else 0. */
    private static BigDecimal cost(Store store, String shopId, JSONObject line) throws BackendServer.ApiException {
        JSONObject prod = ProdApi.product(store, shopId, line.optString("seqId", null), line.optString("barCode"));
        String cost = !line.optString("cstPrice").isEmpty() ? line.optString("cstPrice") : prod != null ? prod.optString("cstPrice") : "";
        return money(cost);
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Cancels a sale (its goods back in stock) or a stock-in (its goods out of stock again): the
     * order's status becomes "-1" and the comment its remark.
     */
    private static Object cancel(Store store, BackendServer.Call call, Map<String, JSONObject> orders, String orderId, boolean sale)
            throws BackendServer.ApiException, JSONException {
        synchronized (store) {
            JSONObject order = orders.get(orderId);
            if (order == null) {
                throw new BackendServer.ApiException("100", "订单不存在");
            }
            String shopId = order.getString("shopId");
            if ("003002".equals(staff(store, shopId, call.userId()).getString("roleCode")) && !call.userId().equals(order.getString("userId"))) {
                throw new BackendServer.ApiException("100", "无此权限");
            }
            if ("-1".equals(order.optString("status"))) {
                throw new BackendServer.ApiException("100", "订单已撤销");
            }
            JSONArray lines = order.getJSONArray("prodList");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject prod = ProdApi.product(store, shopId, line.optString("seqId", null), line.optString("barCode"));
                if (prod != null) {
                    double qty = line.optDouble("quantity", 0);
                    prod.put("stock", prod.optDouble("stock", 0) + (sale ? qty : -qty));
                    if (sale) {
                        prod.put("sales", prod.optDouble("sales", 0) - qty);
                    }
                }
            }
            order.put("status", "-1").put("remark", call.param("comment"));
            return null;
        }
    }

    private static JSONObject receiveCode(Store store, String shopId, String type) throws JSONException {
        for (JSONObject code : store.receiveCodes.values()) {
            if (shopId.equals(code.getString("shopId")) && type.equals(code.getString("type"))) {
                return code;
            }
        }
        return null;
    }

    /** The amount in yuan the text holds ("" is 0). */
    static BigDecimal money(String text) throws BackendServer.ApiException {
        try {
            return text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException("100", "请输入正确的金额");
        }
    }

    /**
     * A shop as the app's NearbyShops row: the shop's fields, its manager (adminId, "" for none),
     * its evaluationScore ("0" before any review) and no coupon, 满减 or 体验店 flags, which nothing
     * here hands out.
     */
    static JSONObject nearbyShop(Store store, JSONObject shop) throws JSONException {
        JSONObject row = new JSONObject(shop.toString()).put("evaluationScore", shop.optString("evaluationScore", "0"))
                .put("couponFlag", "0").put("minuxFlag", "0").put("isExp", "0").put("adminId", "");
        for (JSONObject emp : store.employees.values()) {
            if (shop.getString("shopId").equals(emp.getString("shopId")) && "003001".equals(emp.getString("roleCode"))
                    && "1".equals(emp.getString("state"))) {
                row.put("adminId", emp.getString("userId"));
            }
        }
        return row;
    }

    /** How far a shop may be from the user and still count as near (metres). */
    private static final double NEARBY_METRES = 10000;

    /** Great-circle distance in metres (haversine, mean earth radius). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    /** The shop if it is in force (state "1"), else null. */
    static JSONObject shopInForce(Store store, String shopId) throws JSONException {
        JSONObject shop = store.shops.get(shopId);
        return shop != null && "1".equals(shop.getString("state")) ? shop : null;
    }

    /** The whole number the text holds, or the fallback. */
    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user's staff record in force in the shop; "无此权限" for one who isn't staff there. */
    static JSONObject staff(Store store, String shopId, String userId) throws BackendServer.ApiException {
        JSONObject emp = store.staff(shopId, userId);
        if (emp == null) {
            throw new BackendServer.ApiException("100", "无此权限");
        }
        return emp;
    }

    private static JSONObject newStaff(Store store, String shopId, JSONObject user, String role, String state) throws JSONException {
        JSONObject emp = new JSONObject().put("empId", store.newId()).put("shopId", shopId)
                .put("userId", user.getString("userId")).put("userName", user.optString("userName"))
                .put("headUrl", user.optString("headUrl")).put("mobile", user.optString("mobile"))
                .put("roleCode", role).put("state", state);
        store.employees.put(emp.getString("empId"), emp);
        return emp;
    }
}

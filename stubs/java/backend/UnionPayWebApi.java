/*
 * Stand-in backend (see BackendServer): the UnionPay WeChat merchant service and the customers'
 * UnionPay payment page, /clouderp-unionpay-web/api/. Its protocol is its own
 * (AppHttpRequests.sendUnipayWxRequestPost): plain form posts (the page: its query) without
 * signature or session, and replies whose fields stand at the top level, respCode "10000" for
 * success and respMsg for the text.
 */
package backend;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class UnionPayWebApi {

    private static final String BASE = "/clouderp-unionpay-web/api/";
    private static final String OK = "10000";
    /** The chat account the company's payment notices come from. */
    private static final String PAY_NOTICES = "收款通知";

    /** One endpoint: the reply's fields besides respCode. */
    interface Api {
        JSONObject call(Map<String, String> params) throws BackendServer.ApiException, JSONException;
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        // 银联微信商户注册
        final Map<String, JSONObject> merchants = store.unionPayMerchants;
        final Map<String, String> smsPhones = new HashMap<>();
        final Map<String, Api> routes = new HashMap<>();

        routes.put(BASE + "mchntInfo/queryMchntInfo", p -> {
            JSONObject merchant = merchantOf(merchants, p.get("phoneNo"));
            if (merchant == null) {
                throw new BackendServer.ApiException("20001", "未查询到商户信息");
            }
            return new JSONObject(merchant.toString()).put("respMsg", "查询成功");
        });

        routes.put(BASE + "sendSms/sendSms", p -> {
            String phoneNo = require(p, "phoneNo", "请输入电话号码");
            if (!phoneNo.matches("1\\d{10}")) {
                throw new BackendServer.ApiException("20002", "手机号码格式错误");
            }
            store.sendSms(phoneNo);
            String smsId = store.newId();
            smsPhones.put(smsId, phoneNo);
            return new JSONObject().put("respMsg", "发送成功").put("smsId", smsId);
        });

        routes.put(BASE + "qrCode/createQrCode", p -> {
            String phoneNo = p.get("phoneNo");
            if (phoneNo == null || !phoneNo.equals(smsPhones.get(p.get("smsId")))) {
                throw new BackendServer.ApiException("20003", "请先获取验证码");
            }
            if (!store.useSmsCode(phoneNo, p.get("smsCode"))) {
                throw new BackendServer.ApiException("20004", "验证码错误");
            }
            if (merchantOf(merchants, phoneNo) != null) {
                throw new BackendServer.ApiException("20005", "该手机号已注册商户");
            }
            String merId = "UW" + store.newId();
            JSONObject merchant = new JSONObject().put("merId", merId).put("imgs", new JSONArray());
            for (String key : new String[]{"merName", "certifId", "customerNm", "accNo", "phoneNo"}) {
                merchant.put(key, require(p, key, "填写信息不能为空"));
            }
            merchants.put(merId, merchant);
            return new JSONObject().put("respMsg", "注册成功，请上传照片").put("merId", merId)
                    .put("data", new JSONObject().put("merId", merId));
        });

        routes.put(BASE + "uploadImg/UploadImg", p -> {
            JSONObject merchant = merchants.get(p.get("merId"));
            if (merchant == null) {
                throw new BackendServer.ApiException("20006", "商户不存在");
            }
            JSONArray imgs = new JSONArray(p.containsKey("imgCode") ? p.get("imgCode") : "[]");
            if (imgs.length() == 0) {
                throw new BackendServer.ApiException("20007", "请上传照片");
            }
            for (int i = 0; i < imgs.length(); i++) {
                try {
                    Base64.getMimeDecoder().decode(imgs.getJSONObject(i).getString("img"));
                } catch (IllegalArgumentException e) {
                    throw new BackendServer.ApiException("20008", "照片格式错误");
                }
            }
            merchant.put("imgs", imgs);
            return new JSONObject().put("respMsg", "照片上传成功");
        });

        // the customer's payment page, the link in the 银联 code of Receive_Step3_Activity (opened with
        // its query): the customer pays, and the stand-in does what the acquirer's report does: the
        // pending payment (pay/getQrCode type "5") is paid, its sale paid online ("2", 银联在线), and the
        // cashier is told through the chat with the "pay" message that opens the sale
        routes.put(BASE + "unionpay/unionpay", p -> {
            JSONObject pay = store.payments.get(p.get("orderId"));
            if (pay == null || !"3".equals(pay.getString("payMethod")) || !pay.getString("shopId").equals(p.get("shopId"))
                    || !pay.getString("userId").equals(p.get("userId"))) {
                throw new BackendServer.ApiException("20010", "订单不存在");
            }
            if (!"0".equals(pay.getString("status"))) {
                throw new BackendServer.ApiException("20011", "该订单已支付");
            }
            if (!String.valueOf(pay.getLong("txnAmt")).equals(p.get("txnAmt"))) {
                throw new BackendServer.ApiException("20012", "支付金额有误");
            }
            pay.put("status", "7");
            String amount = BigDecimal.valueOf(pay.getLong("txnAmt"), 2).toPlainString();
            JSONObject sale = store.sales.get(pay.getString("oriOrderId"));
            if (sale != null) {
                sale.put("payType", "3").put("status", "2");
            }
            EMMessage paid = EMMessage.createTxtSendMessage("银联在线收款 ￥" + amount, pay.getString("userId"));
            paid.setFrom(PAY_NOTICES);
            paid.setAttribute("action", "pay");
            paid.setAttribute("oriOrderId", pay.getString("oriOrderId"));
            paid.setAttribute("operatorTime", (sale != null ? sale.getString("operatorTime") : pay.getString("createTime")).substring(0, 10));
            paid.setAttribute("totalPrice", sale != null ? sale.getString("totalPrice") : amount);
            paid.setAttribute("userName", sale != null ? sale.getString("userName") : store.user(pay.getString("userId")).optString("userName"));
            EMClient.getInstance().chatManager().sendMessage(paid);
            return new JSONObject().put("respMsg", "支付成功");
        });

        server.context(BASE, ex -> {
            Api api = routes.get(ex.getRequestURI().getPath());
            if (api == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            BackendServer.parseForm(ex.getRequestURI().getRawQuery(), params);
            BackendServer.parseForm(new String(BackendServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String reply;
            try {
                synchronized (store) {
                    reply = api.call(params).put("respCode", OK).toString();
                }
            } catch (BackendServer.ApiException e) {
                BackendServer.log(ex.getRequestURI().getPath() + " -> " + e.code + " " + e.getMessage());
                reply = "{\"respCode\":" + JSONObject.quote(e.code)
                        + ",\"respMsg\":" + JSONObject.quote(e.getMessage()) + "}";
            } catch (JSONException e) {
                reply = "{\"respCode\":\"20009\",\"respMsg\":\"参数错误\"}";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static JSONObject merchantOf(Map<String, JSONObject> merchants, String phoneNo) {
        for (JSONObject merchant : merchants.values()) {
            if (merchant.optString("phoneNo").equals(phoneNo)) {
                return merchant;
            }
        }
        return null;
    }

    private static String require(Map<String, String> params, String name, String msg) throws BackendServer.ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new BackendServer.ApiException("20000", msg);
        }
        return value;
    }
}

/*
 * Stand-in backend (see BackendServer): the UnionPay WeChat merchant service,
 * /clouderp-unionpay-web/api/. Its protocol is its own (AppHttpRequests.sendUnipayWxRequestPost):
 * plain form posts without signature or session, and replies whose fields stand at the top level,
 * respCode "10000" for success and respMsg for the text.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class UnionPayWebApi {

    private static final String BASE = "/clouderp-unionpay-web/api/";
    private static final String OK = "10000";

    /** One endpoint: the reply's fields besides respCode. */
    interface Api {
        JSONObject call(Map<String, String> params) throws BackendServer.ApiException, JSONException;
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        // J64 银联微信商户注册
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

        server.context(BASE, ex -> {
            Api api = routes.get(ex.getRequestURI().getPath());
            if (api == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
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

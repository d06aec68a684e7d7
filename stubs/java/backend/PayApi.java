/*
 * Stand-in backend (see BackendServer): the pay service, /clouderp-pay-rest/api/: card BIN lookup,
 * SMS code, binding, listing and unbinding the cards a user pays with, and the settlement
 * (clearing) cards a shop is paid out to; also the merchant lookup (cgt/order/getMerchant).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class PayApi {

    private static final String BASE = "/clouderp-pay-rest/api/";
    /** card BIN (first six digits): bankNo, bankName, cardKind ("01" credit, "02" debit) */
    private static final String[][] BINS = {
            {"622202", "0102", "中国工商银行", "02"}, {"622208", "0102", "中国工商银行", "02"},
            {"622848", "0103", "中国农业银行", "02"}, {"621661", "0104", "中国银行", "02"},
            {"621700", "0105", "中国建设银行", "02"}, {"436742", "0105", "中国建设银行", "01"},
            {"622588", "0308", "招商银行", "02"}, {"622262", "0301", "交通银行", "02"},
    };

    /** getQrCode's types: the payment's payMethod (PayTypeInfo) and status */
    private static final Map<String, String[]> PAY_TYPES = new HashMap<>();

    static {
        PAY_TYPES.put("7", new String[]{"5", "7"});
        PAY_TYPES.put("5", new String[]{"3", "0"});
        PAY_TYPES.put("11", new String[]{"1", "9"});
        PAY_TYPES.put("12", new String[]{"2", "9"});
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        final String merchantCode = "MER" + store.newId();

        // 收款 (store.payments, store.sales): one payment (orderId) of a sale or of an amount
        // typed in 我要收款 (oriOrderId). type "7": the cashier took the cash; "5": the customer pays
        // on the UnionPay page (pending until the acquirer reports); "11" / "12": the WeChat /
        // Alipay code shown was cancelled. A paid payment marks its sale paid with its pay method
        server.route(BASE + "pay/getQrCode", call -> {
            String orderId = call.require("orderId", "订单号异常");
            String shopId = call.require("shopId", "店铺信息异常");
            String[] methodAndStatus = PAY_TYPES.get(call.param("type"));
            if (methodAndStatus == null) {
                throw new BackendServer.ApiException("100", "暂不支持该收款方式");
            }
            long txnAmt;
            try {
                txnAmt = Long.parseLong(call.param("txnAmt"));
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiException("100", "请输入正确的金额");
            }
            synchronized (store) {
                ShopApi.staff(store, shopId, call.userId());
                JSONObject pay = store.payments.get(orderId);
                if (pay != null && "7".equals(pay.getString("status"))) {
                    throw new BackendServer.ApiException("100", "该订单已支付");
                }
                pay = new JSONObject().put("orderId", orderId).put("oriOrderId", call.param("oriOrderId")).put("shopId", shopId)
                        .put("userId", call.userId()).put("payMethod", methodAndStatus[0]).put("txnAmt", txnAmt)
                        .put("status", methodAndStatus[1]).put("createTime", Store.now());
                store.payments.put(orderId, pay);
                JSONObject sale = store.sales.get(call.param("oriOrderId"));
                if (sale != null && "7".equals(methodAndStatus[1])) {
                    sale.put("payType", methodAndStatus[0]).put("status", "7");
                }
                return new JSONObject().put("orderId", orderId).put("status", methodAndStatus[1]);
            }
        });

        // The pay merchant (merId of the calls below) that a 新商盟 customer pays its orders to;
        // asked for under the order service's path. The stand-in has one merchant, the tobacco
        // company the app serves.
        server.route("/clouderp-cgt-order-rest/api/cgt/order/getMerchant", call -> {
            call.require("custCode", "请先授权新商盟");
            return new JSONObject().put("merchantCode", merchantCode).put("merchantName", "烟草公司");
        });

        server.route(BASE + "pay/getBankCardList", call -> {
            String[] bin = bin(call.require("cardBin", "请输入银行卡号"));
            return new JSONArray().put(new JSONObject().put("bankName", bin[2]).put("cardKind", bin[3]).put("cardIcon", ""));
        });

        server.route(BASE + "pay/getSmsVerificationCode", call -> {
            store.sendSms(call.require("nbr", "请输入手机号码"));
            return null;
        });

        server.route(BASE + "pay/bindBankCard", call -> {
            String merId = call.require("merId", "商户信息异常");
            String customerId = call.require("customerId", "商户信息异常");
            String accNo = call.require("accNo", "请输入银行卡号");
            String nbr = call.require("nbr", "请输入手机号码");
            call.require("name", "请输入持卡人姓名");
            call.require("certCode", "请输入身份证号");
            if (!store.useSmsCode(nbr, call.param("smsCode"))) {
                throw new BackendServer.ApiException("130003", "验证码错误");
            }
            String[] bin = bin(accNo);
            synchronized (store) {
                JSONArray cards = store.bankCards(call.userId());
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    if (accNo.equals(card.optString("cardNo")) && merId.equals(card.optString("merId"))) {
                        throw new BackendServer.ApiException("130004", "该银行卡已绑定");
                    }
                }
                return store.bindBankCard(call.userId(), new JSONObject().put("merId", merId).put("customerId", customerId)
                        .put("bankNo", bin[1]).put("bankName", bin[2]).put("cardType", bin[3]).put("cardNo", accNo)
                        .put("last4", accNo.substring(accNo.length() - 4)).put("nbr", nbr).put("bankIcon", "")
                        .put("expireDate", call.param("expireDate")));
            }
        });

        server.route(BASE + "pay/getBindedBankCard", call -> {
            String merId = call.param("merId");
            String customerId = call.param("customerId");
            JSONArray list = new JSONArray();
            synchronized (store) {
                JSONArray cards = store.bankCards(call.userId());
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    if ((merId.isEmpty() || merId.equals(card.optString("merId")))
                            && (customerId.isEmpty() || customerId.equals(card.optString("customerId")))) {
                        list.put(card);
                    }
                }
            }
            return list;
        });

        server.route(BASE + "pay/unbindBankCard", call -> {
            String bindId = call.require("bindId", "银行卡数据异常");
            synchronized (store) {
                JSONArray cards = store.bankCards(call.userId());
                cards.remove(indexOf(cards, "bindId", bindId));
            }
            return null;
        });

        server.route(BASE + "clearing/getBankcardList", call -> {
            synchronized (store) {
                return new JSONArray(store.clearingCards(call.userId()).toString());
            }
        });

        server.route(BASE + "clearing/saveBankcard", call -> {
            call.require("cardHolder", "请输入正确的信息");
            call.require("idCardNo", "请输入正确的信息");
            String cardNo = call.require("bankCardNo", "请输入正确的信息");
            String[] bin = bin(cardNo);
            JSONObject card = new JSONObject().put("seqId", store.newId()).put("bankName", call.require("bankOfDeposit", "请输入正确的信息"))
                    .put("bankCode", bin[1]).put("bankCardNo", cardNo.substring(0, 4) + "********" + cardNo.substring(cardNo.length() - 4))
                    .put("clearing", new JSONArray(call.param("clearing").isEmpty() ? "[]" : call.param("clearing")));
            synchronized (store) {
                JSONArray cards = store.clearingCards(call.userId());
                cards.put(card.put("validFlag", cards.length() == 0 ? "1" : "0"));
            }
            return card;
        });

        server.route(BASE + "clearing/updateBankcard", call -> {
            String seqId = call.require("seqId", "银行卡数据异常");
            String validFlag = call.param("validFlag");
            synchronized (store) {
                JSONArray cards = store.clearingCards(call.userId());
                JSONObject card = cards.getJSONObject(indexOf(cards, "seqId", seqId));
                if ("1".equals(validFlag)) {
                    // one card is the one paid out to
                    for (int i = 0; i < cards.length(); i++) {
                        cards.getJSONObject(i).put("validFlag", "0");
                    }
                }
                if (!validFlag.isEmpty()) {
                    card.put("validFlag", validFlag);
                }
                if (!call.param("clearing").isEmpty()) {
                    card.put("clearing", new JSONArray(call.param("clearing")));
                }
            }
            return null;
        });

        server.route(BASE + "clearing/deleteBankcard", call -> {
            String seqId = call.require("seqId", "银行卡数据异常");
            synchronized (store) {
                JSONArray cards = store.clearingCards(call.userId());
                cards.remove(indexOf(cards, "seqId", seqId));
            }
            return null;
        });
    }

    private static String[] bin(String cardNo) throws BackendServer.ApiException {
        cardNo = cardNo.replace(" ", "");
        for (String[] bin : BINS) {
            if (cardNo.startsWith(bin[0])) {
                return bin;
            }
        }
        throw new BackendServer.ApiException("130001", "暂不支持该银行卡");
    }

    private static int indexOf(JSONArray cards, String key, String value) throws BackendServer.ApiException {
        for (int i = 0; i < cards.length(); i++) {
            if (value.equals(cards.optJSONObject(i).optString(key))) {
                return i;
            }
        }
        throw new BackendServer.ApiException("130002", "银行卡不存在");
    }
}

/*
 * Stand-in backend (see BackendServer): the product service, /clouderp-prod-rest/api/product/.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class ProdApi {

    private static final String BASE = "/clouderp-prod-rest/api/product/";

    static void register(BackendServer server) {
        final Store store = server.store;

        // 商品 (store.products, store.productTypes): a shop's goods by type (the types
        // that have goods), lookup by bar code or product code, add or edit a product
        server.route(BASE + "getShopProductTypeList", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            synchronized (store) {
                ShopApi.staff(store, shopId, call.userId());
                JSONArray list = new JSONArray();
                for (JSONObject type : store.productTypes(shopId).values()) {
                    JSONArray data = new JSONArray();
                    for (JSONObject prod : store.products(shopId).values()) {
                        if (type.getString("prodTypeId").equals(prod.optString("prodTypeId"))) {
                            data.put(prod);
                        }
                    }
                    if (data.length() > 0) {
                        list.put(new JSONObject(type.toString()).put("data", data));
                    }
                }
                return list;
            }
        });

        server.route(BASE + "getProductByBC", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            String code = call.require("barCode", "请扫描商品条码");
            synchronized (store) {
                ShopApi.staff(store, shopId, call.userId());
                JSONObject prod = product(store, shopId, null, code);
                if (prod == null) {
                    throw new BackendServer.ApiException("100", "本店没有该商品");
                }
                return prod;
            }
        });

        // a shop's goods as its customers see them (without the cost price)
        server.route(BASE + "getShopProductList", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            synchronized (store) {
                if (ShopApi.shopInForce(store, shopId) == null) {
                    throw new BackendServer.ApiException("100", "店铺不存在");
                }
                JSONArray list = new JSONArray();
                for (JSONObject prod : store.products(shopId).values()) {
                    JSONObject row = new JSONObject(prod.toString());
                    row.remove("cstPrice");
                    row.put("productName", prod.optString("prodName"));
                    list.put(row);
                }
                return list;
            }
        });

        // the reply is the product's seqId; a 直营 shop's app sends no prices (the head office sets them)
        server.route(BASE + "saveProduct", call -> {
            String shopId = call.require("shopId", "店铺信息异常");
            String prodName = call.require("prodName", "请输入商品名称");
            String barCode = call.param("barCode");
            synchronized (store) {
                ShopApi.staff(store, shopId, call.userId());
                JSONObject prod = product(store, shopId, call.param("seqId"), barCode);
                if (prod == null) {
                    prod = new JSONObject().put("seqId", store.newId()).put("shopId", shopId).put("barCode", barCode)
                            .put("prodTypeId", store.productType(shopId, "其他")).put("rtlPrice", "0").put("cstPrice", "0")
                            .put("stock", 0).put("sales", 0);
                    store.products(shopId).put(prod.getString("seqId"), prod);
                }
                prod.put("prodName", prodName).put("warningStock", call.param("warningStock"));
                for (String key : new String[]{"rtlPrice", "cstPrice"}) {
                    if (call.params.containsKey(key)) {
                        prod.put(key, call.param(key).isEmpty() ? "0" : call.param(key));
                    }
                }
                return prod.getString("seqId");
            }
        });
    }

    /** The shop's product with this seqId, or else with this bar code or product code; null if none. */
    static JSONObject product(Store store, String shopId, String seqId, String code) {
        Map<String, JSONObject> products = store.products(shopId);
        if (seqId != null && products.containsKey(seqId)) {
            return products.get(seqId);
        }
        for (JSONObject prod : products.values()) {
            if (!code.isEmpty() && (code.equals(prod.optString("barCode")) || code.equals(prod.optString("productCode")))) {
                return prod;
            }
        }
        return null;
    }
}

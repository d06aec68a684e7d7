/*
 * Checks that a merchant InfoBean has its five required fields (mobile, realName, storeName,
 * storeAddress, tobaccoLicence), tested in that order by both public methods. It then produces one
 * of two request values: an RSA-encrypted, Base64-encoded JSON of the whole bean, or a signature
 * over a query string built by createUri. The query string holds only the required fields and the
 * optional ones that are set. Every method is static and no state is shared.
 */
package com.dev.yangyunqi.rsa_demo;

import android.net.Uri;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

public final class ZnlsbUtils {

    /**
     * 用RSA公钥加密数据
     *
     * @param info
     * @return
     */
    public static String encryptRSAInfo(InfoBean info, InputStream publicKeyInputStream) {
        // Holds the result and has three possible outcomes. It stays null if info or the stream is
        // null, or if loading or encrypting throws. It becomes the name of the first missing
        // required field, or else the Base64 ciphertext, and callers must tell these apart by
        // value.
        String error = null;

        if (info != null && publicKeyInputStream != null) {
            if (isEmpty(info.getMobile())) {
                error = "mobile"; // 手机号
            } else if (isEmpty(info.getRealName())) {
                error = "realName"; // 姓名
            } else if (isEmpty(info.getStoreName())) {
                error = "storeName"; // 门店名称
            } else if (isEmpty(info.getStoreAddress())) {
                error = "storeAddress"; // 门店地址
            } else if (isEmpty(info.getTobaccoLicence())) {
                error = "tobaccoLicence"; // 烟草证编号
            } else {
                try {
                    PublicKey publicKey = RSAUtils.loadPublicKey(publicKeyInputStream);
                    // The Gson JSON text is encoded as UTF-8 before encryption, so non-ASCII names
                    // and addresses become multi-byte sequences.
                    byte[] encryptByte = RSAUtils.encryptData(beanToJson(info).getBytes("UTF-8"), publicKey);
                    error = Base64Utils.encode(encryptByte);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return error;
    }


    /**
     * 生成签名
     *
     * @param clientId
     * @param clientSecret
     * @param info
     * @return
     */
    public static String generateSign(String clientId, String clientSecret, InfoBean info) {
        // Gives null when info is null or any required field is empty, because createUri then
        // returns null. clientId and clientSecret are not checked here.
        String sign = null;
        if (info != null) {
            String uri = createUri(clientId, clientSecret, info);
            if (!isEmpty(uri)) {
                sign = MD5Util.encrypt(uri);
            }
        }

        return sign;
    }


    /**
     * 生成Uri
     *
     * @param clientId
     * @param clientSecret
     * @param info
     * @return
     */
    private static String createUri(String clientId, String clientSecret, InfoBean info) {
        String error = null;
        String uri = null;

        // Only the first empty required field matters; any gap means no query string is built and
        // null is returned.
        if (isEmpty(info.getMobile())) {
            error = "mobile"; // 手机号
        } else if (isEmpty(info.getRealName())) {
            error = "realName"; // 姓名
        } else if (isEmpty(info.getStoreName())) {
            error = "storeName"; // 门店名称
        } else if (isEmpty(info.getStoreAddress())) {
            error = "storeAddress"; // 门店地址
        } else if (isEmpty(info.getTobaccoLicence())) {
            error = "tobaccoLicence"; // 烟草证编号
        } else {
            // With no scheme, authority or path set, the result is only the query, such as
            // ?client_id=a&client_secret=b&mobile=..., with each value percent-encoded. The append
            // order below fixes the signed text.
            Uri.Builder uriBuilder = new Uri.Builder();
            uriBuilder.appendQueryParameter("client_id", clientId);
            uriBuilder.appendQueryParameter("client_secret", clientSecret);
            uriBuilder.appendQueryParameter("mobile", info.getMobile());
            uriBuilder.appendQueryParameter("realName", info.getRealName());
            uriBuilder.appendQueryParameter("storeName", info.getStoreName());
            uriBuilder.appendQueryParameter("storeAddress", info.getStoreAddress());
            uriBuilder.appendQueryParameter("tobaccoLicence", info.getTobaccoLicence());

            // Optional fields are appended only when non-empty, so null and an empty string give
            // the same query string.
            if (!isEmpty(info.getBusinessLicence())) {
                uriBuilder.appendQueryParameter("businessLicence", info.getBusinessLicence());
            }

            // Gender is included only for 1 or 2; any other value, such as 0, leaves the parameter
            // out.
            if (info.getGender() == 1 || info.getGender() == 2) {
                uriBuilder.appendQueryParameter("gender", String.valueOf(info.getGender()));
            }

            if (!isEmpty(info.getHomeAddress())) {
                uriBuilder.appendQueryParameter("homeAddress", info.getHomeAddress());
            }

            if (!isEmpty(info.getHomePhone())) {
                uriBuilder.appendQueryParameter("homePhone", info.getHomePhone());
            }

            if (!isEmpty(info.getAreaGbCode())) {
                uriBuilder.appendQueryParameter("areaGbcode", info.getAreaGbCode());
            }

            if (!isEmpty(info.getStreetGbCode())) {
                uriBuilder.appendQueryParameter("streetGbCode", info.getStreetGbCode());
            }

            if (!isEmpty(info.getEmail())) {
                uriBuilder.appendQueryParameter("email", info.getEmail());
            }

            if (!isEmpty(info.getWechat())) {
                uriBuilder.appendQueryParameter("wechat", info.getWechat());
            }

            if (!isEmpty(info.getOpenId())) {
                uriBuilder.appendQueryParameter("openId", info.getOpenId());
            }

            if (!isEmpty(info.getQq())) {
                uriBuilder.appendQueryParameter("qq", info.getQq());
            }

            if (!isEmpty(info.getRemark())) {
                uriBuilder.appendQueryParameter("remark", info.getRemark());
            }

            if (!isEmpty(info.getSendTime())) {
                uriBuilder.appendQueryParameter("sendTime", info.getSendTime());
            }

            uri = uriBuilder.build().toString();
        }

        return uri;
    }

    /**
     * 将实体类转换为json字符串
     *
     * @param info
     * @return
     */
    private static String beanToJson(InfoBean info) {
        // Gson writes every field of the bean, not just the ones createUri picks, and by default
        // skips fields that are null.
        String json = null;
        if (info != null) {
            Gson gson = new Gson();

            // 转换为对应字符串
            json = gson.toJson(info);
        }

        return json;
    }

    /**
     * A string of spaces counts as non-empty; only null and length zero are treated as missing.
     */
    private static boolean isEmpty(String str) {
        return (str == null || str.length() == 0) ? true : false;
    }
}

/*
 * Both signParams and getResponse go through sign(), and encrypt and decrypt go through cipher().
 * cipher() builds a fresh DESede cipher from KEY on every call, so the same KEY drives both the
 * MD5 signature and the encryption.
 */
package com.torvolia.unionpay.util;

import android.util.Base64;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 接口签名与 3DES 加解密
 * <p>
 * 请求：参数加上 timestamp，再加 sign = MD5(相对url + "&" + 参数串 + "&" + 密钥)。
 * 参数串是各个 "键=值" 用 "&" 连起来、再按 "&" 拆开、排序后用 "&" 连成的串，与参数的顺序无关。
 * <p>
 * 应答：code 为 "000" 时 data 是 Base64(3DES(JSON 文本))，sign = MD5(相对url + "&" + data + "&" + 密钥)；
 * 验签通过后 data 换成解密出来的 JSON，验签不过则去掉 data。
 */
public class Des3Util {

    private static final String KEY = "clouderp-app-3des-key-24";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Des3Util() {
    }

    public static RequestParams signParams(String url, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // Removing any earlier sign keeps it out of the signed string, so signing the same params
        // twice signs only the real parameters.
        params.remove("sign");
        // The timestamp is added before signing, so it is covered by the sign.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // toString() gives the joined "key=value&..." text; canonical sorts it so parameter order
        // does not change the sign.
        params.put("sign", sign(url, canonical(params.toString())));
        return params;
    }

    public static JSONObject getResponse(JSONObject response, String url) throws InterruptedException {
        Object data = response.opt("data");
        // Missing, null or non-string data is returned untouched.
        if (!(data instanceof String)) {
            return response;
        }
        String cipherText = (String) data;
        try {
            // The sign is checked over the Base64 ciphertext before decrypting; on a mismatch data
            // is removed, so unverified content is never parsed.
            if (!sign(url, cipherText).equals(response.optString("sign"))) {
                LogUtil.e("Des3Util", "sign mismatch: " + url);
                response.remove("data");
                return response;
            }
            String text = decrypt(cipherText).trim();
            // The first character of the plaintext picks the type: { becomes a JSONObject, [ a
            // JSONArray, and anything else stays a string.
            if (text.startsWith("{")) {
                response.put("data", new JSONObject(text));
            } else if (text.startsWith("[")) {
                response.put("data", new JSONArray(text));
            } else {
                response.put("data", text);
            }
        } catch (JSONException | IllegalStateException e) {
            LogUtil.e("Des3Util", "bad data: " + url);
            response.remove("data");
        }
        return response;
    }

    /** 参数串：与 "键=值" 的先后无关 */
    public static String canonical(String joinedParams) {
        if (joinedParams == null || joinedParams.length() == 0) {
            return "";
        }
        String[] pieces = joinedParams.split("&");
        // Whole "key=value" pieces are sorted as text, so "b=2&a=1" becomes "a=1&b=2".
        Arrays.sort(pieces);
        StringBuilder sb = new StringBuilder();
        for (String piece : pieces) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(piece);
        }
        return sb.toString();
    }

    public static String sign(String url, String content) {
        // Example: url "/x" and content "a=1" hash the UTF-8 text "/x&a=1&" followed by KEY.
        return MD5.getMessageDigest((url + "&" + content + "&" + KEY).getBytes(UTF_8));
    }

    public static String encrypt(String plainText) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(out, UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of KEY's UTF-8 encoding.
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes(UTF_8)));
        // ECB uses no IV, so encrypt and decrypt need only the key.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }
}

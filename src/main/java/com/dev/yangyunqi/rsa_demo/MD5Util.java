/*
 * Digests a string's UTF-8 bytes through the MD5 helper, independent of the platform charset; null
 * input throws.
 */
package com.dev.yangyunqi.rsa_demo;

import com.torvolia.unionpay.util.MD5;

import java.nio.charset.Charset;

/**
 * MD5 签名（小写十六进制）
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String encrypt(String str) {
        return MD5.getMessageDigest(str.getBytes(Charset.forName("UTF-8")));
    }
}

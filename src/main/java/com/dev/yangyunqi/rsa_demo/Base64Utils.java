/*
 * Encodes bytes to a single-line Base64 string, since NO_WRAP adds no line breaks.
 */
package com.dev.yangyunqi.rsa_demo;

import android.util.Base64;

/**
 * Base64 编码
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

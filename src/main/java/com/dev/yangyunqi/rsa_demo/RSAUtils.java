/*
 * Loads an RSA public key from PEM text and encrypts data of any length with it, block by block.
 */
package com.dev.yangyunqi.rsa_demo;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public final class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * 从 PEM 文件流读取公钥（X.509 格式，跳过 ----- 开头的行）
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
        } finally {
            // The reader, and with it the given stream, is closed even when reading fails.
            reader.close();
        }
        byte[] keyBytes = Base64.decode(sb.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 用公钥加密，超过一个分组长度的数据分段加密后依次拼接
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        // A key that is not an RSAPublicKey fails the cast below with ClassCastException.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS1 填充每段最多 密钥字节数 - 11
        int block = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 500 bytes become blocks of 245, 245 and 10, so the output is 768 bytes; empty input
        // returns an empty array without calling the cipher.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}

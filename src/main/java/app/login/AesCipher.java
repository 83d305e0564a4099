/*
 * Encrypts UTF-8 text with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of the key
 * string as the key, and returns the result as Base64.
 */
package app.login;

import com.tordetix.sdk.report.Base64Codec;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's field encryption: AES/ECB/PKCS5Padding with the 16-character key, the result in Base64.
 */
public final class AesCipher {
    private AesCipher() {
    }

    public static String encrypt(String plain, String key16) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must come to a valid AES length, or init throws; 16 ASCII characters give 16
        // bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64Codec.encode(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }
}

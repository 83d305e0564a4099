/*
 * Converts text to and from Base64 strings by DES encryption under a password. encrypt encodes the
 * password and text with charset, runs encryptBytes and Base64-encodes the result; decrypt
 * Base64-decodes, runs decryptBytes and builds a String. decodeCharCodes is a separate helper for
 * comma-separated character codes.
 */
package app.login;

import com.tordetix.sdk.report.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {

    /**
     * Read by every Cipher.getInstance call below, while both key specs always name DES whatever
     * this holds.
     */
    public static String algorithm = "DES";
    public static String charset = "UTF-8";

    public static String decrypt(String passwd, String cipherText) throws Exception {
        byte[] data = Base64Codec.decode(cipherText);
        // The password bytes are the raw key, so both sides must use the same password and
        // charset, and cipher init throws if those bytes do not form a usable DES key.
        byte[] result = decryptBytes(passwd.getBytes(charset), data);
        return new String(result);
    }

    public static String encrypt(String passwd, String clearText) throws Exception {
        byte[] data = encryptBytes(passwd.getBytes(charset), clearText.getBytes(charset));
        return Base64Codec.encode(data);
    }

    public static byte[] decryptBytes(byte[] key, byte[] encryptedData) throws Exception {
        SecretKeySpec desKey = new SecretKeySpec(key, "DES");
        Cipher cipher = Cipher.getInstance(algorithm);
        // 初始化为解密模式 
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        return cipher.doFinal(encryptedData);
    }

    public static byte[] encryptBytes(byte[] key, byte[] clearData) throws Exception {
        SecretKeySpec desKey = new SecretKeySpec(key, "DES");
        Cipher cipher = Cipher.getInstance(algorithm);
        // 初始化为加密模式 
        cipher.init(Cipher.ENCRYPT_MODE, desKey);

        return cipher.doFinal(clearData);
    }

    // 每个以逗号分隔的数字减去其下标后即为对应字符
    public static String decodeCharCodes(String hiddenStr) {
        // For example "65,67" gives 'A' (65 minus 0) then 'B' (67 minus 1 = 66); a non-numeric
        // entry throws NumberFormatException, and an empty input splits into one empty entry that
        // fails to parse.
        StringBuffer replaceStr = new StringBuffer();
        String[] strs = hiddenStr.split(",");

        for (int i = 0; i < strs.length; ++i) {
            int temp = Integer.parseInt(strs[i]) - i;
            replaceStr.append((char) temp);
        }

        return replaceStr.toString();
    }
}

/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 lowercase hex characters, or returns
 * an empty string if MD5 is unavailable.
 */
package app.login;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5(byte[] data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        md.update(data);
        byte[] digest = md.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int v = (digest[i]) & 255;
            // Pads values below 16 so that a byte of 0x0a becomes "0a", keeping exactly two
            // characters per byte.
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(v, 16));
        }
        return sb.toString();
    }
}

// Stand-in for the China Telecom account API (a carrier sign-in SDK, not rebuilt): its record helpers, which wrap
// LogReporter's records for the cache and the upload. The vendor's ciphers can't be had: the stand-in wraps records
// in Base64 for the cache and sends them as they are.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Helper {
    /** The records as they go to the log server. */
    public static String guulam(Context context, String records) {
        return records;
    }

    /** The records as they are cached; {@code a.c_2.a} and {@link #dneulret} read them back. */
    public static String eneulret(String records) {
        return Base64.encodeToString(records.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] dneulret(byte[] records) {
        return records;
    }
}

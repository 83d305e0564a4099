// Stand-in for the China Telecom account API (a carrier sign-in SDK, not rebuilt): Base64 decoding of cached records.
package cn.com.chinatelecom.account.api.a;

import android.util.Base64;

public class c_2 {
    public static byte[] a(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}

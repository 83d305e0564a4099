/*
 * Builds a signed request like the login variant, but without the spent, voucher and endTiming
 * fields. Values come from AppConfig when the fields are initialized, and the constructor then
 * hashes the pipe-joined values plus a decoded key with MD5 into signature.
 */
package c.d.a.model;

import app.config.AppConfig;
import app.login.DesCipher;
import app.login.Md5Util;

/**
 * Request fields together with a signature computed over them.
 */
public class SignedPostRequest
{
    public String signature;
    public String appId = AppConfig.appInfo.appId;
    public String uid = AppConfig.sdkListener.uid;
    public int realNameStatus = AppConfig.realNameStatus;
    public String imei;
    public int userType = AppConfig.userType;
    public int adult = AppConfig.adult;
    public int age = AppConfig.age;
    public String sdkVersion = "3.0.5";
    public String userId;
    public String account;

    /**
     * Creates signed request.
     */
    public SignedPostRequest(String imei, String userId, String account)
    {
        this.imei = imei;
        this.userId = userId;
        this.account = account;
        // The decoded key is appended last to the hashed text and is held only in this local
        // variable.
        String key = DesCipher.decodeCharCodes("73,123,118,93,75,78,128,58,92,129,84,132,124,115");
        // Signature over the pipe-joined fields (account is not part of it)
        String plain = appId + "|" + uid + "|" + realNameStatus + "|" + this.imei + "|" + userType + "|" + adult + "|" + age + "|" + sdkVersion + "|" + this.userId + "|" + key;
        // Fields changed after construction are not reflected in signature, so set everything
        // through the constructor.
        this.signature = Md5Util.md5(plain.getBytes());
    }
}

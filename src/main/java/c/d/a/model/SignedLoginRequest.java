/*
 * Builds login request fields whose values mostly come from AppConfig and signs them with an MD5
 * hash. Field initializers run before the constructor body, so the signature reflects AppConfig as
 * it stood at construction. The receiver must join the same values in the same order to verify.
 */
package c.d.a.model;

import app.config.AppConfig;
import app.login.DesCipher;
import app.login.Md5Util;

/**
 * Request fields together with a signature computed over them.
 */
public class SignedLoginRequest
{
    public String signature;
    public String appId = AppConfig.appInfo.appId;
    public String uid = AppConfig.sdkListener.uid;
    public int realNameStatus = AppConfig.realNameStatus;
    public String imei;
    public int userType = AppConfig.userType;
    public int adult = AppConfig.adult;
    public int age = AppConfig.age;
    public int spent;
    public String voucher;
    public int endTiming;
    public String sdkVersion = "3.0.5";
    public String userId;
    public String account;

    public SignedLoginRequest(String imei, int spent, String voucher, int endTiming, String userId, String account)
    {
        this.imei = imei;
        this.spent = spent;
        this.voucher = voucher;
        this.endTiming = endTiming;
        this.userId = userId;
        this.account = account;
        // The key is decoded at run time and kept only in a local variable, so it joins the hashed
        // text but no field.
        String key = DesCipher.decodeCharCodes("73,123,118,93,75,78,128,58,92,129,84,132,124,115");
        // Signature over the pipe-joined fields (account is not part of it)
        String plain = appId + "|" + uid + "|" + realNameStatus + "|" + this.imei + "|" + userType + "|" + adult + "|" + age + "|" + this.spent + "|" + this.voucher + "|" + this.endTiming + "|" + sdkVersion + "|" + this.userId + "|" + key;
        // Any change to field order, to separators or to a value after construction makes the
        // signature stale. A null voucher or userId is joined as the text "null".
        this.signature = Md5Util.md5(plain.getBytes());
    }
}

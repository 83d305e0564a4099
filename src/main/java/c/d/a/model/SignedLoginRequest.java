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
    public String channel = AppConfig.sdkListener.uid;
    public int platform = AppConfig.screenType;
    public String token;
    public int terminalType = AppConfig.bindType;
    public int osType = AppConfig.pendingCount;
    public int netType = AppConfig.errorCode;
    public int timestamp;
    public String nonce;
    public int sequence;
    public String sdkVersion = "3.0.5";
    public String userId;
    public String account;

    public SignedLoginRequest(String token, int timestamp, String nonce, int sequence, String userId, String account)
    {
        this.token = token;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.sequence = sequence;
        this.userId = userId;
        this.account = account;
        String key = DesCipher.decodeCharCodes("73,123,118,93,75,78,128,58,92,129,84,132,124,115");
        // Signature over the pipe-joined fields (account is not part of it)
        String plain = appId + "|" + channel + "|" + platform + "|" + this.token + "|" + terminalType + "|" + osType + "|" + netType + "|" + this.timestamp + "|" + this.nonce + "|" + this.sequence + "|" + sdkVersion + "|" + this.userId + "|" + key;
        this.signature = Md5Util.md5(plain.getBytes());
    }
}

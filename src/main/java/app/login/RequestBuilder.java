/*
 * Builds signed request parameters for several server calls, either as a JSON string or as maps.
 * Each signature is the MD5 hex of "name=value" pairs joined by "&", followed by "||" and the app
 * key. The values come from AppConfig.appInfo and AppConfig.sdkListener, which must be set before
 * any method here runs. The signed string is built separately from the map, so any value changed
 * in one must also change in the other, including the "3.0.5" version literal and type 4.
 */
package app.login;

import android.content.Context;

import app.config.AppConfig;

import com.prirotor.sdk.AppInfo;
import com.prirotor.sdk.exception.YhSDKException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

    public static String buildJsonRequest(Context context, AppInfo app, ResourceProvider resourceProvider) {
        // Signs appId, type, packageName, version, ip, mac and imei in that order; ext goes into
        // the JSON but not into the signature. With appId 7 the string starts
        // "appId=7&type=4&packageName=" and ends with "imei=", the imei, "||" and the key.
        String sign = Md5Util.md5(("appId=" + app.appId + "&" + "type=" + 4 + "&" + "packageName=" + context.getPackageName() + "&" + "version=" + "3.0.5" + "&" + "ip=" + AppConfig.sdkListener.ip + "&" + "mac=" + AppConfig.sdkListener.mac + "&" + "imei=" + AppConfig.sdkListener.imei + "||" + app.appKey).getBytes());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", app.appId);
            jsonObject.put("type", 4);
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("version", "3.0.5");
            jsonObject.put("ip", AppConfig.sdkListener.ip);
            jsonObject.put("mac", AppConfig.sdkListener.mac);
            jsonObject.put("imei", AppConfig.sdkListener.imei);
            jsonObject.put("ext", app.ext);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            try {
                throw new YhSDKException(resourceProvider.getString(context, "param_error"));
            } catch (YhSDKException sdkException) {
                sdkException.printStackTrace();
                Logger.getInstance().logError("异常捕捉3:" + e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Uses the same fields and signature order as buildJsonRequest, but takes the package name as
     * an argument and returns a map.
     */
    public static Map<String, Object> buildPackageParams(String packageName) {
        String appId = AppConfig.appInfo.appId;
        String deviceIp = AppConfig.sdkListener.ip;
        String deviceMac = AppConfig.sdkListener.mac;
        String deviceImei = AppConfig.sdkListener.imei;
        String appKey = AppConfig.appInfo.appKey;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppConfig.appInfo.appId);
        params.put("type", 4);
        params.put("packageName", packageName);
        params.put("version", "3.0.5");
        params.put("ip", AppConfig.sdkListener.ip);
        params.put("mac", AppConfig.sdkListener.mac);
        params.put("imei", AppConfig.sdkListener.imei);
        params.put("ext", AppConfig.appInfo.ext);
        params.put("sign", Md5Util.md5(("appId=" + appId + "&" + "type=" + 4 + "&" + "packageName=" + packageName + "&" + "version=" + "3.0.5" + "&" + "ip=" + deviceIp + "&" + "mac=" + deviceMac + "&" + "imei=" + deviceImei + "||" + appKey).getBytes()));
        return params;
    }

    /**
     * Sends ip, mac and imei as empty strings and signs them empty too, so the string ends
     * "&version=3.0.5&ip=&mac=&imei=||" followed by the app key.
     */
    public static Map<String, Object> buildAnonymousParams(String packageName) {
        String appId = AppConfig.appInfo.appId;
        String appKey = AppConfig.appInfo.appKey;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppConfig.appInfo.appId);
        params.put("type", 4);
        params.put("packageName", packageName);
        params.put("version", "3.0.5");
        params.put("ip", "");
        params.put("mac", "");
        params.put("imei", "");
        params.put("ext", AppConfig.appInfo.ext);
        params.put("sign", Md5Util.md5(("appId=" + appId + "&" + "type=" + 4 + "&" + "packageName=" + packageName + "&" + "version=" + "3.0.5" + "&" + "ip=" + "&" + "mac=" + "&" + "imei=" + "||" + appKey).getBytes()));
        return params;
    }

    /**
     * Builds log upload parameters: the log list goes under "contents" but is left out of the
     * signature, while ext and an osVersion made of the model, a space and the release are signed.
     */
    public static Map<String, Object> buildLogParams(String uid, List<JSONObject> logs) {
        Map<String, Object> params = new HashMap<>();
        try {
            StringBuilder signBuilder = new StringBuilder();
            signBuilder.append("appId=").append(AppConfig.appInfo.appId);
            signBuilder.append("&type=").append(4);
            signBuilder.append("&userId=").append(uid);
            signBuilder.append("&logType=").append(1);
            // Computed again for the map below, and both must give the same text, a model and a
            // release joined by one space.
            signBuilder.append("&osVersion=").append(DeviceInfo.getModel() + " " + DeviceInfo.getOsVersion());
            signBuilder.append("&ext=").append(AppConfig.appInfo.ext);
            signBuilder.append("&version=").append("3.0.5");
            signBuilder.append("&ip=").append(AppConfig.sdkListener.ip);
            signBuilder.append("&mac=").append(AppConfig.sdkListener.mac);
            signBuilder.append("&imei=").append(AppConfig.sdkListener.imei);
            signBuilder.append("||").append(AppConfig.appInfo.appKey);
            params.put("appId", AppConfig.appInfo.appId);
            params.put("type", 4);
            params.put("userId", uid);
            params.put("logType", 1);
            params.put("contents", logs);
            params.put("osVersion", DeviceInfo.getModel() + " " + DeviceInfo.getOsVersion());
            params.put("ext", AppConfig.appInfo.ext);
            params.put("version", "3.0.5");
            params.put("ip", AppConfig.sdkListener.ip);
            params.put("mac", AppConfig.sdkListener.mac);
            params.put("imei", AppConfig.sdkListener.imei);
            params.put("sign", Md5Util.md5(signBuilder.toString().getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The verify sign covers the code, together with uid and ext. A change to any of
     * these values must be made in both the map and the sign string.
     */
    public static Map<String, Object> buildVerifyParams(String code) {
        String appId = AppConfig.appInfo.appId;
        String uid = AppConfig.sdkListener.uid;
        String ext = AppConfig.appInfo.ext;
        String ip = AppConfig.sdkListener.ip;
        String mac = AppConfig.sdkListener.mac;
        String imei = AppConfig.sdkListener.imei;
        String appKey = AppConfig.appInfo.appKey;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AppConfig.appInfo.appId);
        params.put("type", 4);
        params.put("uid", AppConfig.sdkListener.uid);
        params.put("code", code);
        params.put("ext", AppConfig.appInfo.ext);
        params.put("version", "3.0.5");
        params.put("ip", AppConfig.sdkListener.ip);
        params.put("mac", AppConfig.sdkListener.mac);
        params.put("imei", AppConfig.sdkListener.imei);
        // The signed order is appId, type, uid, code, ext, version, ip, mac, imei, so the string
        // reads "appId=...&type=4&uid=...&code=...&ext=..." before the version and device fields
        // and the key.
        params.put("sign", Md5Util.md5(("appId=" + appId + "&" + "type=" + 4 + "&" + "uid=" + uid + "&" + "code=" + code + "&" + "ext=" + ext + "&" + "version=" + "3.0.5" + "&" + "ip=" + ip + "&" + "mac=" + mac + "&" + "imei=" + imei + "||" + appKey).getBytes()));
        return params;
    }
}

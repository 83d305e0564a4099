/*
 * Records which SDK integration calls have fired and reports which of a fixed set of 17 names are
 * still missing. saveCheckState writes one key per call into a private SharedPreferences file.
 * checkInterfaces later compares methodNames against the keys present there. For any type other
 * than 1 it also builds a JSON summary with buildUploadJson and sends it through
 * RequestDispatcher. The preferences and editor are static and created only in saveCheckState, so
 * that call must happen before checkInterfaces, and clearCheckState wipes everything recorded.
 */
package com.tordetix.sdk.report;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.DeviceHelper;
import com.tordetix.sdk.account.RequestDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCheckTool {
    /**
     * Created lazily by getInstance; the recorded check data lives in the static prefs fields, not
     * in this instance.
     */
    private static ApiCheckTool instance = null;
    /**
     * Static and created only in saveCheckState, so at least one saveCheckState call must precede
     * checkInterfaces; until then clearCheckState has nothing to clear.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    /**
     * Seventeen keys, matching the literal 17 used in checkInterfaces; entries containing '|' are
     * matched exactly as written, so saveCheckState callers must pass these same strings.
     */
    private String[] methodNames = {
            "init",
            "login",
            "pay",
            "accountSwitch",
            "exit",
            "setAccountSwitchListener",
            "submitGameInfo|createrole",
            "submitGameInfo|entergame",
            "submitGameInfo|revleup",
            "realNameAuthentication",
            "onResume",
            "onPause",
            "onRestart",
            "onStop",
            "onDestroy",
            "onConfigurationChanged",
            "onActivityResult"
    };


    /**
     * Updated only on the full-report path of checkInterfaces and then passed to buildUploadJson;
     * a type 1 call leaves it unchanged.
     */
    private boolean allConnected = false;

    /**
     * Double-checked creation under the class lock, so concurrent first calls share one instance.
     */
    public static ApiCheckTool getInstance() {
        if (instance == null) {
            synchronized (ApiCheckTool.class) {
                if (instance == null) {
                    instance = new ApiCheckTool();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the JSON text with devices, gameId, isOk and noDesc, or an empty string if a
     * JSONException occurs; when isOk is true the given noDesc is ignored and fixed text is sent
     * instead.
     */
    protected static String buildUploadJson(Context context, boolean isOk, StringBuilder noDesc) {
        try {
            JSONObject postJson = new JSONObject();
            // devices 包含 设备型号, deviceId, SDK版本
            StringBuilder devices = new StringBuilder();
            // Joined as model,deviceId,sdkInt, so a device on API 30 ends with ",30".
            devices.append(Build.MODEL).append(",").append(DeviceHelper.getDeviceId(context)).append(",").append(Build.VERSION.SDK_INT);
            postJson.put("devices", devices.toString());
            postJson.put("gameId", SdkConfig.appInfo.appId);
            if (isOk){
                postJson.put("isOk","Y");
                postJson.put("noDesc","无");
            } else {
                postJson.put("isOk","N");
                postJson.put("noDesc",noDesc);
            }
            return postJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the presence of a key in prefs counts, not its stored value. With type 1 the method
     * returns just the missing list and neither updates allConnected nor uploads; any other type
     * builds the full report, uploads the summary and returns it. Example: with 3 names missing,
     * info reads 14 connected and 3 missing, followed by those three names, each ending in a
     * comma.
     */
    public StringBuilder checkInterfaces(Context context, int type) {
        StringBuilder checkResult = new StringBuilder();
        StringBuilder noConnectResult = new StringBuilder();
        StringBuilder info = new StringBuilder();
        StringBuilder connectInter = new StringBuilder();
        StringBuilder noConnectInter = new StringBuilder();
        StringBuilder noConnectNames = new StringBuilder();
        int noConnectCount = 0;
        for (String method : methodNames) {
            if (!prefs.contains(method)) {
                noConnectCount++;
                noConnectInter.append(method + "\n");
                noConnectNames.append(method + "," );
            } else {
                connectInter.append(method + "\n");
            }
        }

        // 17 stands for methodNames.length; if the array changes, this count and the totals below
        // must change with it.
        info.append("接口接入统计:已接" + (17 - noConnectCount) + "个," + "未接：" + noConnectCount + "个:" + noConnectNames );
        checkResult.append("总计接口17个" + "\n\n");
        checkResult.append("未接入/未触发接口" + noConnectCount + "个: \n" + noConnectInter + "\n");
        noConnectResult.append("未接入/未触发接口" + noConnectCount + "个: \n" + noConnectInter + "\n");

        if (type == 1) {
            return noConnectResult;
        } else {
            checkResult.append("已接入接口" + (17 - noConnectCount) + "个: \n" + connectInter + "\n");
            checkResult.append("\n注：onNewIntent方法请在代码里自行检测");
        }

        if (noConnectCount == 0){
            allConnected = true;
        } else {
            allConnected = false;
        }
        String uploadData = buildUploadJson(context, allConnected,info);
        Logger.getInstance().log("Checktool upload data:" + uploadData);
        // The context is cast to Activity, so callers on this path must pass an Activity or a
        // ClassCastException is thrown.
        RequestDispatcher.getInstance().uploadCheckResult((Activity) context, uploadData);

        return checkResult;
    }

    /**
     * The editor is created once and reused for every later call; commit writes synchronously
     * before returning. Saving the same fieldName again only overwrites the value, and the key
     * stays present, which is all checkInterfaces looks at.
     */
    public void saveCheckState(String fieldName, String type, Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("nsdk_method_check", Context.MODE_PRIVATE);
        }
        if (prefsEditor == null) {
            prefsEditor = prefs.edit();
        }
        prefsEditor.putString(fieldName, type);
        prefsEditor.commit();
    }

    /**
     * Removes every recorded key through a fresh editor, so a following checkInterfaces reports
     * all 17 names as missing; does nothing if prefs was never created.
     */
    public void clearCheckState() {
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
    }

}

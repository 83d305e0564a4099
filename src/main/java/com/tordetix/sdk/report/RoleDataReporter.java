/*
 * Checks role data submitted by a game and keeps short logs for display. collectRoleInfo sorts
 * each field into passedParams or errorParams, treating empty checked fields and a zoneId of "0"
 * as errors, then calls recordEvent. recordEvent formats a log entry, hands the error part to the
 * stored callback when anything is missing, and files the entry under a timestamp. recordPay files
 * payment logs the same way; both logs keep at most five entries, oldest first, and the getters
 * join them into one text.
 */
package com.tordetix.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.tordetix.sdk.bean.YhRoleInfo;
import com.tordetix.sdk.widget.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class RoleDataReporter {
    public Map<String, String> passedParams; //已传递参数
    public Map<String, String> errorParams; //异常参数
    /**
     * Both log maps are keyed by timestamp text and created on the first record; until then the
     * getters return null.
     */
    public Map<String, StringBuilder> eventLogs; //日志数据 限制5条
    public Map<String, StringBuilder> payLogs; //支付回调数据 限制5条
    private static RoleDataReporter instance = null;
    /**
     * Static and replaced on every collectRoleInfo call; recordEvent invokes it only when
     * errorParams is non-empty.
     */
    private static DialogHelper.ResultCallback logCallback;

    public static RoleDataReporter getInstance() {
        if (instance == null) {
            synchronized (RoleDataReporter.class) {
                if (instance == null) {
                    instance = new RoleDataReporter();
                }
            }
        }
        return instance;
    }

    /**
     * One key=value line per field in a fixed order; a null roleInfo gives an empty builder.
     */
    public static StringBuilder describeRoleInfo(YhRoleInfo roleInfo) {
        StringBuilder stringBuilder = new StringBuilder(512);
        if (roleInfo != null) {
            stringBuilder.append("type=" + roleInfo.dataType +"\n");
            stringBuilder.append("uid=" + roleInfo.uid +"\n");
            stringBuilder.append("roleId=" + roleInfo.roleId +"\n");
            stringBuilder.append("roleName=" + roleInfo.roleName +"\n");
            stringBuilder.append("roleCtime=" + roleInfo.roleCtime +"\n");
            stringBuilder.append("roleLevel=" + roleInfo.roleLevel +"\n");
            stringBuilder.append("roleLevelMtime=" + roleInfo.roleLevelMtime +"\n");
            stringBuilder.append("zoneId=" + roleInfo.zoneId +"\n");
            stringBuilder.append("zoneName=" + roleInfo.zoneName +"\n");
            stringBuilder.append("extMap=" + roleInfo.extMap +"\n");
        }
        return stringBuilder;
    }

    /**
     * Second resolution in the device's default time zone, so calls within the same second return
     * equal strings.
     */
    private String currentTime(){
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    //最多保留5条，超出时移除最早的记录
    static class SizeLimitedMap<K, V> extends LinkedHashMap<K, V> {

        /**
         * Called by LinkedHashMap after each put; with the default insertion order, the sixth
         * distinct key pushes out the first, keeping five.
         */
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > 5;
        }
    }

    /**
     * Builds two texts: eventLog, holding the scene, missing fields, passed fields and time, is
     * stored; eventLogError, holding only the scene and missing fields, goes to the callback.
     */
    public void recordEvent(Context context) {
        StringBuilder eventLog = new StringBuilder();
        StringBuilder eventLogError = new StringBuilder();
        if (eventLogs == null) {
            eventLogs = new SizeLimitedMap<>();
        }

        // dataType is always put by collectRoleInfo but never checked, so a null value fails here
        // with a NullPointerException; values other than 1, 2 or 3 just add no scene line.
        String type = passedParams.get("dataType");
        if (type.equals("1")){
            eventLog.append("\n提交场景——进入游戏");
            eventLogError.append("\n提交场景——进入游戏");
        }else if (type.equals("2")){
            eventLog.append("\n提交场景——创建角色");
            eventLogError.append("\n提交场景——创建角色");
        }else if (type.equals("3")){
            eventLog.append("\n提交场景——角色升级 ");
            eventLogError.append("\n提交场景——角色升级");
        }

        eventLog.append("\n \n异常参数：\n");
        eventLogError.append("\n \n异常参数：\n");

        for (Map.Entry<String, String> entry : errorParams.entrySet()) {
            eventLog.append(entry.getKey()+"= "+entry.getValue()+"\n");
            eventLogError.append(entry.getKey()+"= "+entry.getValue()+"\n");
        }
        // Needs logCallback to be set, which collectRoleInfo does before calling this method.
        if (!errorParams.isEmpty()){
            logCallback.onResult(eventLogError.toString());
        }

        eventLog.append("\n已传递参数: \n");
        for (Map.Entry<String, String> entry : passedParams.entrySet()) {
            eventLog.append(entry.getKey()+"= "+entry.getValue()+"\n");
        }
        eventLog.append("接口触发时间：" + currentTime() + "\n\n");
        // The key is the timestamp, so a second event in the same second replaces the first
        // entry's text instead of adding a new one.
        eventLogs.put(currentTime(), eventLog);
    }

    /**
     * The callback is stored even when roleInfo is null. Each submission starts both maps afresh,
     * so a field fixed since the last one no longer shows as missing.
     */
    public void collectRoleInfo(Context context, YhRoleInfo roleInfo, DialogHelper.ResultCallback callback) {
        logCallback = callback;
        if (roleInfo == null) {
            return;
        }
        passedParams = new LinkedHashMap<>();
        errorParams = new LinkedHashMap<>();
        // dataType goes to passedParams without any emptiness check.
        passedParams.put("dataType", roleInfo.dataType);

        Logger.getInstance().log("xxx3");
        (TextUtils.isEmpty(roleInfo.uid) ? errorParams : passedParams).put("uid", roleInfo.uid);
        (TextUtils.isEmpty(roleInfo.roleId) ? errorParams : passedParams).put("roleId", roleInfo.roleId);
        (TextUtils.isEmpty(roleInfo.roleName) ? errorParams : passedParams).put("roleName", roleInfo.roleName);
        (TextUtils.isEmpty(roleInfo.roleCtime) ? errorParams : passedParams).put("roleCtime", roleInfo.roleCtime);
        (TextUtils.isEmpty(roleInfo.roleLevel) ? errorParams : passedParams).put("roleLevel", roleInfo.roleLevel);
        (TextUtils.isEmpty(roleInfo.zoneId) || roleInfo.zoneId.equals("0") ? errorParams : passedParams).put("zoneId", roleInfo.zoneId);
        (TextUtils.isEmpty(roleInfo.zoneName) ? errorParams : passedParams).put("zoneName", roleInfo.zoneName);
        // These two fields are never checked; extMap must be non-null because toString is called
        // on it.
        passedParams.put("roleLevelMtime", roleInfo.roleLevelMtime);
        passedParams.put("extMap", roleInfo.extMap.toString());

        // Runs with both maps freshly filled for this submission.
        recordEvent(context);
    }

    /**
     * The given text is appended after a timestamp header; as with events, a second pay log in the
     * same second replaces the first.
     */
    public void recordPay(StringBuilder payLog) {
        if (payLogs == null) {
            payLogs = new SizeLimitedMap<>();
        }
        StringBuilder payLogEntry = new StringBuilder();
        payLogEntry.append("\n支付触发时间：" + currentTime());
        payLogEntry.append(payLog);
        payLogs.put(currentTime(), payLogEntry);
    }

    /**
     * Joins the stored entries in insertion order, at most five; returns null, not an empty
     * builder, if no event was ever recorded.
     */
    public StringBuilder getEventLogs() {
        StringBuilder data = new StringBuilder();
        if (eventLogs == null) {
            return null;
        }
        for (Map.Entry<String, StringBuilder> entry : eventLogs.entrySet()) {
            data.append(entry.getValue());
            // Logs the joined text so far on each pass, so later log lines repeat earlier entries.
            Logger.getInstance().log("读取数据:" + data);
        }
        return data;
    }

    /**
     * Works like getEventLogs for payment entries and returns null before the first recordPay.
     */
    public StringBuilder getPayLogs() {
        StringBuilder data = new StringBuilder();

        if (payLogs == null) {
            return null;
        }

        for (Map.Entry<String, StringBuilder> entry : payLogs.entrySet()) {
            data.append(entry.getValue());
            Logger.getInstance().log("读取数据:" + data);
        }
        return data;
    }
}

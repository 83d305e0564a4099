// Stand-in for Tencent's user-action reporting SDK (com.qq.gdt.action, shipped only as a downloaded aar): it records
// each action logged after init, with its parameters and the user id.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GDTAction {
    /** Each action logged, as "action params uid", oldest first. */
    public static final List<String> actions = new ArrayList<>();
    private static String setId;
    private static String userUniqueId = "";

    public static void init(Context context, String setId, String secretKey) {
        GDTAction.setId = setId;
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    public static void logAction(String action) {
        logAction(action, new JSONObject());
    }

    public static void logAction(String action, JSONObject params) {
        if (setId != null) {
            actions.add(action + " " + params + " " + userUniqueId);
        }
    }
}

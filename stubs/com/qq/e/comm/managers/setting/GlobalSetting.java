// Stand-in for Tencent's ad SDK (com.qq.e): settings that go with each ad request.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static int channel;
    private static Map<String, String> extraUserData = new HashMap<>();

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData = new HashMap<>(data);
    }
}

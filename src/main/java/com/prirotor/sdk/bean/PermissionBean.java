/*
 * Holds the permission list read from the server; authList is null when the answer lacks it.
 */
package com.prirotor.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The phone-permission list of the server (get/phoneAuthList), read through Gson.
 */
public class PermissionBean {
    private List<AuthListBean> authList;

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    /**
     * Serializable so that YhSDK.openPermissionManager can put a list of these into an Intent
     * extra.
     */
    public static class AuthListBean implements Serializable {
        private String code;
        private String name;
        private String content;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}

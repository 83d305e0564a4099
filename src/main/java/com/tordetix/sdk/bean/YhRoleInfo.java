package com.tordetix.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The role data a game submits: dataType "1" entering the game, "2" creating a role, "3" a level-up.
 */
public class YhRoleInfo {
    public String dataType;
    public String uid;
    public String roleId;
    public String roleName;
    public String roleCtime;
    public String roleLevel;
    public String roleLevelMtime;
    public String zoneId;
    public String zoneName;
    public Map<String, String> extMap = new HashMap<>();
}

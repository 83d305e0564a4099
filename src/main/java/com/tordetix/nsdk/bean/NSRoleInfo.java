/*
 * Mutable role record whose fields are all strings, including level and times.
 */
package com.tordetix.nsdk.bean;

public class NSRoleInfo {
    public String roleId;
    public String uid;
    public String roleName;
    public String roleCtime;
    public String roleLevel;
    public String roleLevelMtime;
    public String zoneId;
    public String zoneName;
    public String dataType;
    public String ext;

    @Override
    public String toString() {
        // Leaves out roleCtime, roleLevelMtime and ext, so logs show identity, level and zone
        // only.
        return "NSRoleInfo [uid=" + uid + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", dataType=" + dataType + "]";
    }
}

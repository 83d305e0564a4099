/*
 * Public fields copied into every customer-service request; the strings start empty, and an empty
 * gameKey is replaced by Constants.key.
 */
package com.prirotor.cs.sdk;

/**
 * The game and player that customer service serves: the fields CsAdapter fills from Unity's JSON.
 */
public class YhCSSdkAppInfo {
    public int gameId;
    public String gameKey = "";
    public String channel = "";
    public String roleId = "";
    public String roleName = "";
    public String userId = "";
    public String serverId = "";
}

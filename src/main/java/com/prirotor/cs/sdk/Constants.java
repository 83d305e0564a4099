/*
 * Process-wide static settings that YhCustomerServiceSDK.call reads when it builds each request
 * URL; setBaseUrl keeps a trailing slash so paths can be appended directly.
 */
package com.prirotor.cs.sdk;

/**
 * The customer-service server's address and key.
 */
public class Constants {
    /** Sent as gameKey when the app info carries none (PriroTorSDK's path). */
    public static String key = "";
    public static final String RELEASE_URL = "http://api.gamesdk.example/cs/";
    private static String baseUrl = RELEASE_URL;

    /** An empty url keeps the current one. */
    public static void setBaseUrl(String url) {
        // For example "srv/cs" becomes "srv/cs/", and getAvatarUrl("session", 1) then gives
        // "srv/cs/avatar/session_1.png".
        if (url != null && !url.isEmpty())
            baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** scene is "session" or "feedback"; who is 1 for the agent, 2 for the player. */
    public static String getAvatarUrl(String scene, int who) {
        return baseUrl + "avatar/" + scene + "_" + who + ".png";
    }
}

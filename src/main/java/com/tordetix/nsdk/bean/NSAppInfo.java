/*
 * Mutable holder; both fields stay null until the game assigns them.
 */
package com.tordetix.nsdk.bean;

/**
 * The game's app id and key; where set, they take precedence over NSdk's settings file.
 */
public class NSAppInfo {
    public String appId;
    public String appKey;
}

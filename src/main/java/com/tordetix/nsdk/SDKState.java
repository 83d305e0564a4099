/*
 * Lists channel states in progress order, so later states have higher ordinals.
 */
package com.tordetix.nsdk;

/**
 * The channel's state. The order matters: the channel compares ordinals.
 */
public enum SDKState {
    Default,
    Initing,
    Inited,
    Login,
    Logined
}

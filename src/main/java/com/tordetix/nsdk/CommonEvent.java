/*
 * Names of common events that the game can ask the channel to run through NSdk.commonEvent.
 */
package com.tordetix.nsdk;

/**
 * Events that the game asks for through NSdk.commonEvent, by name.
 */
public enum CommonEvent {
    OPEN_PERMISSION_LIST
}

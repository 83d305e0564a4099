/*
 * Login outcome handed back to the game through the listener; ok marks success.
 */
package com.tordetix.nsdk.bean;

public class NSLoginResult {
    /** The game's uid: the channel id, "_" and the channel's uid; NSdk fills it in when the channel leaves it blank. */
    public String uid;
    /** The channel's session: its uid or token. */
    public String sid;
    public String msg;
    public boolean ok;

    /**
     * Stores the four values as given, with no checks.
     */
    public NSLoginResult(String uid, String sid, String msg, boolean ok) {
        this.uid = uid;
        this.sid = sid;
        this.msg = msg;
        this.ok = ok;
    }
}

/*
 * Holds a status and message pair read from a server answer; either one is null when the answer
 * lacks it.
 */
package com.prirotor.sdk.bean;

/**
 * A server answer of status and message (read through Gson).
 */
public class CommomResult {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Single-method generic callback, so a lambda can take any NSdk call's outcome.
 */
package com.tordetix.nsdk;

/**
 * Receives the result of one NSdk call: a result code (see NSdk) and the call's result.
 */
public interface NSdkListener<T> {
    void callback(int code, T result);
}

/*
 * Generic result callback: code 0 is success, and T is the value's type.
 */
package com.prirotor.sdk;

/**
 * Receives the result of an SDK call: a code (0 = success) and a value.
 */
public interface YhCallbackListener<T> {
    void callback(int code, T result);
}

/*
 * Callback pair for the customer-service module: a coded init result, and a flag telling whether
 * an agent's answer is waiting.
 */
package com.prirotor.cs.sdk.listener;

public interface YhCallbackListener<T> {
    /** The init result: code 0 is success. */
    void callback(int code, T message);

    /** true when an agent's answer has arrived, false once the player has opened the chat. */
    void notifyMessage(boolean isNewAnswer);
}

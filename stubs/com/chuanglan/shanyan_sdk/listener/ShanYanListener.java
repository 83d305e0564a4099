// Stand-in for the ShanYan carrier one-key login SDK (vendor SDK, not on Maven Central): the result of a step,
// a code and a text.
package com.chuanglan.shanyan_sdk.listener;

public interface ShanYanListener {
    void onResult(int code, String result);
}

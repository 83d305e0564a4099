/*
 * Single-method callback through which a string result is handed back.
 */
package app.config;

/**
 * 字符串结果回调接口。
 */
public interface StringCallback {
    void onResult(String result);
}

// Stand-in for the crash SDK's listener (package listener, part of the maker's crash SDK that cannot be had).
package listener;

public interface CrashSdkListener {
    /** code 0 is success; message is the server's msg or the error. */
    void callback(int code, String message);
}

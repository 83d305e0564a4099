// Stand-in for the China Telecom account API (a carrier sign-in SDK, not rebuilt): the address of its log server,
// here the stand-in server on this machine (stubs/hosts).
package cn.com.chinatelecom.account.api.e;

public class g {
    public static String c() {
        return "http://api.gamesdk.example:4003/ctaccount/log";
    }
}

// Stand-in for the China Telecom account API (a carrier sign-in SDK, not rebuilt): the base of its reporters, which
// runs their work off the caller's thread.
package cn.com.chinatelecom.account.api.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void a(Runnable task) {
        worker.execute(task);
    }
}

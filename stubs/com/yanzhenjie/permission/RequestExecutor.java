// Stand-in for AndPermission (see AndPermission.java): goes on with, or cancels, a request after its rationale.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}

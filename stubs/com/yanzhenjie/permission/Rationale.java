// Stand-in for AndPermission (see AndPermission.java): asked to explain a request before it goes on.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public interface Rationale {
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}

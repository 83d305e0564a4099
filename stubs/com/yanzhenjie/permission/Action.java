// Stand-in for AndPermission (the published 2.x API does not fit these calls and needs androidx): the result of a
// permission request, with the permissions it concerns.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}

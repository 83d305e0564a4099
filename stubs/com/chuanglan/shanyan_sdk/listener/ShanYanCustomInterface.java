// Stand-in for the ShanYan carrier one-key login SDK (vendor SDK, not on Maven Central): a tap on a custom view
// of the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}

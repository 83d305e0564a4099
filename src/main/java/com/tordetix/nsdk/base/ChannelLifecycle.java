/*
 * Lets NSdk forward every host-activity lifecycle event to the channel, passing the activity with
 * each one so a channel keeps no activity reference of its own. Implementers get the same
 * arguments the framework gave the activity.
 */
package com.tordetix.nsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The host activity's lifecycle, as NSdk hands it to a channel.
 */
public interface ChannelLifecycle {
    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Called before the host handles back, so a channel can react first.
     */
    void onBackPressed(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * outState is the bundle the activity will save; values a channel puts there come back in
     * onRestoreInstanceState.
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    /**
     * requestCode lets a channel pick out results for activities it started itself.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * permissions and grantResults are parallel arrays, one grant result per requested permission.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}

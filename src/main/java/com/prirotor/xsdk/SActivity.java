/*
 * Forwards the host activity's lifecycle, result and permission callbacks to the NSdk singleton.
 * Each override first runs the superclass behavior, then passes this activity and the same
 * arguments to the matching NSdk method. As a result, the SDK sees each of these events after
 * NotchActivity has handled it.
 */
package com.prirotor.xsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prirotor.notch.NotchActivity;
import com.tordetix.nsdk.NSdk;

public class SActivity extends NotchActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded for every requestCode, with no filtering done here.
        super.onActivityResult(requestCode, resultCode, data);NSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);NSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onDestroy() {
        // NSdk is notified after the superclass teardown has already run.
        super.onDestroy();NSdk.getInstance().onDestroy(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);NSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();NSdk.getInstance().onPause(this);
    }

    /**
     * 权限处理回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed on unfiltered, with the same arrays the system delivered.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);NSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();NSdk.getInstance().onRestart(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);NSdk.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();NSdk.getInstance().onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded after super has written its own entries to outState.
        super.onSaveInstanceState(outState);NSdk.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onStop() {
        super.onStop();NSdk.getInstance().onStop(this);
    }

}

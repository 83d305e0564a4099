/*
 * Shows the permissions passed in the launching intent's "authList" extra and lets the user act on
 * each one. Tapping an item that is not granted starts an AndPermission request; tapping a granted
 * one opens the system settings page for this app. Each request result is reported through
 * YhSDK.reportEvent as LogType.PHONE_PERMISSIONS, with an optional delayed login-log upload
 * afterwards. onCreate must run initViews before bindItemClick and loadAuthList, because only
 * initViews assigns listView. The list is rebuilt in onRestart so grant states changed in the
 * settings page show when the user comes back.
 */
package com.prirotor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConfig;
import app.permission.PermissionAdapter;
import app.sdk.core.util.NoticeUtil;
import app.login.ResourceUtil;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.prirotor.sdk.LogType;
import com.prirotor.sdk.R;
import com.prirotor.sdk.YhSDK;
import com.prirotor.sdk.bean.PermissionBean;
import com.prirotor.sdk.exception.YhSDKException;
import com.prirotor.sdk.services.Dispatcher;

import java.util.List;

public class PermissionsManagerActivity extends Activity {

    public Activity activity;
    public PermissionAdapter adapter;
    public ListView listView;
    public Intent intent;

    /**
     * Does nothing when AppConfig.autoCheck is false; otherwise the upload runs 1000 ms later on
     * the looper of the thread that calls this method.
     */
    public final void dispatchDelayed() {
        if (AppConfig.autoCheck) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Dispatcher.getInstance().uploadLoginLog(activity);
                }
            }, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhsdk_permissions_manager_layout);
        // Assigned before initViews and loadAuthList because both pass activity on, to NoticeUtil
        // and to the adapter.
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Keeps a tap outside the window from closing the screen; the call is made only on API
            // levels that have it.
            setFinishOnTouchOutside(false);
        }
        initViews();
        bindItemClick();
        loadAuthList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilds the adapter from the same intent extras, so rows reflect any permission changed
        // while the activity was stopped.
        loadAuthList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void openAppSettings() {
        // Opens the system application-details screen for this package, where the user can change
        // permissions by hand.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(localIntent);
    }

    public final void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's code is used directly as the Android permission name for both the
                // check and the request.
                PermissionBean.AuthListBean auth = (PermissionBean.AuthListBean) adapter.getItem(position);
                // 未授权时申请权限，已授权时打开应用设置页
                if (ContextCompat.checkSelfPermission(activity, auth.getCode()) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(auth.getCode());
                } else {
                    openAppSettings();
                }
            }
        });
    }

    public final void loadAuthList() {
        intent = getIntent();
        Bundle b = intent.getExtras();
        // Requires the intent to carry extras with an "authList" list; without extras b is null
        // and this line throws a NullPointerException.
        List<PermissionBean.AuthListBean> authList = (List) b.get("authList");
        adapter = new PermissionAdapter(activity, authList);
        listView.setAdapter(adapter);
    }

    public final void initViews() {
        TextView tvTitle = this.findViewById(ResourceUtil.getInstance().getIdId(this, "yhsdk_view_layout_navigationbar_title"));
        tvTitle.setText(ResourceUtil.getInstance().getString2(this, "yhsdk_permissions_manager"));
        findViewById(ResourceUtil.getInstance().getIdId(this, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvNotice = findViewById(ResourceUtil.getInstance().getIdId(this, "tv_notice"));
        // The notice is three parts joined: a fixed first line, the text NoticeUtil returns for
        // this activity, and a fixed closing clause.
        String notice = "为了向您提供更好的游戏体验\n" +
                NoticeUtil.getNoticeText(activity) +
                "会在特定场景下向您申请以下手机系统权限";
        tvNotice.setText(notice);
        // listView is assigned here, last, and bindItemClick and loadAuthList rely on it being
        // set.
        listView = findViewById(ResourceUtil.getInstance().getIdId(this, "listview"));
    }

    public final void requestPermission(final String permission) {
        // Requests a single permission; the rationale, granted and denied callbacks below each
        // refer back to this activity's fields.
        AndPermission.with(this.activity)
                .permission(permission)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        // When the library asks for a rationale, the user is sent to the settings
                        // page instead.
                        openAppSettings();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        try {
                            // Redraws the rows so the newly granted permission shows its new
                            // state, then reports a granted event for this permission.
                            adapter.notifyDataSetChanged();
                            YhSDK.getInstance().reportEvent(activity, permission, LogType.PHONE_PERMISSIONS, true, 2);
                            dispatchDelayed();
                        } catch (YhSDKException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A denial sends the user to the settings page first, then reports the
                        // permission as not granted and schedules the same delayed upload as a
                        // grant.
                        openAppSettings();
                        try {
                            YhSDK.getInstance().reportEvent(activity, permission, LogType.PHONE_PERMISSIONS, false, 2);
                            dispatchDelayed();
                        } catch (YhSDKException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();
    }
}

/*
 * Shows saved accounts in a popup under the username field, and builds the views for each row that
 * DropdownAdapter lists. showDropdown wraps a ListView in a PopupWindow as wide as the anchor. It
 * gives the adapter both edit fields and the popup, so a tap on a row can fill the fields and then
 * close the popup. The adapter builds each row once, through createDeleteIcon, createTextView and
 * createRow, and keeps the parts in a ViewHolder. items is the caller's own list, and the adapter
 * removes entries from it when a delete icon is tapped.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.report.DensityUtil;
import com.tordetix.sdk.report.DrawableLoader;
import com.tordetix.sdk.report.LoginGuard;

import java.util.List;

import org.json.JSONObject;

public final class AccountDropdown {

    /**
     * Package-visible so the adapter and its listeners can use the host activity for views,
     * resources and account removal.
     */
    Activity activity;
    /**
     * Each entry is read for a "username" string, and on a tap for a "password" string; the
     * constructor stores the caller's list itself, so removals by the adapter change that list
     * too.
     */
    List<JSONObject> items;
    /**
     * Height in pixels, given to both the delete icon and the text of every row.
     */
    private int rowHeight;

    public AccountDropdown(Activity activity, List<JSONObject> items, int rowHeight) {
        this.activity = activity;
        this.rowHeight = rowHeight;
        this.items = items;
    }

    /*************************************************************************************************
     * 将历史账号内容用下拉列表的形式显示
     *
     * @param anchor 用户输入账号的控件，目的是获取该控件的宽度
     *************************************************************************************************/
    public void showDropdown(View anchor, final EditText usernameEdit, final EditText passwordEdit) {
        // 创建一个listview给PopupWindow
        final ListView listView = new ListView(activity);
        // 创建一个PopupWindow
        final PopupWindow popup = new PopupWindow(listView, anchor.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        //给list绑定一个adapter
        BaseAdapter adapter = new DropdownAdapter(this, usernameEdit, passwordEdit, popup);
        listView.setAdapter(adapter);
        // listView的分割线
        listView.setDivider(new ColorDrawable(Color.rgb(214, 220, 222)));
        listView.setDividerHeight(1);
        listView.setBackgroundResource(LoginGuard.getResourceId(activity, "yysdk_drop_list", "drawable"));

        // A background drawable is set before outside touches are enabled, since PopupWindow needs
        // a background to close on outside touches on older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events such as Back while it shows.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The popup's top-left corner sits just below the anchor's bottom-left corner, so at the
        // anchor's width it lines up under the field.
        popup.showAsDropDown(anchor);
    }

    /**
     * 删除键 x，居右
     */
    final ImageView createDeleteIcon() {
        // The icon is one tenth of the screen width, e.g. 108 px on a screen 1080 px wide, and as
        // tall as the row.
        double deviceWidth = SdkConfig.deviceInfo.screenWidth;
        RelativeLayout.LayoutParams fullFill = new RelativeLayout.LayoutParams((int) (0.1 * deviceWidth), rowHeight);
        fullFill.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fullFill.addRule(RelativeLayout.CENTER_VERTICAL);
        fullFill.setMargins(0, 0, 0, 0);
        ImageView result = new ImageView(activity);
        result.setLayoutParams(fullFill);
        result.setScaleType(ImageView.ScaleType.CENTER);
        // The image is loaded by file name through DrawableLoader, not from the resource table.
        result.setImageDrawable(DrawableLoader.getInstance().load(activity, "yhsdk_del_normal.png"));
        return result;
    }

    /**
     * 账号文字，位于删除键左侧
     */
    final TextView createTextView(int leftOfId) {
        TextView result = new TextView(activity);
        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // The text is placed to the left of the view with this id; the adapter passes the delete
        // icon's id.
        lay.addRule(RelativeLayout.LEFT_OF, leftOfId);
        result.setLayoutParams(lay);
        result.setSingleLine(true);
        // Size 19 goes through DensityUtil.scaleTextSize before being applied as sp.
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.getInstance().scaleTextSize(19.0F, false));
        result.setTextColor(Color.BLACK);
        result.setGravity(Gravity.CENTER_VERTICAL);
        return result;
    }

    /**
     * 横向,选项内容 +《x》
     */
    final RelativeLayout createRow(TextView itemText, ImageView deleteIcon) {
        RelativeLayout row = new RelativeLayout(activity);

        // Raw pixels: 20 on the left and 10 above and below, none on the right, so the delete icon
        // meets the right edge.
        row.setPadding(20, 10, 0, 10);
        row.addView(itemText);
        row.addView(deleteIcon);
        return row;
    }



    /**
     * Holds one row's text and delete icon and is stored as the row's tag, so a recycled row can
     * be filled again without being rebuilt; as an inner class it is created through an
     * AccountDropdown instance.
     */
    class ViewHolder {
        public TextView usernameView;
        public ImageView deleteIcon;
    }
}

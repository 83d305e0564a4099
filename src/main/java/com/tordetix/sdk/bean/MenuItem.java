package com.tordetix.sdk.bean;

import com.tordetix.sdk.activity.ActivityId;

/**
 * 菜单项
 */
public class MenuItem {
    public String text;// 显示文本
    public String description;// 描述
    public float weight;// 在布局中的权重
    public ActivityId target;// 菜单项指向的跳转界面
    /**
     * ItemView attaches a click listener only when this is true and target is non-null.
     */
    public boolean clickable = true;
    public int styleId;// 显示文本的颜色
    public CompoundIcons icons;// 图标
}

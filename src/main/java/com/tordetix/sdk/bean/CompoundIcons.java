/*
 * Holds up to four drawables, one per side of a view, which ItemView applies together as a
 * button's compound icons.
 */
package com.tordetix.sdk.bean;

import android.graphics.drawable.Drawable;

public class CompoundIcons {
    public Drawable leftIcon;// 左图标
    public Drawable topIcon;// 上图标
    public Drawable rightIcon;// 右图标
    public Drawable bottomIcon;// 下图标
}

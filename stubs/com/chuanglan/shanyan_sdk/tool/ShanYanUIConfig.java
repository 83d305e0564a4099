// Stand-in for the ShanYan carrier one-key login SDK's auth-page settings (vendor SDK, not on Maven Central):
// the builder keeps each setting it is given by name; only the members the project calls.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    public final Map<String, Object[]> settings;
    public final List<View> customViews;

    ShanYanUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    public static class Builder {
        final Map<String, Object[]> settings = new LinkedHashMap<String, Object[]>();
        final List<View> customViews = new ArrayList<View>();

        private Builder put(String name, Object[] values) {
            settings.put(name, values);
            return this;
        }

        /**
         * finishAuth, inNavBar and listener are ignored, so a tap on the view never reaches the
         * listener, unlike ShanYan, which calls it.
         */
        public Builder addCustomView(View view, boolean finishAuth, boolean inNavBar, ShanYanCustomInterface listener) {
            customViews.add(view);
            return this;
        }

        public Builder setAppPrivacyColor(Object... values) {
            return put("setAppPrivacyColor", values);
        }

        public Builder setAppPrivacyOne(Object... values) {
            return put("setAppPrivacyOne", values);
        }

        public Builder setAppPrivacyTwo(Object... values) {
            return put("setAppPrivacyTwo", values);
        }

        public Builder setAuthBGImgPath(Object... values) {
            return put("setAuthBGImgPath", values);
        }

        public Builder setAuthNavHidden(Object... values) {
            return put("setAuthNavHidden", values);
        }

        public Builder setCheckBoxWH(Object... values) {
            return put("setCheckBoxWH", values);
        }

        public Builder setCheckedImgPath(Object... values) {
            return put("setCheckedImgPath", values);
        }

        public Builder setDialogTheme(Object... values) {
            return put("setDialogTheme", values);
        }

        public Builder setLogBtnHeight(Object... values) {
            return put("setLogBtnHeight", values);
        }

        public Builder setLogBtnImgPath(Object... values) {
            return put("setLogBtnImgPath", values);
        }

        public Builder setLogBtnOffsetY(Object... values) {
            return put("setLogBtnOffsetY", values);
        }

        public Builder setLogBtnText(Object... values) {
            return put("setLogBtnText", values);
        }

        public Builder setLogBtnTextSize(Object... values) {
            return put("setLogBtnTextSize", values);
        }

        public Builder setLogBtnWidth(Object... values) {
            return put("setLogBtnWidth", values);
        }

        public Builder setLogoHidden(Object... values) {
            return put("setLogoHidden", values);
        }

        public Builder setLogoImgPath(Object... values) {
            return put("setLogoImgPath", values);
        }

        public Builder setLogoOffsetY(Object... values) {
            return put("setLogoOffsetY", values);
        }

        public Builder setLogoWidth(Object... values) {
            return put("setLogoWidth", values);
        }

        public Builder setNavReturnBtnHeight(Object... values) {
            return put("setNavReturnBtnHeight", values);
        }

        public Builder setNavReturnBtnOffsetRightX(Object... values) {
            return put("setNavReturnBtnOffsetRightX", values);
        }

        public Builder setNavReturnBtnWidth(Object... values) {
            return put("setNavReturnBtnWidth", values);
        }

        public Builder setNavReturnImgPath(Object... values) {
            return put("setNavReturnImgPath", values);
        }

        public Builder setNavText(Object... values) {
            return put("setNavText", values);
        }

        public Builder setNumFieldOffsetY(Object... values) {
            return put("setNumFieldOffsetY", values);
        }

        public Builder setNumberBold(Object... values) {
            return put("setNumberBold", values);
        }

        public Builder setNumberColor(Object... values) {
            return put("setNumberColor", values);
        }

        public Builder setNumberSize(Object... values) {
            return put("setNumberSize", values);
        }

        public Builder setOperatorPrivacyAtLast(Object... values) {
            return put("setOperatorPrivacyAtLast", values);
        }

        public Builder setPrivacyCustomToastText(Object... values) {
            return put("setPrivacyCustomToastText", values);
        }

        public Builder setPrivacyOffsetGravityLeft(Object... values) {
            return put("setPrivacyOffsetGravityLeft", values);
        }

        public Builder setPrivacyOffsetX(Object... values) {
            return put("setPrivacyOffsetX", values);
        }

        public Builder setPrivacyOffsetY(Object... values) {
            return put("setPrivacyOffsetY", values);
        }

        public Builder setPrivacySmhHidden(Object... values) {
            return put("setPrivacySmhHidden", values);
        }

        public Builder setPrivacyState(Object... values) {
            return put("setPrivacyState", values);
        }

        public Builder setPrivacyText(Object... values) {
            return put("setPrivacyText", values);
        }

        public Builder setPrivacyTextSize(Object... values) {
            return put("setPrivacyTextSize", values);
        }

        public Builder setSloganOffsetY(Object... values) {
            return put("setSloganOffsetY", values);
        }

        public Builder setSloganTextSize(Object... values) {
            return put("setSloganTextSize", values);
        }

        public Builder setStatusBarHidden(Object... values) {
            return put("setStatusBarHidden", values);
        }

        public Builder setUncheckedImgPath(Object... values) {
            return put("setUncheckedImgPath", values);
        }

        public Builder setcheckBoxOffsetXY(Object... values) {
            return put("setcheckBoxOffsetXY", values);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}

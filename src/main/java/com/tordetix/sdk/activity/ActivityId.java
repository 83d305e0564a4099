package com.tordetix.sdk.activity;

/**
 * The pages YhSDKActivity shows, named by the intent extra "layoutId".
 */
public enum ActivityId {
    ACCOUNT_LOGIN_ACTIVITY, SWITCH_ACCOUNT_ACTIVITY, PAY_ACTIVITY, REAL_NAME_ACTIVITY, PWD_ERROR_ACTIVITY,
    PHONE_REGISTER_ACTIVITY, ACCOUNT_REGISTER_ACTIVITY, FIND_PWD_TYPE_ACTIVITY, FIND_PWD_VCODE_ACTIVITY,
    FIND_PWD_FINISH_ACTIVITY, PHONE_VERIFY_ACTIVITY;

    /** The page of this id, or null where there is none. */
    public BasePage createPage() {
        switch (this) {
            case ACCOUNT_LOGIN_ACTIVITY:
            case SWITCH_ACCOUNT_ACTIVITY:
                return new LoginPage();
            case PAY_ACTIVITY:
                return new PayPage();
            case REAL_NAME_ACTIVITY:
                return new RealNameAuthView();
            default:
                return null;
        }
    }
}

/*
 * Names each SDK page and maps it to the BasePage that draws it. createPage builds a new page
 * object on every call, so state such as BasePage's click timer is not carried between visits. Two
 * ids share FindPwdPage, which receives the id to choose its layout.
 */
package com.tordetix.sdk.activity;

/**
 * The pages YhSDKActivity shows, named by the intent extra "layoutId".
 */
public enum ActivityId {
    ACCOUNT_LOGIN_ACTIVITY, SWITCH_ACCOUNT_ACTIVITY, PAY_ACTIVITY, REAL_NAME_ACTIVITY, PWD_ERROR_ACTIVITY,
    PHONE_REGISTER_ACTIVITY, ACCOUNT_REGISTER_ACTIVITY, FIND_PWD_TYPE_ACTIVITY, FIND_PWD_VCODE_ACTIVITY,
    FIND_PWD_FINISH_ACTIVITY, PHONE_VERIFY_ACTIVITY, ACCOUNT_MANAGE_ACTIVITY, CARD_PAY_ACTIVITY;

    /** The page of this id, or null where there is none. */
    public BasePage createPage() {
        // Every constant has a case, so default is reached only by a constant added without one.
        switch (this) {
            case ACCOUNT_LOGIN_ACTIVITY:
                return new LoginPage();
            case SWITCH_ACCOUNT_ACTIVITY:
                return new LoginDialog();
            case PWD_ERROR_ACTIVITY:
                return new CaptchaPage();
            case ACCOUNT_REGISTER_ACTIVITY:
                return new AccountForm();
            case PHONE_REGISTER_ACTIVITY:
                return new RegisterForm();
            case FIND_PWD_TYPE_ACTIVITY:
            // Both find-password ids fall through to one page, and this constant tells it which
            // layout to build.
            case FIND_PWD_FINISH_ACTIVITY:
                return new FindPwdPage(this);
            case FIND_PWD_VCODE_ACTIVITY:
                return new FindPwdVcodePage();
            case PHONE_VERIFY_ACTIVITY:
                return new PhoneVerifyPage();
            case ACCOUNT_MANAGE_ACTIVITY:
                return new AccountManageView();
            case CARD_PAY_ACTIVITY:
                return new CardPayPage();
            case PAY_ACTIVITY:
                return new PayPage();
            case REAL_NAME_ACTIVITY:
                return new RealNameAuthView();
            // Callers must handle null.
            default:
                return null;
        }
    }
}

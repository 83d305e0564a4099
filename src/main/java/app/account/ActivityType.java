/*
 * Each value stands for one screen. createPage is the one place that turns a value into a page
 * instance, so adding a screen means adding both a constant and a case.
 */
package app.account;

/**
 * Page kinds passed to Dispatcher.startYhActivity; createPage maps each kind to the BasePage that draws
 * it.
 */
public enum ActivityType {
    // 手机号码登录
    PHONE_LOGIN_ACTIVITY,
    // 注册
    ACCOUNT_REGISTER_ACTIVITY,
    AGREEMENT_ACTIVITY,
    // 用户名登录
    ACCOUNT_LOGIN_ACTIVITY,
    PHONE_VERIFY_ACTIVITY,
    // 找回密码
    FIND_PWD_ACTIVITY,
    // 找回密码 选择
    FIND_PWD_TYPE_ACTIVITY,
    // 找回密码 验证码
    FIND_PWD_VCODE_ACTIVITY,
    // 找回密码 完成
    FIND_PWD_FINISH_ACTIVITY,
    //密码错误
    PWD_ERROR_ACTIVITY,
    //实名认证
    REAL_NAME_ACTIVITY,
    //玩家登记
    REAL_NAME_ACTIVITY2,
    //实名认证（第2版本）
    REAL_NAME_ACTIVITY3,
    //支付选择页面
    PAY_ACTIVITY,
    CARDPAY_ACTIVITY,
    //游客登录
    GUEST_LOGIN_ACTIVITY,
    //游客 绑定选择 界面
    GUEST_BIND_TYPE_ACTIVITY,
    //游客 绑定手机 界面
    GUEST_BIND_PHONE_ACTIVITY,
    // 游客 绑定账号 界面
    GUEST_BIND_ACCOUNT_ACTIVITY,
    //重置密码
    RESET_PASSWORD_ACTIVITY,
    //激活码页面
    ACTIVATION_CODE_ACTIVITY,
    /**
     * Has no case in createPage, so createPage returns null for this value.
     */
    PERMISSIONS_MANAGER_ACTIVITY;

    /**
     * Returns a new instance on every call, so fields such as lastClickTime are not shared between
     * two openings of the same screen. Callers must handle null, which the default branch returns
     * for any value without a case.
     */
    public BasePage createPage() {
        switch (this) {
            case ACCOUNT_LOGIN_ACTIVITY:
                return new AccountLoginPage();
            case PHONE_LOGIN_ACTIVITY:
                return new PhoneLoginView();
            case ACCOUNT_REGISTER_ACTIVITY:
                return new AccountRegisterPage();
            case AGREEMENT_ACTIVITY:
                return new AgreementPage();
            case PHONE_VERIFY_ACTIVITY:
                return new PhoneVerifyView();
            case FIND_PWD_ACTIVITY:
                return new FindPwdPage();
            case FIND_PWD_TYPE_ACTIVITY:
                return new FindPwdTypePage();
            case FIND_PWD_VCODE_ACTIVITY:
                // FIND_PWD_VCODE_ACTIVITY builds FindPasswordPage; FindPwdPage belongs to
                // FIND_PWD_ACTIVITY.
                return new FindPasswordPage();
            case FIND_PWD_FINISH_ACTIVITY:
                return new FindPwdFinishPage();

            case PAY_ACTIVITY:
                return new PayChooser();
            case CARDPAY_ACTIVITY:
                return new CardPayPage();
            case PWD_ERROR_ACTIVITY:
                return new PwdErrorPage();

            case REAL_NAME_ACTIVITY:
                return new RealNamePage();
            case REAL_NAME_ACTIVITY2:
                // REAL_NAME_ACTIVITY2 builds UserRegisterPage and REAL_NAME_ACTIVITY3 builds
                // RealNamePage2.
                return new UserRegisterPage();
            case REAL_NAME_ACTIVITY3:
                return new RealNamePage2();
            case GUEST_LOGIN_ACTIVITY:
                return new GuestLoginView();
            case GUEST_BIND_TYPE_ACTIVITY:
                return new GuestBindTypeView();
            case GUEST_BIND_PHONE_ACTIVITY:
                return new GuestBindPhoneView();
            case GUEST_BIND_ACCOUNT_ACTIVITY:
                return new BindAccountPage();
            case RESET_PASSWORD_ACTIVITY:
                return new ResetPasswordPage();

            case ACTIVATION_CODE_ACTIVITY:
                return new ActivationCodePage();
            default:
                return null;
        }
    }
}

package com.prirotor.sdk;

/**
 * 说明: 防沉迷功能触发后的返回值
 */
public class YhSDKAntiAddictRet {

  // --------------------------------------------------
  // 监听触发的类型
  // --------------------------------------------------

  /** 未定义类型 */
  public final static int TYPE_UNDEFINED = 0;
  /** 需要提示相关文字 */
  public final static int TYPE_TIPS = 1;
  /** 提示弹窗后需要登出游戏帐号 */
  public final static int TYPE_LOGOUT = 2;
  /** 需要关闭游戏并跳转到 url 对应的地址 */
  public final static int TYPE_OPEN_URL = 3;

  // --------------------------------------------------
  // 触发的规则
  // --------------------------------------------------

  /** xg 平台设置的静默时间 rule_family: xg_alltime_noplay */
  public final static String RULE_NIGHT_NO_PLAY = "xg_alltime_noplay";
  /** xg平台设置的工作日游戏时长 rule_family: xg_work_noplay */
  public final static String RULE_WORK_NO_PLAY = "xg_work_noplay";
  /** xg平台设置的工作日提示 rule_family: xg_work_tip */
  public final static String RULE_WORK_TIP = "xg_work_tip";
  /** xg平台设置的假期游戏时长 rule_family: xg_holiday_noplay */
  public final static String RULE_HOLIDAY_NO_PLAY = "xg_holiday_noplay";
  /** xg平台设置的假期提示 rule_family: xg_holiday_tip */
  public final static String RULE_HOLIDAY_TIP = "xg_holiday_tip";
  /** xg平台设置的游玩时长(未实名防沉迷) rule_family: xg_tourist_noplay */
  public final static String RULE_TOURIST_NOPLAY = "xg_tourist_noplay";
  /** xg平台设置的游玩时长(未实名提示) rule_family: xg_tourist_tip */
  public final static String RULE_TOURIST_TIP = "xg_tourist_tip";
  /** xg平台设置的游客限制(拒绝游客登录) rule_family: xg_guest */
  public final static String RULE_GUEST = "xg_guest";

  // --------------------------------------------------
  // 成员变量
  // --------------------------------------------------

  /** 类型{@link #TYPE_UNDEFINED, #TYPE_TIPS, #TYPE_LOGOUT, #TYPE_OPEN_URL} */
  public int type;
  /** id */
  public long id;
  /** 标题 */
  public String title;
  /** 内容 */
  public String content;
  /** 需要跳转的 url */
  public String url;
  /** 模态 */
  public int modal;
  /** 触发规则 */
  public String ruleFamily;

  /**
   * Arguments are stored as given. Nothing checks that type is one of the TYPE_ constants or that
   * ruleFamily is one of the RULE_ strings. Note that id comes before type here.
   */
  public YhSDKAntiAddictRet(long id, int type, String title, String content, String url,
                            int modal, String ruleFamily) {
    this.id = id;
    this.type = type;
    this.title = title;
    this.content = content;
    this.url = url;
    this.modal = modal;
    this.ruleFamily = ruleFamily;
  }

  /**
   * Meant for logs. Every field is included, and null fields print as the text null.
   */
  @Override
  public String toString() {
    return "NSAntiAddictRet [id=" + id + ", type=" + type + ", title=" + title + ", content="
        + content + ", url=" + url + ", modal=" + modal + ", ruleFamily=" + ruleFamily + "]";
  }
}

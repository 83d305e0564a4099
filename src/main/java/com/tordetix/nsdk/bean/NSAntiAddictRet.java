/*
 * Plain mutable record of one anti-addiction notice, filled once through the constructor.
 */
package com.tordetix.nsdk.bean;

/**
 * One anti-addiction notice of the channel.
 */
public class NSAntiAddictRet {
    public long id;
    public int type;
    public String title;
    public String content;
    public String url;
    public int modal;
    public String ruleFamily;
    public String reserved1;
    public String reserved2;

    /**
     * Stores all nine arguments as given, in field order; nothing is checked, so any string may be
     * null.
     */
    public NSAntiAddictRet(long id, int type, String title, String content, String url, int modal, String ruleFamily,
                           String reserved1, String reserved2) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.modal = modal;
        this.ruleFamily = ruleFamily;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }
}

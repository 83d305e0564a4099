/*
 * Holds the player's ticket list as the server sends it, read through getters only; a missing
 * field leaves the list null and numbers at 0.
 */
package com.prirotor.cs.sdk.bean;

import java.util.List;

/** The player's feedback tickets, as the server sends them. */
public class FeedBackRecordBean {
    /**
     * Null when the answer carries no dataList, so readers must check before looping.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() { return dataList; }

    /** status 0 in hand, 1 answered. */
    public static class DataListBean {
        private long id;
        private String title;
        private String content;
        private int status;
        private long createTime;

        public long getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public int getStatus() { return status; }
        public long getCreateTime() { return createTime; }
    }
}

/*
 * Holds one ticket's details as the server sends them, readable through getters only. With no
 * setters and no logic, any field the answer lacks stays null or 0, so readers must expect a null
 * title or message list.
 */
package com.prirotor.cs.sdk.bean;

import java.util.List;

/** One feedback ticket: its problem type and its messages, as the server sends them. */
public class FeedBackDetailsBean {
    private String title;
    /**
     * Null when the answer carries no messages field, so check before iterating.
     */
    private List<MessagesBean> messages;

    public String getTitle() { return title; }
    public List<MessagesBean> getMessages() { return messages; }

    /** type 1 the agent, 2 the player; images "|"-separated urls; status 0 unread, 1 read. */
    public static class MessagesBean {
        private int type;
        private String content;
        /**
         * All image urls in one string; to get them one by one, split on "|", which String.split
         * needs escaped as "\\|".
         */
        private String images;
        private int status;
        private long createTime;

        public int getType() { return type; }
        public String getContent() { return content; }
        public String getImages() { return images; }
        public int getStatus() { return status; }
        public long getCreateTime() { return createTime; }
    }
}

/*
 * Holds one chat message as plain fields with getters and setters. Nothing here checks that type,
 * status or mediaType stay within the values the class comment lists.
 */
package com.prirotor.cs.sdk.bean;

/**
 * One chat message. type 1 is the agent, 2 the player; status 0 sent, 1 sending, -1 failed; mediaType 1 image,
 * 2 video for an attachment.
 */
public class ChatDBHelperBean {
    /**
     * Read-only here: there is no setter, so a new object keeps id 0 until something outside this
     * class fills the field.
     */
    private long id;
    private int type;
    private int status;
    private String content;
    private String attachmentUrl;
    private int mediaType;
    private long createTime;

    public long getId() { return id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAttachmentUrl() { return attachmentUrl; }
    public void setAttachmentUrl(String attachmentUrl) { this.attachmentUrl = attachmentUrl; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}

/*
 * One auto reply with an id, a content type, content, an audio length and two statuses, all
 * Strings; only useStatus can change after it is read.
 */
package com.online.myceshidemo.data.model;

/**
 * A host auto reply: contentType "1" text, else voice; status texts "1"/"0"/"-1".
 */
public class THostAutoReply {
    private String guid;
    private String contentType;
    private String content;
    /**
     * Stored as text, such as "5", with no parsing here.
     */
    private String audioSecond;
    private String auditStatus;
    private String useStatus;

    public String getGuid() {
        return guid;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    /**
     * Changes only this object; nothing here sends the new value to the server.
     */
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}

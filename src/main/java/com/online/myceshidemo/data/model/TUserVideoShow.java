/*
 * One read-only show video with video and thumbnail addresses plus an int audit status that reads
 * 0 when absent.
 */
package com.online.myceshidemo.data.model;

/**
 * A user's show video.
 */
public class TUserVideoShow {
    private String videoUrl;
    private String thumbnailUrl;
    private int auditStatus;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}

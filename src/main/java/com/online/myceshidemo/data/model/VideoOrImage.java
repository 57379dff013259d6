/*
 * A media item set through one of two constructors and read-only afterwards; isVideo tells which
 * URLs matter, with bitmapUrl the picture or thumbnail and videoUrl the clip.
 */
package com.online.myceshidemo.data.model;

/**
 * One item of a user's media carousel: an image, or a video with its thumbnail.
 */
public class VideoOrImage {
    private String bitmapUrl;
    private boolean isVideo;
    private String videoUrl;
    private String guid;

    /**
     * Leaves guid null; the four-argument form is the one to use when an id is needed.
     */
    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
    }

    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl, String guid) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
        this.guid = guid;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getGuid() {
        return guid;
    }
}

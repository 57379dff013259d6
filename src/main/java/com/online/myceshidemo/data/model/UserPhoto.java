/*
 * One album photo with a long guid, three file addresses and a String status; only fileUrlMinimum
 * has a setter.
 */
package com.online.myceshidemo.data.model;

/**
 * A photo of a user's album; status "1" = approved.
 */
public class UserPhoto {
    private long guid;
    private String fileUrl;
    private String fileUrlMiddle;
    private String fileUrlMinimum;
    /**
     * A String, so only equals("1") tests approval, and an absent status is null.
     */
    private String status;

    public long getGuid() {
        return guid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileUrlMiddle() {
        return fileUrlMiddle;
    }

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    /**
     * Replaces only this address; the other two keep their values.
     */
    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }

    public String getStatus() {
        return status;
    }
}

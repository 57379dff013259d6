/*
 * Pairs an int type with one PicInfo; both are set only in the constructor, and only data has a
 * getter.
 */
package com.online.myceshidemo.data.model;

/**
 * Gift message body: {"type":0,"data":{...}}.
 */
public class PicInfoData {
    private int type;
    private PicInfo data;

    public PicInfoData(int type, PicInfo data) {
        this.type = type;
        this.data = data;
    }

    public PicInfo getData() {
        return data;
    }
}

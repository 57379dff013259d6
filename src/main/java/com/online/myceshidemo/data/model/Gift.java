/*
 * A gift list entry whose id, name and image are read-only; the selected flag is its one mutable
 * field.
 */
package com.online.myceshidemo.data.model;

/**
 * A gift shown in the gift list; selected marks the chosen one.
 */
public class Gift {
    private String giftId;
    private String giftName;
    private String giftUrl;
    /**
     * Starts false and changes only through setSelected; nothing here clears other entries when
     * one is chosen.
     */
    private boolean selected;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

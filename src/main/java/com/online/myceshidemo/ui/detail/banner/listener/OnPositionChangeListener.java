/*
 * Callback interface that delivers a single int position when it changes.
 */
package com.online.myceshidemo.ui.detail.banner.listener;

public interface OnPositionChangeListener {
    void onPositionChanged(int position);
}

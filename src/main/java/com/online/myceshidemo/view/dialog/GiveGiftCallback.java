/*
 * Declares a callback interface with two methods: one receives a Dialog, the other a Gift and an
 * int count.
 */
package com.online.myceshidemo.view.dialog;

import android.app.Dialog;

import com.online.myceshidemo.data.model.Gift;

/**
 * 赠送礼物回调接口。
 */
public interface GiveGiftCallback {

    void onGiftDialogClosed(Dialog dialog);

    void onGiftSent(Gift gift, int count);
}

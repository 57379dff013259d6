/*
 * Builds the gift-sending panel shown inside a bottom sheet: a four-column grid of gifts read from
 * stored JSON, the diamond balance, a recharge button and a send button. Taps in the grid are
 * reported by the adapter into selectedGift, and the send button needs that field set. Recharge
 * and send both close hostDialog and report to the GiveGiftCallback. The constructor wires the
 * clicks before any callback or dialog exists, so both are null-checked on every click and can be
 * set at any time before the user taps.
 */
package com.online.myceshidemo.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.model.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼面板：赠送对象、礼物网格（来自 GiftPrefs.saveGiftList 存下的礼物列表）、钻石余额、
 * “充值”（关闭面板并回调 onGiftDialogClosed）和“赠送”（回调 onGiftSent，数量 1，并关闭面板）。
 */
public class DialogGiftContentView extends LinearLayout {

    /**
     * Used for both the adapter and the GridLayoutManager, so the grid's span count and the
     * adapter's column count always agree.
     */
    private static final int COLUMNS = 4;

    private final TextView titleView;
    private final TextView followedView;
    private final TextView balanceView;
    private final GiftListAdapter adapter = new GiftListAdapter(COLUMNS);

    private GiveGiftCallback callback;
    private BottomSheetDialog hostDialog;
    /**
     * Null until the adapter reports a tap; onSendClick refuses to send while it is null.
     */
    private Gift selectedGift;

    public DialogGiftContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.base_popup_bg);
        LayoutInflater.from(context).inflate(R.layout.dialog_gift_content, this, true);
        titleView = findViewById(R.id.gift_content_title);
        followedView = findViewById(R.id.gift_content_followed);
        balanceView = findViewById(R.id.gift_content_balance);

        RecyclerView giftList = findViewById(R.id.gift_content_list);
        giftList.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        adapter.setOnGiftSelectedListener(gift -> selectedGift = gift);
        giftList.setAdapter(adapter);
        // The gift list and the balance text below are read once, here; nothing in this class
        // refreshes them afterwards.
        adapter.setGifts(loadGifts(context));
        balanceView.setText(context.getString(R.string.gift_content_balance, GiftPrefs.getDiamonds()));

        findViewById(R.id.gift_content_recharge).setOnClickListener(v -> onRechargeClick());
        findViewById(R.id.gift_content_send).setOnClickListener(v -> onSendClick());
    }

    public void setGiveGiftCallback(GiveGiftCallback callback) {
        this.callback = callback;
    }

    public void setHostDialog(BottomSheetDialog hostDialog) {
        this.hostDialog = hostDialog;
    }

    /**
     * 已关注对方时显示“已关注”
     */
    public void markFollowed() {
        followedView.setVisibility(VISIBLE);
    }

    public void setTarget(String nickName, String targetId) {
        titleView.setText(getContext().getString(R.string.gift_content_title,
                TextUtils.isEmpty(nickName) ? "" : nickName));
    }

    private void onRechargeClick() {
        if (hostDialog != null) {
            hostDialog.dismiss();
        }
        if (callback != null) {
            // The dialog is dismissed before the callback runs, and the callback still receives
            // that dismissed dialog, or null if none was set.
            callback.onGiftDialogClosed(hostDialog);
        }
    }

    private void onSendClick() {
        if (selectedGift == null) {
            Toast.makeText(getContext(), R.string.gift_content_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        if (callback != null) {
            // Quantity is always 1, and the callback runs before the dismissal below, so it sees
            // the dialog still showing.
            callback.onGiftSent(selectedGift, 1);
        }
        if (hostDialog != null) {
            hostDialog.dismiss();
        }
    }

    /**
     * 读出保存的礼物字典中的 giftList；没有或无法解析时为空列表
     */
    private static List<Gift> loadGifts(Context context) {
        // A null default means nothing stored takes the empty-list branch below, as does an empty
        // string.
        String json = MediaFileUtil.getString(context, "name_gift", "send_gifts", null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            // The root must be a JSON object; malformed or non-object text makes Gson throw a
            // RuntimeException, which is caught below. A missing giftList key gives null here.
            JsonElement giftList = new Gson().fromJson(json, JsonObject.class).get("giftList");
            // A giftList of JSON null also ends as null and so as an empty list; e.g.
            // {"giftList":[{"giftId":"7"}]} yields a list of one Gift.
            List<Gift> gifts = giftList == null ? null
                    : new Gson().<List<Gift>>fromJson(giftList, new TypeToken<List<Gift>>() {
                    }.getType());
            return gifts == null ? new ArrayList<Gift>() : gifts;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}

/*
 * Shows a bottom dialog that unlocks a private photo or video in a chat in exchange for a gift.
 * The gift shown is looked up in PicPrefs by giftId. Pressing give calls UserApi.sendGift. On
 * success, the message is marked unlocked in MediaFileUtil, a gift message goes to the other user
 * over IM, and MessageArrive is posted. Any error sends the user to the diamond purchase dialog.
 */
package com.online.myceshidemo.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.util.MediaFileUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.PicPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.PicInfo;
import com.online.myceshidemo.event.MessageArrive;

import org.greenrobot.eventbus.EventBus;

/**
 * 私密照片/视频：赠送消息里指定的礼物后解锁。
 * 解锁后以 msgId 记在 MediaFileUtil(文件名、键都是 msgId)，聊天行据此直接打开媒体。
 */
public class GivePrivateMessageGiftDialog {

    /**
     * @param type 3 私密照片，4 私密视频
     */
    public void givePrivateMessageGiftShow(final Context context, final String msgId, final String giftId,
                                           final String fromUid, final String fromAccount, final String fromNickName,
                                           final String fromAvatar, int type) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_give_private_message_gift, null);
        dialog.setContentView(contentView);

        TextView tv_title = contentView.findViewById(R.id.give_private_gift_tv_title);
        ImageView iv_gift = contentView.findViewById(R.id.give_private_gift_iv_gift);
        TextView tv_desc = contentView.findViewById(R.id.give_private_gift_tv_desc);
        TextView tv_cancel = contentView.findViewById(R.id.give_private_gift_tv_cancel);
        final TextView tv_give = contentView.findViewById(R.id.give_private_gift_tv_give);

        // type 3 gets the photo title; every other value gets the video title.
        tv_title.setText(context.getString(type == 3 ? R.string.private_gift_title_image : R.string.private_gift_title_video));
        final PicInfo picInfo = PicPrefs.getPicInfo(giftId);
        ImgUtils.load(context, picInfo.getPicIcon(), iv_gift);
        // A missing name or price is shown as an empty string in the description.
        tv_desc.setText(context.getString(R.string.private_gift_desc,
                TextUtils.isEmpty(picInfo.getPicName()) ? "" : picInfo.getPicName(),
                TextUtils.isEmpty(picInfo.getPicPrice()) ? "" : picInfo.getPicPrice()));

        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_give.setOnClickListener(v -> {
            // Disabled on the first tap so a double tap cannot send two gifts; it is not
            // re-enabled, because both outcomes dismiss the dialog.
            tv_give.setEnabled(false);
            // fromUid must parse as a long, or Long.valueOf throws NumberFormatException; one gift
            // is sent.
            UserApi.sendGift(Long.valueOf(fromUid), giftId, 1, new ApiCallback<BaseResult>() {
                @Override
                public void onResult(BaseResult result, boolean empty) {
                    dialog.dismiss();
                    // Written before the gift message and MessageArrive are sent, so the refreshed
                    // chat already sees the unlock.
                    MediaFileUtil.putString(context, msgId, msgId, msgId);
                    ToastUtil.show(context.getString(R.string.private_gift_unlocked));
                    sendGiftMessage(fromUid, picInfo, fromAccount, fromNickName, fromAvatar);
                    // 刷新聊天，解锁的那一行改为可直接查看
                    EventBus.getDefault().post(new MessageArrive(fromUid));
                }

                @Override
                public void onError(String message, boolean isNetError) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(message);
                    }
                    // 钻石不够等被拒：去买钻石
                    CustomDialogAboutPay.purchaseDiamondShow(context, 10);
                }
            });
        });

        // The dialog is shown only while the host activity is not finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        CustomDialogAboutPay.dialogShowCancelable(context, dialog, contentView);
    }

    /**
     * 给对方发一条礼物消息(与聊天里送礼的消息相同：PicInfo 的 JSON，数量 1)
     */
    private void sendGiftMessage(final String toUid, PicInfo gift, String toAccount, String toNickName, String toAvatar) {
        if (BaseApplication.imService == null) {
            return;
        }
        PicInfo picInfo = new PicInfo(gift.getPicId(), gift.getPicName(), "price", "1", gift.getPicIcon());
        SendMessageParam param = new SendMessageParam(toUid, toAccount, toNickName, toAvatar,
                UserPrefs.getUserId(), new Gson().toJson(picInfo), 1, 2);
        BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean data) {
                EventBus.getDefault().post(new MessageArrive(toUid));
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }
}

/*
 * Hosts the gift picker as its own activity, so it can be opened from any Context. launch packs
 * the recipient's nickname, avatar, user id and room id into the intent, and onCreate checks the
 * ids and opens the gift dialog. On a successful send the activity shows a toast, sends a gift
 * message through the IM service and refreshes the stored diamond count and VIP flag. A non-cached
 * error opens the purchase activity. The dialog-closed callback opens the diamond page, and both
 * close paths finish this activity.
 */
package com.online.myceshidemo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.Gift;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.PicInfo;
import com.online.myceshidemo.data.model.PicInfoData;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.event.MessageArrive;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.view.dialog.DialogLauncher;
import com.online.myceshidemo.view.dialog.GiveGiftCallback;

import org.greenrobot.eventbus.EventBus;

public class GiftDialogActivity extends FragmentActivity {

    /**
     * 启动，并传参数
     */
    public static void launch(Context context, String nickName, String avatar, long userId, long roomId) {
        // FLAG_ACTIVITY_NEW_TASK lets context be something other than an activity, such as the
        // application context.
        Intent intent = new Intent(context, GiftDialogActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userId", userId);
        intent.putExtra("roomId", roomId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();

        final String nickName = intent.getStringExtra("nickName");
        final String avatar = intent.getStringExtra("avatar");
        // 0 is the default when the extra is missing, and the check below treats 0 as invalid.
        final long userId = intent.getLongExtra("userId", 0);
        final long roomId = intent.getLongExtra("roomId", 0);

        // Both ids must be non-zero. Otherwise a params-error toast is shown and the activity
        // finishes without any dialog.
        if (userId != 0 && roomId != 0) {
            DialogLauncher.showGiftDialogWithDismiss(this, nickName, avatar, false,
                    new GiveGiftCallback() {
                        @Override
                        public void onGiftSent(final Gift gift, final int count) {
                            //点击赠送调用的接口
                            UserApi.sendGift(userId, gift.getGiftId(), count, roomId, new ApiCallback() {
                                @Override
                                public void onResult(Object object, boolean isCache) {
                                    // Any successful callback leads to the toast, the IM message
                                    // and the refresh in handleResult.
                                    handleResult((BaseResult) object, isCache);
                                }

                                public void handleResult(BaseResult result, boolean isCache) {
                                    // The toast and the follow-up work are posted to the UI thread
                                    // because the callback may arrive on another thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(getString(R.string.gift_send_success));
                                            // userId serves both as the conversation target and as
                                            // the receiving account.
                                            sendGiftMessage(String.valueOf(userId), gift, String.valueOf(count), String.valueOf(userId), nickName, avatar);
                                            refreshUserInfo();
                                        }
                                    });
                                }

                                @Override
                                public void onError(final String msg, boolean isCache) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show("" + msg);
                                            // Only a live error, not a cached one, opens
                                            // PurchaseDialogActivity. It starts from ContextUtil's
                                            // context, so it needs FLAG_ACTIVITY_NEW_TASK.
                                            if (!isCache) {
                                                Intent intent = new Intent(ContextUtil.getContext(), PurchaseDialogActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                ContextUtil.getContext().startActivity(intent);
                                            }
                                        }
                                    });

                                }
                            });

                        }

                        @Override
                        public void onGiftDialogClosed(Dialog dialog) {
                            // Opens MyDiamondActivity with a PayParcelable, then finishes this
                            // host, which shows nothing of its own.
                            ActivityNavigator.getInstance().startActivity(GiftDialogActivity.this, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                            finish();
                        }
                    }, di -> dismissDialog(di)
            );
        } else {
            ToastUtil.show(R.string.params_error);
            finish();
        }
    }

    /**
     * Closes the dialog when there is one, and the activity finishes either way.
     */
    private void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * 刷新个人信息
     * 主要是更新金币数，更新vip状态
     */
    private void refreshUserInfo() {
        // Errors are ignored, which leaves the stored balance and VIP flag as they were.
        UserApi.getUserInfo(new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isCache) {
                handleUserInfo((MyInfo) object, isCache);
            }

            public void handleUserInfo(MyInfo info, boolean isCache) {
                if (info != null) {
                    UserDetail userDetail = info.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            // The user bean's count is stored as the diamond number through
                            // GiftPrefs.
                            GiftPrefs.saveDionmadsNum(userBean.getCounts());
                        }
                        String vipDays = userDetail.getVipDays();
                        // vipDays must parse as an int. Any non-zero value, such as "30", turns
                        // VIP on, while "0" or empty leaves the flag as it was; this path never
                        // turns it off.
                        if (!TextUtils.isEmpty(vipDays) && Integer.parseInt(vipDays) != 0) {
                            UserPrefs.setVip(true);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, boolean isCache) {

            }
        });
    }

    /**
     * Static, so callers need no activity instance. It returns without sending when the IM service
     * is not yet available.
     */
    public static void sendGiftMessage(final String targetId, Gift gift, String giftCount, String toAccount, String toNickName, String toAvatar) {
        if (BaseApplication.imService == null) {
            return;
        }
        // The gift's id, name, URL and count go into a PicInfo, whose JSON becomes the message
        // body.
        PicInfo pic = new PicInfo(gift.getGiftId(), gift.getGiftName(), "price", giftCount, gift.getGiftUrl());
        // UserPrefs.getUserId() is passed as the sender, and the two trailing numbers pass through
        // unchanged.
        SendMessageParam param = new SendMessageParam(targetId, toAccount,
                toNickName, toAvatar, UserPrefs.getUserId(), new Gson().toJson(pic),
                1, 2);
        BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean messageInterceptBean) {
                // Posting MessageArrive with the target id lets subscribers for that conversation
                // react once the send succeeds.
                EventBus.getDefault().post(new MessageArrive(targetId));
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        // Runs right after sendMessage is called, not in its callback, so the last gift info is
        // saved whatever the send outcome.
        UserPrefs.saveLastPicInfo(new Gson().toJson(new PicInfoData(0, pic)));
    }
}

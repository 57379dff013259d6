/*
 * Decides whether the current user may open the find-user screen. When the vip pay switch is off,
 * or a stored flag says the feature is unlocked, it navigates at once. Otherwise it fetches the
 * user's own info, then either opens the screen or, for zero vip days, shows a dialog that offers
 * the vip page. The view must supply a context at construction and a child FragmentManager for the
 * dialog.
 */
package com.online.myceshidemo.ui.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.SwitchPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.ui.follow.FindUserActivity;
import com.online.myceshidemo.ui.homepage.contract.FragmentContract;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.pay.activity.VipNewTwoActivity;

public class FindUserPresenter {

    private Context context;
    private FragmentContract.FragmentView view;

    public FindUserPresenter(FragmentContract.FragmentView view) {
        this.view = view;
        context = view.getViewContext();
    }

    public void checkAndFindUser() {
        if (SwitchPrefs.getVippaySwitch() == 1) {
            if (UserPrefs.isFindUserUnlocked()) {
                // The unlocked flag skips the network call entirely.
                ActivityNavigator.getInstance().startActivity(context,
                        FindUserActivity.class);
            } else {
                UserApi.getMyInfo(new ApiCallback() {
                    @Override
                    public void onResult(Object result, boolean isCacheData) {
                        // The raw callback hands back an Object, which is cast here to MyInfo. A
                        // null result, or one without a user detail, ends the flow with no
                        // navigation and nothing saved.
                        handleMyInfo((MyInfo) result, isCacheData);
                    }

                    public void handleMyInfo(MyInfo myInfo, boolean isCacheData) {
                        if (myInfo != null) {
                            UserDetail userDetail = myInfo.getUserDetail();
                            if (userDetail != null) {
                                String vipDays = userDetail.getVipDays();
                                if (!TextUtils.isEmpty(vipDays)) {
                                    // Only a vip count of exactly zero blocks the screen. Any
                                    // other number, and an empty value, let the user through.
                                    if (Integer.parseInt(vipDays) == 0) {
                                        // The dialog is hosted by the view's child FragmentManager
                                        // with an empty title, and its negative button does
                                        // nothing.
                                        AlertDialog.showNoCanceled(view.getChildManager(), "",
                                                context.getString(R.string.not_vip_not_find),
                                                context.getString(R.string.to_open),
                                                context.getString(R.string.cancel),
                                                new OnDialogClickListener() {
                                                    @Override
                                                    public void onPositiveClick(View view) {
                                                        // The stored page flag picks between the two vip
                                                        // purchase activities.
                                                        if (UserPrefs.isNewVipPage()) {
                                                            ActivityNavigator.getInstance().startActivity(context, VipNewTwoActivity.class);
                                                        } else {
                                                            ActivityNavigator.getInstance().startActivity(context, VipActivity.class);
                                                        }
                                                    }

                                                    @Override
                                                    public void onNegativeClick(View view) {

                                                    }
                                                });
                                    } else {
                                        ActivityNavigator.getInstance().startActivity(context,
                                                FindUserActivity.class);
                                    }
                                } else {
                                    ActivityNavigator.getInstance().startActivity(context,
                                            FindUserActivity.class);
                                }

                                // The user base is saved whichever branch ran above, after the
                                // navigation or dialog has been started.
                                UserBase userBase = userDetail.getUserBase();
                                if (userBase != null) {
                                    UserPrefs.saveUserBase(userBase);
                                }

                            }
                        }
                    }

                    // On error nothing is shown and the find-user screen is not opened.
                    @Override
                    public void onError(String message, boolean isCacheData) {
                    }
                });
            }
        } else {
            // Switch values other than 1 skip every check.
            ActivityNavigator.getInstance().startActivity(context, FindUserActivity.class);
        }

    }
}

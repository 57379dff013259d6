/*
 * Loads the current user's info on each loadBalance call and pushes parts of it to the view. The
 * reply is unwrapped level by level, and any missing level is skipped. The host balance goes to
 * showBalance as text, the user base is saved to UserPrefs, and a nonzero vipDays count turns on
 * the immersion bar. Error replies are ignored, so the view keeps whatever it showed before.
 */
package com.online.myceshidemo.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.HostInfo;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.ui.pay.contract.BalanceContract.BalanceView;

public class BalancePresenter {

    private static final String TAG = "e";
    private Context context;

    private BalanceView view;

    public BalancePresenter(BalanceView view) {
        this.view = view;
        // The context is read from the view once, here.
        this.context = view.getViewContext();
    }

    public void loadBalance() {
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handleMyInfo((MyInfo) object, isError);
            }

            @Override
            public void onError(String error, boolean isError) {
            }

            private void handleMyInfo(MyInfo myInfo, boolean isError) {
                // Each level is null-checked, so a partial reply still updates whichever parts are
                // present.
                if (myInfo != null) {
                    UserDetail detail = myInfo.getUserDetail();
                    if (detail != null) {

                        HostInfo hostInfo = detail.getHostInfo();
                        if (hostInfo != null) {
                            view.showBalance(String.valueOf(hostInfo.getBalance()));
                        }

                        UserBase userBase = detail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserBase(userBase);
                        }

                        String vipdays = detail.getVipDays();
                        if (!TextUtils.isEmpty(vipdays) && vipdays.length() > 0) {
                            // vipDays must be a decimal integer string. "0" leaves the immersion
                            // bar alone, "30" turns it on, and a non-numeric value makes parseInt
                            // throw.
                            if(Integer.parseInt(vipdays)!=0){
                                view.initImmersionBarIfEnabled();
                            }
                        }
                    }
                }
            }
        });
    }

}

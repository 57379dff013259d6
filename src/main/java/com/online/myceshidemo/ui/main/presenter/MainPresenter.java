/*
 * Starts a batch of account and gift data requests and routes each reply either to the SearchView
 * or into local preferences. loadUserData is the only public entry point; it calls seven private
 * request methods, and each one registers its own anonymous ApiCallback. Search results and a
 * non-zero VIP day count reach the view through showSearchResults and onVipActivated. VIP info,
 * the two hashes and the gift list are written to GiftPrefs, while VIP days and the user base go
 * to UserPrefs. The presenter keeps the view and its context for its whole life.
 */
package com.online.myceshidemo.ui.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.SearchUserList;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.ui.main.contract.SearchContract.SearchView;

import java.util.List;

public class MainPresenter {
    private Context context;
    private SearchView view;

    /**
     * view must be non-null because getViewContext is called on it at once; the context is read
     * only here and never refreshed later.
     */
    public MainPresenter(SearchView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * The seven requests do not depend on each other. Each callback handles only its own reply, and
     * every error callback does nothing.
     */
    public void loadUserData() {
        searchUser();
        getVipInfo();
        getBigVipHash();
        getVipHash();
        getMyInfo();
        getGiftList();
        getDiamondPayWay();
    }

    private void searchUser() {
        UserApi.searchUser(new ApiCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList data, boolean fromServer) {
                // A null reply leaves the view unchanged; otherwise the list goes over exactly as
                // the model returns it, so the view must cope with a null or empty list.
                if (data != null) {
                    List<SearchUser> searchUserList = data.getSearchUserList();
                    view.showSearchResults(searchUserList);
                }
            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

    private void getVipInfo() {
        UserApi.getVipInfo("", new ApiCallback<String>() {
            @Override
            public void onResult(String data, boolean fromServer) {
                // The reply string is stored with no null or empty check, and the same holds for
                // the two hashes and the gift list below.
                GiftPrefs.setVipInfo(data);
            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

    private void getBigVipHash() {
        UserApi.getBigVipHash("", new ApiCallback<String>() {
            @Override
            public void onResult(String data, boolean fromServer) {
                GiftPrefs.setBigVipHash(data);
            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

    private void getVipHash() {
        UserApi.getVipHash(new ApiCallback<String>() {
            @Override
            public void onResult(String data, boolean fromServer) {
                GiftPrefs.setVipHash(data);
            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

    private void getGiftList() {
        UserApi.getGiftList(new ApiCallback<String>() {
            @Override
            public void onResult(String data, boolean fromServer) {
                GiftPrefs.saveGiftList(data);
            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

    /**
     * The diamond packages: UserApi.getPayWay keeps them for the purchase dialog.
     */
    private void getDiamondPayWay() {
        // Both arguments are the fixed string "1", and this callback does nothing with the PayWay
        // it receives.
        UserApi.getPayWay("1", "1", new ApiCallback<PayWay>() {
            @Override
            public void onResult(PayWay data, boolean fromServer) {

            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

    private void getMyInfo() {
        UserApi.getMyInfo(new ApiCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean fromServer) {
                // Example: vipDays "30" gives days 30, so onVipActivated fires and 30 is saved;
                // "0" saves 0 and fires no callback; null or empty saves nothing and leaves the
                // stored value as it was. vipDays must be a decimal integer string, because
                // parseInt throws NumberFormatException on anything else, and the user base below
                // is then not saved.
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        String vipDays = userDetail.getVipDays();
                        if (!TextUtils.isEmpty(vipDays)) {
                            int days = Integer.parseInt(vipDays);
                            if (days != 0) {
                                view.onVipActivated();
                            }
                            UserPrefs.setVipDays(days);
                        }
                        // The user base is saved whether or not vipDays was present.
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserBase(userBase);
                        }
                    }
                }
            }

            @Override
            public void onError(String responseString, boolean fromServer) {

            }
        });
    }

}

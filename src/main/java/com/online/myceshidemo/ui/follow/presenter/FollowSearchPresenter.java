/*
 * Looks up a user by the ID typed into the search view and, when the lookup succeeds, tells the
 * view which user to show. search checks the input and calls UserApi.findUserById, whose callback
 * routes to handleSearchResult; openUserDetail starts the detail screen for a given ID.
 */
package com.online.myceshidemo.ui.follow.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserDetailforOther;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.follow.contract.FollowSearchContract;

public class FollowSearchPresenter {

    private FollowSearchContract.SearchView view;
    private Context context;

    public FollowSearchPresenter(FollowSearchContract.SearchView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void search() {
        String userId = view.getSearchId();
        // An empty or null ID sends no request and shows the prompt string instead.
        if (!TextUtils.isEmpty(userId)) {
            UserApi.findUserById(userId, new ApiCallback<UserDetailforOther>() {
                @Override
                public void onResult(UserDetailforOther userDetailforOther, boolean isEmpty) {
                    handleSearchResult(userDetailforOther, isEmpty);
                }

                @Override
                public void onError(String msg, boolean isEmpty) {
                    // Every error, network or not, shows the same not-found message.
                    view.showError(context.getString(R.string.find_account_miss));
                }
            });
        } else {
            view.showMessage(context.getString(R.string.find_edit_id));
        }
    }

    public void handleSearchResult(UserDetailforOther userDetailforOther, boolean isEmpty) {
        // A null response, or a success that lacks detail or base, returns without telling the
        // view anything.
        if (userDetailforOther == null) {
            return;
        }
        // Only an isSucceed value of "1" counts as found; any other value shows the not-found
        // message.
        if (userDetailforOther.getIsSucceed().equals("1")) {
            UserDetail detail = userDetailforOther.getUserDetail();
            if (detail == null) {
                return;
            }
            UserBase base = detail.getUserBase();
            if (base != null) {
                view.showUserDetail(String.valueOf(base.getGuid()));
            }
        } else {
            view.showError(context.getString(R.string.find_account_miss));
        }
    }

    public void openUserDetail(String userID) {
        // The ID goes to UserDetailActivity inside a UserDetailParcelable.
        ActivityNavigator.getInstance().start(context, UserDetailActivity.class, new UserDetailParcelable(userID));
    }
}

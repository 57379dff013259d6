/*
 * Requests the give-mobile data on each loadGiveMobile call and hands the reply straight to the
 * view. Error replies are ignored, so the view hears nothing when the request fails.
 */
package com.online.myceshidemo.ui.pay.presenter;

import android.content.Context;

import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.GiveMobileModel;
import com.online.myceshidemo.ui.pay.contract.GiveMobileContract.GiveMobileView;

public class GiveMobilePresenter {

    private Context context;
    private GiveMobileView view;

    public GiveMobilePresenter(GiveMobileView view) {
        this.context = view.getViewContext();
        this.view = view;
    }

    public void loadGiveMobile() {
        UserApi.getGiveMobile(new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handleGiveMobile((GiveMobileModel) object, isError);
            }

            @Override
            public void onError(String error, boolean isError) {

            }

            private void handleGiveMobile(GiveMobileModel model, boolean isError) {
                // There is no null check here, so showGiveMobile must accept a null model.
                view.showGiveMobile(model);
            }
        });
    }
}

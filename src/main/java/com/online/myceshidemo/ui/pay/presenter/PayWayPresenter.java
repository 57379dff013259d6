/*
 * Serves a screen with the user's rose count and one set of pay ways. loadRose fetches the stored
 * user's details, shows the rose count and saves it to GiftPrefs. loadPayWay shows loading,
 * requests the pay ways and passes the whole PayWay object to the view unfiltered. The two
 * requests share no state, so either can be called first.
 */
package com.online.myceshidemo.ui.pay.presenter;

import android.content.Context;

import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserDetailforOther;
import com.online.myceshidemo.ui.pay.contract.PayWayContract.PayWayView;

public class PayWayPresenter {

    private Context context;
    private PayWayView view;

    public PayWayPresenter(PayWayView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void loadRose() {
        // Error replies are ignored, so the rose text keeps its previous value when the request
        // fails.
        UserApi.getUserDetail(UserPrefs.getUserId(), new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handleUserDetail((UserDetailforOther) object, isError);
            }

            @Override
            public void onError(String error, boolean isError) {
            }

            private void handleUserDetail(UserDetailforOther userDetail, boolean isError) {
                if (userDetail != null) {
                    UserDetail user = userDetail.getUserDetail();
                    if (user != null) {
                        UserBean bean = user.getUserBean();
                        if (bean != null) {
                            view.showRose(String.valueOf(bean.getRose()));
                            // The count is stored right after being shown, so the saved value
                            // matches the one on screen.
                            GiftPrefs.saveRoseNum(bean.getRose());
                        }
                    }
                }
            }
        });
    }

    public void loadPayWay(String type) {
        view.showLoading();

        // The second argument here is "5"; DiamondPresenter passes "1" to the same call.
        UserApi.getPayWay(type, "5", new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handlePayWay((PayWay) object, isError);
            }

            @Override
            public void onError(String error, boolean isError) {
                // The network error shows only when isError is true, but loading is hidden
                // either way.
                if (isError)
                    view.showNetworkError();

                view.hideLoading();
            }

            private void handlePayWay(PayWay payWay, boolean isError) {
                if (payWay != null) {
                    // Unlike DiamondPresenter, nothing is filtered by isvalid; the view receives
                    // every entry as sent.
                    view.showPayWay(payWay);
                }

                // Runs even when payWay is null, so loading is hidden even without valid data.
                view.hideLoading();
            }
        });
    }
}

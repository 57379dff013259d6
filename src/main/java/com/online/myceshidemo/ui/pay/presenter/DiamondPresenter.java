/*
 * Fetches the user's diamond count and the list of diamond packages for a screen. loadCounts shows
 * the count and saves it to GiftPrefs. loadPayWays shows loading, requests the pay ways and keeps
 * only entries marked valid. It posts a RefreshDiamondEvent when at least two entries are valid
 * and hands a new PayDictAdapter to the view.
 */
package com.online.myceshidemo.ui.pay.presenter;

import android.content.Context;
import android.view.View;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ListUtils;
import com.online.myceshidemo.R;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.PayDict;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserDetailforOther;
import com.online.myceshidemo.event.RefreshDiamondEvent;
import com.online.myceshidemo.ui.pay.adapter.PayDictAdapter;
import com.online.myceshidemo.ui.pay.contract.DiamondContract.DiamondView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiamondPresenter {

    private Context context;
    private DiamondView view;
    /**
     * Null until the first successful loadPayWays reply, then replaced by each later one.
     */
    private PayDictAdapter adapter;

    public DiamondPresenter(DiamondView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void loadCounts() {
        // Error replies are ignored, so a failed request leaves the shown count unchanged.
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
                            view.showCounts(String.valueOf(bean.getCounts()));
                            // The count is stored right after being shown, so the saved value
                            // matches the one on screen.
                            GiftPrefs.saveDionmadsNum(bean.getCounts());
                        }
                    }
                }
            }
        });
    }

    public void loadPayWays(String type) {
        view.showLoading();

        // The second argument here is "1"; PayWayPresenter passes "5" to the same call.
        UserApi.getPayWay(type, "1", new ApiCallback() {
            @Override
            public void onResult(Object object, boolean isError) {
                handlePayWay((PayWay) object, isError);
            }

            @Override
            public void onError(String error, boolean isError) {
                // When isError is false, no message is shown and the reply only ends loading.
                if (isError)
                    view.showNetworkError();

                view.hideLoading();
            }

            private void handlePayWay(PayWay payWay, boolean isError) {
                if (payWay != null) {

                    // The event carries the second valid entry, the one PayDictAdapter highlights.
                    if (filterValidDicts(payWay.getDictPayList()).size() > 1) {
                        // The list is filtered again for each use. With entries marked "1", "0",
                        // "1", the filtered list holds the first and third, so the event carries
                        // the third original entry.
                        EventBus.getDefault().post(new RefreshDiamondEvent(filterValidDicts(payWay.getDictPayList()).get(1)));
                    }

                    // The adapter gets its own filtered copy, so it shows only valid entries, in
                    // reply order.
                    adapter = new PayDictAdapter(context,
                            R.layout.dialog_purchase_diamonds_item,
                            filterValidDicts(payWay.getDictPayList()));
                    view.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                            // position counts rows in the filtered list, not in the reply.
                            adapter.selectItem(position);
                        }
                    });
                }

                // Runs even when payWay is null, so loading is hidden after every successful
                // reply.
                view.hideLoading();
            }
        });
    }

    /**
     * Returns a new list of the entries whose isvalid is exactly "1", in input order. Null or
     * empty input gives an empty list rather than null, so callers can call size() safely, and
     * get(1) is reached only after the size check above.
     */
    private List<PayDict> filterValidDicts(List<PayDict> payDicts) {
        List<PayDict> validDicts = new ArrayList<>();
        if (ListUtils.isEmpty(payDicts))
            return validDicts;

        for (PayDict dict : payDicts) {
            if ("1".equals(dict.getIsvalid()))
                validDicts.add(dict);

        }
        return validDicts;
    }

}

/*
 * Sends a report about a user and, when the server replies, opens the report success screen. On an
 * error it only shows the message on the view.
 */
package com.online.myceshidemo.ui.detail.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.ui.detail.ReportSuccessActivity;
import com.online.myceshidemo.ui.detail.contract.ReportContract;

public class ReportPresenter {
    private ReportContract.ReportView view;
    private Context context;

    public ReportPresenter(ReportContract.ReportView view) {
        this.view = view;
        // The context is read once here and is used later to launch the success screen.
        this.context = view.getViewContext();
    }

    public void reportUser(String uid, String content) {
        // The reply comes back through the callback, so this method returns before the report has
        // finished.
        UserApi.reportUser(uid, content, new ApiCallback() {
            @Override
            public void onResult(@NonNull Object data, boolean isEmpty) {
                handleReportResult((BaseModel) data, isEmpty);
            }

            // A failed report shows the error and opens no screen.
            @Override
            public void onError(@NonNull String msg, boolean isNetworkError) {
                view.showMessage(msg);
            }

            // Any reply opens the success screen; neither the model nor the isEmpty flag is
            // checked.
            public void handleReportResult(BaseModel baseModel, boolean isEmpty) {
                ActivityNavigator.getInstance().launch(context, ReportSuccessActivity.class);   //举报成功
            }
        });
    }
}

/*
 * A screen using the activity_report_success layout whose only behaviour is a back row that closes
 * it. The overridden base class hooks turn off the immersion bar and EventBus and supply no state
 * view. The data, view, network and params hooks are left empty.
 */
package com.online.myceshidemo.ui.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;

public class ReportSuccessActivity extends BaseFragmentActivity {


    /**
     * Filled by ReportSuccessActivity_ViewBinding. initListeners dereferences it directly, so
     * binding must have happened before that hook runs.
     */
    @BindView(R.id.report_success_activity_rl_back)
    RelativeLayout rl_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_success;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Returning null means this screen gives the base class no state view to show.
     */
    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ends this activity; no result is set for the caller.
                finish();
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onNetDisconnected() {

    }


    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onParamsReceived(Parcelable params) {

    }
}

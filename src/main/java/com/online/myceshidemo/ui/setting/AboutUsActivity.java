/*
 * Displays the app version on an about screen and closes when the back row is tapped. The base
 * activity supplies the lifecycle hooks; this class fills in only the layout, the immersion-bar
 * choice and the two views, leaving the network and parameter hooks empty and the event bus off.
 */
package com.online.myceshidemo.ui.setting;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.ScreenUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseFragmentActivity {

    @BindView(R.id.about_activity_tv_version)
    TextView tv_version;
    @BindView(R.id.about_activity_rl_back)
    RelativeLayout rl_back;

    @Override
    protected void onNetworkConnected(NetUtil.NetType networkType) {

    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abuout_us;
    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The label resource is joined straight to the version name with no separator, so any
        // spacing has to come from the string resource itself.
        tv_version.setText(getString(R.string.version_code) + ScreenUtil.getVersionName(this));

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}

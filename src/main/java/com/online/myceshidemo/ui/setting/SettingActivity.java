/*
 * Runs the settings screen. Its rows open other screens or web pages, while cache clearing, logout
 * and the data-sharing switch go through a SettingPresenter that answers through the SettingView
 * methods implemented here (confirm dialog, snackbar, switch state, cache size). initData creates
 * the presenter, and initListener immediately asks it for the switch, cache size and version, so
 * initData has to run first. A main-thread Handler shows or hides the call popup, driven by
 * initData and by NettyMessage events; onDestroy turns auto-login back on when credentials are
 * still stored.
 */
package com.online.myceshidemo.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.android.walle.WalleChannelReader;
import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.DialogUtil;
import com.online.library.util.SnackbarUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.AppConstants;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.common.TimeUtils;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.NettyMessage;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.binding.BindingMobileActivity;
import com.online.myceshidemo.ui.dialog.DialogLauncher;
import com.online.myceshidemo.ui.dialog.EditDialogClickListener;
import com.online.myceshidemo.ui.register.ChangePasswordActivity;
import com.online.myceshidemo.view.ToolbarLayout;
import com.qihoo360.replugin.RePlugin;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener, SettingContract.SettingView {
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.setting_root)
    LinearLayout mLlRoot;
    @BindView(R.id.setting_switch)
    Switch mSwitch;
    @BindView(R.id.setting_clear_cache)
    RelativeLayout mRlClearCache;
    @BindView(R.id.setting_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.setting_check_upgrade)
    RelativeLayout mRlCheckUpgrade;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.setting_logout)
    Button mBtnLogout;
    @BindView(R.id.setting_about_us)
    RelativeLayout rl_about_us;
    @BindView(R.id.setting_rl_advice)
    RelativeLayout rl_advice;
    @BindView(R.id.setting_rl_change_password)
    RelativeLayout rl_change_password;
    @BindView(R.id.setting_rl_policy)
    RelativeLayout rl_policy;
    @BindView(R.id.setting_rl_use)
    RelativeLayout rl_use;
    @BindView(R.id.setting_rl_binding_mobile)
    RelativeLayout setting_rl_binding_mobile;
    @BindView(R.id.exit)
    TextView exit;
    private SettingPresenter presenter;
    /**
     * Blocks repeated upgrade checks: a tap clears it, and showUpgradeResult sets it again three
     * seconds later.
     */
    private boolean upgradeCheckAllowed = true;

    /**
     * Message 1 shows the call popup and message 2 hides it; posting through the handler defers
     * the change to the main thread's queue instead of running it inside the caller.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showCallPopup(true);
                    break;
                case 2:
                    dismissCallPopup();
                    break;

            }
        }
    };

    @Override
    public void showMessage(String message) {
        SnackbarUtil.show(mLlRoot, message);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType networkType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the status bar light mode as a side effect, passing the result of the
        // one-argument call into the two-argument one, then reports false.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected View getStateTargetView() {
        return mLlRoot;
    }

    @Override
    protected void initData() {
        presenter = new SettingPresenter(this);
        // The call popup starts shown when isCallPending is true and hidden otherwise.
        if (TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(2);
        }
        // The logout button is offered only while a user is logged in.
        if (UserPrefs.isLoggedIn()) {
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.GONE);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume. For example, versionName 2.1 and plugin version 7 give 2.1.7.
        tvVersion.setText(AppConfig.versionName + "." + RePlugin.getPluginVersion("callPlugin"));
    }

    /**
     * Also fires when setSwitchChecked changes the switch from code. setDataSharing then returns
     * early because the requested value already matches the stored one, so no request is sent.
     * Example: with 3 stored, refreshSwitch checks the switch, this calls setDataSharing(true),
     * and that method sees 3 and returns.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setDataSharing(isChecked);
    }

    @Override
    protected void initView() {
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));

        mRlClearCache.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        rl_advice.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_change_password.setOnClickListener(this);
        rl_policy.setOnClickListener(this);
        rl_use.setOnClickListener(this);
        setting_rl_binding_mobile.setOnClickListener(this);
        mRlCheckUpgrade.setOnClickListener(this);
        String channelId = WalleChannelReader.getChannel(getApplicationContext());
        // An empty or missing channel falls back to the default; copying it into a separate
        // variable gives the lambda an effectively final value.
        channelId = TextUtils.isEmpty(channelId) ? AppConstants.DEFAULT_CHANNEL : channelId;
        String finalChannelId = channelId;
        exit.setOnClickListener(view -> {
            showPasswordDialog(finalChannelId, view);
        });
    }

    private void showPasswordDialog(String channelId, View view) {
        DialogLauncher.showEditTwoBtnDialog(getSupportFragmentManager(), activityContext.getString(R.string.input_password),
                channelId, activityContext.getString(R.string.setting_true), activityContext.getString(R.string.cancel),
                true, new EditDialogClickListener() {
                    @Override
                    public void onSure(View v, String et) {
                        // Blank input is ignored, but the comparison uses the untrimmed text, so
                        // surrounding spaces make an otherwise matching entry fail.
                        if (!TextUtils.isEmpty(et.trim())) {
                            if (et.equals("PASSWORD_PLACEHOLDER")) {
                                // The IM service is released at once; clearCache and logout then
                                // each open their own confirmation dialog and wipe nothing until
                                // confirmed.
                                if (BaseApplication.imService != null) {
                                    BaseApplication.imService.release();
                                }
                                presenter.clearCache();
                                presenter.logout();
                            }
                        }
                    }

                    @Override
                    public void onCancel(View v) {
                        DialogUtil.onCancel();
                    }
                });
    }

    @Override
    protected void initListener() {
        // Each refresh reads stored state and pushes it to the view through setSwitchChecked,
        // setCacheSize and showToast.
        presenter.refreshSwitch();
        presenter.refreshCacheSize();
        presenter.refreshVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_about_us:
                // Plain navigation rows open their screen through ActivityNavigator; only clear
                // cache and logout go to the presenter.
                ActivityNavigator.getInstance().startActivity(activityContext, AboutUsActivity.class);
                break;
            case R.id.setting_clear_cache:
                presenter.clearCache();
                break;
            case R.id.setting_logout:
                presenter.logout();
                break;
            case R.id.setting_rl_advice:
                ActivityNavigator.getInstance().startActivity(activityContext, AdviceActivity.class);
                break;
            case R.id.setting_rl_change_password:
                ActivityNavigator.getInstance().startActivity(activityContext, ChangePasswordActivity.class);
                break;
            case R.id.setting_rl_binding_mobile:
                ActivityNavigator.getInstance().startActivity(activityContext, BindingMobileActivity.class);
                break;
            case R.id.setting_rl_policy:
                // The policy and terms rows open web pages through the router, with a fixed URL
                // and a title from string resources.
                ArouterNavigator.navigateToWebView(
                        new BaseWebViewActivity.ShareParams("http://h5.example/xy/privacy.jsp?App=\u9644\u8fd1\u79d2\u89c1",
                                SettingActivity.this.getString(R.string.privacy_agreement)
                        )
                );
                break;
            case R.id.setting_rl_use:
                ArouterNavigator.navigateToWebView(
                        new BaseWebViewActivity.ShareParams("http://h5.example/xy/user_terms.jsp?App=\u9644\u8fd1\u79d2\u89c1", this.getString(R.string.user_agreement))
                );
                break;
            case R.id.setting_check_upgrade:
                // Example: a tap at 0 s starts a check and clears the flag; a tap at 1 s is
                // ignored and only clears the flag again; at 3 s showUpgradeResult sets it back,
                // so the next tap checks again.
                if (upgradeCheckAllowed) {
                    Beta.checkUpgrade(true, true);


                    // The result is read after a fixed 3000 ms wait on the main looper rather than
                    // from a callback, so only what Beta has stored by then is reported.
                    new Handler(getMainLooper()).postDelayed(this::showUpgradeResult, 3000);
                }
                upgradeCheckAllowed = false;
                break;
        }

    }

    private void showUpgradeResult() {
        upgradeCheckAllowed = true;
        UpgradeInfo info = Beta.getUpgradeInfo();
        if (info != null) {
            ToastUtil.show(getString(R.string.str_has_new_version));

        } else {
            ToastUtil.show(getString(R.string.str_no_new_version));
        }
    }

    @Override
    protected void onDestroy() {
        // This also runs after a logout. If the account and password survived it, the auto-login
        // flag that logout cleared is set back to true here.
        String account = UserPrefs.getAccount();
        String password = UserPrefs.getPassword();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            UserPrefs.setAutoLogin(true);
        }
        super.onDestroy();
    }


    @Override
    public Context getViewContext() {
        // activityContext must already be set when initData builds the presenter.
        return activityContext;
    }

    @Override
    public void setSwitchChecked(boolean checked) {
        // Changing the switch here runs onSwitchChanged; see there for why no request follows.
        mSwitch.setChecked(checked);
    }

    @Override
    public void setCacheSize(String cacheSize) {
        mTvCacheSize.setText(cacheSize + "");
    }


    @Override
    public void showConfirmDialog(String message, OnDialogClickListener listener) {
        AlertDialog.show(getSupportFragmentManager(), getString(R.string.alert), message,
                getString(R.string.positive), getString(R.string.negative), listener);
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Subscribe
    public void onEvent(NettyMessage message) {
        // Any NettyMessage shows the call popup, whatever its content; this handler never hides
        // it.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void showCallPopup(boolean show) {
        // Both popup methods only delegate to the base class; the handler calls them on the main
        // thread.
        super.showCallPopup(show);
    }

    @Override
    protected void dismissCallPopup() {
        super.dismissCallPopup();
    }
}

/*
 * Builds the personal-center screen: avatar, name, account id, profile ring, album list and a
 * column of rows that open paid features, the wallet, settings and help. PersonalCenterPresenter
 * does the loading and calls back the many set methods, which mostly show or hide rows; several of
 * them also read UserPrefs flags, so the phone-fee and pay switches change both which rows appear
 * and where a tap leads. Data is reloaded on every onResume and after user-info or payment events,
 * and the agent switch reports to the presenter only when the user flips it.
 */
package com.online.myceshidemo.ui.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseTitleFragment;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.RingView;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.event.UserInfoChangedEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.ui.auto.AutoReplyActivity;
import com.online.myceshidemo.ui.detail.EditinfoNewActivity;
import com.online.myceshidemo.ui.detail.album.UserPhotoAdapter;
import com.online.myceshidemo.ui.follow.FollowActivity;
import com.online.myceshidemo.ui.personalcenter.contract.PersonalCenterContract;
import com.online.myceshidemo.ui.personalcenter.presenter.PersonalCenterPresenter;
import com.online.myceshidemo.ui.pay.activity.InputPhoneActivity;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.ui.pay.activity.MyRoseActivity;
import com.online.myceshidemo.ui.pay.activity.MyWalletActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneFeeFreeActivity;
import com.online.myceshidemo.ui.pay.activity.PhoneGive100FeeActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.pay.activity.VipNewTwoActivity;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.myceshidemo.ui.setting.SettingActivity;
import com.online.myceshidemo.view.ItemView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class PersonFragment extends BaseTitleFragment implements PersonalCenterContract.PersonalCenterView {

    @BindView(R.id.item_vip)
    ItemView itemViewVip;
    @BindView(R.id.item_vip_2)
    ItemView itemViewVip_2;
    @BindView(R.id.item_diamond)
    ItemView itemViewDiamond;
    @BindView(R.id.item_refund_help)
    ItemView itemViewRefundHelp;
    @BindView(R.id.item_person_charm)
    ItemView itemViewCharm;
    @BindView(R.id.person_user_switch)
    Switch mSwitch;

    @BindView(R.id.person_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.person_user_avatar_status)
    ImageView ivAvatarStatus;
    @BindView(R.id.person_user_level)
    ImageView ivUserLevel;
    @BindView(R.id.person_user_name)
    TextView mTvUserName;
    @BindView(R.id.person_user_id)
    TextView mTvUserId;
    @BindView(R.id.person_user_mine_artist_application)
    TextView mTvAgent;
    @BindView(R.id.rl_user)
    RelativeLayout mRlUser;
    @BindView(R.id.item_rose)
    ItemView itemRose;
    @BindView(R.id.item_wallet)
    ItemView itemWallet;
    @BindView(R.id.person_img_vip)
    ImageView vipLogo;
    @BindView(R.id.ring_myinfo)
    RingView ringView;
    @BindView(R.id.person_album_recyclerview)
    RecyclerView mAlbumRecyclerView;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    public static Fragment newInstance() {
        return new PersonFragment();
    }

    private PersonalCenterPresenter presenter;
    /**
     * Holds the value last passed to setVipType; the item_vip click reads it to pick the phone-fee
     * screen.
     */
    private int phoneFeeState;
    private int userType = 1;

    @Override
    protected String getTitleText() {
        return getString(R.string.title_person);
    }

    /**
     * Shows the avatar and profile ring from stored prefs at once, before the presenter's loads
     * answer; the presenter is created here because listeners, events and onResume all use it.
     */
    @Override
    protected void initViews() {
        presenter = new PersonalCenterPresenter(this);
        presenter.initAlbum();
        presenter.loadStringConfig();
        ImgUtils.loadCircle(getContext(), UserPrefs.getAvatarUrl(), mIvUserAvatar);
        ringView.setProgress(UserPrefs.getInfoProgress());


    }

    @Override
    protected void initListeners() {
        // While this listener is attached, every check change, by the user or by code, reaches
        // switchAccountType, which is why setAgentMode detaches it around its own setChecked.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.switchAccountType(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Routes each bound row to its screen by view id; each of the ten bound ids has its own case.
     */
    @OnClick({R.id.item_edit_info, R.id.item_person_charm, R.id.item_vip, R.id.item_vip_2, R.id.item_diamond, R.id.item_rose,
            R.id.item_settings, R.id.person_user_avatar, R.id.item_refund_help, R.id.item_wallet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_settings:
                ActivityNavigator.getInstance().startActivity(context, SettingActivity.class);
                break;
            case R.id.item_edit_info:
                ActivityNavigator.getInstance().startActivity(context, EditinfoNewActivity.class);
                break;

            case R.id.item_vip:
                // With phone fee on, phoneFeeState picks the page: 0, which is also its value
                // before setVipType is called, and 1 open the free-fee page, 2 and 3 the pages
                // noted below, and any other value opens nothing; with it off the plain VIP page
                // opens.
                if (UserPrefs.isPhoneFeeEnabled()) {
                    switch (phoneFeeState) {
                        case 0:
                        case 1:
                            ActivityNavigator.getInstance().startActivity(context, PhoneFeeFreeActivity.class);
                            break;
                        case 2:
                            // 送百条话费
                            ActivityNavigator.getInstance().startActivity(context, PhoneGive100FeeActivity.class);
                            break;
                        case 3:
                            // 提醒填手机号
                            ActivityNavigator.getInstance().startActivity(context, InputPhoneActivity.class);
                            break;
                    }
                } else {
                    ActivityNavigator.getInstance().startActivity(context, VipActivity.class);
                }
                break;
            case R.id.item_vip_2:
                // The second VIP row opens a different page only in phone-fee mode; otherwise it
                // leads to the same page as the first.
                if (UserPrefs.isPhoneFeeEnabled()) {
                    ActivityNavigator.getInstance().startActivity(context, VipNewTwoActivity.class);
                } else {
                    ActivityNavigator.getInstance().startActivity(context, VipActivity.class);
                }

                break;
            case R.id.item_person_charm:

                ActivityNavigator.getInstance().startActivity(context, FollowActivity.class);
                break;
            case R.id.item_diamond:
                // The diamond and rose screens both receive a PayParcelable built with the same
                // arguments.
                ActivityNavigator.getInstance().startActivity(context, MyDiamondActivity.class, new PayParcelable("1", 0, 6));
                break;
            //我的玫瑰花
            case R.id.item_rose:
                ActivityNavigator.getInstance().startActivity(context, MyRoseActivity.class, new PayParcelable("1", 0, 6));
                break;
            case R.id.item_wallet:
                ActivityNavigator.getInstance().startActivity(context, MyWalletActivity.class);
                break;
            case R.id.person_user_avatar:
                // Passes the picked image path to uploadAvatar, which wraps it in a File for
                // presenter.uploadPhoto.
                PhotoSelectActivity.start(context, imagePath -> uploadAvatar(imagePath));
                break;

            case R.id.item_refund_help:
                // Opens the refund help page through the router, using the URL stored in prefs.
                ArouterNavigator.navigate(new BaseWebViewActivity.ShareParams(UserPrefs.getRefundHelpUrl()));
                break;
            default:
                break;
        }
    }

    private void uploadAvatar(String imagePath) {
        presenter.uploadPhoto(new File(imagePath), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setAlbumAdapter(UserPhotoAdapter albumAdapter) {
        mAlbumRecyclerView.setAdapter(albumAdapter);

    }

    @Override
    public void setAvatar(String avatarUrl, String avatarStatus) {
        // Status "1" hides the status badge and any other non-empty value shows it; an empty or
        // null status leaves the badge as it was, while the avatar image is reloaded in every
        // case.
        if (!TextUtils.isEmpty(avatarStatus)) {
            if (avatarStatus.equals("1")) {
                ivAvatarStatus.setVisibility(View.GONE);
            } else {
                ivAvatarStatus.setVisibility(View.VISIBLE);

            }
        }
        ImgUtils.loadCircle(getContext(), avatarUrl, mIvUserAvatar);
    }

    @Override
    public void setNickName(String nickName) {
        // Empty or null names are ignored, keeping the text already shown.
        if (!TextUtils.isEmpty(nickName)) {
            mTvUserName.setText(nickName);
        }
    }

    @Override
    public void setAccount(String account) {
        // Ignores empty values; otherwise shows the account through the person_id format string.
        if (!TextUtils.isEmpty(account)) {
            mTvUserId.setText(getString(R.string.person_id, account));
        }
    }

    @Override
    public void setRating(float rating) {

    }

    @Override
    public void setVipDays(int days) {
        // Only stores VIP state in prefs: any non-zero day count, negative included, marks the
        // user as VIP, and 0 clears it.
        if (days != 0) {
            UserPrefs.setVip(true);

        } else {
            UserPrefs.setVip(false);
        }
        Logger.d("personFragment=days=" + days);
    }

    @Override
    public void setAllPayVisible(boolean isVisible) {
        // Showing makes the second VIP row visible only when phone fee is enabled, while hiding
        // hides all four pay rows.
        if (isVisible) {
            itemViewDiamond.setVisibility(View.VISIBLE);
            itemViewVip.setVisibility(View.VISIBLE);
            itemRose.setVisibility(View.VISIBLE);
            if (UserPrefs.isPhoneFeeEnabled()) {
                itemViewVip_2.setVisibility(View.VISIBLE);
            }
        } else {
            itemViewDiamond.setVisibility(View.GONE);
            itemViewVip.setVisibility(View.GONE);
            itemRose.setVisibility(View.GONE);
            itemViewVip_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAgentMode(boolean isVisible) {
        // In agent mode this row is the entry to the auto replies.
        mTvAgent.setText(isVisible ? R.string.auto_reply_title : R.string.person_agent);
        mTvAgent.setOnClickListener(isVisible ? v -> ActivityNavigator.getInstance().startActivity(context, AutoReplyActivity.class) : null);
        // The switch only shows the current mode: its own listener must not fire for it.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(isVisible);
        // Re-attaches the listener from initListeners, so later user toggles again call
        // switchAccountType.
        initListeners();
    }

    @Override
    public void setWalletVisible(boolean isVisible) {
        // Besides the wallet row this also drives both VIP rows, so a later setVipPayVisible or
        // setAllPayVisible call can override it.
        if (isVisible) {
            itemViewVip.setVisibility(View.VISIBLE);
            if (UserPrefs.isPhoneFeeEnabled()) {
                itemViewVip_2.setVisibility(View.VISIBLE);
            }
        } else {
            itemViewVip.setVisibility(View.GONE);
            itemViewVip_2.setVisibility(View.GONE);
        }
        itemWallet.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBeanPayVisible(boolean isVisible) {
        // Covers only the diamond and rose rows.
        if (isVisible) {
            itemViewDiamond.setVisibility(View.VISIBLE);
            itemRose.setVisibility(View.VISIBLE);
        } else {
            itemViewDiamond.setVisibility(View.GONE);
            itemRose.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefundHelpVisible(boolean isVisible) {
        itemViewRefundHelp.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVipPayVisible(boolean isVisible) {
        if (isVisible) {
            itemViewVip.setVisibility(View.VISIBLE);
            if (UserPrefs.isPhoneFeeEnabled()) {
                itemViewVip_2.setVisibility(View.VISIBLE);

            }
        } else {
            itemViewVip.setVisibility(View.GONE);
            itemViewVip_2.setVisibility(View.GONE);
        }

        // The title and VIP icon follow the phone-fee flag whether or not the row is shown.
        if (UserPrefs.isPhoneFeeEnabled()) {
            itemViewVip.setItemTitle("会员领取话费");
            itemViewVip.setVIPIcon(true);
        } else {
            itemViewVip.setItemTitle("VIP特权");
            itemViewVip.setVIPIcon(false);

        }
    }

    @Override
    public void setMonthlyIncome(String monthlyIncome) {

    }

    @Override
    public void setIncomeBalance(String balance) {
        // The balance is passed into the person_wallet_balance format string and becomes the
        // wallet row's title.
        itemWallet.setItemTitle(getString(R.string.person_wallet_balance, balance));
    }

    @Override
    public void setBeanCount(String gold, String rose) {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        // User-info changes reload only the switches; a payment also reloads profile data.
        presenter.loadSwitches();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        presenter.loadSwitches();
        presenter.loadMyInfo();
    }

    @Override
    public void onResume() {
        // Each return to the screen reloads switches, profile and check status and redraws the
        // ring from the stored progress.
        super.onResume();
        presenter.loadSwitches();
        presenter.loadMyInfo();
        presenter.loadCheckStatus();
        ringView.setProgress(UserPrefs.getInfoProgress());

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showLoading() {
        // Both map to the base class's showLoading with a null second argument.
        showLoading(true, null);
    }

    @Override
    public void hideLoading() {
        showLoading(false, null);
    }

    @Override
    public void setVipVisible(boolean isVisible) {

        // The VIP logo shows only if payment is enabled and the presenter asks for it; the outcome
        // is saved to prefs as well.
        if (UserPrefs.isPayEnabled() && isVisible) {
            UserPrefs.setVipLogoShown(true);
            vipLogo.setVisibility(View.VISIBLE);
        } else {
            vipLogo.setVisibility(View.GONE);
            UserPrefs.setVipLogoShown(false);
        }

    }

    @Override
    public void setVipType(int vipType) {
        // Only stored; it takes effect on the next item_vip tap.
        phoneFeeState = vipType;
    }

    @Override
    public void setRoseVisible(boolean type) {
        // As with setVipVisible, the rose row also needs payment enabled in prefs to appear.
        if (UserPrefs.isPayEnabled() && type) {
            itemRose.setVisibility(View.VISIBLE);
        } else {
            itemRose.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPhotoStatus(String url, int status) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view, so the bound fields stay null until
        // then.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed, while the fragment itself may live
        // on.
        unbinder.unbind();
    }

    @Override
    public void setStatus(int audioStatus, int videoStatus) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_new;
    }
}

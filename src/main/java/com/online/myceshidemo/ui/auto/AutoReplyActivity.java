/*
 * Shows a two-tab pager of auto replies under a toolbar whose action button opens a dialog for the
 * current tab. AutoTabPresenter builds the pages and returns them through setPagerAdapter. It
 * loads one count per tab and returns them through showCounts. The counts are kept in two fields
 * so the action button can be shown or hidden both when counts arrive and when the user switches
 * tabs. The EventBus events AutoReplyEvent and ReplyEvent trigger a fresh count load. initListener
 * calls a presenter created in initData, so initData must run first.
 */
package com.online.myceshidemo.ui.auto;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.AutoReplyDialog;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.event.AutoReplyEvent;
import com.online.myceshidemo.event.ReplyEvent;
import com.online.myceshidemo.ui.auto.presenter.AutoTabPresenter;
import com.online.myceshidemo.ui.auto.view.AutoTabContract;
import com.online.myceshidemo.view.ToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 主播：自动回复
 */
public class AutoReplyActivity extends BaseAppCompatActivity implements View.OnClickListener, AutoTabContract.TabView {

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.auto_reply_activity_tablyout)
    TabLayout mTabLayout;
    @BindView(R.id.auto_reply_activity_viewpager)
    ViewPager mViewPager;

    private AutoTabPresenter presenter;
    /**
     * Last counts from showCounts, read by the page-change listener; both stay 0 until the first
     * load returns.
     */
    private int firstTabCount = 0;
    private int secondTabCount = 0;

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on EventBus registration in the base class so the two @Subscribe methods below
        // receive events.
        return true;
    }

    @Override
    protected View getStateTargetView() {
        return null;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    /**
     * 状态栏设置
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets the status bar mode as a side effect of this check, then returns false to the base
        // class.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void initData() {
        // With a limit of 1, the page next to the visible one is kept alive, so with two tabs both
        // pages stay created while switching.
        mViewPager.setOffscreenPageLimit(1);
        presenter = new AutoTabPresenter(this);
        // The presenter hands its adapter back through setPagerAdapter, which also attaches the
        // tabs.
        presenter.setupTabs();
    }


    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the action button is hidden once a tab's count reaches 5
                if (position == 0) {
                    toolbarLayout.holder.actionButton.setVisibility(firstTabCount == 5 ? View.GONE : View.VISIBLE);
                } else {
                    toolbarLayout.holder.actionButton.setVisibility(secondTabCount == 5 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                // The dialog's check item is 1-based: page 0 maps to 1 and any other page maps to
                // 2. For example, with the second tab showing, getCurrentItem() is 1 and the
                // dialog gets 2.
                int checkItem = mViewPager.getCurrentItem();
                AutoReplyDialog dialog = new AutoReplyDialog();
                dialog.setContext(activityContext);
                dialog.setCheckItem(checkItem == 0 ? 1 : 2);
                dialog.recordAndMsgShow();
            }
        });
    }

    @Override
    protected void initListener() {
        // The first count load; later loads come from the two event handlers.
        presenter.loadCounts();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_reply;
    }

    @Override
    protected void onParamsReceived(Parcelable state) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so the TabLayout builds its tabs from the adapter just set and
        // then follows the pager's page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Exposes the activity's support FragmentManager to the presenter through the contract.
        return getSupportFragmentManager();
    }


    @Subscribe
    public void onEvent(AutoReplyEvent event) {
        // A change reported by either event reloads both counts, which refreshes the action button
        // through showCounts.
        presenter.loadCounts();
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.loadCounts();
    }

    @Override
    public void showCounts(int firstCount, int secondCount) {
        firstTabCount = firstCount;
        secondTabCount = secondCount;

        // Reads the tab selected in TabLayout, which setupWithViewPager keeps in step with the
        // pager. For example, counts (5, 3) with tab 0 selected hide the button, and a later
        // switch to tab 1 shows it again through onPageSelected.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            toolbarLayout.holder.actionButton.setVisibility(firstCount == 5 ? View.GONE : View.VISIBLE);
        } else {
            toolbarLayout.holder.actionButton.setVisibility(secondCount == 5 ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Shows the account income records as a vertical pull-to-refresh list whose adapter comes back
 * from IncomeRecordPresenter through setAdapter. initViews builds the layout manager and
 * presenter, initData attaches the swipe listener, and every onResume asks the presenter to
 * reload, so the presenter must exist before the first resume. A failure swaps the list for a
 * tappable error text that restores it and reloads, and stopRefreshDelayed lets the presenter end
 * the spinner after a delay.
 */
package com.online.myceshidemo.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.online.library.util.SnackbarUtil;
import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragment;
import com.online.myceshidemo.ui.pay.contract.IncomeRecordContract;
import com.online.myceshidemo.ui.pay.presenter.IncomeRecordPresenter;

/**
 * 账户收入
 */
public class IncomeDetailFragment extends BaseFragment implements IncomeRecordContract.IncomeRecordView {
    @BindView(R.id.fragment_incomedetail_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_incomedetail_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_incomedetail_rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_error)
    TextView tv_error;
    private IncomeRecordPresenter presenter;
    /**
     * True from initViews until the first refresh callback; while it is true a swipe reloads
     * nothing and only clears the flag.
     */
    private boolean firstRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomedetail;
    }

    @Override
    protected View getStateView() {
        return mSwipeRefresh;
    }


    @Override
    protected void initViews() {
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Created here, after the layout manager is set, because onResume, the swipe listener and
        // the error retry all call refresh on it.
        presenter = new IncomeRecordPresenter(this);
        presenter.setupRecyclerView(mRecyclerView);
        firstRefresh = true;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onResume 已加载数据，跳过首次刷新回调
                if (firstRefresh) {
                    firstRefresh = false;
                    return;
                }
                presenter.refresh();
            }
        });
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showMessage(String msg) {

        SnackbarUtil.show(rl_root,msg);
    }


    @Override
    public void showError(boolean isLast, String error) {
        // Hides the refresh layout, list included, and shows tv_error in its place; tapping it
        // reverses the swap before reloading, so a reload that fails again brings the error back.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);
                presenter.refresh();
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void stopRefreshDelayed(int second) {
        // Posted to the view's queue: second = 2 ends the spinner after 2000 ms. The null check
        // covers a run after unbind has cleared the bound views, and a spinner that has already
        // stopped is left alone.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == mSwipeRefresh) {
                    return;
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, second * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

}

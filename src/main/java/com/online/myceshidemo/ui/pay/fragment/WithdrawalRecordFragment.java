/*
 * Lists withdrawal records in a vertical pull-to-refresh list; WithdrawRecordPresenter fills it
 * and passes its adapter back through setAdapter, with the fragment acting as an
 * IncomeRecordContract view. The layout manager and presenter are made in initViews, the swipe
 * listener is attached in initData, and each onResume triggers a reload, which needs the presenter
 * from initViews. On failure a tappable error text replaces the list and retries on tap, and
 * stopRefreshDelayed lets the presenter stop the spinner after a number of seconds.
 */
package com.online.myceshidemo.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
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
import com.online.myceshidemo.ui.pay.presenter.WithdrawRecordPresenter;

/**
 * 提现记录
 */
public class WithdrawalRecordFragment extends BaseFragment implements IncomeRecordContract.IncomeRecordView {
    @BindView(R.id.fragment_withdrawalrecored_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_withdrawalrecored_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_withdrawalrecored_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_error)
    TextView tv_error;
    private WithdrawRecordPresenter presenter;
    /**
     * Set in initViews and cleared by the first swipe callback, which therefore triggers no
     * reload; later swipes call presenter.refresh.
     */
    private boolean firstRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawalrecord;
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
        // Must exist before onResume, a swipe or an error retry, since all of them call refresh on
        // it.
        presenter = new WithdrawRecordPresenter(this);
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

        // The snackbar is attached to the root LinearLayout of this layout.
        SnackbarUtil.show(ll_root,msg);
    }


    @Override
    public void showError(boolean isLast, String error) {
        // The error text stands in for the whole refresh layout; its click listener undoes the
        // swap and reloads, so a reload that fails again shows the error again.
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
        // The delay is given in seconds: 3 gives 3000 ms. mSwipeRefresh is null once the binding
        // has been unbound, so a task that outlives the view returns early; otherwise only an
        // active spinner is stopped.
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

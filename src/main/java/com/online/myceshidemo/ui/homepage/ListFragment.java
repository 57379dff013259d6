/*
 * Shows a two-column swipe-to-refresh grid whose adapter and data come from ListPresenter,
 * filtered by the type in its ListParcelable arguments. initViews sets up the grid and the
 * presenter, initListeners hands the RecyclerView and filter type to the presenter, and initData
 * starts an automatic refresh whose first callback is skipped. Later reloads come from pulls, from
 * SearchEvent, and from a PaySuccessEvent followed by onResume.
 */
package com.online.myceshidemo.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.util.BundleUtils;
import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragment;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.event.SayHelloEvent;
import com.online.myceshidemo.event.SearchEvent;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.ui.homepage.adapter.GridSpacingItemDecoration;
import com.online.myceshidemo.ui.homepage.contract.ListContract;
import com.online.myceshidemo.ui.homepage.presenter.ListPresenter;
import com.online.myceshidemo.view.WaveView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BaseFragment implements ListContract.ListView{

    @BindView(R.id.list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.waveView)
    WaveView waveView;
    @BindView(R.id.list_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;


    private ListParcelable listParcelable;
    private ListPresenter presenter;
    private Unbinder unbinder;
    /**
     * Set by PaySuccessEvent and consumed in onResume, so several payment events before one resume
     * cause a single refresh.
     */
    private boolean needRefreshOnResume = false;
    private boolean firstLoad;


    public static ListFragment newInstance(ListParcelable listParcelable) {
        ListFragment fragment = new ListFragment();
        // The arguments carry the parcelable; onParamsReceived expects it to be a ListParcelable,
        // and initListeners reads its type field.
        fragment.setArguments(BundleUtils.fromParcelable(listParcelable));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected View getStateView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void onParamsReceived(Parcelable params) {
        listParcelable = (ListParcelable) params;
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // Two spans in vertical orientation give the two-column grid.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        presenter = new ListPresenter(this);

        // Must be true before the auto refresh in initData fires, so onPullRefresh can skip that
        // first callback.
        firstLoad = true;
    }

    @Override
    protected void initListeners() {
        presenter.setupList(mRecyclerView);
        // The filter type is set only after setupList has attached the list.
        presenter.setFilterType(listParcelable.type);

    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> onPullRefresh());
        mSwipeRefreshLayout.autoRefresh();
    }

    /**
     * The first refresh callback, autoRefresh's at the list's start (setFilterType loads that
     * page), only clears firstLoad. Every later callback, a user's pull, reloads.
     */
    private void onPullRefresh() {
        if (firstLoad) {
            firstLoad = false;
            return;
        }
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void stopRefreshingAfter(int seconds) {
        // Seconds become milliseconds, so 1 stops the spinner about a second later; the delay is
        // queued on the refresh layout's handler.
        mSwipeRefreshLayout.postDelayed(() -> stopRefreshing(), seconds * 1000);
    }

    @Override
    public void showMessage(String msg) {

    }

    private void stopRefreshing() {
        // Skips setRefreshing when the spinner is already stopped.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * With no thread mode given, this runs on the posting thread; it shows the spinner unless one
     * is already on, then reloads.
     */
    @Subscribe
    public void onEvent(SearchEvent event) {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.refresh();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // Only flags the list; the reload waits until the fragment resumes.
        needRefreshOnResume = true;
    }


    /**
     * Delivered on the main thread before being passed to markSayHello.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SayHelloEvent event) {
        presenter.markSayHello();
    }


    @Override
    public void onResume() {
        super.onResume();
       if (needRefreshOnResume) {
            // The flag is cleared before refreshing so the next resume does not reload again
            // without a new event.
            needRefreshOnResume = false;
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
          }
            presenter.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view the base class returned; the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields once the view is destroyed.
        unbinder.unbind();
    }
}

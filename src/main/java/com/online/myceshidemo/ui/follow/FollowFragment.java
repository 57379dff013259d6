/*
 * Fragment version of the followed-users list, sharing the fragment_follow layout and the
 * FollowListPresenter flow with FollowActivity but without a toolbar. initViews sets up the list,
 * the presenter and the message Handler; initData attaches pull-to-refresh and load-more;
 * initListeners starts the presenter. Event-bus updates reload the list, UpdataFollowUser through
 * the Handler with an unfollow toast and IsFollow directly. The error and empty states each offer
 * a tap to reload.
 */
package com.online.myceshidemo.ui.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.online.library.widget.WrapContentLinearLayoutManager;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragment;
import com.online.myceshidemo.event.IsFollow;
import com.online.myceshidemo.event.UpdataFollowUser;
import com.online.myceshidemo.ui.follow.contract.FollowListContract;
import com.online.myceshidemo.ui.follow.presenter.FollowListPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends BaseFragment implements FollowListContract.FollowListView {

    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;
    private FollowListPresenter presenter;
    /**
     * Null until initViews runs; the UpdataFollowUser subscriber checks for that.
     */
    private Handler handler;

    @Override
    protected View getStateView() {
        return ll_follow;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(
                new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        /*
         * 取消局部刷新动画
         */
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //关注列表presenter
        presenter = new FollowListPresenter(getActivity(),this);
        // As in FollowActivity: any message shows the unfollow toast and reloads, on this thread.
        handler = new Handler(msg -> {
            Toast.makeText(context, context.getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
            presenter.refresh();
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        });
    }

    @Override
    protected void initData() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                // The spinner closes after a fixed 500 ms, whatever the reload's progress.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadNextPage();
                // The footer closes after 5 ms while the next page is still being fetched.
                refreshLayout.finishLoadMore(5);
            }
        });
    }

    @Override
    protected void onParamsReceived(Parcelable savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        // Relies on initViews having already created the presenter, which every callback in this
        // class uses.
        presenter.start();
    }


    @Override
    public Context getViewContext() {
        return this.context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Subscribe
    public void onEvent(UpdataFollowUser event){
        // Events arriving before initViews, while handler is still null, are dropped with no toast
        // and no reload.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
    @Subscribe
    public void onEvent(IsFollow event){
        // Reloads directly on the posting thread; the presenter must already exist when this event
        // arrives.
        presenter.refresh();
    }
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
    @Override
    public void showErrorView(boolean active, String tips) {
       super.showError(active, tips, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Retry clears the error state, then reloads.
               showError(false, null, null);
               presenter.refresh();
           }
       });
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showEmptyView(boolean active, String tips) {
       // Tips is ignored in favour of the follow_empty string.
       super.showEmpty(active, context.getString(R.string.follow_empty), new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               presenter.refresh();
           }
       });
    }

    @Override
    public void showNoMoreData() {

    }

    @Override
    public FragmentManager getAdapterFragmentManager() {
        // getFragmentManager returns the manager this fragment is attached to, not its child
        // manager.
        return getFragmentManager();
    }

    @Override
    public void setAdapterWithFooter(RecyclerView.Adapter adapter, int curPage) {
        // curPage is not used; the presenter's adapter simply replaces any previous one.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideRefreshAfter(int total) {
    }

    @Override
    public void onListLoaded() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

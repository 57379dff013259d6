/*
 * Full-screen list of followed users driven by a FollowListPresenter, which builds the adapter and
 * hands it back through setAdapterWithFooter. Pull-to-refresh reloads the list, pull-up asks for
 * the next page, and the error and empty states each offer a tap to reload. Two event-bus events
 * also reload: IsFollow directly, and UpdataFollowUser through a Handler that first shows an
 * unfollow toast. The presenter is created in initData and started in initListener, and every
 * listener here calls it, so it must be set before any of them fires.
 */
package com.online.myceshidemo.ui.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.widget.WrapContentLinearLayoutManager;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.event.IsFollow;
import com.online.myceshidemo.event.UpdataFollowUser;
import com.online.myceshidemo.ui.follow.contract.FollowListContract;
import com.online.myceshidemo.ui.follow.presenter.FollowListPresenter;
import com.online.myceshidemo.view.ToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

public class FollowActivity extends BaseAppCompatActivity implements FollowListContract.FollowListView {

    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    private FollowListPresenter presenter;

    @Override
    protected boolean isImmersionBarEnabled() {
        // Calls StatusBarUtil.StatusBarLightMode as a side effect, then reports the immersion bar
        // as disabled.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }
    @Override
    protected View getStateTargetView() {
        return ll_follow;
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(
                new WrapContentLinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        /*
         * 取消局部刷新动画
         */
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //关注列表presenter
        presenter = new FollowListPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    protected void initView() {
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.ToolbarButtonListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                // The spinner closes after a fixed 500 ms delay, independent of when the
                // presenter's reload actually finishes.
                refreshlayout.finishRefresh(500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadNextPage();
                // Load-more is closed after only 5 ms, so the footer disappears almost at once
                // while the presenter fetches the next page.
                refreshLayout.finishLoadMore(5);
            }
        });
    }

    @Override
    protected void onParamsReceived(Parcelable savedInstanceState) {

    }

    @Override
    protected void initListener() {
        presenter.start();
    }


    @Subscribe
    public void onEvent(UpdataFollowUser event) {
        // EventBus delivers on the posting thread by default, so the toast and reload are routed
        // through the Handler to run on the thread that created this activity.
        handler.sendEmptyMessage(1);

    }

    @Subscribe
    public void onEvent(IsFollow event) {
        // Unlike UpdataFollowUser, this reloads on whatever thread posted the event and shows no
        // toast.
        presenter.refresh();
    }

    /**
     * Created as a field during construction, so it is tied to the main looper; the message code
     * is never read, so any message gives the same toast and reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Toast.makeText(activityContext, activityContext.getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
            presenter.refresh();
        }
    };

    @Override
    public void showErrorView(boolean active, String tips) {
        super.showError(active, tips, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry first clears the error state with null tips and listener, then reloads; a
                // new failure shows it again through showErrorView.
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
        // The tips argument is ignored; the empty state always uses the follow_empty string.
        super.showEmpty(active, activityContext.getString(R.string.follow_empty), new View.OnClickListener() {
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
        // The presenter receives the activity's own support fragment manager.
        return getSupportFragmentManager();
    }

    @Override
    public void setAdapterWithFooter(RecyclerView.Adapter adapter, int curPage) {
        // curPage is ignored; each call swaps in the adapter the presenter built.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideRefreshAfter(int total) {
    }

    @Override
    public Context getViewContext() {
        return this.activityContext;
    }

    @Override
    public void onListLoaded() {
    }
}

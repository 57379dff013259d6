/*
 * Shows the list of type-2 (hello) replies in a pull-to-refresh RecyclerView, with
 * Type2ReplyPresenter doing all loading and calling back through the Type2ReplyView methods. The
 * presenter is built in initViews, the add button and swipe listener are set in initData, and the
 * first load starts in initListeners. Swipe-to-refresh, closing the error view and a ReplyEvent
 * from the bus each call presenter.reset() to rebuild the list. It binds the same view ids as
 * AutoReplyFragment but inflates its own layout.
 */
package com.online.myceshidemo.ui.auto.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.online.library.util.ToastUtil;
import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.library.widget.XRecyclerView;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragment;
import com.online.myceshidemo.common.AutoReplyDialog;
import com.online.myceshidemo.common.ResourceHelper;
import com.online.myceshidemo.event.ReplyEvent;
import com.online.myceshidemo.ui.auto.presenter.Type2ReplyPresenter;
import com.online.myceshidemo.ui.auto.view.Type2ReplyContract;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：招手回复界面
 */
public class AutonomousHelloFragment extends BaseFragment
        implements Type2ReplyContract.Type2ReplyView {

    /**
     * Shown by showContent and hidden by showEmpty(true); the presenter hides it once a non-empty
     * list is bound to recyclerView.
     */
    @BindView(R.id.fragment_auto_reply_ll)
    LinearLayout ll_reply;
    @BindView(R.id.fragment_auto_reply_btn)
    Button btn_reply;
    @BindView(R.id.ranking_list_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.ranking_list_swiperefresh)
    AutoSwipeRefreshLayout mSwiperefresh;


    private Type2ReplyPresenter presenter;


    @Override
    protected int getLayoutId() {
        // This layout must contain the four ids bound above, the same ones AutoReplyFragment uses.
        return R.layout.fragment_autonomous_hello;
    }

    @Override
    protected void initViews() {
        mSwiperefresh.setColorSchemeResources(R.color.main_color);
        mSwiperefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Construction reads getViewContext(), so context has to be available here; the swipe
        // listener and initListeners rely on this field being set.
        presenter = new Type2ReplyPresenter(this);

    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on the base class's EventBus switch so onEvent can receive ReplyEvent.
        return true;
    }

    @Override
    protected void initData() {
        btn_reply.setOnClickListener(v -> {
            AutoReplyDialog dialog = new AutoReplyDialog();
            dialog.setContext(context);
            // Item 2 selects the dialog option for this screen; AutoReplyFragment passes 1.
            dialog.setCheckItem(2);
            dialog.recordAndMsgShow();
        });

        //下拉刷新数据
        mSwiperefresh.setOnRefreshListener(() -> presenter.reset());
    }

    @Override
    protected void initListeners() {
        presenter.refresh();
    }

    @Override
    protected void onParamsReceived(Parcelable params) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void stopRefreshDelayed(int delay) {
        //延迟停止下拉刷新动画
        mSwiperefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwiperefresh.isRefreshing()) {
                    mSwiperefresh.setRefreshing(false);
                }
            }
        }, delay * 1000);
    }

    @Override
    public void showError(boolean show, String msgText) {
        // Dismissing the error view hides it and discards the adapter through reset() before
        // fetching again.
        super.showError(show, msgText, closeView -> {
            showError(false, null, null);
            presenter.reset();
        });
    }

    @Override
    public void showContent(boolean show, String message) {
        ll_reply.setVisibility(View.VISIBLE);
    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemDeleted(int pos) {
        ToastUtil.show(ResourceHelper.getString(R.string.pic_delete_success));
    }

    @Override
    public void showEmpty(boolean show) {
        // A false argument changes nothing; only true hides the container.
        if (show) {
            ll_reply.setVisibility(View.GONE);
        }

    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        // Reloads the same way as a swipe-to-refresh.
        presenter.reset();
    }

}

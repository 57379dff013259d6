/*
 * Shows a list of UserVip entries through PhoneNumberAdapter that scrolls itself one row every two
 * seconds and cannot be moved by hand. initViews installs a layout manager whose smooth scroller
 * is slow and snaps to the top, initData blocks all touch input on the list, and initListeners
 * asks GiveMobilePresenter to load the data. When showGiveMobile gets a non-empty list, it sets
 * the adapter and starts a Handler loop that advances scrollPosition and queues itself again until
 * onDestroy removes the pending message. The back bar closes the page, and the VIP button opens
 * VipNewTwoActivity.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.data.model.GiveMobileModel;
import com.online.myceshidemo.data.model.UserVip;
import com.online.myceshidemo.ui.pay.adapter.PhoneNumberAdapter;
import com.online.myceshidemo.ui.pay.contract.GiveMobileContract;
import com.online.myceshidemo.ui.pay.presenter.GiveMobilePresenter;

import java.util.List;

/**
 * 话费大礼包
 */

public class PhoneFeeFreeActivity extends BaseFragmentActivity implements GiveMobileContract.GiveMobileView {

    @BindView(R.id.rv_phone)
    RecyclerView recyclerView;
    @BindView(R.id.fl_give_fee)
    FrameLayout flGiveFee;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_go_vip)
    TextView tvGoVip;

    /**
     * 自定义布局管理器
     */
    public class AutoScrollLayoutManager extends LinearLayoutManager {

        public AutoScrollLayoutManager(Context context) {
            super(context);
        }

        /**
         * Replaces the default smooth scroll with the scroller built here. Its direction vector
         * comes from the layout manager itself, so it follows the vertical orientation set in
         * initViews.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Dividing by density keeps the speed fixed at 3 ms per dp: at density 2.0 one
                // pixel takes 1.5 ms, so a 100-pixel row takes about 150 ms of travel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    //每像素滚动所需的毫秒数
                    return 3f / displayMetrics.density;
                }

                // SNAP_TO_START brings the target row to rest at the top edge of the list, so each
                // tick leaves the next entry at the top.
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_fee_free;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {
        // This manager must be the one on the list, because RecyclerView.smoothScrollToPosition
        // hands the request to its layout manager.
        AutoScrollLayoutManager mLayoutManager = new AutoScrollLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        //拦截触摸事件，禁止手动滑动
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the list itself, so drags never reach
                // RecyclerView's own scrolling.
                return true;
            }
        });
        //拦截列表项触摸事件
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Intercepting every gesture keeps the child rows from getting touches at all.
                // Programmatic smoothScrollToPosition calls still move the list because they do
                // not go through touch.
                return true;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    protected void initListeners() {
        // The presenter is not stored; its result comes back through showGiveMobile.
        new GiveMobilePresenter(this).loadGiveMobile();

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks onClick up through the generated binding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_go_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_go_vip:
                // Uses the context field from the base class to open the VIP page.
                ActivityNavigator.getInstance().startActivity(context, VipNewTwoActivity.class);
                break;
        }
    }

    /**
     * Starts at 1, so the first scroll in showGiveMobile targets row 1. Each tick pre-increments
     * it, so the ticks target rows 2, 3, 4 and so on. It grows by one per tick and is not reset in
     * this class.
     */
    private int scrollPosition = 1;
    /**
     * 自动滚动的job
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it is the single tick type, first sent from
            // showGiveMobile.
            switch (msg.what) {
                case 1:
                    // Skips the scroll whenever the bound field has been cleared.
                    if (null != recyclerView) {
                        recyclerView.smoothScrollToPosition(++scrollPosition);
                    }
                    // The next tick is always queued, even while recyclerView is null. onDestroy
                    // removes message 1.
                    autoScrollHandler.sendEmptyMessageDelayed(1, 2000L); // 发送延时任务
                    break;
            }
        }
    };

    @Override
    public void showGiveMobile(GiveMobileModel giveMobileModel) {
        // A null model, or a null or empty list, leaves the list without an adapter and never
        // starts the timer.
        if (null != giveMobileModel) {
            List<UserVip> vipList = giveMobileModel.getVipList();
            if (null != vipList && vipList.size() > 0) {
                PhoneNumberAdapter adapter = new PhoneNumberAdapter(vipList, 1);
                recyclerView.setAdapter(adapter);
                // The first move to row 1 starts at once; the first tick follows 2000 ms later and
                // moves to row 2.
                recyclerView.smoothScrollToPosition(scrollPosition);
                // Starts the chain: each handled tick queues the next one.
                autoScrollHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Ends the auto-scroll loop, so the handler no longer holds this screen.
        autoScrollHandler.removeMessages(1);
        super.onDestroy();
    }
}

/*
 * Abstract fragment base that fixes the setup order for its subclasses. onCreate unpacks the
 * arguments and hands them to onParamsReceived, and onCreateView then inflates or reuses the root
 * view and binds ButterKnife. It then wraps the subclass's state view in a ViewSwapController and
 * calls initViews, initData and initListeners in that order. EventBus registration follows
 * isEventBusEnabled in both onCreate and onDestroy, so that method must give the same answer both
 * times. showEmpty and showError build state views from shared layouts and either swap them in or
 * restore the original content.
 */
package com.online.myceshidemo.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.online.library.util.BundleUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.swap.ViewSwapController;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached and the helper methods below
     * must not run earlier.
     */
    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * Stays null when getStateView returns null during onCreateView, and then showEmpty and
     * showError have no visible effect.
     */
    private ViewSwapController stateManager;
    /**
     * Cached across onCreateView calls, so when the fragment's view is destroyed and created again
     * the first inflated tree is returned.
     */
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // Runs in onCreate, before onCreateView, so whatever onParamsReceived stores is already
        // available inside initViews and initData.
        onParamsReceived(BundleUtil.getParams(getArguments()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // A layout id of 0 means the subclass supplies no layout, and the Fragment default is
            // used instead.
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);//must sub impl set a layoutId
            } else {
                rootView = super.onCreateView(inflater, container, savedInstanceState);
            }
        }

        // Runs on every onCreateView, even when rootView was cached, so the bound fields always
        // point into the tree being returned.
        ButterKnife.bind(this, rootView);

        // Saved here rather than in onAttach, so showEmpty and showError only work after
        // onCreateView has run.
        this.layoutInflater = inflater;
        //状态 View Manager 绑定在 getStateView() 上
        if (getStateView() != null) {
            // Built after ButterKnife.bind so getStateView may return a bound field; a fresh
            // controller replaces the old one each time the view is created.
            stateManager = new ViewSwapController(getStateView());
        }

        // initViews runs first so that initData and initListeners can rely on the views it
        // prepared.
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void onParamsReceived(Parcelable params);

    protected abstract boolean isEventBusEnabled();

    protected abstract View getStateView();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate; if isEventBusEnabled changed its answer in
        // between, the register and unregister calls would no longer match.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 以下为工具方法

    /**
     * 显示空
     *
     * @param emptyText 显示空文字
     */
    protected void showEmpty(boolean showEmpty, String emptyText, View.OnClickListener clickListener) {
        // A new empty view is inflated with no parent on every call, even when showEmpty is false
        // and the view is thrown away.
        View emptyView = layoutInflater.inflate(R.layout.common_empty, null);

        //用户关注空view
        if (!TextUtils.isEmpty(emptyText) && emptyText.equals(context.getString(R.string.follow_empty))) {
            ImageView followImage = emptyView.findViewById(R.id.iv_no_follow);
            followImage.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(emptyText) && emptyText.equals(context.getString(R.string.charm_empty))) {
            ImageView charmImage = emptyView.findViewById(R.id.iv_no_follow);
            charmImage.setImageResource(R.drawable.icon_charisma_gray);
            charmImage.setVisibility(View.VISIBLE);
        }

        // A null or empty text leaves the message that the common_empty layout already contains.
        if (!TextUtils.isEmpty(emptyText)) {
            TextView msgTv = emptyView.findViewById(R.id.common_empty_msg);
            msgTv.setText(emptyText);
        }

        // A listener makes the whole common_empty container clickable, for example to retry a
        // load.
        if (clickListener != null) {
            LinearLayout contentLayout = emptyView.findViewById(R.id.common_empty);
            contentLayout.setOnClickListener(clickListener);
        }

        setStateView(showEmpty, emptyView);
    }

    /**
     * 显示异常
     *
     * @param errorText 显示异常文字
     */
    protected void showError(boolean showError, String errorText, View.OnClickListener clickListener) {
        // Inflated fresh with no parent on every call; the message and the click container are
        // only made visible when a text or a listener is given.
        View errorView = layoutInflater.inflate(R.layout.common_error, null);
        if (!TextUtils.isEmpty(errorText)) {
            TextView msgTv = errorView.findViewById(R.id.common_error_msg);
            msgTv.setText(errorText);
            msgTv.setVisibility(View.VISIBLE);
        }
        if (clickListener != null) {
            LinearLayout contentLayout = errorView.findViewById(R.id.common_error);
            contentLayout.setOnClickListener(clickListener);
            contentLayout.setVisibility(View.VISIBLE);
        }
        setStateView(showError, errorView);
    }

    /**
     * Passing true swaps the given view in over the state view, and passing false restores the
     * original content and ignores the view.
     */
    private void setStateView(boolean enable, View view) {
        if (stateManager != null) {
            if (enable) {
                stateManager.swap(view);
            } else {
                stateManager.restore();
            }
        }
    }

}

/*
 * Abstract fragment base that places the subclass layout inside a shared title-bar shell. On the
 * first onCreateView it inflates fragment_base_title, looks up the title-bar views and puts the
 * subclass content into contentContainer. It then points a ViewSwapController at that container,
 * applies getTitleText and runs initViews, initData and initListeners in order. EventBus
 * registration follows isEventBusEnabled in onCreate and onDestroy, and showLoading uses the
 * controller to swap a loading view in or out over the content.
 */
package com.online.myceshidemo.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.online.myceshidemo.R;
import com.online.myceshidemo.base.swap.ViewSwapController;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：title bar 样式  Fragment 基类
 */
public abstract class BaseTitleFragment extends Fragment {

    protected Context context;
    protected LayoutInflater layoutInflater;
    private ViewSwapController stateManager;
    /**
     * Cached so the shell and content are inflated only once per fragment instance, even if
     * onCreateView runs again.
     */
    private View rootView;

    private TextView titleView;
    private ImageView leftIcon;
    private TextView leftTextView;
    private ImageView rightIcon;
    private TextView rightTextView;

    /**
     * Protected so subclasses can reach the content area; it is also the view the state controller
     * wraps.
     */
    protected FrameLayout contentContainer;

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

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取Fragment的布局
        if (rootView == null) {
            // The title-bar views are found by id in the shell, while ButterKnife below binds only
            // the subclass's content view.
            rootView = inflater.inflate(R.layout.fragment_base_title, container, false);

            titleView = rootView.findViewById(R.id.fragment_base_tv_title);
            leftTextView = rootView.findViewById(R.id.fragment_base_tv_left);
            leftIcon = rootView.findViewById(R.id.fragment_base_iv_left);
            rightTextView = rootView.findViewById(R.id.fragment_base_tv_right);
            rightIcon = rootView.findViewById(R.id.fragment_base_iv_right);
            contentContainer = rootView.findViewById(R.id.fragment_base_content);

            // A layout id of 0 leaves the content container as the shell layout defines it.
            if (getLayoutId() != 0) {
                // Inflated with no parent and added by hand, after any existing children of the
                // container are removed, so the container ends up with exactly this one content
                // view.
                View view = inflater.inflate(getLayoutId(), null);
                ButterKnife.bind(this, view);
                if (contentContainer.getChildCount() > 0) {
                    contentContainer.removeAllViews();
                }
                contentContainer.addView(view);
            }
        }

        this.layoutInflater = inflater;
        //状态 View Manager 绑定在 contentContainer 上
        stateManager = new ViewSwapController(contentContainer);

        // getTitleText is called twice, and a null or empty result keeps whatever title text the
        // shell layout has.
        if (!TextUtils.isEmpty(getTitleText())) {
            titleView.setText(getTitleText());
        }

        initViews();
        initData();

        initListeners();

        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected abstract boolean isEventBusEnabled();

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
        // Mirrors the registration in onCreate and depends on isEventBusEnabled returning the same
        // value.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 以下为工具方法
    /**
     * 显示加载
     *
     * @param loadText 加载提示文字
     */
    protected void showLoading(boolean showLoading, String loadText) {
        // A new loading view is inflated on every call; a null or empty text keeps the layout's
        // default message.
        View loading = layoutInflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(loadText)) {
            TextView msgTv = loading.findViewById(R.id.common_loading_msg);
            msgTv.setText(loadText);
        }
        setStateView(showLoading, loading);
    }

    /**
     * Passing true swaps the view in over contentContainer, and passing false restores the content
     * and ignores the view.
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

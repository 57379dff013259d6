/*
 * Runs the message tab: a vertical conversation list and a horizontal new-matches strip, both with
 * adapters from ConversationPresenter, plus pull-to-refresh, load-more and a customer service
 * button. initViews creates the presenter and calls its init. From then on, refresh, paging and
 * the event handlers all call into that presenter, and only reloadMessages and
 * updatePhoneVisibility check it for null. EventBus events drive reloads: MessageArrive goes
 * through a Handler to refresh, RefreshUnreadMsgEvent calls reload, and MatcherEvent reloads the
 * matches. Views are bound by ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.online.myceshidemo.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.util.Logger;
import com.online.library.util.StringUtil;
import com.online.library.widget.WrapContentLinearLayoutManager;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragment;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.event.MatcherEvent;
import com.online.myceshidemo.event.MessageArrive;
import com.online.myceshidemo.event.RefreshUnreadMsgEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.dialog.DialogClickListener;
import com.online.myceshidemo.ui.dialog.DialogLauncher;
import com.online.myceshidemo.ui.message.contract.MessageContract.MessageView;
import com.online.myceshidemo.ui.message.presenter.ConversationPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements MessageView {

    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.ll_delete_read)
    LinearLayout ll_delete_read;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_read)
    TextView tv_read;


    @BindView(R.id.rv_new_matches)
    RecyclerView rvNewMatches;
    @BindView(R.id.ll_new_matches)
    LinearLayout llNewMatches;
    Unbinder unbinder;

    private ConversationPresenter presenter;
    /**
     * Read by updateDeleteButton and cleared in onResume.
     */
    private Set<String> selectedItems = new ArraySet<>();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected View getStateView() {
        return mRecyclerView;
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter gets this fragment as its MessageView and must exist before initListeners
        // and the listeners set in initData call it.
        presenter = new ConversationPresenter(this);
        presenter.init();
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                // The spinner ends 500 ms after refresh is called, on a fixed timer and not when
                // the presenter's data arrives.
                refreshlayout.finishRefresh(500);
            }

        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadNextPage();
                // The load-more footer closes after 5 ms, however long the next page takes to
                // arrive.
                refreshlayout.finishLoadMore(5);
            }
        });
        tvPhone.setOnClickListener(this::onCustomerServiceClick);
    }

    // Offers the customer service phone if one is set, otherwise opens the online service page
    private void onCustomerServiceClick(View view) {
        String phone = UserPrefs.getVipCustomerPhoneNum();
        String h5Link = UserPrefs.getH5Link();
        Logger.log(" vipCustomerPhoneNum " + phone + ", phoneDesc " + UserPrefs.getPhoneDesc() + ", h5link " + h5Link);
        // eventName stays empty when neither a phone number nor a link is set, so the click then
        // reports nothing and does nothing.
        String eventName = "";
        if (!StringUtil.isEmpty(phone)) {
            eventName = "msg_list_click_customer_icon";
            // In the phone branch the click event is reported at once, below. A second event,
            // msg_list_click_phone, is sent only when the user confirms and the dial starts;
            // cancelling reports nothing more.
            DialogLauncher.showKefuDialog(getFragmentManager(), phone, new DialogClickListener() {
                @Override
                public void onCancel(View view) {

                }

                @Override
                public void onSure(View view) {
                    Util.dial(getContext(), phone);
                    UserApi.reportEvent("msg_list_click_phone", new ApiCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel data, boolean fromServer) {

                        }

                        @Override
                        public void onError(String responseString, boolean fromServer) {

                        }
                    });
                }
            });
        } else if (!StringUtil.isEmpty(h5Link)) {
            eventName = "clickOnlineCustomer";
            // Example: with uid 42, the link "page?a=1" becomes "page?a=1&uid=42" and "page"
            // becomes "page?uid=42". The check looks for a "?" anywhere in the link.
            StringBuffer stringBuffer = new StringBuffer(h5Link);
            if (stringBuffer.indexOf("?") >= 0) {
                stringBuffer.append("&");
            } else {
                stringBuffer.append("?");
            }
            stringBuffer.append("uid=").append(UserPrefs.getUid());
            BaseWebViewActivity.ShareParams shareParams = new BaseWebViewActivity.ShareParams(stringBuffer.toString());
            ArouterNavigator.navigateToWebView(shareParams);
        }
        if (!StringUtil.isEmpty(eventName)) {
            UserApi.reportEvent(eventName, new ApiCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel data, boolean fromServer) {

                }

                @Override
                public void onError(String responseString, boolean fromServer) {

                }
            });
        }
    }

    @Override
    public void setLoadState(int state) {

    }

    @Override
    protected void initListeners() {
        presenter.refresh();
    }

    @Override
    public void finishLoading() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMatchLayout() {
        llNewMatches.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMatchAdapter(ConversationPresenter.MatchUserAdapter adapter) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNewMatches.setLayoutManager(linearLayoutManager);
        rvNewMatches.setAdapter(adapter);

    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // This runs only while the delete/read bar is showing: the select-all label is reset and
        // any selection is dropped, which also disables the delete button through
        // updateDeleteButton.
        if (ll_delete_read.getVisibility() == View.VISIBLE) {
            tv_select_all.setText(getString(R.string.select_all));
            if (selectedItems != null && selectedItems.size() != 0) {
                selectedItems.clear();
                updateDeleteButton();
            }
        }
    }

    @Subscribe
    public void onEvent(MessageArrive event) {
        // The Handler runs refresh on the looper of the thread that created the fragment, whatever
        // thread posted the event. handleMessage does not read the message code 1.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshUnreadMsgEvent event) {
        presenter.reload();
    }

    @Subscribe
    public void onEvent(MatcherEvent event) {
        presenter.reloadMatches();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.refresh();
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // unbinder is kept so that onDestroyView can clear the bindings. The view returned by the
        // base class must contain every bound id.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields are null after this. Code that runs later and touches views must check
        // them, as updatePhoneVisibility does for tvPhone.
        unbinder.unbind();
    }


    private void updateDeleteButton() {
        // Any selection makes delete clickable with main_color; an empty set makes it unclickable
        // with bg_text_d4.
        if (selectedItems.size() != 0) {
            tv_delete.setClickable(true);
            tv_delete.setBackgroundResource(R.color.main_color);
        } else {
            tv_delete.setClickable(false);
            tv_delete.setBackgroundResource(R.color.bg_text_d4);
        }
    }

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_point_container)
    LinearLayout llPointContainer;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public void reloadMessages() {
        // presenter is null until initViews has run, so a call before that does nothing.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    public void updatePhoneVisibility() {
        // A refresh happens only when a token is stored, but the phone button is updated in either
        // case.
        if (!TextUtils.isEmpty(UserPrefs.getToken())) {
            if (presenter != null) {
                presenter.refresh();
            }
        }

        // tvPhone is null before binding and after onDestroyView; visibility is then left as it
        // is.
        if (tvPhone == null) {
            return;
        }
        // The phone button shows only when the user is VIP and the phone switch equals 1; any
        // other switch value hides it.
        if (UserPrefs.isVip() && UserPrefs.getCustomerPhoneSwitch() == 1) {
            tvPhone.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows recommended users as a swipeable card stack. The presenter builds the SearchUserAdapter
 * and hands it back through setRecommendAdapter, and swipe results arrive through the
 * FlingListener callbacks. A right fling sends a like request, and its reply either forwards a
 * greeting over the IM service or opens the match screen. The big like and dislike buttons, and
 * LikeEvent and DislikeEvent, fling the top card through the same top-card listener rather than
 * calling the API themselves. Paging is gated by canRequestMore, which stopLoading resets, and a
 * payment event defers a refresh to the next onResume.
 */
package com.online.myceshidemo.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.BundleUtils;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.BaseFragment;
import com.online.myceshidemo.customload.SwipeFlingAdapterView;
import com.online.myceshidemo.customload.TopCardListener;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.MatchInfo;
import com.online.myceshidemo.data.model.NettyMessage;
import com.online.myceshidemo.data.model.SearchUser;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.event.DislikeEvent;
import com.online.myceshidemo.event.LikeEvent;
import com.online.myceshidemo.event.MessageArrive;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.event.SearchEvent;
import com.online.myceshidemo.parcelable.ListParcelable;
import com.online.myceshidemo.parcelable.MatchParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.homepage.contract.HomepageContract;
import com.online.myceshidemo.ui.homepage.presenter.RecommendPresenter;
import com.online.myceshidemo.ui.match.MatchActivity;
import com.online.myceshidemo.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Card stack view based on SwipeFlingAdapterView.
 * Uses RecommendPresenter for data loading and pagination.
 */
public class ListFragment2 extends BaseFragment implements View.OnClickListener, SwipeFlingAdapterView.FlingListener, HomepageContract.HomepageView {

    /**
     * Set from the arguments in onParamsReceived; its type becomes the presenter's filter in
     * initListeners.
     */
    private ListParcelable listParcelable;

    private boolean initialized;
    /**
     * Set by PaySuccessEvent and consumed in onResume, so the refresh runs when the fragment is
     * shown again rather than inside the event callback.
     */
    private boolean pendingRefresh = false;

    /**
     * stopLoading dismisses this dialog and then nulls it, so later stopLoading calls skip it.
     */
    private DialogLoading loadingDialog;

    @BindView(R.id.list_frament_frame)
    SwipeFlingAdapterView frame;
    @BindView(R.id.list_fragment_item_ll)
    LinearLayout ll_frame_item;
    @BindView(R.id.list_fragment_iv_big_sayhello)
    ImageView iv_big_say_hello;
    @BindView(R.id.list_fragment_iv_big_dislike)
    ImageView iv_big_dislike;

    /**
     * Created in initViews with this fragment as its view, so initListeners, onResume and the
     * retry handlers depend on initViews having run first.
     */
    private RecommendPresenter presenter;
    /**
     * Lets only one loadMore be outstanding. onCardExited clears it and stopLoading sets it back.
     */
    private boolean canRequestMore = true;

    /**
     * Stores the parcelable in the arguments bundle, so the parameters survive fragment
     * recreation.
     */
    public static ListFragment2 newInstance(ListParcelable parcelable) {
        ListFragment2 fragment = new ListFragment2();
        Bundle bundle = BundleUtils.fromParcelable(parcelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment2;
    }

    @Override
    protected View getStateView() {
        return ll_frame_item;
    }

    @Override
    protected void onParamsReceived(Parcelable params) {
        // The cast expects the arguments to have been built from a ListParcelable, as newInstance
        // does; any other Parcelable type throws ClassCastException.
        listParcelable = (ListParcelable) params;
    }

    @Override
    protected void initViews() {
        presenter = new RecommendPresenter(this);
        initialized = true;

        loadingDialog = DialogLoading.newBuilder(getActivity()).build();
        frame.setFlingListener(this);
        // Tapping a card opens that user's detail screen; a null item is ignored.
        frame.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object item) {
                SearchUser user = (SearchUser) item;
                if (user != null) {
                    ActivityNavigator.getInstance().startActivity(context, UserDetailActivity.class, new UserDetailParcelable(user.getUesrId() + "", 1));
                }
            }
        });
    }

    @Override
    protected void initData() {
        iv_big_say_hello.setOnClickListener(this);
        iv_big_dislike.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Needs both listParcelable and presenter to be set already, meaning the arguments were
        // received and initViews has run.
        presenter.setFilterType(listParcelable.type);
    }

    @Override
    public Context getViewContext() { return context; }

    @Override
    public FragmentManager getHostFragmentManager() { return getFragmentManager(); }

    @Override
    public void onCardDislike(Object data) {}

    @Override
    public void setRecommendAdapter(SearchUserAdapter adapter, int type) {
        // The presenter creates and owns the adapter; the type argument is not used here.
        frame.setAdapter(adapter);
    }

    @Override
    public void showError(boolean isNoNetWork, String msg) {
        // Retry clears the error state before asking the presenter to refresh, so the old error
        // does not stay over the reloading cards.
        super.showError(isNoNetWork, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showEmptyState(boolean isNoNetWork, String msg) {
        // Works the same way as the error retry: it clears the empty state first, then refreshes.
        super.showEmpty(isNoNetWork, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmpty(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showPageState(int type) {}

    @Override
    public void showMessage(String msg) {}

    @Override
    public void removeTopItem() {
        if (presenter != null) {
            // Index 0 is passed as the position of the top card.
            presenter.removeTopCard(0);
        }
    }

    @Override
    public void loadComplete() {}

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
        // This runs after every finished load, successful or not, so onCardExited can request
        // another page even when the last load failed.
        canRequestMore = true;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // Only sets a flag; onResume does the actual refresh.
        pendingRefresh = true;
    }

    @Subscribe
    public void onEvent(SearchEvent event) {
    }

    @Subscribe
    public void onEvent(DislikeEvent event) {
        // performClick reuses the dislike button's handler, which fades in the card's dislike icon
        // and starts a left fling; afterwards selectLeft is called again on the listener that the
        // frame returns.
        iv_big_dislike.performClick();
        try {
            TopCardListener cardListener = frame.getTopCardListener();
            if (cardListener != null)
                cardListener.selectLeft(800L);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(LikeEvent event) {
        // Sending the event through the like button means the request goes out the same way as
        // after a manual right swipe.
        iv_big_say_hello.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            // The flag is cleared before refreshing, so several payment events between two resumes
            // produce a single refresh.
            pendingRefresh = false;
            presenter.refresh();
        }
    }

    @Override
    public void onCardLike(Object dataObject) {
        SearchUser user = (SearchUser) dataObject;
        // A null card does nothing; otherwise its numeric id is turned into a string for the like
        // request.
        if (user != null) {
            String userId = String.valueOf(user.getUesrId());
            requestMatch(userId);

        }
    }

    @Override
    public void onCardExited(int position) {
        // Load the next page once only three cards are left
        if (position == 3) {
            // Repeated exits at that position before stopLoading runs do not queue another
            // loadMore.
            if (canRequestMore) {
                canRequestMore = false;
                presenter.loadMore();
            }
        }
    }

    @Override
    public void onCardSwiping(float scrollProgressPercent) {

        // Positive progress, toward the like side, shows the like icon; negative progress shows
        // the dislike icon; the opposite icon is set to alpha 0 each time.
        if (frame != null) {
            View view = frame.getSelectedView();
            if (null != view) {
                ImageView iv_say_hello = view.findViewById(R.id.list_fragment_item_iv_sayhello);
                iv_say_hello.setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent + 10 : 0);
                ImageView iv_dislike = view.findViewById(R.id.list_fragment_item_iv_dislike);
                iv_dislike.setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent + 10 : 0);
            }
        }
    }

    private void requestMatch(String userId) {
        // Errors from the like request are ignored, and the card has already left the stack.
        UserApi.likeUser(userId, new ApiCallback<MatchInfo>() {
            @Override
            public void onResult(MatchInfo data, boolean cache) {
                handleMatch(data, cache);
            }

            @Override
            public void onError(String msg, boolean net) {
            }

            public void handleMatch(MatchInfo data, boolean cache) {
                // Worked cases: a reply whose message has content "hi" forwards that text over IM
                // to the receiver; a reply with no message content but with a matched user opens
                // MatchActivity; a null reply does nothing.
                if (data != null && data.getMessage() != null && !TextUtils.isEmpty(data.getMessage().getContent())) {
                    final NettyMessage message = data.getMessage();
                    // With no IM service the greeting is dropped, and the match screen is not
                    // opened either, because this branch excludes it.
                    if (BaseApplication.imService == null) {
                        return;
                    }
                    // The receiver id is turned into a string; the sender info comes from
                    // UserPrefs.
                    SendMessageParam param = new SendMessageParam(message.getRecvUserId() + "", message.getRecvUserAccount(), message.getRecvUserName(),
                            message.getRecvUserIcon(), UserPrefs.getSenderInfo(),
                            message.getContent(), 1, 2);
                    BaseApplication.imService.sendMessage(param, new MessageInterceptCallback() {
                        @Override
                        public void onSuccess(MessageInterceptBean response) {
                            // Only a successful send posts MessageArrive, carrying the receiver id
                            // as a string.
                            EventBus.getDefault().post(new MessageArrive(message.getRecvUserId() + ""));
                        }

                        @Override
                        public void onFailure(int code, String error) {
                        }
                    });

                } else {
                    // The match screen receives the matched user's guid, account, nickname and
                    // smallest icon URL.
                    if (data != null && data.getMatcherUser() != null) {
                        UserBase base = data.getMatcherUser();
                        ActivityNavigator.getInstance().startActivity(ListFragment2.this.context, MatchActivity.class,
                                new MatchParcelable(base.getGuid(), base.getAccount(), base.getNickName(), base.getIconUrlMininum()));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons follow the same pattern: show the matching icon on the selected card at
        // full opacity, then fling the top card to that side.
        switch (v.getId()) {
            case R.id.list_fragment_iv_big_sayhello:
                if (frame != null) {
                    // The like is sent once, by onCardLike when the card has flown out right.
                    View view = frame.getSelectedView();
                    if (null != view) {
                        ImageView iv_say_hello = view.findViewById(R.id.list_fragment_item_iv_sayhello);
                        // Shows the like icon at full opacity before the card flies out.
                        iv_say_hello.setAlpha(1);
                    }
                    try {
                        TopCardListener cardListener = frame.getTopCardListener();
                        if (cardListener != null)
                            cardListener.selectRight(400L);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // This is the dislike version of the like case: it shows the dislike icon and flings
            // the top card to the left.
            case R.id.list_fragment_iv_big_dislike:
                if (frame != null) {
                    View view = frame.getSelectedView();
                    if (null != view) {
                        ImageView iv_dislike = view.findViewById(R.id.list_fragment_item_iv_dislike);
                        iv_dislike.setAlpha(1);
                    }
                    try {
                        TopCardListener cardListener = frame.getTopCardListener();
                        if (cardListener != null)
                            cardListener.selectLeft(400L);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}

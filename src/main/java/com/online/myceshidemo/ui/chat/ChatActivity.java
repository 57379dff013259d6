/*
 * Runs a one-to-one chat screen. The partner's ChatParams arrive by ARouter injection or from a
 * ChatParcelable in onParamsReceived, and initData then builds the message adapter and a
 * ChatPresenter that loads, sends and refreshes messages. The activity acts as the presenter's
 * view: it routes clicks, voice-button touches and Handler messages to the presenter and takes
 * back popups, toasts and bottom-bar changes. New-message broadcasts and MessageArrive events
 * refresh the list only when they name this chat's uid. The bottom bar switches between the input
 * row, a receive button, a QA button and an online-customer button, and the methods that toggle it
 * skip their change while the online-customer button is visible.
 */
package com.online.myceshidemo.ui.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.juzhionline.im.listener.BaseChatMessageReceiver;
import com.juzhionline.im.model.MessageInterceptBean;
import com.juzhionline.im.model.SendMessageParam;
import com.juzhionline.im.net.MessageInterceptCallback;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityChecker;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.FrameAnimationUtils;
import com.online.library.util.Logger;
import com.online.library.util.ReceiverUtils;
import com.online.library.util.SnackbarUtil;
import com.online.library.util.StringUtils;
import com.online.library.util.ToastUtil;
import com.online.library.widget.AutoSwipeRefreshLayout;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.BaseWebViewActivity;
import com.online.myceshidemo.common.CustomDialogAboutOther;
import com.online.myceshidemo.common.CustomDialogAboutPay;
import com.online.myceshidemo.common.RecordUtil;
import com.online.myceshidemo.common.TimeUtils;
import com.online.myceshidemo.common.Util;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.BaseResult;
import com.online.myceshidemo.data.model.BlockBean;
import com.online.myceshidemo.data.model.CustomCmd;
import com.online.myceshidemo.data.model.Gift;
import com.online.myceshidemo.data.model.NettyMessage;
import com.online.myceshidemo.data.model.PicInfo;
import com.online.myceshidemo.data.model.PicInfoData;
import com.online.myceshidemo.data.model.VipCustomerModel;
import com.online.myceshidemo.event.ChatQAInterruptEvent;
import com.online.myceshidemo.event.MessageArrive;
import com.online.myceshidemo.event.PaySuccessEvent;
import com.online.myceshidemo.event.QAEvent;
import com.online.myceshidemo.event.RefreshRoseNumEvent;
import com.online.myceshidemo.event.RefreshUnreadMsgEvent;
import com.online.myceshidemo.event.SeeDetailEvent;
import com.online.myceshidemo.event.UpdateChatDataEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.network.NavigationParams;
import com.online.myceshidemo.parcelable.ChatParcelable;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.parcelable.ReportParcelable;
import com.online.myceshidemo.parcelable.UserDetailParcelable;
import com.online.myceshidemo.ui.dialog.DialogClickListener;
import com.online.myceshidemo.ui.dialog.DialogLauncher;
import com.online.myceshidemo.ui.detail.ReportActivity;
import com.online.myceshidemo.ui.detail.UserDetailActivity;
import com.online.myceshidemo.ui.main.MainNewActivity;
import com.online.myceshidemo.ui.pay.activity.MyDiamondActivity;
import com.online.myceshidemo.ui.pay.activity.MyRoseActivity;
import com.online.myceshidemo.ui.pay.activity.VipActivity;
import com.online.myceshidemo.ui.pay.activity.VipNewTwoActivity;
import com.online.myceshidemo.view.DialogLoading;
import com.online.myceshidemo.view.ToolbarLayout;
import com.online.myceshidemo.view.dialog.GiveGiftCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天界面
 */
@Route(path = "/chat/chat")
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener, ChatContract.ChatView {
    private static final String logTag = "ChatActivity";
    /**
     * Assigned in initData once chatParams is known. It stays null when initData closes the screen
     * early, so initListener, onDestroy and recordTickHandler check it before use.
     */
    private ChatPresenter chatPresenter;
    /**
     * Built on the first showRecordPopup call and reused after that. Its content view also holds
     * the image that plays the voice animation.
     */
    private PopupWindow recordPopup;
    /**
     * Null until showRecordPopup first builds the popup and calls initVoiceAnimation. For that
     * reason onVoiceButtonTouch checks it before starting or stopping it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * A vertical, non-reversed layout. hideMoreMenu uses it to jump to the adapter's last
     * position.
     */
    private LinearLayoutManager layoutManager;
    private ChatMessageAdapter chatAdapter;
    /**
     * Set by showLoading and cleared by hideLoading after dismissal. Only the block-status lookup
     * in showBlockMenu uses it.
     */
    private DialogLoading loadingDialog;

    /**
     * Set by ArouterNavigator.inject, or replaced in onParamsReceived when a ChatParcelable is
     * passed. initData finishes the activity if it is still null. Its userId is compared with
     * incoming uids and serves as the key for the QA-interrupt preference.
     */
    @Autowired
    NavigationParams.ChatParams chatParams;

    @BindView(R.id.chat_switch)
    ImageView mIvSwitch;

    @BindView(R.id.chat_text_input)
    EditText mEtInput;

    @BindView(R.id.chat_send)
    Button mBtnSend;

    @BindView(R.id.chat_more)
    ImageView mIvMore;

    @BindView(R.id.chat_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.chat_more_container)
    LinearLayout mLlMore;

    @BindView(R.id.chat_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.chat_voice)
    Button mBtnVoiceSend;

    @BindView(R.id.chat_root)
    RelativeLayout mRlRoot;

    @BindView(R.id.chat_item_root)
    RelativeLayout mRoot;

    @BindView(R.id.chat_album)
    TextView mTvAlbum;

    @BindView(R.id.chat_camera)
    TextView mTvCamera;

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;

    /**
     * One of four bottom-bar controls, alongside ll_bottom, btnOnlineCustomer and
     * btn_qa_interrupt. A click on it opens one of the two VIP pages.
     */
    @BindView(R.id.chat_activity_btn_receive)
    Button btn_receive;

    @BindView(R.id.chat_bottom)
    LinearLayout ll_bottom;

    /**
     * This class makes it visible only in showOnlineCustomerButton, when a talk link is stored.
     * While it is visible, the other bar-changing methods leave the bar as it is.
     */
    @BindView(R.id.btn_online_customer)
    Button btnOnlineCustomer;

    @BindView(R.id.chat_activity_btn_wite_report)
    Button btn_qa_interrupt;

    @BindView(R.id.chat_activity_iv_send_gifts)
    ImageView iv_send_gifts;

    @BindView(R.id.chat_iv_photo)
    ImageView chatIvPhoto;

    @BindView(R.id.chat_iv_text)
    ImageView chatIvText;

    @BindView(R.id.chat_iv_video)
    ImageView chatIvVideo;

    @BindView(R.id.chat_iv_phone)
    ImageView chatIvPhone;

    /**
     * Passed to the QA message dialog by the QAEvent handler.
     */
    @BindView(R.id.chat_activity_bottom_view)
    TextView bottomView;


    /**
     * Created and registered with LocalBroadcastManager by registerChatReceiver, which initView
     * calls. onDestroy unregisters it when it exists.
     */
    private BaseChatMessageReceiver chatMessageReceiver;

    /**
     * This is the default interval. showTypingIndicator uses its own parameter instead.
     */
    public int pollIntervalMs = 5000;

    /**
     * Captured when the activity object is constructed, before onCreate runs.
     */
    public long pageOpenTime = System.currentTimeMillis();

    /**
     * Time of the last accepted gift click. The dialog opens only when more than 1000 ms have
     * passed. For example, clicks at 5000 and 5800 open it once, and a third click at 6100 opens
     * it again, since 6100 minus 5000 is 1100.
     */
    private long lastGiftClickTime = 0;

    /**
     * 主要用于录音时，计时的，也用于chatPresenter对Message的处理
     */
    private final int RECORD_TICK_CODE = 666;
    /**
     * While recording, a RECORD_TICK_CODE message re-posts itself every 1000 ms until
     * onVoiceButtonTouch removes it on UP or CANCEL. Every other what is forwarded to
     * chatPresenter.handleMessage, so what values sent through sendDelayedMessage or
     * sendHandlerMessage must never equal RECORD_TICK_CODE, or they would start an endless tick.
     */
    private Handler recordTickHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == RECORD_TICK_CODE) {
                recordTickHandler.sendEmptyMessageDelayed(RECORD_TICK_CODE, 1000);
            } else if (chatPresenter != null) {
                chatPresenter.handleMessage(msg);
            }
        }
    };


    private boolean isAwaitingLoad = true;
    /**
     * QA留言弹窗只显示一次
     */
    private boolean canShowQaDialog = true;


    /**
     * Maps what 1 to showing the call popup and what 2 to dismissing it, and ignores other values.
     * initData and the NettyMessage handler post here, so the popup calls run on the looper of the
     * thread that built the activity.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showCallPopup(true);
                    break;
                case 2:
                    dismissCallPopup();
                    break;
            }
        }
    };


    /**
     * Receives CustomCmd objects from the CustomCmd event. It drops commands whose sender account
     * differs from chatParams.account before showing the typing indicator.
     */
    @SuppressLint("HandlerLeak")
    private Handler typingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomCmd customCmd = (CustomCmd) msg.obj;
            if (!customCmd.getSendUserAccount().equals(chatParams.account)) {
                return;
            }
            Random random = new Random();
            // nextInt(2500) yields 0 to 2499, so showMs falls between 500 and 2999 ms. For
            // example, a draw of 1200 keeps the indicator up for 1700 ms.
            int showMs = random.nextInt(2500) + 500;
            showTypingIndicator(customCmd.getType(), showMs);
        }
    };

    /**
     * After a PaySuccessEvent, hides the receive button and shows the input row unless the
     * online-customer button is showing. btn_qa_interrupt keeps whatever visibility it had.
     */
    private Handler paySuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                btn_receive.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 录音的动画
     */
    private void initVoiceAnimation(ImageView view) {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_1));
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_2));
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_3));
        drawables.add(getResources().getDrawable(R.drawable.msg_record_voice_4));

        // Four frames at 150 ms each make a 600 ms cycle. The resulting drawable is set on the
        // popup's duration image.
        voiceAnimation = FrameAnimationUtils.create(drawables, true, 150);
        view.setImageDrawable(voiceAnimation);
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // Injection runs first, so a ChatParcelable, when one is present, overrides the injected
        // chatParams. With a null parcelable the injected value stays.
        ArouterNavigator.inject(this);
        if (parcelable == null) return;
        // The cast throws if the base class hands over a Parcelable of another type.
        ChatParcelable data = (ChatParcelable) parcelable;
        chatParams = new NavigationParams.ChatParams(data.guid, data.account, data.nickname,
                data.imageUrl, data.flag);
    }


    @Override
    protected View getStateTargetView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void initData() {
        // Leaves before any view setup, so chatPresenter and chatAdapter stay null on this path.
        if (chatParams == null) {
            ToastUtil.show("参数错误");
            finish();
            return;
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        if (chatParams != null) {
            // This lookup's network callback calls chatPresenter, which is assigned a few lines
            // below.
            showOnlineCustomerButton(chatParams.userId);   //是否显示在线客服按钮
            if (BaseApplication.imService != null) {
                // The IM service learns the open chat uid here, and onDestroy resets it to 0.
                BaseApplication.imService.setChatUid(chatParams.userId);
            }
            chatAdapter = new ChatMessageAdapter(this, chatParams.avatar, getSupportFragmentManager());
            mRecyclerView.setAdapter(chatAdapter);
            chatPresenter = new ChatPresenter(this, chatParams.account, chatParams.userId,
                    chatParams.nickName, chatParams.avatar, 1);
            chatPresenter.start();
            toolbarLayout.setTitle(chatParams.nickName);

            // The gift button is hidden when gifts are blocked. It is also hidden for an unpaid
            // user with interception on and auto-reply on, or for user id 10000. Java binds &&
            // before ||, so the user-id test stands alone: a paid user chatting with id 10000 also
            // loses the button.
            if (UserPrefs.isGiftBlocked()) {
                iv_send_gifts.setVisibility(View.GONE);
            } else if (!UserPrefs.isPaidUser() && !UserPrefs.isInterceptDisabled() && UserPrefs.isAutoReplyOn() || chatParams.userId == 10000L) {
                iv_send_gifts.setVisibility(View.GONE);
            }


        }
        // When TimeUtils.isCallPending is true the call popup is shown, otherwise it is dismissed,
        // through statusHandler what 1 or 2.
        if (TimeUtils.isCallPending()) {
            statusHandler.sendEmptyMessage(1);
        } else if (!TimeUtils.isCallPending()) {
            statusHandler.sendEmptyMessage(2);
        }

        // Loads history, then records this chat's account in InitDataPrefs. A greeting is sent
        // only when chat is not limited.
        chatPresenter.loadMessages();
        initChatSession();
        boolean chatLimited = UserPrefs.isChatLimited();
        if (!chatLimited) {
            chatPresenter.sendGreeting();
        }

        if (UserPrefs.isVideoDisabled()) {
            chatIvVideo.setVisibility(View.GONE);
        }

        if (UserPrefs.isPhoneDisabled()) {
            chatIvPhone.setVisibility(View.GONE);
        }

        // The same uid goes to UserPrefs, and onDestroy writes 0 back.
        UserPrefs.setChatUid(chatParams.userId);

    }

    @Override
    public void showRoseCount(int roseCount) {
        // Only paid users with roses enabled see the count. For a count of 12 the text is the rose
        // string followed by ":12". Otherwise both the rose and secondary texts are hidden.
        if (UserPrefs.isPaidUser() && UserPrefs.isRoseEnabled()) {
            toolbarLayout.toolbarViews.roseText.setVisibility(View.VISIBLE);
            toolbarLayout.toolbarViews.secondaryText.setVisibility(View.GONE);
            toolbarLayout.toolbarViews.roseText.setText(getString(R.string.rose) + ":" + roseCount);
            Drawable drawable = getResources().getDrawable(R.drawable.rose_icon);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            toolbarLayout.toolbarViews.roseText.setCompoundDrawables(drawable, null,
                    null, null);
        } else {
            toolbarLayout.toolbarViews.roseText.setVisibility(View.GONE);
            toolbarLayout.toolbarViews.secondaryText.setVisibility(View.GONE);
        }
    }


    private void showOnlineCustomerButton(long uid) {
        // Acts only when the stored VIP customer uid equals this chat's uid compared as strings,
        // for example "123" against 123L. It then asks the server for a service message for the
        // presenter to show. If a talk link is stored, the whole bottom bar is swapped for the
        // online-customer button. The gift button is hidden once the uids match, whether or not a
        // link exists.
        String vipUid = UserPrefs.getVipCustomerUid();
        if (TextUtils.isEmpty(vipUid)) return;
        if (vipUid.equals(String.valueOf(uid))) {
            UserApi.getVipCustomer(new ApiCallback<VipCustomerModel>() {
                @Override
                public void onResult(VipCustomerModel data, boolean isSuccessful) {
                    if (data != null && data.getMessage() != null) {
                        chatPresenter.showServiceMessage(data.getMessage());
                    }
                }

                @Override
                public void onError(String errMsg, boolean isTokenExpired) {

                }
            });
            String url = UserPrefs.getTalkLink();
            String talkLinkDesc = UserPrefs.getTalkLinkDesc();
            Logger.log("talkLink " + url + ", talkLinkDesc " + talkLinkDesc);
            if (!StringUtils.isEmpty(url)) {
                if (!StringUtils.isEmpty(talkLinkDesc)) {
                    btnOnlineCustomer.setText(talkLinkDesc);
                }
                // The lambda captures the link read above, so a later change to the stored link
                // does not affect this button.
                btnOnlineCustomer.setOnClickListener(view -> openOnlineCustomer(url, view));
                btnOnlineCustomer.setVisibility(View.VISIBLE);
                btn_receive.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.GONE);
            }
            iv_send_gifts.setVisibility(View.GONE);
        }
    }

    private void openOnlineCustomer(String url, View v) {
        // The separator depends on whether the link already has a query. A link ending in "p?a=1"
        // gains "&uid=42", and one ending in "p" gains "?uid=42". The result of the click log
        // request below is ignored.
        StringBuffer sbUrl = new StringBuffer(url);
        if (sbUrl.indexOf("?") >= 0) {
            sbUrl.append("&");
        } else {
            sbUrl.append("?");
        }
        sbUrl = sbUrl.append("uid=").append(UserPrefs.getUid());
        ArouterNavigator.navigateToWebView(new BaseWebViewActivity.ShareParams(sbUrl.toString()));
        UserApi.logEvent("clickChatOnlineCustomer", new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isSuccessful) {
            }

            @Override
            public void onError(String errMsg, boolean isTokenExpired) {

            }
        });

    }


    private void initChatSession() {
        // Stores the open chat account and sets the destroyed flag to 0; onDestroy sets the same
        // flag to 1.
        InitDataPrefs.saveChatAccount(chatParams.account);
        InitDataPrefs.saveChatActivityDestroyed(0);

    }

    @Override
    protected void initView() {

        mIvSwitch.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        btn_receive.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        chatIvPhoto.setOnClickListener(this);
        chatIvPhone.setOnClickListener(this);
        chatIvText.setOnClickListener(this);
        chatIvVideo.setOnClickListener(this);
        // The user must pull 250 px before the refresh fires. A refresh loads older messages
        // through refreshChatData and loadMore.
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshChatData());
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the send button in place of the more button. Clearing the
                // text only disables and greys the send button and leaves both buttons' visibility
                // as it was.
                if (mEtInput.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                    mBtnSend.setEnabled(true);
                    mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border2));
                } else {
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border));
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnVoiceSend.setOnTouchListener((view, event) -> onVoiceButtonTouch(view, event));
        mRecyclerView.setOnTouchListener((view, event) -> onRecyclerTouch(view, event));
        mEtInput.setOnTouchListener((view, event) -> onInputTouch(view, event));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only when the first visible child's top is at or
                // below the list top, so a partly scrolled-off first row, with a negative top,
                // disables it. With no children, top stays 0 and refresh stays enabled.
                int top = 0;
                if (mRecyclerView != null && mRecyclerView.getChildCount() != 0) {
                    top = mRecyclerView.getChildAt(0).getTop();
                }
                mSwipeRefreshLayout.setEnabled(top >= 0);
            }
        });
        //顶部栏
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.ToolbarButtonListener() {
            @Override
            public void onButtonClick() {
                // The block/report menu is keyed by this chat's uid as a string.
                showBlockMenu(String.valueOf(chatParams.userId));
            }
        });
        //接收消息广播
        registerChatReceiver();
    }

    private void refreshChatData() {
        chatPresenter.loadMore();
    }


    /*录音*/
    private boolean onVoiceButtonTouch(View v, MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A quick repeat DOWN starts no recording and queues no tick. The method still
                // returns true, so the following UP or CANCEL reach this listener and call
                // stopRecording.
                if (Util.isQuickClick()) {
                    break;
                }
                // Any voice clip that is playing is stopped and released before recording starts.
                if (RecordUtil.getInstance().isPlaying()) {
                    RecordUtil.getInstance().stop();
                    RecordUtil.getInstance().release();
                }
                mBtnVoiceSend.setText(getString(R.string.chat_loose_to_end));
                chatPresenter.startRecording();
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
                // Queues the first tick 1000 ms out; recordTickHandler then re-posts it each
                // second.
                recordTickHandler.sendEmptyMessageDelayed(RECORD_TICK_CODE, 1000);
                break;
            case MotionEvent.ACTION_UP:
                Logger.d(logTag, "松开时停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.stopRecording();
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                recordTickHandler.removeMessages(RECORD_TICK_CODE);
                break;
            case MotionEvent.ACTION_CANCEL: //取消当前行为
                Logger.d(logTag, "取消停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.stopRecording();
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                recordTickHandler.removeMessages(RECORD_TICK_CODE);
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE stops the animation and passes the event to updateRecording. Nothing here
                // restarts the animation.
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                chatPresenter.updateRecording(evt);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the button keeps receiving MOVE, UP and CANCEL.
        return true;
    }


    private boolean onRecyclerTouch(View view, MotionEvent motionEvent) {
        // Any touch on the list hides the keyboard.
        Util.hideKeyboard(ChatActivity.this, mEtInput);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // During MOVE the refresh layout is asked not to intercept, so drags stay with the
                // list, and UP hands interception back. CANCEL is not handled. Returning false
                // lets the RecyclerView still process the touch.
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    private boolean onInputTouch(View view, MotionEvent motionEvent) {
        sendDelayedMessage(250, 100);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_switch:  //录音/键盘转换
                // Voice input is refused for user id 10000 with a toast, and the other controls
                // are left untouched.
                if (chatParams.userId == 10000L) {
                    Toast.makeText(this, getString(R.string.not_chat_kefu_voice), Toast.LENGTH_SHORT).show();
                    break;
                }
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                mLlMore.setVisibility(View.GONE);

                Util.hideKeyboard(this, mEtInput);
                // The switch's selected state is the mode flag: selected means voice input and
                // unselected means text input.
                mIvSwitch.setSelected(!mIvSwitch.isSelected());
                if (mIvSwitch.isSelected()) {
                    mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                    mBtnVoiceSend.setVisibility(View.VISIBLE);
                    mEtInput.setVisibility(View.GONE);
                    mBtnSend.setEnabled(false);
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                } else {
                    mBtnVoiceSend.setVisibility(View.GONE);
                    mEtInput.setVisibility(View.VISIBLE);
                    // Back in text mode, the send button's enabled state follows whether text is
                    // present.
                    if (mEtInput.getText().length() > 0) {
                        mBtnSend.setEnabled(true);
                        mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        mBtnSend.setEnabled(false);
                        mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                    }
                }

                break;
            case R.id.chat_send:  //发送消息
                // Hides send and shows more before the presenter sends. The TextWatcher shows send
                // again when new text is typed.
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                chatPresenter.sendText();
                break;
            case R.id.chat_more:  //显示更多：照片、相机
                Util.hideKeyboard(this, mEtInput);
                // isShown also requires visible ancestors. Opening the panel waits 300 ms after
                // the keyboard is hidden and focus is cleared.
                if (mLlMore.isShown()) {
                    mLlMore.setVisibility(View.GONE);
                    mEtInput.requestFocus();
                } else {
                    mEtInput.clearFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
                break;
            case R.id.chat_activity_iv_send_gifts:
                // This return exits onClick directly. The 1000 ms debounce below then gates the
                // dialog.
                if (chatParams == null) return;
                long currentTimestamp = System.currentTimeMillis();
                if (currentTimestamp - lastGiftClickTime > 1000) {
                    lastGiftClickTime = currentTimestamp;
                    com.online.myceshidemo.view.dialog.DialogLauncher.showGiftDialog(this, chatParams.nickName, chatParams.avatar, false, new GiveGiftCallback() {
                        @Override
                        public void onGiftSent(Gift gift, int number) {
                            // Runs for each gift confirmed in the dialog. On a result, the UI
                            // thread shows a toast, sends a gift IM message and refreshes the
                            // list.
                            UserApi.sendGift(chatParams.userId, gift.getGiftId(), number, new ApiCallback<BaseResult>() {
                                @Override
                                public void onResult(BaseResult data, boolean isSuccessful) {
                                    runOnUiThread(() -> showGiftSent(gift, number));
                                }

                                private void showGiftSent(Gift gift, int number) {
                                    ToastUtil.showRes(R.string.gift_send_success);
                                    ChatActivity.sendGiftMessage(String.valueOf(chatParams.userId), gift, String.valueOf(number), chatParams.account,
                                            chatParams.nickName, chatParams.avatar);
                                    chatPresenter.refreshMessages();
                                }

                                @Override
                                public void onError(String errMsg, boolean isTokenExpired) {
                                    // Every error shows its text. Unless the token expired, a
                                    // diamond purchase dialog then opens on the UI thread.
                                    ToastUtil.show("" + errMsg);
                                    if (!isTokenExpired) {
                                        runOnUiThread(this::showPurchaseDiamond);
                                    }
                                }

                                private void showPurchaseDiamond() {
                                    CustomDialogAboutPay.purchaseDiamondShow(activityContext, 10);
                                }
                            });
                        }

                        @Override
                        public void onGiftDialogClosed(Dialog dialog) {
                            // Closing the gift dialog opens MyDiamondActivity with a
                            // PayParcelable.
                            ActivityNavigator.getInstance().startActivityWithParams(activityContext, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                        }
                    });
                }
                break;
            case R.id.chat_album:  //相册
                mLlMore.setVisibility(View.GONE);
                chatPresenter.selectImage(false);
                break;
            case R.id.chat_camera:   //相机
                mLlMore.setVisibility(View.GONE);
                chatPresenter.selectImage(true);
                break;
            case R.id.chat_root:   //背景
                mEtInput.clearFocus();
                break;
            case R.id.chat_iv_phone: //语音拨打
                mLlMore.setVisibility(View.GONE);
                chatPresenter.callPhone();
                break;
            case R.id.chat_iv_video: //视频
                mLlMore.setVisibility(View.GONE);
                chatPresenter.callVideo();
                break;
            case R.id.chat_iv_photo: //图片
                mLlMore.setVisibility(View.GONE);
                chatPresenter.selectImage(false);
                break;
            case R.id.chat_iv_text: //文字
                mLlMore.setVisibility(View.GONE);
                break;
            case R.id.chat_activity_btn_receive: {
                // The isNewVipPage choice matches the one in showVipDialog.
                if (UserPrefs.isNewVipPage()) {
                    ActivityNavigator.getInstance().startActivity(activityContext, VipNewTwoActivity.class);
                } else {
                    ActivityNavigator.getInstance().startActivity(activityContext, VipActivity.class);
                }
                break;
            }
        }
    }

    public static void sendGiftMessage(String toUid, Gift gift, String giftNumber, String receiverAccount, String receiverName,
                                       String receiverHead) {
        // Does nothing without imService. The message body is the JSON of a PicInfo holding the
        // gift id, name, the literal "price", the count and the gift url. It is sent with fixed
        // arguments 1 and 2, and on success MessageArrive for toUid is posted, which this class
        // uses to refresh a chat open on that uid.
        if (BaseApplication.imService == null) {
            return;
        }
        PicInfo picInfo = new PicInfo(gift.getGiftId(), gift.getGiftName(), "price", giftNumber, gift.getGiftUrl());
        SendMessageParam sendMessageParam = new SendMessageParam(
                toUid,
                receiverAccount,
                receiverName,
                receiverHead,
                UserPrefs.getUid(),
                new Gson().toJson(picInfo),
                1,
                2);
        BaseApplication.imService.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean result) {
                EventBus.getDefault().post(new MessageArrive(toUid));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
        // Saved right after sending is requested, without waiting for success or failure.
        UserPrefs.saveGiftMessage(new Gson().toJson(new PicInfoData(0, picInfo)));

    }

    @Override
    protected void initListener() {
        // chatPresenter is null when initData closed the screen early.
        if (chatPresenter == null) return;
        chatPresenter.refresh(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets to 0 the uid that initData set in the IM service, and UserPrefs below gets the
        // same reset.
        if (BaseApplication.imService != null) {
            BaseApplication.imService.setChatUid(0);
        }
        CustomDialogAboutOther.dismissDialog();
        UserPrefs.setChatUid(0);
        if (chatMessageReceiver != null) {
            // ReceiverUtils.unregisterAll runs only when this receiver exists.
            LocalBroadcastManager.getInstance(ChatActivity.this).unregisterReceiver(chatMessageReceiver);
            ReceiverUtils.unregisterAll(this);
        }
        // Posts an unread refresh and sets the destroyed flag to 1 before the presenter is
        // released.
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        InitDataPrefs.saveChatActivityDestroyed(1);
        if (chatPresenter != null) chatPresenter.release();
    }

    @Override
    public void onReceiveResult(boolean status, String place) {
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String msg) {
        SnackbarUtil.show(mRlRoot, msg);
    }


    @Override
    public void showRecordPopup(int state) {
        // Built once. State 0 hides both panels, 1 shows the recording panel and 2 the cancel
        // panel. Other values leave the panels as they were. The popup is shown centred on every
        // call, state 0 included.
        if (recordPopup == null) {
            View view = LayoutInflater.from(activityContext).inflate(R.layout.popup_chat_record, null);

            recordPopup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            recordPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (recordPopup != null) {
                initVoiceAnimation(recordPopup.getContentView().findViewById(R.id.popup_record_iv_duration));
            }
        }
        View view = recordPopup.getContentView();
        if (view != null) {
            LinearLayout llRecording = view.findViewById(R.id.popup_recording_container);
            LinearLayout llCancel = view.findViewById(R.id.popup_recording_container_cancle);
            switch (state) {
                case 0:
                    llRecording.setVisibility(View.GONE);
                    llCancel.setVisibility(View.GONE);
                    break;
                case 1:  //正在录制
                    llRecording.setVisibility(View.VISIBLE);
                    llCancel.setVisibility(View.GONE);
                    break;
                case 2:  //取消录制
                    llRecording.setVisibility(View.GONE);
                    llCancel.setVisibility(View.VISIBLE);
                    break;
            }
        }
        recordPopup.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissRecordPopup() {
        if (recordPopup != null && recordPopup.isShowing()) {
            recordPopup.dismiss();
        }
    }

    @Override
    public String getInputText() {
        // This returns the current input text, and clearInput below clears it.
        return mEtInput.getText().toString();
    }

    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

    @Override
    public void stopRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void hideMoreMenu() {
        mLlMore.setVisibility(View.GONE);
        // Scrolls to the adapter's last position, the newest message.
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public ChatMessageAdapter getAdapter() {
        return chatAdapter;
    }

    /**
     * 延迟发送指定what的消息
     */
    @Override
    public void sendDelayedMessage(long delayMs, int what) {
        // onInputTouch passes 250 and 100, so a message with what 100 reaches
        // chatPresenter.handleMessage 250 ms later.
        recordTickHandler.sendEmptyMessageDelayed(what, delayMs);
    }

    @Override
    public void sendHandlerMessage(Message msg) {
        // The message is delivered to chatPresenter.handleMessage through recordTickHandler
        // without delay.
        recordTickHandler.sendMessage(msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }


    @Subscribe
    public void onEvent(SeeDetailEvent event) {
        // No profile opens without chatParams or for user id 10000.
        if (chatParams == null || chatParams.userId == 10000L) return;
        ActivityNavigator.getInstance().startActivityWithParams(activityContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(chatParams.userId)));
    }

    @Override
    public void updateBottomBar(boolean intercept) {
        if (!intercept) {
            // An intercept of false restores the normal input bar unless the online-customer button
            // is showing. Every other method here that changes the bottom bar also leaves it alone
            // while that button is visible.
            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                btn_receive.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                btn_qa_interrupt.setVisibility(View.GONE);
            }
        } else {
            boolean paidUser = UserPrefs.isPaidUser();
            boolean chatLimited = UserPrefs.isChatLimited();
            boolean interceptDisabled = UserPrefs.isInterceptDisabled();
            boolean qaInterrupted = UserPrefs.isQaInterrupted(String.valueOf(chatParams.userId));
            // When intercept is true, paid, chat-limited and intercept-disabled users, and user id
            // 10000, keep the bottom bar exactly as it is.
            if (paidUser || chatLimited || (chatParams.userId == 10000L) || interceptDisabled) {
                return;
            }
            // The QA flag for this uid is set by the ChatQAInterruptEvent handler. With it set,
            // the input row and QA button replace the receive button.
            if (qaInterrupted) {  //qa拦截
                if (btnOnlineCustomer.getVisibility() == View.VISIBLE) {
                    return;
                }
                btn_receive.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                Logger.d(logTag, "qa拦截显示=" + "isGoneButton");
            } else {
                if (UserPrefs.isInterceptDisabled()) {   //隐藏拦截
                    if (btnOnlineCustomer.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    btn_receive.setVisibility(View.GONE);
                    btnOnlineCustomer.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    btn_qa_interrupt.setVisibility(View.GONE);
                    Logger.d(logTag, "qa拦截隐藏=" + "isGoneButton");
                } else {
                    // In the last case the receive button alone replaces the input row, which is
                    // hidden.
                    if (btnOnlineCustomer.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    btn_receive.setVisibility(View.VISIBLE);
                    btnOnlineCustomer.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    btn_qa_interrupt.setVisibility(View.GONE);
                    Logger.d(logTag, "qa拦截隐藏=" + "isGoneButton");
                }

            }
        }
    }

    @Override
    public void showPaywallBar() {
        // Without a QA flag for this uid, the receive button replaces the input row. With the
        // flag, the input row stays and the QA button shows. Unlike updateBottomBar, it does not
        // check paid, limited or intercept status.
        if (btnOnlineCustomer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!UserPrefs.isQaInterrupted(String.valueOf(chatParams.userId))) {
            btn_receive.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            btnOnlineCustomer.setVisibility(View.GONE);
            btn_qa_interrupt.setVisibility(View.GONE);
            Logger.d(logTag, "qa拦截隐藏=" + "isGoneButton");
        } else {
            btn_receive.setVisibility(View.GONE);
            btnOnlineCustomer.setVisibility(View.GONE);
            btn_qa_interrupt.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            Logger.d(logTag, "qa拦截显示=" + "isGoneButton");
        }
    }

    private void registerChatReceiver() {
        chatMessageReceiver = new BaseChatMessageReceiver() {
            @Override
            public void onNewMessage(String fromUid) {
                Logger.d(logTag, "消息更新fromUid=" + fromUid + "---chatParams.userId=" + chatParams.userId);
                // Compares the broadcast uid with this chat's uid as strings. Unpaid users refresh
                // with true and paid users with false.
                if (fromUid.equals(String.valueOf(chatParams.userId))) {  //是这个聊天
                    if (!UserPrefs.isPaidUser()) {
                        chatPresenter.refresh(true);
                    } else {
                        chatPresenter.refresh(false);
                    }
                }
            }
        };
        // Only broadcasts with this exact action reach the receiver, and LocalBroadcastManager
        // delivers them within this process.
        IntentFilter intentFilter = new IntentFilter("im.room.intent.ReceiveNewMessage");
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(chatMessageReceiver, intentFilter);
    }

    @Override
    public void showVipDialog(String msg) {
        // Passes no title, msg as the message, go_pay as the confirm label, a null fourth argument
        // and true. Confirm opens one of the two VIP pages, and cancel does nothing.
        DialogLauncher.showTwoBtnDialog(getSupportFragmentManager(), null, msg, activityContext.getString(R.string.go_pay), null, true, new DialogClickListener() {
            @Override
            public void onSure(View view) {
                if (UserPrefs.isNewVipPage()) {
                    ActivityNavigator.getInstance().startActivity(activityContext, VipNewTwoActivity.class);
                } else {
                    ActivityNavigator.getInstance().startActivity(activityContext, VipActivity.class);
                }
            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    @Override
    public void showTypingIndicator(int cmdType, int showMs) {
        // typingHandler passes the command's type: 2 selects the speaking text. The parameter
        // showMs, not the field pollIntervalMs, sets how long the indicator stays up.
        if (cmdType == 2) {
            toolbarLayout.setTitle("对方正在讲话...");
        } else {
            toolbarLayout.setTitle("对方正在输入...");
        }
        // Each call schedules its own restore on a new Handler. For example, a 3000 ms indicator
        // followed 1000 ms later by a 600 ms one returns to the nickname at 1600 ms.
        new Handler().postDelayed(() -> restoreToolbarTitle(), showMs);
    }

    private void restoreToolbarTitle() {
        toolbarLayout.setTitle(chatParams.nickName);
    }


    @Override
    public void showBuyRoseDialog() {
        DialogLauncher.showBuyRoseDialog(getSupportFragmentManager(), new DialogClickListener() {
            @Override
            public void onSure(View view) {
                // Confirm opens MyRoseActivity with a PayParcelable, and cancel does nothing.
                ActivityNavigator.getInstance().startActivityWithParams(activityContext, MyRoseActivity.class, new PayParcelable("1", 0, 6));
            }

            @Override
            public void onCancel(View view) {
            }
        });

    }

    @Subscribe
    public void onEvent(MessageArrive messageArrive) {
        // The event's message holds a uid. On a match, the list refreshes and the presenter
        // reloads for this uid.
        if (messageArrive.getMessage().equals(String.valueOf(chatParams.userId))) {
            chatPresenter.refresh(false);
            chatPresenter.reloadFor(String.valueOf(chatParams.userId));
        }
    }

    @Subscribe
    public void onEvent(ChatQAInterruptEvent event) {
        if (event != null) {
            String userInfo = event.getMessage();
            // An empty message is ignored. The QA button is shown only for unpaid, unlimited users
            // with interception on and no online-customer button. The stored flag then keeps later
            // bar updates on the QA layout.
            if (!TextUtils.isEmpty(userInfo)) {
                if (!UserPrefs.isChatLimited() && btnOnlineCustomer.getVisibility() != View.VISIBLE && !UserPrefs.isPaidUser() && !UserPrefs.isInterceptDisabled()) {
                    btn_qa_interrupt.setVisibility(View.VISIBLE);
                    btn_receive.setVisibility(View.GONE);
                    btnOnlineCustomer.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    // Stored under this chat's user id, which updateBottomBar and showPaywallBar
                    // read.
                    UserPrefs.setQaInterrupt(String.valueOf(chatParams.userId), true);
                    Logger.d(logTag, "qa拦截显示=" + "--UserPreference.isQAInterrupt" + UserPrefs.isQaInterrupted(String.valueOf(chatParams.userId)) + "--guid=" + userInfo);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateChatDataEvent updateChatDataEvent) {
        // Requires non-empty chat data and chatParams. The data string goes to the presenter
        // unchanged.
        if (updateChatDataEvent == null || TextUtils.isEmpty(updateChatDataEvent.getChatData())) return;
        if (chatParams == null) return;
        chatPresenter.updateChatData(updateChatDataEvent.getChatData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatParams != null) {
            // Re-sends the open uid to the presenter on each resume. Unpaid users also refresh
            // messages.
            chatPresenter.setCurrentUid(chatParams.userId);
        }
        if (!UserPrefs.isPaidUser() && chatPresenter != null) {
            chatPresenter.refreshMessages();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first. Home is then opened when MainNewActivity
        // is not open; otherwise finish is called again.
        super.onBackPressed();
        if (!ActivityChecker.isOpen(MainNewActivity.class)) {
            ArouterNavigator.navigateToHome();
        } else {
            finish();
        }
    }

    @Subscribe
    public void onEvent(QAEvent qaEvent) {
        // Only the first QAEvent that arrives while the activity is not finishing opens the
        // dialog. Later ones are ignored for this activity's lifetime.
        if (!ChatActivity.this.isFinishing() && canShowQaDialog) {
            canShowQaDialog = false;
            CustomDialogAboutOther.qaMessageShow(ChatActivity.this, qaEvent.getQaMessage(), qaEvent.getUserAccount(), qaEvent.getGuid(), chatParams.avatar, chatParams.nickName, qaEvent.getQaMsg(), bottomView);
        }
    }


    @Subscribe
    public void onEvent(NettyMessage message) {
        // Every NettyMessage leads to showing the call popup through what 1. The message object is
        // attached, but statusHandler reads only what.
        android.os.Message msg = android.os.Message.obtain();
        msg.obj = message;
        msg.what = 1;
        statusHandler.sendMessage(msg);
    }

    @Override
    protected void dismissCallPopup() {
        super.dismissCallPopup();
    }

    @Override
    protected void showCallPopup(boolean showSuperVipTimes) {
        super.showCallPopup(showSuperVipTimes);
    }

    @Subscribe
    public void onEvent(CustomCmd customCmd) {
        if (customCmd != null) {
            Message msg = new Message();
            msg.obj = customCmd;
            // typingHandler filters by sender account and picks a random display time.
            typingHandler.sendMessage(msg);
        }
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // The handler applies the bar change on its own looper.
        paySuccessHandler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshRoseNumEvent refreshRoseNumEvent) {
        // Asks the presenter to refresh the rose count, which returns through showRoseCount.
        chatPresenter.refreshRoseCount();
    }

    private void showBlockMenu(String uid) {
        // Shows a non-cancelable loader while the block status is fetched. On a result, the second
        // item reads the block string when getIsBlock() is 0, otherwise 取消拉黑. A null result closes
        // the loader without a menu, and an error falls back to the block item.
        showLoading();
        UserApi.getBlockStatus(uid, new ApiCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean data, boolean isSuccessful) {
                hideLoading();
                if (data != null) {
                    showActionDialog(new String[]{"举报", data.getIsBlock() == 0 ? getString(R.string.block) : "取消拉黑"}, uid);
                }
            }

            @Override
            public void onError(String errMsg, boolean isTokenExpired) {
                hideLoading();
                showActionDialog(new String[]{"举报", getString(R.string.block)}, uid);
            }
        });
    }

    private void showActionDialog(String[] itemArray, String uid) {
        // The item array is passed along, so onActionSelected can tell block from unblock by
        // label.
        com.online.myceshidemo.view.dialog.DialogLauncher.showSimpleSelectDialog(this, itemArray, (dialog, which) -> onActionSelected(uid, itemArray, dialog, which));
    }

    private void onActionSelected(String uid, String[] itemArray, DialogInterface dialog, int which) {
        if (which == 0) {  //举报
            ActivityNavigator.getInstance().startActivityWithParams(this, ReportActivity.class, new ReportParcelable(uid));
        } else {
            // The second item's label (R.string.block or 取消拉黑, built in showBlockMenu) picks
            // the branch. The toast appears as soon as the request is sent.
            if (itemArray[1].equals(getString(R.string.block))) {
                ToastUtil.show(getString(R.string.block_success));
                UserApi.blockUser(uid, new ApiCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel data, boolean isSuccessful) {

                    }

                    @Override
                    public void onError(String errMsg, boolean isTokenExpired) {

                    }
                });
                dialog.dismiss();
            } else {  //取消拉黑
                // This branch dismisses before sending the request, while the block branch
                // dismisses after. Neither uses the request's result.
                ToastUtil.showRes(R.string.block_cancel_success);
                dialog.dismiss();
                UserApi.unblockUser(uid, new ApiCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel data, boolean isSuccessful) {
                    }

                    @Override
                    public void onError(String errMsg, boolean isTokenExpired) {

                    }
                });
            }
        }
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    private void showLoading() {
        // Replaces loadingDialog with a new non-cancelable dialog each call. hideLoading dismisses
        // it only while it is showing.
        loadingDialog = DialogLoading.create(this)
                .setCancelable(false)
                .build();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The field is cleared after dismissal, so a second hideLoading call does nothing.
            loadingDialog = null;
        }
    }

}

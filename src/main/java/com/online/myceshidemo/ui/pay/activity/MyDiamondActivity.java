/*
 * Runs the diamond recharge screen. DiamondPresenter loads the purchasable services and returns
 * them through setAdapter, and reloads the balance on every onResume through showCounts. A
 * RefreshDiamondEvent stores the chosen service's id, name, price and description. The pay button
 * and the two pay-type rows need those values, plus the PayParcelable received through
 * onParamsReceived, before they act. A background thread steps an endless banner every three
 * seconds until onDestroy. A Handler shows or hides the call popup from the call state at start
 * and from NettyMessage events.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.juzhionline.payment.PaymentManager;
import com.juzhionline.payment.callback.PaymentCallback;
import com.juzhionline.payment.constant.PayType;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.CustomDialogAboutPay;
import com.online.myceshidemo.common.TimeUtils;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.NettyMessage;
import com.online.myceshidemo.data.model.PayDict;
import com.online.myceshidemo.event.RefreshDiamondEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.parcelable.PayParcelable;
import com.online.myceshidemo.ui.pay.adapter.PayDictAdapter;
import com.online.myceshidemo.ui.pay.contract.DiamondContract;
import com.online.myceshidemo.ui.pay.presenter.DiamondPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钻石
 */

public class MyDiamondActivity extends BaseAppCompatActivity implements DiamondContract.DiamondView, View.OnClickListener {
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tvDiamonds;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_pay)
    Button mPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout aliPay;
    @BindView(R.id.rl_wx_pay)
    RelativeLayout wxPay;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.point_container)
    LinearLayout llPoints;

    private ArrayList<ImageView> bannerViews;
    private int[] bannerImages;
    private DiamondPresenter presenter;
    private PayParcelable payParcelable;
    /**
     * Static, so the last chosen pay type is shared by every instance and outlives this screen;
     * startPayment maps 2 to PayType.ALIPAY and any other value, including the default 1, to
     * PayType.WXPAY.
     */
    private static int payType = 1;
    /**
     * price, serviceId, serviceName and serviceDesc are set only by the RefreshDiamondEvent
     * handler; until all of the first three are non-empty, every pay click is silently ignored.
     */
    private String price;
    private String serviceId;
    private String serviceName;
    private String serviceDesc;
    /**
     * Two banner captions, picked by page position % 2.
     */
    private String[] titles;

    /**
     * Loop flag for the banner thread: it is set true in initData and false in onDestroy, after
     * which the thread exits once its current sleep ends.
     */
    private Boolean running;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected View getStateTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        rl_back.setOnClickListener(this);
        mPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        wxPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Popups are switched off for the life of this screen; onDestroy switches them back on.
        UserPrefs.setPopupEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(activityContext, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // presenter must exist before onResume calls loadCounts and before setAdapter hands it to
        // the adapter as the selection callback.
        presenter = new DiamondPresenter(this);
        // 获取服务列表
        presenter.loadPayWays("1");
        // Sends message 1 to show the call popup when a call is pending, otherwise message 2 to
        // dismiss it; the Handler runs both on the thread that created it.
        if (TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(2);
        }
        // Order matters: initBanners creates the dots and page views that initViewPager then
        // enables and attaches.
        initBanners();
        initRecycler();
        initViewPager();
        running = true;
        // Every 3000 ms the thread posts to the UI thread, sets the caption for the current page
        // and advances one page, and onPageSelected then updates the dots and caption for the new
        // page. An interrupt is only logged, and the loop goes on while running is true.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTitle.setText(titles[vp.getCurrentItem() % 2]);
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void initListener() {
        UserApi.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            // Opens the separate pay screen with a fixed 1 as the third argument and the caller's
            // pay source; payType plays no part on this path.
            case R.id.btn_pay://钻石充值
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price)) {
                    if (payParcelable != null) {
                        ArouterNavigator.navigateToPay(new PayInfoParcelable(serviceId, serviceName,1, price, payParcelable.paySource,serviceDesc));
                    }

                }
                break;
            // Each pay-type row sets payType first, because startPayment reads the static field
            // rather than a parameter, and then pays at once when a full selection and a
            // PayParcelable exist.
            case R.id.rl_ali_pay://阿里支付
                payType = 2;
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price)) {
                    if (payParcelable != null) {
                        startPayment(MyDiamondActivity.this, serviceId, serviceName,price, payParcelable.paySource);
                    }
                }
                break;
            case R.id.rl_wx_pay://微信支付
                payType = 1;
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price)) {
                    if (payParcelable != null) {
                        startPayment(MyDiamondActivity.this, serviceId, serviceName,price, payParcelable.paySource);
                    }
                }
                break;
        }
    }

    /**
     * Picks the channel from payType and reports the outcome through the callbacks: success opens
     * the success dialog with the service name and price, failure opens the failure dialog, and
     * cancel only shows a toast.
     */
    private void startPayment(MyDiamondActivity activity, String serviceId, String serviceName,String price, int paySource) {
        PaymentManager.pay(activity, payType == 2 ? PayType.ALIPAY : PayType.WXPAY, serviceId, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                CustomDialogAboutPay.paySucceedShow(activity, serviceName, price, 1, paySource);
            }

            @Override
            public void onPaymentFailure(int errCode, String msg) {
                if (activity != null) {
                    CustomDialogAboutPay.payFaildShow(activity, 1);
                }
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("取消支付");
            }
        });
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void hideLoading() {
        showLoading(false, null);
    }

    @Override
    public void showLoading() {
        showLoading(true, null);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the screen returns to the foreground; this relies on
        // presenter already having been created in initData.
        presenter.loadCounts();
    }

    /**
     *
     * 设置支付种类 adapter
     */
    @Override
    public void setAdapter(PayDictAdapter adapter) {
        // The adapter is not shown at all when no PayParcelable has arrived, since its selection
        // callback needs that parcel's pay source.
        if (adapter!=null&&payParcelable!=null) {
            adapter.setSelectionCallback(presenter,payParcelable.paySource);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showCounts(String count) {
        tvDiamonds.setText(count);
    }


    @Subscribe
    public void onEvent(NettyMessage message) {
        // Any NettyMessage, whatever its content, queues message 1 and so shows the call popup
        // with canCall true.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshDiamondEvent event) {
        // Events without a PayDict are ignored, which keeps the previous selection; the price is
        // turned into a string here because the pay calls and the pay screen take it as text.
        if (event != null && event.getPayDict() != null) {
            PayDict model = event.getPayDict();
            serviceId = model.getServiceId();
            serviceName = model.getServiceName();
            price = String.valueOf(model.getPrice());
            serviceDesc=model.getServiceDescTwo();
        }
    }

    /**
     * Message 1 shows the call popup with canCall true, message 2 dismisses it, and any other code
     * is ignored.
     */
    private Handler handler = new Handler() {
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void showCallPopup(boolean canCall) {
        super.showCallPopup(canCall);
    }

    @Override
    protected void dismissCallPopup() {
        super.dismissCallPopup();
    }

    private void initRecycler() {
    }

    /**
     * Lights the first dot, attaches the endless adapter and starts deep in its range so the user
     * can swipe backward as well as forward; 1073741825 % 4 = 1, so the first page shown uses
     * bannerViews[1].
     */
    private void initViewPager() {
        llPoints.getChildAt(0).setEnabled(true);
        vp.setAdapter(new BannerPagerAdapter());
        vp.setCurrentItem(1073741825);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the banner loop and restores the popups that initData turned off.
        running = false;
        UserPrefs.setPopupEnabled(true);
    }

    private void initBanners() {
        // Four image views alternating two drawables. Positions p-1, p and p+1, which the pager
        // keeps attached at its default offscreen limit, fall on three different entries under %
        // 4. So no ImageView is ever added to the container twice.
        bannerImages = new int[]{R.drawable.diamond_banner_1, R.drawable.diamond_banner_2, R.drawable.diamond_banner_1, R.drawable.diamond_banner_2};
        titles = new String[]{getString(R.string.present_gifts), getString(R.string.send_letters)};
        mTitle.setText(titles[0]);
        //准备轮播图
        bannerViews = new ArrayList<ImageView>();
        for (int i = 0; i < bannerImages.length; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundResource(bannerImages[i]);
            bannerViews.add(image);
        }
        //准备小圆点
        for (int i = 0; i < 2; i++) {
            View point = new View(this);
            point.setEnabled(false);
            point.setBackgroundResource(R.drawable.selector_diamond_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 30;
            }
            llPoints.addView(point, params);
        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //取消之前的小圆点高亮
                for (int i = 0; i < llPoints.getChildCount(); i++) {
                    llPoints.getChildAt(i).setEnabled(false);
                }
                //将当前的位置的小圆点高亮
                llPoints.getChildAt(position % 2).setEnabled(true);
                mTitle.setText(titles[position % 2]);
            }
        });
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {
        // payParcelable stays null until this runs, which blocks setAdapter and every pay click.
        payParcelable = (PayParcelable) parcelable;
    }

    /**
     * Reports Integer.MAX_VALUE pages so the banner never reaches an end; page i shows
     * bannerViews[i % 4], and destroyItem detaches that view so the same ImageView can be added
     * again for a later position.
     */
    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = bannerViews.get(position % 4);
            //顺手把imageview加载到container中
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

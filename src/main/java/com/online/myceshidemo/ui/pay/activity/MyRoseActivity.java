/*
 * Runs the rose purchase screen. PayWayPresenter delivers up to three rose packages through
 * showPayWay, and the current rose count through showRose on every onResume. Each package fills
 * one of three fixed slots, and the first becomes the selection by default. Tapping a slot makes
 * it the selection through selectRose, and the buy button opens the pay screen with the selected
 * id, name and price. Clicks on the five clickable views reach onClick through the @OnClick
 * binding rather than through listeners set here.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.data.model.PayDict;
import com.online.myceshidemo.data.model.PayWay;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.parcelable.PayInfoParcelable;
import com.online.myceshidemo.ui.pay.contract.PayWayContract;
import com.online.myceshidemo.ui.pay.presenter.PayWayPresenter;
import com.online.myceshidemo.view.ToolbarLayout;

import java.util.List;

public class MyRoseActivity extends BaseAppCompatActivity implements PayWayContract.PayWayView, View.OnClickListener {


    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.rl_rose_1)
    RelativeLayout rlRose1;
    @BindView(R.id.rl_rose_2)
    RelativeLayout rlRose2;
    @BindView(R.id.rl_rose_3)
    RelativeLayout rlRose3;
    @BindView(R.id.tv_rose_num)
    TextView tvRoseNum;
    @BindView(R.id.tv_rose_num_1)
    TextView tvRoseNum1;
    @BindView(R.id.tv_rose_price_1)
    TextView tvRosePrice1;
    @BindView(R.id.tv_rose_num_2)
    TextView tvRoseNum2;
    @BindView(R.id.tv_rose_price_2)
    TextView tvRosePrice2;
    @BindView(R.id.tv_rose_num_3)
    TextView tvRoseNum3;
    @BindView(R.id.tv_rose_price_3)
    TextView tvRosePrice3;
    @BindView(R.id.tv_rose_bug_btn)
    TextView tvRoseBuyBtn;


    private PayWayPresenter presenter;

    /**
     * Three parallel slots, each holding a service id, a name, a display price and a raw price,
     * filled by list index in showPayWay; the selected fields copy one slot and are what the buy
     * click sends.
     */
    private String serviceId1,serviceId2,serviceId3,priceText1,priceText2,priceText3,serviceName1,serviceName2,serviceName3,price1,price2,price3;
    private String selectedServiceId,selectedServiceName,selectedPrice;
    private String extraInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Applies the status bar light mode through StatusBarUtil as a side effect, then returns
        // false.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_rose;
    }

    @Override
    protected View getStateTargetView() {
        return null;
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // presenter must be set here before onResume calls loadRose.
        presenter = new PayWayPresenter(this);
        // 获取服务列表
        presenter.loadPayWay("3");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showRose(String rose) {
        tvRoseNum.setText(rose);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadRose();
    }

    @Override
    public void showPayWay(PayWay payWay) {

              List<PayDict> list=payWay.getDictPayList();
              if (list!=null&&list.size()>0){
                  for (int i = 0; i <list.size() ; i++) {
                      PayDict dict=list.get(i);
                      if (i==0){
                          serviceId1=dict.getServiceId();
                          serviceName1=dict.getServiceName();
                          price1= String.valueOf(dict.getPrice());
                          priceText1 = TextUtils.concat("\uffe5", String.valueOf(dict.getPrice())).toString();
                          tvRoseNum1.setText(serviceName1);
                          tvRosePrice1.setText(priceText1);
                          selectedServiceName=serviceName1;
                          selectedServiceId=serviceId1;
                          selectedPrice=price1;
                      }else if (i==1){
                          serviceId2=dict.getServiceId();
                          serviceName2=dict.getServiceName();
                          price2= String.valueOf(dict.getPrice());
                          priceText2 = TextUtils.concat("\uffe5", String.valueOf(dict.getPrice())).toString();
                          tvRoseNum2.setText(serviceName2);
                          tvRosePrice2.setText(priceText2);
                      }else if (i==2){
                          serviceId3=dict.getServiceId();
                          serviceName3=dict.getServiceName();
                          price3= String.valueOf(dict.getPrice());
                          priceText3= TextUtils.concat("\uffe5", String.valueOf(dict.getPrice())).toString();
                          tvRoseNum3.setText(serviceName3);
                          tvRosePrice3.setText(priceText3);
                      }
                  }
              }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
    @OnClick({R.id.exit, R.id.tv_rose_bug_btn, R.id.rl_rose_1, R.id.rl_rose_2, R.id.rl_rose_3})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                //退出
                finish();
                break;
            case R.id.tv_rose_bug_btn:
                //玫瑰购买
                if (!TextUtils.isEmpty(selectedServiceId)&&!TextUtils.isEmpty(selectedServiceName)&&!TextUtils.isEmpty(selectedPrice)){
                    ArouterNavigator.navigateToPay(new PayInfoParcelable(selectedServiceId,selectedServiceName, 4, selectedPrice, 6,extraInfo));
                }
                break;
            case R.id.rl_rose_1:
                selectRose(1);
                break;
            case R.id.rl_rose_2:
                selectRose(2);
                break;
            case R.id.rl_rose_3:
                selectRose(3);
                break;
            default:
                break;
        }
    }
    /**
     * Resets all three slots to the unselected look, then highlights slot i and copies its fields
     * into the selection. A slot that the list never filled copies nulls, which turns the buy
     * click into a no-op. An i outside 1 to 3 leaves no slot highlighted but keeps the previous
     * selection fields.
     */
    private void selectRose(int i) {
        rlRose1.setBackgroundResource(R.drawable.rose_unselect);
        rlRose2.setBackgroundResource(R.drawable.rose_unselect);
        rlRose3.setBackgroundResource(R.drawable.rose_unselect);
        tvRosePrice1.setTextColor(getResources().getColor(R.color.main_gray));
        tvRosePrice2.setTextColor(getResources().getColor(R.color.main_gray));
        tvRosePrice3.setTextColor(getResources().getColor(R.color.main_gray));
        if (i == 1) {
            rlRose1.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice1.setTextColor(getResources().getColor(R.color.main_color));
            selectedServiceId=serviceId1;selectedServiceName=serviceName1;selectedPrice=price1;
        } else if (i == 2) {
            rlRose2.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice2.setTextColor(getResources().getColor(R.color.main_color));
            selectedServiceId=serviceId2;selectedServiceName=serviceName2;selectedPrice=price2;
        } else if (i == 3) {
            rlRose3.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice3.setTextColor(getResources().getColor(R.color.main_color));
            selectedServiceId=serviceId3;selectedServiceName=serviceName3;selectedPrice=price3;
        }
    }
}

/*
 * Lets the user enter a phone number, checks it, stores it and sends it with a request for phone
 * credit. On start, initViews fills the field with the stored number, but only if that number
 * still passes isValidPhone. A tap on the send button validates the text again, saves it through
 * UserPrefs and calls ApiManager.givePhoneFee; the back button just closes the screen. The view
 * fields and both click handlers are attached by ButterKnife.bind in onCreate, through the
 * generated binding class.
 */
package com.online.myceshidemo.ui.pay.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.data.api.ApiManager;
import com.online.myceshidemo.data.api.RequestCallback;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.InputPhoneModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputPhoneActivity extends BaseFragmentActivity {
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_give_phone_fee_btn)
    TextView tvGivePhoneFeeBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_phone;
    }

    @Override
    protected void onParamsReceived(Parcelable params) {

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
    protected View getStateView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void initViews() {
        // The stored number is checked again here, so a value that no longer passes validation
        // leaves the field empty instead of showing it.
        String savedPhone = UserPrefs.getSavedPhone();
        if (!TextUtils.isEmpty(savedPhone)&&isValidPhone(savedPhone)){
            etInputPhone.setText(savedPhone);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.input_phone_back, R.id.tv_give_phone_fee_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.tv_give_phone_fee_btn:
                String phone = etInputPhone.getText().toString();
                // An empty entry fails either check, since isValidPhone also rejects anything that
                // is not exactly 11 characters long.
                if (TextUtils.isEmpty(phone) || !isValidPhone(phone)) {
                    Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is saved before the request is sent, so it is kept for the next
                    // visit even if the request later fails.
                    UserPrefs.savePhone(phone);
                    ApiManager.givePhoneFee(phone, new RequestCallback<InputPhoneModel>() {
                        @Override
                        public void onResult(InputPhoneModel data, boolean success) {
                            Toast.makeText(InputPhoneActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onError(String error, boolean banned) {

                        }
                    });
                }
                break;
        }
    }


    /**
     * Length is tested first, so only 11-character strings reach the pattern: "13812345678"
     * matches, while "12812345678" fails because the second digit must be 3 to 9. A null argument
     * throws at length(), so callers check for empty first. The pattern is compiled again on each
     * call.
     */
    public static boolean isValidPhone(String phoneStr) {
        //^1表示1开头 [3-9]表示第二个数字是3到9 \d{9}表示任意的数字出现9次即可,$表示结束都必须为数字
        if (phoneStr.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("^(1[3-9]\\d{9}$)");
            Matcher m = p.matcher(phoneStr);
            return m.matches();
        }
    }
}

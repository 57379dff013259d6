/*
 * Lets the user bind a phone number and password to the account. Two text watchers set up in
 * initViews cap the number at 11 characters and the password at 12, and switch the confirm
 * button's background once the password reaches 6. BindingMobileClick handles both the back icon
 * and the confirm button. It checks the same limits again, runs Regular.isChinaMobile on the
 * number and calls UserApi.bindMobile. On success it posts a FinishPayEvent, shows a toast and
 * closes the screen; on error it only shows the returned message.
 */
package com.online.myceshidemo.ui.binding;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseFragmentActivity;
import com.online.myceshidemo.common.Regular;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.Binding;
import com.online.myceshidemo.event.FinishPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The four view fields are filled by BindingMobileActivity_ViewBinding and must be set before
 * initViews or a click handler runs.
 */
public class BindingMobileActivity extends BaseFragmentActivity {


    @BindView(R.id.et_setting_binding_mobile)//电话号码
            EditText et_setting_binding_mobile;
    @BindView(R.id.et_setting_binding_password)//密码
            EditText et_setting_binding_password;
    @BindView(R.id.iv_setting_binding_mobile_back)//返回
            ImageView iv_setting_binding_mobile_back;
    @BindView(R.id.btn_setting_binding_mobile_sure)//确定按钮
            Button btn_setting_binding_mobile_sure;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning false leaves this screen unregistered from the event bus; posting
        // FinishPayEvent after binding still works, as EventBus lets any caller post without
        // registering.
        return false;
    }

    @Override
    protected View getStateView() {
        return null;
    }

    @Override
    protected void initViews() {

        //设置手机号只能输入11位
        et_setting_binding_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so leading or trailing spaces don't
                // count toward the limit. Pasting 13 digits gives a trimmed length of 13, so the
                // text is cut to the first 11 and the cursor moved to the end. setText fires this
                // watcher again, but the second pass sees 11 and changes nothing.
                String number = et_setting_binding_mobile.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    if (number.length() > 11) {
                        et_setting_binding_mobile.setText(
                                number.substring(0, 11));
                        et_setting_binding_mobile.setSelection(et_setting_binding_mobile.getText()
                                .length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //密码设置为6-12位
        et_setting_binding_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trimmed length of 6 or more switches to btn_selector_bg, and anything past 12
                // is cut to 12; the same re-entry as the number field ends on the second pass.
                // Lengths 1 to 5 switch back to the grey shape. An empty field matches neither
                // branch, so the button keeps the background it had.
                String password = et_setting_binding_password.getText().toString().trim();
                if (!TextUtils.isEmpty(password) && password.length() > 5) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_selector_bg);
                    if (password.length() > 12) {
                        et_setting_binding_password.setText(
                                password.substring(0, 12));
                        et_setting_binding_password.setSelection(et_setting_binding_password.getText()
                                .length());
                    }
                } else if (!TextUtils.isEmpty(password) && password.length() < 6) {
                    btn_setting_binding_mobile_sure.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @OnClick({R.id.iv_setting_binding_mobile_back,
            R.id.btn_setting_binding_mobile_sure})
    public void BindingMobileClick(View view) {
        // Both ids share this handler, and the switch picks the action by the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_setting_binding_mobile_back://返回
                finish();
                break;
            case R.id.btn_setting_binding_mobile_sure://绑定手机号码
                String number = et_setting_binding_mobile.getText().toString().trim();
                String password = et_setting_binding_password.getText().toString().trim();

                // The watcher caps the number at 11, so this check passes only for exactly 11
                // trimmed characters. The password must have at least 6, matching the background
                // rule, and each failure shows its own string resource. The number goes to
                // Regular.isChinaMobile only when both checks pass, and the network call is made
                // only after that.
                if (TextUtils.isEmpty(number) || number.length() < 11) {
                    ToastUtil.show(R.string.binding_mobile);
                } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtil.show(R.string.binding_edtext_password);
                } else {
                    if (Regular.isChinaMobile(number)) {
                        // On success the event is posted before the toast and finish; the Binding
                        // result and the cache flag are not read. onError shows the message text
                        // as given and leaves the screen open for another try.
                        UserApi.bindMobile(number, password, new ApiCallback<Binding>() {
                            @Override
                            public void onResult(Binding data, boolean cache) {
                                EventBus.getDefault().
                                        post(new FinishPayEvent());
                                ToastUtil.show(R.string.binding_success);

                                BindingMobileActivity.this.finish();

                            }

                            @Override
                            public void onError(String msg, boolean netError) {

                                ToastUtil.show(msg);
                            }
                        });
                    } else {
                        ToastUtil.show("请输入正确的手机号！");
                    }

                }
                break;
        }
    }

    @Override
    protected void onParamsReceived(Parcelable parcelable) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}

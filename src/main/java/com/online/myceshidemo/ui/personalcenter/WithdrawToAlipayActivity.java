/*
 * Lets the user enter and keep a name and account for WeChat or Alipay withdrawals. An intent
 * extra picks which pair of UserPrefs entries is shown and saved. onParamsReceived pre-fills both
 * boxes from prefs. Two InputWatcher instances keep the shared filledCount in step with how many
 * boxes hold text, and they enable the save button at two. onClick writes the trimmed text back to
 * the chosen pair and closes the screen, with no network call.
 */
package com.online.myceshidemo.ui.personalcenter;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseTopBarActivity;
import com.online.myceshidemo.data.local.UserPrefs;

/**
 * 提现详情
 */

public class WithdrawToAlipayActivity extends BaseTopBarActivity implements View.OnClickListener {

    @BindView(R.id.tixian_detail_activity_iv_back)
    ImageView iv_back;

    @BindView(R.id.tixian_detail_activity_tv_desc)
    TextView tv_desc;

    @BindView(R.id.tixian_detail_activity_et_name)
    EditText et_name;

    @BindView(R.id.tixian_detail_activity_et_account)
    EditText et_account;

    @BindView(R.id.tixian_detail_activity_btn_save)
    Button btn_save;

    /**
     * onParamsReceived treats 2 as Alipay and any other value as WeChat. The save branch treats 1
     * as WeChat and any other value as Alipay.
     */
    private int withdrawType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_to_alipay;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onParamsReceived(Parcelable params) {
        // A missing extra yields 1, the WeChat case.
        withdrawType = getIntent().getIntExtra("isWeiXinOrAlipay", 1);
        if (withdrawType == 2) {
            tv_desc.setText(getString(R.string.alipay_info));
            // Saved values fill the boxes only when both name and account are non-empty. A
            // half-saved pair leaves both boxes blank. The watchers come later, so the filled
            // boxes are counted here.
            if (!TextUtils.isEmpty(UserPrefs.getAlipayName()) && !TextUtils.isEmpty(UserPrefs.getAlipayAccount())) {
                et_name.setText(UserPrefs.getAlipayName());
                et_account.setText(UserPrefs.getAlipayAccount());
                filledCount = 2;
            }
        } else {
            tv_desc.setText(getString(R.string.withdraw_wechat_info));
            if (!TextUtils.isEmpty(UserPrefs.getWechatName()) && !TextUtils.isEmpty(UserPrefs.getWechatAccount())) {
                et_name.setText(UserPrefs.getWechatName());
                et_account.setText(UserPrefs.getWechatAccount());
                filledCount = 2;
            }
        }
    }

    @Override
    protected void initListeners() {
        et_name.addTextChangedListener(new InputWatcher(et_name));
        et_account.addTextChangedListener(new InputWatcher(et_account));
    }

    /**
     * Counts the boxes that hold text. Both watchers keep it, and the pre-fill sets it to 2. The
     * save button is enabled only when it equals 2.
     */
    int filledCount = 0;

    @Override
    protected void onNetworkConnected(NetUtil.NetType mNetType) {

    }

    @Override
    protected void initViews() {
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tixian_detail_activity_iv_back:
                finish();
                break;
            case R.id.tixian_detail_activity_et_name:
                btn_save.setEnabled(true);
                break;
            case R.id.tixian_detail_activity_et_account:
                btn_save.setEnabled(true);
                break;
            // Trimmed text goes to the WeChat entries when the type is 1 and to the Alipay entries
            // otherwise. The screen then closes.
            case R.id.tixian_detail_activity_btn_save:
                if (withdrawType == 1) {
                    UserPrefs.setWechatName(et_name.getText().toString().trim());
                    UserPrefs.setWechatAccount(et_account.getText().toString().trim());
                } else {
                    UserPrefs.setAlipayName(et_name.getText().toString().trim());
                    UserPrefs.setAlipayAccount(et_account.getText().toString().trim());
                }
                finish();
                break;
        }
    }

    /**
     * 统计已填写的输入框数量, 两个都填写后启用保存按钮
     */
    public class InputWatcher implements TextWatcher {
        /**
         * The box this watcher serves, compared by reference with the two fields to pick which
         * branch runs.
         */
        private EditText editText = null;

        public InputWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Before the edit, a box that held text gives up its count, so afterTextChanged can add it
         * back only if text remains. Example: with the count at 2, deleting the last letter of the
         * name drops it to 1 here. The empty result then keeps it at 1 and disables save.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (editText == et_name) {
                if (!TextUtils.isEmpty(et_name.getText())) {
                    filledCount--;
                } else {
                    // An empty box contributes nothing, so there is nothing to subtract.
                    btn_save.setEnabled(false);
                }
            }
            if (editText == et_account) {
                if (!TextUtils.isEmpty(et_account.getText())) {
                    filledCount--;
                } else {
                    btn_save.setEnabled(false);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Example: the count is 1 and the name is empty. Typing a letter skips the subtract in
         * beforeTextChanged and lifts the count to 2 here, which enables save.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (editText == et_name) {
                if (!TextUtils.isEmpty(et_name.getText())) {
                    filledCount++;
                } else {
                    btn_save.setEnabled(false);
                }
            }
            if (editText == et_account) {
                if (!TextUtils.isEmpty(et_account.getText())) {
                    filledCount++;
                } else {
                    btn_save.setEnabled(false);
                }
            }
            // This only enables the button; disabling happens in the empty branches above.
            if (filledCount == 2) {
                btn_save.setEnabled(true);
            }
        }
    }
}

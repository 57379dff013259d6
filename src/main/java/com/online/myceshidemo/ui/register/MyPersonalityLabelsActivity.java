/*
 * Shows 29 oval text views filled with label texts from a network init-data call, lets the user
 * toggle between three and six of them, and on confirm sends the keys of the chosen labels to the
 * server before going home. initListeners requests the data, caches it through InitDataPrefs, and
 * reads the primary or the secondary label list depending on UserPrefs.usePrimaryLabels; the same
 * flag later picks the lookup index used to turn texts back into keys. Every oval tap goes through
 * toggleLabel, which shares selectedLabels, labelDrawables and labelViews to gray an oval on
 * select and restore its old background on deselect. No data, an empty list or a request error
 * sends the user home and closes the screen. initViews sets a UserPrefs selecting flag that only
 * the confirm path clears.
 */
package com.online.myceshidemo.ui.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseTopBarActivity;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.network.ArouterNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registration step reached by its ARouter path; the back key here does not close the screen but
 * sends the app to the launcher on a second quick press.
 */
@Route(path = "/user/select_label")
public class MyPersonalityLabelsActivity extends BaseTopBarActivity {

    @BindView(R.id.hsvAllLables)
    HorizontalScrollView hsvAllLables;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * Texts of the selected ovals in tap order, which also sets the order of keys in the comma
     * list sent on confirm; it holds no duplicates, since toggleLabel removes a text it already
     * holds instead of adding it again.
     */
    private List<String> selectedLabels = new ArrayList<>();
    /**
     * Background each oval had just before it was grayed, keyed by label text; entries stay after
     * deselection and are overwritten when the same text is selected again.
     */
    Map<String, Drawable> labelDrawables = new HashMap<>();
    /**
     * The oval that was grayed for each selected label, keyed by its text.
     */
    private Map<String, TextView> labelViews = new HashMap<>();

    /**
     * The 29 ovals go into the array in initListeners in this order, and that array's length is
     * the count the fill logic compares the label list against.
     */
    @BindView(R.id.oval_1)
    TextView oval1;
    @BindView(R.id.oval_2)
    TextView oval2;
    @BindView(R.id.oval_3)
    TextView oval3;
    @BindView(R.id.oval_4)
    TextView oval4;
    @BindView(R.id.oval_5)
    TextView oval5;
    @BindView(R.id.oval_6)
    TextView oval6;
    @BindView(R.id.oval_7)
    TextView oval7;
    @BindView(R.id.oval_8)
    TextView oval8;
    @BindView(R.id.oval_9)
    TextView oval9;
    @BindView(R.id.oval_10)
    TextView oval10;
    @BindView(R.id.oval_11)
    TextView oval11;
    @BindView(R.id.oval_12)
    TextView oval12;
    @BindView(R.id.oval_13)
    TextView oval13;
    @BindView(R.id.oval_14)
    TextView oval14;
    @BindView(R.id.oval_15)
    TextView oval15;
    @BindView(R.id.oval_16)
    TextView oval16;
    @BindView(R.id.oval_17)
    TextView oval17;
    @BindView(R.id.oval_18)
    TextView oval18;
    @BindView(R.id.oval_19)
    TextView oval19;
    @BindView(R.id.oval_20)
    TextView oval20;
    @BindView(R.id.oval_21)
    TextView oval21;
    @BindView(R.id.oval_22)
    TextView oval22;
    @BindView(R.id.oval_23)
    TextView oval23;
    @BindView(R.id.oval_24)
    TextView oval24;
    @BindView(R.id.oval_25)
    TextView oval25;
    @BindView(R.id.oval_26)
    TextView oval26;
    @BindView(R.id.oval_27)
    TextView oval27;
    @BindView(R.id.oval_28)
    TextView oval28;
    @BindView(R.id.oval_29)
    TextView oval29;
    @BindView(R.id.back)
    RelativeLayout back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_personlity_labels;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean useImmersionBar() {
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void initViews() {
        // Marks label selection as in progress; only the tv_finish path sets it back to false, so
        // leaving by back or the home key keeps it set.
        UserPrefs.setSelectingLabels( true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The callback writes into the bound oval fields, so it relies on ButterKnife.bind in
        // onCreate having run before it.
        UserApi.getInitData( new ApiCallback<String>() {
            @Override
            public void onResult(String data, boolean isSuccess) {
                if (data != null) {
                    // Caching comes first because the label lists below are read back from
                    // InitDataPrefs, not parsed from data here.
                    InitDataPrefs.saveInitDataIfNotEmpty(data);
                    TextView[] oval = {oval1, oval2, oval3, oval4, oval5, oval6, oval7, oval8, oval9, oval10, oval11, oval12, oval13, oval14, oval15, oval16, oval17, oval18, oval19, oval20, oval21, oval22, oval23, oval24, oval25, oval26, oval27, oval28, oval29};
                    List<String> valueList;

                    if (UserPrefs.usePrimaryLabels()) {
                        valueList = InitDataPrefs.getPrimaryLabels();
                    } else {
                        valueList = InitDataPrefs.getSecondaryLabels();
                    }
                    // An absent or empty list leaves nothing to pick, so the screen goes straight
                    // home, and the return keeps the fill code from indexing an empty list.
                    if (valueList == null || valueList.size() < 1) {//自动跳转首页
                        ArouterNavigator.navigateToHome();
                        MyPersonalityLabelsActivity.this.finish();
                        return;
                    }

                    // Label count minus oval count: 35 labels give 6, so the first branch shows
                    // labels 0 to 28 and drops the rest; 10 labels give -19 and take the else
                    // branch.
                    int ovalShortNum = valueList.size() - oval.length;
                    if (0 == ovalShortNum || ovalShortNum > 0) {//个人性标签超过或等于29的情况
                        for (int i = 0; i < oval.length; i++) {
                            if (valueList.size() > 0) {
                                oval[i].setText(valueList.get(i));
                            }
                        }
                    } else {//个人性标签不足29的情况
                        // With a negative difference the bound is 29 plus the shortfall, 48 for 10
                        // labels, so the oval.length > i check below keeps writes inside the 29
                        // ovals.
                        for (int i = 0; i < oval.length - ovalShortNum; i++) {
                            if (valueList.size() > 0) {
                                if (valueList.size() > i) {
                                    oval[i].setText(valueList.get(i));
                                } else {
                                    // Ovals past the end of the list repeat the labels in order:
                                    // with 10 labels, oval index 10 gets label 0, 11 label 1.
                                    int labelIndex = i % valueList.size();
                                    // For 10 labels, oval index 25 gets label 5 and index 28 gets
                                    // label 8, so every oval shows some label.
                                    if (oval.length > i) {
                                        if (labelIndex != 0) {
                                            oval[i].setText(valueList.get(labelIndex));
                                        } else {
                                            oval[i].setText(valueList.get(0));

                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {//没数据自动跳转首页
                    ArouterNavigator.navigateToHome();
                    MyPersonalityLabelsActivity.this.finish();
                }

            }

            // A failed request also ends the screen instead of leaving the ovals unfilled.
            @Override
            public void onError(String message, boolean isSuccess) {
                ArouterNavigator.navigateToHome();
                MyPersonalityLabelsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; the oval fields are null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onParamsReceived(Parcelable savedInstanceState) {

    }

    /**
     * Each oval case passes its own field to toggleLabel, so adding an oval needs an id here, a
     * field, a case below and a slot in the array in initListeners.
     */
    @OnClick({R.id.back,R.id.oval_1, R.id.oval_2, R.id.oval_3, R.id.oval_4, R.id.oval_5, R.id.oval_6, R.id.oval_7, R.id.oval_8, R.id.oval_9, R.id.oval_10, R.id.oval_11, R.id.oval_12, R.id.oval_13, R.id.oval_14, R.id.oval_15, R.id.oval_16, R.id.oval_17, R.id.oval_18, R.id.oval_19, R.id.oval_20, R.id.oval_21, R.id.oval_22, R.id.oval_23, R.id.oval_24, R.id.oval_25, R.id.oval_26, R.id.oval_27, R.id.oval_28, R.id.oval_29, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes the screen without submitting anything or clearing the selecting flag.
                finish();
                break;
            case R.id.oval_1:
                toggleLabel(oval1);
                break;
            case R.id.oval_2:
                toggleLabel(oval2);
                break;
            case R.id.oval_3:
                toggleLabel(oval3);
                break;
            case R.id.oval_4:
                toggleLabel(oval4);
                break;
            case R.id.oval_5:
                toggleLabel(oval5);
                break;
            case R.id.oval_6:
                toggleLabel(oval6);
                break;
            case R.id.oval_7:
                toggleLabel(oval7);
                break;
            case R.id.oval_8:
                toggleLabel(oval8);
                break;
            case R.id.oval_9:
                toggleLabel(oval9);
                break;
            case R.id.oval_10:
                toggleLabel(oval10);
                break;
            case R.id.oval_11:
                toggleLabel(oval11);
                break;
            case R.id.oval_12:
                toggleLabel(oval12);
                break;
            case R.id.oval_13:
                toggleLabel(oval13);
                break;
            case R.id.oval_14:
                toggleLabel(oval14);
                break;
            case R.id.oval_15:
                toggleLabel(oval15);
                break;
            case R.id.oval_16:
                toggleLabel(oval16);
                break;
            case R.id.oval_17:
                toggleLabel(oval17);
                break;
            case R.id.oval_18:
                toggleLabel(oval18);
                break;
            case R.id.oval_19:
                toggleLabel(oval19);
                break;
            case R.id.oval_20:
                toggleLabel(oval20);
                break;
            case R.id.oval_21:
                toggleLabel(oval21);
                break;
            case R.id.oval_22:
                toggleLabel(oval22);
                break;
            case R.id.oval_23:
                toggleLabel(oval23);
                break;
            case R.id.oval_24:
                toggleLabel(oval24);
                break;
            case R.id.oval_25:
                toggleLabel(oval25);
                break;
            case R.id.oval_26:
                toggleLabel(oval26);
                break;
            case R.id.oval_27:
                toggleLabel(oval27);
                break;
            case R.id.oval_28:
                toggleLabel(oval28);
                break;
            case R.id.oval_29:
                toggleLabel(oval29);
                break;
            case R.id.tv_finish:
                // Confirm needs 3 to 6 selections: with 2 or with 7 the toast shows and nothing is
                // sent, the same range toggleLabel uses for the finish button's background.
                if (selectedLabels == null || !(selectedLabels.size() > 2) || !(selectedLabels.size() < 7)) {
                    ToastUtil.show(getString(R.string.seclect_three_labels));
                    return;
                }
                // Follows the same usePrimaryLabels flag that chose the label list in
                // initListeners, so each text is looked up with the index that goes with its list.
                int labelMapIndex = UserPrefs.usePrimaryLabels() ? 4 : 5;
                StringBuilder sb = new StringBuilder();
                // Joins the keys with commas and no trailing comma: three labels whose keys are
                // k1, k2 and k3 build k1,k2,k3.
                for (int i = 0; i < selectedLabels.size(); i++) {
                    //根据value得到key
                    String key = InitDataPrefs.findKeyByValue(selectedLabels.get(i), labelMapIndex);
                    if (i != selectedLabels.size() - 1) {
                        key += ",";
                    }
                    sb.append(key);
                }
                // Both requests get the same string and are not awaited; their callbacks do
                // nothing, so the steps below go home whether or not they succeed.
                if (!TextUtils.isEmpty(sb)) {
                    submitLabels(sb.toString());//提交
                    saveLabels(sb.toString());//保存
                }
                // Only this path clears the flag set in initViews.
                UserPrefs.setSelectingLabels( false);
                ArouterNavigator.navigateToHome();
                finish();
                break;
        }
    }

    /**
     * 点击选中标签，已经选中的取消选中
     */
    private void toggleLabel(TextView view) {
        // When nothing is selected yet, the else branch selects directly without scanning.
        if (selectedLabels != null && selectedLabels.size() > 0) {
            boolean isDel = false;
            for (int i = 0; i < selectedLabels.size(); i++) {
                // Selection is keyed by the oval's text, so ovals showing a repeated label share
                // one entry; tapping either twin deselects it and restores the grayed oval.
                if (selectedLabels.get(i).equals(view.getText().toString())) {
                    selectedLabels.remove(i);
                    isDel = true;
                }
            }
            // Restores through labelViews, not view, so the oval grayed at selection time gets
            // back its saved background even when a twin showing the same text was the one tapped.
            if (isDel) {//取消
                if (labelDrawables != null) {
                    for (Map.Entry<String, Drawable> entry : labelDrawables.entrySet()
                    ) {
                        if (entry.getKey().equals(view.getText().toString())) {
                            labelViews.get(entry.getKey()).setBackground(entry.getValue());
                        }
                    }
                }
            } else {//选中
                // Captures the background before graying so a later deselect can put it back.
                Drawable drawable = view.getBackground();
                labelDrawables.put(view.getText().toString(), drawable);
                labelViews.put(view.getText().toString(), view);
                selectedLabels.add(view.getText().toString());
                view.setBackgroundResource(R.drawable.oval_gray_1);
            }
        } else {//选中
            Drawable drawable = view.getBackground();
            labelDrawables.put(view.getText().toString(), drawable);
            labelViews.put(view.getText().toString(), view);
            selectedLabels.add(view.getText().toString());
            view.setBackgroundResource(R.drawable.oval_gray_1);
        }
        // The finish button looks active only for 3 to 6 selections, matching the check in the
        // tv_finish case.
        if (selectedLabels != null && selectedLabels.size() > 2 && (selectedLabels.size() < 7)) {
            tvFinish.setBackgroundResource(R.drawable.make_free_call_icon);
        } else {
            tvFinish.setBackgroundResource(R.drawable.make_free_uncall_icon);
        }
        // A seventh tap still adds the label; the toast only warns, and tv_finish keeps rejecting
        // until the count drops back to 6.
        if (selectedLabels != null && selectedLabels.size() > 6) {
            ToastUtil.show(getString(R.string.seclect_three_labels));
        }

    }

    /**
     * 提交
     */
    private void submitLabels(String label) {
        // Sends the comma-joined keys with the stored user id; both callbacks are empty, so the
        // result is ignored and nothing is retried.
        UserApi.updateUserInfo(UserPrefs.getUserId(), "0", "17", label, new ApiCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isSuccess) {

            }

            @Override
            public void onError(String message, boolean isSuccess) {
            }
        });
    }

    /**
     * 保存
     */
    private void saveLabels(String label) {
        // Sends the same key string through a second call whose outcome is also ignored.
        UserApi.saveLabels(label, new ApiCallback<String>() {
            @Override
            public void onResult(String data, boolean isSuccess) {
            }

            @Override
            public void onError(String message, boolean isSuccess) {

            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms go to the launcher: a toast at 0 ms, then a press at 1500
            // ms leaves the app, while one at 2500 ms shows the toast again and restarts the
            // window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this.getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }else {//android端跳转到后台待命
                // Starts the launcher, which moves the app to the background without finishing
                // this activity.
                Intent home = new Intent(Intent.ACTION_MAIN);

                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }

            // Consumes the back key in both branches so the default handling never closes the
            // screen.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

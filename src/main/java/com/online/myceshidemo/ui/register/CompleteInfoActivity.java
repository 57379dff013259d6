/*
 * Runs the registration step where a new user sets an avatar, nickname, age and gender and then
 * submits them to the server. initViews prefills third-party credentials, avatar, nickname and
 * gender label from UserPrefs, fetching a nickname from the server when none is stored. Clicks go
 * through onClick: the avatar opens a photo picker, age and gender open bottom dialogs, and finish
 * resolves an avatar file and calls submit. submit sends everything through UserApi.register; on
 * success it stores the token and user, clears the register state and moves on to label selection.
 * Boolean flags reset by Handler timers or callbacks keep taps from opening dialogs or sending
 * requests twice.
 */
package com.online.myceshidemo.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtil;
import com.online.library.widget.WheelView;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.base.BaseTopBarActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.NickName;
import com.online.myceshidemo.data.model.Register;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.event.FinishEvent;
import com.online.myceshidemo.network.ArouterNavigator;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.myceshidemo.ui.register.contract.NewRegisterContract;
import com.online.myceshidemo.ui.register.presenter.NewRegisterPresenter;
import com.online.myceshidemo.view.DialogLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息页
 */
@Route(path = "/user/perfect_user_info")
public class CompleteInfoActivity extends BaseTopBarActivity implements View.OnClickListener, NewRegisterContract.NewRegisterView {
    @BindView(R.id.complete_info_iv_avatar)
    ImageView iv_avatar;
    private NewRegisterPresenter presenter;
    private DialogLoading loadingDialog;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.complete_info_tv_age)
    TextView tv_age;
    /**
     * Set false when the age dialog opens; reset after 2000 ms or when an age is confirmed.
     */
    private boolean ageDialogReady = true;//防止重复点击打开年龄dialog
    private boolean genderDialogReady = true;//防止重复点击打开性别dialog
    /**
     * "0" when the dialog's male option was chosen, "1" for female; each choice is also written
     * through UserPrefs.setGender.
     */
    private String genderValue = "0";//性别
    @BindView(R.id.complete_info_btn_finish)
    Button btn_finish;
    @BindView(R.id.complete_info_et_nickname)
    EditText et_nickname;
    /**
     * Path picked on this screen; updateSubmitState treats an empty value as no avatar.
     */
    private String avatarPath;
    /**
     * These three stay empty strings unless initViews loads them for the matching register type;
     * all three are sent with the register request.
     */
    private String thirdPartyId = "";
    private String thirdPartyType = "";
    private String thirdPartyToken = "";
    @BindView(R.id.complete_info_ll_age)
    LinearLayout ll_age;
    @BindView(R.id.complete_info_tv_gender)
    TextView tv_gender;
    @BindView(R.id.complete_info_ll_gender)
    LinearLayout ll_gender;


    @Override
    protected boolean useImmersionBar() {
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {
        // Marks registration as in progress; only the success path of submit sets it back to
        // false.
        UserPrefs.setRegistering(true);
        String type = UserPrefs.getRegisterType();
        // Type "1" loads the third-party type and token, type "0" loads the third-party id and any
        // stored avatar; an empty or other type leaves all three fields empty.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                this.thirdPartyType = UserPrefs.getThirdPartyType();
                this.thirdPartyToken = UserPrefs.getThirdPartyToken();
            } else if (type.equals("0")) {
                this.thirdPartyId = UserPrefs.getThirdPartyId();
                String avatar = UserPrefs.getAvatarPath();
                if (!TextUtils.isEmpty(avatar)) {
                    // A stored avatar enables and restyles the finish button the same way
                    // setAvatar does.
                    ImgUtils.load(context, avatar, iv_avatar);
                    enableSubmit();
                    btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
                    btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
                }
            }
        }
        presenter = new NewRegisterPresenter(this);
        String nickname = UserPrefs.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            et_nickname.setText(nickname);
        } else { //需要从网络拉取下
            // Only when no nickname is stored locally.
            loadNickname();
        }

        // The label comes from UserPrefs, not from genderValue, which keeps its "0" default until
        // the dialog is used.
        boolean isMale = UserPrefs.isMale();
        if (isMale) {
            tv_gender.setText("男");
        } else {
            tv_gender.setText("女");
        }
    }

    private void loadNickname() {
        // Asynchronous; a null result or an error leaves the nickname field as it was.
        UserApi.fetchNickName(new ApiCallback<NickName>() {
            @Override
            public void onResult(NickName result, boolean status) {
                handleNickname(result, status);
            }


            public void handleNickname(NickName nickName, boolean status) {
                if (nickName != null) {
                    et_nickname.setText(nickName.getNickName());
                }
            }

            @Override
            public void onError(String error, boolean status) {
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // All five views share this activity as listener, so each tap is dispatched by view id in
        // onClick.
        btn_finish.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_info_iv_avatar: // 设置头像
                PhotoSelectActivity.start(context, new PhotoSelectActivity.OnPictureSelectedListener() {
                    @Override
                    public void onPictureSelected(String path) {
                        // Keeps both the File used by finish and the path stored by setAvatar.
                        avatarFile = new File(path);
                        setAvatar(path);
                    }
                });
                break;
            case R.id.complete_info_btn_finish:
                // Prefers the file picked on this screen; otherwise falls back to the avatar path
                // in UserPrefs, such as one prefilled by initViews. A toast is shown when neither
                // leads to an existing file.
                if (avatarFile != null) {
                    if (avatarFile.exists()) {
                        submit(avatarFile);
                    } else {
                        ToastUtil.show("请上传头像");
                    }
                } else {
                    String userAvatar = UserPrefs.getAvatarPath();
                    if (!TextUtils.isEmpty(userAvatar)) {
                        File file = new File(userAvatar);
                        if (file.exists()) {
                            submit(file);
                        }else {
                            ToastUtil.show("请上传头像");
                        }
                    } else {
                        ToastUtil.show("请上传头像");
                    }
                }
                break;
            case R.id.complete_info_ll_age:
                showAgeDialog();
                break;
            case R.id.complete_info_ll_gender:
                showGenderDialog();
                break;
            case R.id.ll_root: // 根布局
                // Tapping the root layout hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * Replaces any previous reference; dismissLoading clears it after dismissing, so a second
     * dismiss does nothing.
     */
    public void showLoading() {
        loadingDialog = DialogLoading.with(this).showLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }

    @Override
    protected void onParamsReceived(Parcelable params) {

    }

    @Override
    public void showMessage(String message) {
    }

    public void setAvatar(String path) {
        // The path is persisted so the finish button's fallback can find it later.
        ImgUtils.load(context, path, iv_avatar);
        UserPrefs.setAvatarPath(path);
        avatarPath = path;
        enableSubmit();
        btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
        btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
        boolean isMale = UserPrefs.isMale();
        // For a non-male user the button is re-checked and may be disabled again if nickname or
        // age is still empty.
        if (!isMale) {
            updateSubmitState();
        }
    }

    public void enableSubmit() {
        btn_finish.setEnabled(true);
    }

    private void updateSubmitState() {
        // Enabled only when the nickname, age text and avatarPath are all non-empty; for example a
        // chosen avatar with an empty age disables the button.
        if (TextUtils.isEmpty(et_nickname.getText().toString()) ||
                TextUtils.isEmpty(tv_age.getText().toString()) ||
                TextUtils.isEmpty(avatarPath)) {
            btn_finish.setEnabled(false);
        } else {
            enableSubmit();
        }
    }

    /**
     * Null until a picture is chosen in this screen.
     */
    private File avatarFile;
    /**
     * Debounce flag for submit; cleared for 1000 ms after a send and reset by either register
     * callback.
     */
    private boolean submitReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    private void submit(File avatarFile) {
        // The gender sent comes from UserPrefs: male maps to "0", anything else to "1".
        String gender = UserPrefs.isMale() ? "0" : "1";
        String age = (String) tv_age.getText();
        String nickname = String.valueOf(et_nickname.getText());
        // Only the nickname is validated here; an unset age is sent as an empty string.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(" 请输入您的昵称");
            return;
        }
        // The first tap proceeds and re-arms the flag after 1000 ms; taps inside that window
        // return without sending a request.
        if (submitReady) {
            submitReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitReady = true;
                }
            }, 1000);
        } else {
            return;
        }
        // Shown before the request and dismissed in both the success and error callbacks.
        showLoading();
        UserApi.register(nickname, gender, age, avatarFile, thirdPartyId, thirdPartyType, thirdPartyToken, new ApiCallback<Register>() {
            @Override
            public void onResult(Register result, boolean status) {
                handleRegister(result, status);
            }


            public void handleRegister(Register register, boolean status) {
                // On success: the token is saved, the IM SDK is started, the user base is stored,
                // FinishEvent is posted, register and login data are cleared, the registering flag
                // is dropped, then the screen navigates to label selection and finishes.
                submitReady = true;
                UserPrefs.saveToken(register.getUserToken());
                BaseApplication.initImSdk(true);
                dismissLoading();
                UserBase userBase = register.getUserBase();
                if (userBase != null) {
                    UserPrefs.saveUserBase(userBase);
                }
                // Posted for other subscribers; this activity returns false from
                // isEventBusEnabled.
                EventBus.getDefault().post(new FinishEvent());
                UserPrefs.clearRegisterInfo();
                UserPrefs.clearLoginInfo();
                UserPrefs.setRegistering(false);
                ArouterNavigator.navigateToSelectLabel();
                finish();
            }

            @Override
            public void onError(String msg, boolean networkError) {
                // networkError true means the request failed on the network; otherwise the server
                // message is shown, or a fallback text when it is empty.
                dismissLoading();
                submitReady = true;
                if (networkError) {
                    ToastUtil.show(getString(R.string.tip_network_error));
                } else {
                    ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.tip_empty) : msg);
                }
            }
        });
    }


    private void showAgeDialog() {
        // Blocks reopening for 2000 ms; confirming an age resets the flag at once, cancelling does
        // not.
        if (ageDialogReady) {
            ageDialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ageDialogReady = true;
                }
            }, 2000);
        } else {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_age, null);
        final Dialog ageDialog = new Dialog(this);
        ageDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = ageDialog.getWindow();

        List<String> data = new ArrayList<String>();
        final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);
        // Ages 18 through 65 inclusive, 48 entries, with index 0 being "18".
        for (int i = 18; i < 66; i++) {
            data.add(String.valueOf(i));
        }
        wheelView.setData(data);
        // When an age is already shown, the wheel starts at index 6, which is "24", not at the
        // previous choice.
        if (!TextUtils.isEmpty(tv_age.getText().toString())) {
            wheelView.setDefaultIndex(6);
        }
        Button sure = view.findViewById(R.id.dialog_age_sure);
        Button cancel = view.findViewById(R.id.dialog_age_cancel);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected text becomes the age label that submit reads.
                tv_age.setText(wheelView.getSelectedText());
                ageDialogReady = true;
                ageDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ageDialog.dismiss();
            }
        });
        // Full-width dialog anchored to the bottom with a transparent background and a custom
        // animation.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.setWindowAnimations(R.style.anim_style);
        // Touches outside do not close it; only the buttons do.
        ageDialog.setCanceledOnTouchOutside(false);
        ageDialog.show();
    }

    private void showGenderDialog() {
        if (genderDialogReady) {
            genderDialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    genderDialogReady = true;
                }
            }, 2000);
        } else {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        // Reuses the photo-choice layout and relabels its two options as male and female.
        View view = inflater.inflate(R.layout.activity_get_photo, null);
        TextView maleTv = view.findViewById(R.id.choose_from_album);
        TextView femaleTv = view.findViewById(R.id.take_photo);
        TextView cancel = view.findViewById(R.id.tv_cancle);
        maleTv.setText("男");
        femaleTv.setText("女");
        final Dialog genderDialog = new Dialog(this);
        genderDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = genderDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.setWindowAnimations(R.style.anim_style);
        genderDialog.setCanceledOnTouchOutside(false);
        genderDialog.show();
        // Each choice updates the label, genderValue and UserPrefs and then resets the debounce
        // flag; cancel only resets the flag.
        maleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gender.setText("男");
                genderValue = "0";
                UserPrefs.setGender(genderValue);
                genderDialogReady = true;
                genderDialog.dismiss();
            }
        });

        femaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gender.setText("女");
                genderValue = "1";
                UserPrefs.setGender(genderValue);
                genderDialogReady = true;
                genderDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialogReady = true;
                genderDialog.dismiss();
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press always shows the toast because the gap from 0 exceeds 2000 ms. A
            // second press within 2000 ms opens the home screen instead of finishing this
            // activity. Example: presses at t=0 and t=1500 go home; a press at t=2500 shows the
            // toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Every back key-down is consumed, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

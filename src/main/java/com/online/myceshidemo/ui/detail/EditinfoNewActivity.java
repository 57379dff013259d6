/*
 * Runs the profile editing screen for the signed-in user, covering nickname, age, constellation, a
 * gender label and six photo slots. A UserInfoPresenter loads and saves the text fields through
 * the MediaView callbacks, and both the toolbar's right button and Back trigger a save. Photo
 * slots call UserApi directly: picking a picture uploads it, the delete button removes a photo by
 * its guid, and a successful call reloads the user's info to rebuild the photos list. The
 * photoGuids map ties each slot's ImageView to the server guid of its photo and is shared by
 * setPhotos, uploads and deletes. onSaveFinished turns the photo count and constellation into a
 * stored completion percentage, then closes the screen.
 */
package com.online.myceshidemo.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtil;
import com.online.library.widget.WheelView;
import com.online.myceshidemo.R;
import com.online.myceshidemo.base.BaseAppCompatActivity;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.common.RingManage;
import com.online.myceshidemo.common.StatusBarUtil;
import com.online.myceshidemo.common.TimeUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.sign.SignHelper;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.BaseModel;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.UpLoadMyPhoto;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserPhoto;
import com.online.myceshidemo.data.model.VideoOrImage;
import com.online.myceshidemo.ui.detail.contract.MediaContract;
import com.online.myceshidemo.ui.detail.presenter.UserInfoPresenter;
import com.online.myceshidemo.ui.dialog.DialogLauncher;
import com.online.myceshidemo.ui.dialog.EditDialogClickListener;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.myceshidemo.view.DialogLoading;
import com.online.myceshidemo.view.ToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditinfoNewActivity extends BaseAppCompatActivity implements MediaContract.MediaView {


    InputMethodManager inputMethodManager;
    /**
     * Created in initData; initListener, the toolbar button and onBackPressed all call it, so it
     * must exist before any of them run.
     */
    private UserInfoPresenter presenter;
    /**
     * The six photo slots, in the same order as photoViews; slot 1 is the only one uploaded with
     * the cover flag set.
     */
    @BindView(R.id.edit_info_photo_1)
    ImageView editInfoPhoto1;
    @BindView(R.id.edit_info_photo_2)
    ImageView editInfoPhoto2;
    @BindView(R.id.edit_info_photo_3)
    ImageView editInfoPhoto3;
    @BindView(R.id.edit_info_photo_4)
    ImageView editInfoPhoto4;
    @BindView(R.id.edit_info_photo_5)
    ImageView editInfoPhoto5;
    @BindView(R.id.edit_info_photo_6)
    ImageView editInfoPhoto6;
    @BindView(R.id.mLlRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    /**
     * Delete buttons, paired by number with the photo slots; one is made visible when its slot
     * gets a photo from setPhotos or an upload.
     */
    @BindView(R.id.edit_info_photo_detele_1)
    ImageView editInfoPhotoDetele1;
    @BindView(R.id.edit_info_photo_detele_2)
    ImageView editInfoPhotoDetele2;
    @BindView(R.id.edit_info_photo_detele_3)
    ImageView editInfoPhotoDetele3;
    @BindView(R.id.edit_info_photo_detele_4)
    ImageView editInfoPhotoDetele4;
    @BindView(R.id.edit_info_photo_detele_5)
    ImageView editInfoPhotoDetele5;
    @BindView(R.id.edit_info_photo_detele_6)
    ImageView editInfoPhotoDetele6;
    @BindView(R.id.edit_info_rl_nickname)
    RelativeLayout editInfoRlNickname;
    @BindView(R.id.edit_info_tv_nickname)
    TextView editInfoTvNickname;
    @BindView(R.id.edit_info_rl_age)
    RelativeLayout editInfoRlAge;
    @BindView(R.id.edit_info_tv_age)
    TextView editInfoTvAge;
    @BindView(R.id.edit_info_rl_constellation)
    RelativeLayout editInfoRlConstellation;
    @BindView(R.id.edit_info_tv_constellation)
    TextView editInfoTvConstellation;
    @BindView(R.id.edit_info_gender)
    TextView editInfoTvGender;


    /**
     * Set by setPhotos and rebuilt by loadUserInfo; onSaveFinished uses its size for the progress
     * value and skips it when null or empty.
     */
    private List<VideoOrImage> photos;
    /**
     * Maps a slot ImageView to the guid of the server photo it shows; a slot with no entry or an
     * empty guid has nothing for clearPhoto to delete.
     */
    private Map<ImageView, String> photoGuids;
    /**
     * Index i here receives photos.get(i) in setPhotos and pairs with photoDeleteViews[i].
     */
    private ImageView[] photoViews;
    private ImageView[] photoDeleteViews;
    private DialogLoading loadingDialog;

    @Override
    protected View getStateTargetView() {
        return null;
    }

    /**
     * Applies the status bar light mode as a side effect, then returns false to the base class.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }


    @Override
    protected void showCallPopup(boolean show) {
        super.showCallPopup(show);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info_new;
    }

    @Override
    protected void initView() {

    }


    /**
     * Shared debounce flag for both wheel pickers: cleared when a picker opens, set back after
     * 2000 ms or when its confirm button is tapped.
     */
    private boolean clickAllowed = true;

    /**
     * Built with Handler's no-argument constructor, so it posts to the looper of the thread that
     * creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 opens the male call popup and message 2 stops the ring. Only initData
            // sends either one, based on TimeUtils.isCallPending().
            switch (msg.what) {
                case 1:
                    showCallPopup(true);
                    break;
                case 2:
                    RingManage.getInstance().closeRing();
                    break;

            }
        }
    };

    @Override
    protected void initData() {
        presenter = new UserInfoPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Media loading starts here, before photoViews and photoGuids are assigned further down.
        presenter.loadVideoAndPhotos();
        // Posts message 1 when a call is pending and message 2 when the second check finds none;
        // the handler runs them later on its looper, not inline.
        if (TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.isCallPending()) {
            handler.sendEmptyMessage(2);
        }


        // The gender label is set only here, from UserPrefs; setSex does nothing, so presenter
        // data never changes it.
        String gender = "女";

        if (UserPrefs.isMale()) {
            gender = "男";
        }
        editInfoTvGender.setText(gender);

        // Both arrays list the slots in the same order, so index i of photoViews matches index i
        // of photoDeleteViews.
        photoGuids = new HashMap<>();
        photoViews = new ImageView[]{editInfoPhoto1, editInfoPhoto2, editInfoPhoto3, editInfoPhoto4, editInfoPhoto5, editInfoPhoto6};
        photoDeleteViews = new ImageView[]{editInfoPhotoDetele1, editInfoPhotoDetele2, editInfoPhotoDetele3, editInfoPhotoDetele4, editInfoPhotoDetele5, editInfoPhotoDetele6};
        // The toolbar's right button saves through the presenter, the same path as Back.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.ToolbarButtonListener() {
            @Override
            public void onRightButtonClick() {
                presenter.saveUserInfo();
            }
        });
    }

    @Override
    protected void initListener() {
        // Fetches the extra and basic profile data; the nickname, age and constellation fields are
        // filled through the setter callbacks.
        presenter.loadUserExtra();
        presenter.loadUserInfo();
    }

    @Override
    protected void onNetworkDisconnected() {

    }


    @Override
    public void showMessage(String message) {
        // Shows the message as a snackbar anchored to the root layout.
        SnackbarUtil.show(mLlRoot, message);
    }

    @Override
    public void showLoading() {
        // Shows the saving progress dialog. Each call stores a new dialog
        // in loadingDialog, so only the most recent one can be dismissed through dismissLoading.
        loadingDialog = DialogLoading.with(this)
                .setMessage("资料保存中...").show();
    }

    @Override
    public void dismissLoading() {
        // Dismisses the saving dialog. The field is cleared only when the
        // dialog was still showing; a dialog that was already closed stays referenced.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void setNickname(String nickname) {
        editInfoTvNickname.setText(nickname);
    }

    @Override
    public void setAge(String age) {
        editInfoTvAge.setText(age);
    }

    @Override
    public void setConstellation(String constellation) {
        editInfoTvConstellation.setText(constellation);
    }


    /**
     * Fills slots in list order and shows their delete buttons. Only indexes 0 to 5 are drawn, so
     * with eight photos, entries 6 and 7 stay in the list but get no slot. A null or empty list
     * changes no slot, though the field still takes the new value.
     */
    @Override
    public void setPhotos(List<VideoOrImage> photos) {
        this.photos = photos;
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                if (i < 6) {
                    ImgUtils.load(activityContext, photos.get(i).getBitmapUrl(), photoViews[i]);
                    photoGuids.put(photoViews[i], photos.get(i).getGuid());
                    photoDeleteViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setSex(String sex) {

    }

    @Override
    public void setFollowed(boolean followed) {

    }

    @Override
    public void setVideos(List<VideoOrImage> videos) {

    }

    /**
     * With n photos the value is n*10+30, replaced by 90 when n exceeds 6, plus 10 when a
     * constellation is shown. For example, 3 photos and a constellation give 30+30+10=70, and 8
     * photos give 90+10=100. With no photos nothing is stored, but the screen still finishes.
     */
    @Override
    public void onSaveFinished() {

        if (photos != null && !photos.isEmpty()) {
            int progress = photos.size() * 10 + 30;//最多六张图片
            if (photos.size() > 6) {
                progress = 90;
            }
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {//达到10%
                progress = progress + 10;
            }


            UserPrefs.setInfoProgress(progress);

        }
        finish();


    }

    /**
     * Doesn't call super, so Back alone never closes the screen; only onSaveFinished calls
     * finish().
     */
    @Override
    public void onBackPressed() {

        presenter.saveUserInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    /**
     * This screen has no height, weight, relationship or own-words inputs, so these getters return
     * null to the presenter.
     */
    @Override
    public String getHeight() {
        return null;
    }

    @Override
    public String getWeight() {
        return null;
    }

    @Override
    public String getRelationship() {
        return null;
    }

    @Override
    public String getNickname() {
        // These getters give the presenter the on-screen nickname, constellation and age text.
        return this.editInfoTvNickname.getText().toString();
    }

    @Override
    public String getConstellation() {
        return this.editInfoTvConstellation.getText().toString();
    }

    @Override
    public String getAge() {
        return this.editInfoTvAge.getText().toString();
    }

    @Override
    public String getOwnWords() {
        return null;
    }

    /**
     * Gives the presenter the activityContext held by the base class.
     */
    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onParamsReceived(Parcelable params) {

    }

    @OnClick({R.id.edit_info_photo_1, R.id.edit_info_photo_2, R.id.edit_info_photo_3,
            R.id.edit_info_photo_4, R.id.edit_info_photo_5, R.id.edit_info_photo_6,
            R.id.edit_info_photo_detele_1, R.id.edit_info_photo_detele_2, R.id.edit_info_photo_detele_3,
            R.id.edit_info_photo_detele_4, R.id.edit_info_photo_detele_5, R.id.edit_info_photo_detele_6,
            R.id.edit_info_tv_nickname, R.id.edit_info_rl_nickname, R.id.edit_info_rl_age, R.id.edit_info_tv_age,
            R.id.edit_info_rl_constellation, R.id.edit_info_tv_constellation
    })
    public void onViewClicked(View view) {
        // Nickname, age and constellation open editors. Photo slots start a pick and upload, and
        // delete buttons clear their slot.
        switch (view.getId()) {
            case R.id.edit_info_rl_nickname:
            case R.id.edit_info_tv_nickname:
                // Uses a two-button edit dialog; the sure callback below decides whether the new
                // name is taken.
                DialogLauncher.showEditTwoBtnDialog(
                        getSupportFragmentManager(),
                        activityContext.getString(R.string.register_name),
                        activityContext.getString(R.string.video_input_hint),
                        activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel),
                        true, new EditDialogClickListener() {
                            @Override
                            public void onSure(View view, String etValue) {
                                // Blank or whitespace-only input is ignored, but non-blank input
                                // is stored untrimmed, so "  Amy " keeps its spaces.
                                if (!TextUtils.isEmpty(etValue.trim()))
                                    editInfoTvNickname.setText(etValue);
                            }

                            @Override
                            public void onCancel(View view) {
                            }
                        });

                break;

            case R.id.edit_info_rl_age:
            case R.id.edit_info_tv_age:

                showAgePicker();//年龄选择
                break;

            case R.id.edit_info_rl_constellation:
            case R.id.edit_info_tv_constellation:
                showConstellationPicker();
                break;
            // Only slot 1 passes cover=true to the upload.
            case R.id.edit_info_photo_1:
                pickPhoto(editInfoPhoto1, editInfoPhotoDetele1, true);
                break;
            case R.id.edit_info_photo_2:
                pickPhoto(editInfoPhoto2, editInfoPhotoDetele2, false);
                break;
            case R.id.edit_info_photo_3:
                pickPhoto(editInfoPhoto3, editInfoPhotoDetele3, false);
                break;
            case R.id.edit_info_photo_4:
                pickPhoto(editInfoPhoto4, editInfoPhotoDetele4, false);
                break;
            case R.id.edit_info_photo_5:
                pickPhoto(editInfoPhoto5, editInfoPhotoDetele5, false);
                break;
            case R.id.edit_info_photo_6:
                pickPhoto(editInfoPhoto6, editInfoPhotoDetele6, false);
                break;
            // Slot 1 skips the non-empty map check used by the other delete buttons and relies on
            // clearPhoto's own empty-guid check, which returns early when the map has no entry.
            case R.id.edit_info_photo_detele_1:
                clearPhoto(editInfoPhoto1, editInfoPhotoDetele1);
                break;
            case R.id.edit_info_photo_detele_2:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto2, editInfoPhotoDetele2);

                }
                break;
            case R.id.edit_info_photo_detele_3:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto3, editInfoPhotoDetele3);
                }
                break;
            case R.id.edit_info_photo_detele_4:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto4, editInfoPhotoDetele4);
                }
                break;
            case R.id.edit_info_photo_detele_5:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto5, editInfoPhotoDetele5);
                }
                break;
            case R.id.edit_info_photo_detele_6:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto6, editInfoPhotoDetele6);
                }
                break;
        }
    }

    /**
     * The slot is reset to the add-photo background and its delete button hidden as soon as the
     * delete request is sent, without waiting for the reply. The guid entry stays in photoGuids.
     */
    private void clearPhoto(final ImageView ivPhotoCurrent, ImageView ivPhotoDeleteCurrent) {
        String guid = photoGuids.get(ivPhotoCurrent);
        if (!TextUtils.isEmpty(guid)) {
            deletePhoto(guid);
            ivPhotoCurrent.setImageDrawable(null);
            ivPhotoCurrent.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
            ivPhotoDeleteCurrent.setVisibility(View.GONE);
        }

    }


    /**
     * Opens the loading dialog. A successful reply hands off to loadUserInfo, which closes the
     * dialog when its result has user detail or fails, and an error closes it here.
     */
    private void deletePhoto(String guid) {
        showLoading();
        UserApi.deletePhoto(guid, new ApiCallback() {
            @Override
            public void onResult(Object result, boolean isEmpty) {
                onDeleteResult((BaseModel) result, isEmpty);
            }

            // The reply's content isn't inspected; any successful result triggers the reload.
            private void onDeleteResult(BaseModel object, boolean isEmpty) {
                loadUserInfo();
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                dismissLoading();
            }
        });
    }

    /**
     * Requests the user's info through UserApi, not the presenter. The callback below uses it to
     * rebuild the photos list.
     */
    private void loadUserInfo() {
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onResult(Object result, boolean isEmpty) {
                onUserInfoResult((MyInfo) result, isEmpty);
            }

            // Rebuilds the photos list that onSaveFinished uses for progress. The avatar comes
            // first when a UserBase is present, then each album photo. The slot images and the
            // photoGuids map are not redrawn here.
            private void onUserInfoResult(MyInfo userInfo, boolean isEmpty) {
                if (userInfo == null) {
                    return;
                }
                UserDetail userDetail = userInfo.getUserDetail();

                if (userDetail != null) {
                    List<VideoOrImage> photos = new ArrayList<>();

                    //头像
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        // The avatar entry carries no guid but counts toward the progress. Avatar
                        // plus 3 album photos gives 4 entries, so 4*10+30=70 before the
                        // constellation bonus.
                        VideoOrImage photoAvatar = new VideoOrImage(userBase.getIconUrlMiddle(), false, null);
                        photos.add(photoAvatar);
                    }

                    //相册
                    List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                    if (userPhotos != null && userPhotos.size() > 0) {
                        for (UserPhoto userPhoto : userPhotos) {
                            // The guid is turned into a string by concatenation before it is
                            // stored with the album photo.
                            VideoOrImage videoOrImage = new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null, "" + userPhoto.getGuid());
                            photos.add(videoOrImage);
                        }
                    }
                    dismissLoading();
                    EditinfoNewActivity.this.photos = photos;
                }
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                dismissLoading();
            }
        });
    }


    /**
     * Opens the picture selector and uploads the chosen file, using cover to mark the cover photo.
     * On success the slot is redrawn, its guid replaced and the photos list reloaded.
     */
    public void pickPhoto(final ImageView photoView, final ImageView deleteView, final boolean cover) {
        PhotoSelectActivity.start(activityContext, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String fullImagePath) {
                // An empty path from the selector starts no upload and opens no loading dialog.
                if (!TextUtils.isEmpty(fullImagePath)) {
                    showLoading();
                    //上传照片
                    UserApi.uploadPhoto(new File(fullImagePath), cover, new ApiCallback() {
                        @Override
                        public void onResult(Object result, boolean isEmpty) {
                            onUploadResult((UpLoadMyPhoto) result, isEmpty);
                        }

                        private void onUploadResult(UpLoadMyPhoto userInfo, boolean isEmpty) {
                            // Closes the upload's dialog first, so a delete started below can open
                            // its own.
                            dismissLoading();
                            if (userInfo == null) {
                                return;
                            }

                            //更新UI
                            UserPhoto userPhoto = userInfo.getUserPhoto();
                            // Prefers the medium-size URL and falls back to the full file URL when
                            // it is empty.
                            String image_url = userPhoto.getFileUrlMiddle();
                            if (TextUtils.isEmpty(image_url)) {
                                image_url = userPhoto.getFileUrl();
                            }
                            try {
                                ImgUtils.load(activityContext, image_url, photoView);
                                // Replacing a filled slot deletes the photo it held. If slot 3
                                // held guid A and the upload returns B, then A is deleted and slot
                                // 3 maps to B.
                                if (photoGuids != null && photoGuids.size() > 0) {
                                    String prevGuid = photoGuids.get(photoView);
                                    if (!TextUtils.isEmpty(prevGuid)) {
                                        deletePhoto(prevGuid);
                                    }
                                }
                                photoGuids.put(photoView, "" + userPhoto.getGuid());
                            } catch (Exception e) {
                                Log.e("AAAAA", e.toString());
                            }

                            deleteView.setVisibility(View.VISIBLE);
                            //更新进度
                            loadUserInfo();
                        }

                        @Override
                        public void onError(String message, boolean isNetworkError) {
                            dismissLoading();
                        }

                    });
                }

            }
        });
    }


    /*
    *
    *选择年龄
    * */
    private void showAgePicker() {
        // Opens only when clickAllowed is set, so repeat taps within 2 seconds, or before a
        // confirm, do nothing.
        if (clickAllowed) {
            clickAllowed = false;
            //限定2秒钟再允许点击
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickAllowed = true;
                }
            }, 2000);

            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final Window window = dialog.getWindow();
            final List<String> mAgeList = new ArrayList<>();
            final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);


            // Offers ages 18 through 65 inclusive, 48 entries in all.
            for (int i = 18; i < 66; i++) {
                mAgeList.add(String.valueOf(i));
            }
            wheelView.setData(mAgeList);


            // The wheel starts on the current age's index; text outside 18 to 65 gives indexOf -1,
            // which is passed through as is.
            if (!TextUtils.isEmpty(editInfoTvAge.getText().toString())) {
                wheelView.setDefaultIndex(mAgeList.indexOf(editInfoTvAge.getText().toString()));
            }
            Button btnSure = view.findViewById(R.id.dialog_age_sure);
            Button btnCancel = view.findViewById(R.id.dialog_age_cancel);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm writes the chosen age and allows clicks again at once; Cancel leaves
                    // that to the 2-second timer.
                    editInfoTvAge.setText(wheelView.getSelectedText());
                    clickAllowed = true;
                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Shown as a full-width panel along the bottom of the screen on a transparent
            // background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            //设置窗口弹出动画
            window.setWindowAnimations(R.style.anim_style);
            // Taps outside don't close the dialog, so only its two buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }


    }

    /****
     * 选择星座
     */
    private void showConstellationPicker() {
        // Uses the same 2-second gate as the age picker, and also reuses the age dialog's layout
        // and view ids.
        if (clickAllowed) {
            clickAllowed = false;
            //限定2秒钟再允许点击
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickAllowed = true;
                }
            }, 2000);

            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final Window window = dialog.getWindow();
            final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);
            // The wheel holds SignHelper's sign list; the current constellation's index in that
            // list picks the starting row.
            wheelView.setData(SignHelper.getSignList());

            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                wheelView.setDefaultIndex(SignHelper.getSignList().indexOf(editInfoTvConstellation.getText().toString()));
            }
            Button btnSure = view.findViewById(R.id.dialog_age_sure);
            Button btnCancel = view.findViewById(R.id.dialog_age_cancel);
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm writes the selected sign and allows clicks again; Cancel just closes
                    // the dialog.
                    editInfoTvConstellation.setText(wheelView.getSelectedText());
                    clickAllowed = true;
                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            //设置窗口弹出动画
            window.setWindowAnimations(R.style.anim_style);
            // As with the age picker, only the sure and cancel buttons close this dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }


    }




}

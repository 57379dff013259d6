/*
 * Fetches the signed-in user's profile, fills a MediaView with it, and sends edits back.
 * loadUserInfo and loadVideoAndPhotos each call getMyInfo and turn the reply into an ordered list
 * of VideoOrImage entries for the view. saveUserInfo reads the edited fields from the view and
 * builds UploadInfoParams. On success it stores the returned base profile in UserPrefs and posts
 * UserInfoChangedEvent. Results arrive through ApiCallback, so each method returns before the view
 * is updated.
 */
package com.online.myceshidemo.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.common.HttpProxyCacheHelper;
import com.online.myceshidemo.common.ParamsUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.local.GiftPrefs;
import com.online.myceshidemo.data.local.InitDataPrefs;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.MyInfo;
import com.online.myceshidemo.data.model.TUserVideoShow;
import com.online.myceshidemo.data.model.UpLoadMyInfo;
import com.online.myceshidemo.data.model.UploadInfoParams;
import com.online.myceshidemo.data.model.UserBase;
import com.online.myceshidemo.data.model.UserBean;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.UserPhoto;
import com.online.myceshidemo.data.model.VideoOrImage;
import com.online.myceshidemo.event.UserInfoChangedEvent;
import com.online.myceshidemo.ui.detail.contract.MediaContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter {
    private MediaContract.MediaView view;
    private Context context;

    public UserInfoPresenter(MediaContract.MediaView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void loadUserInfo() {
        // The cached nickname shows at once and is replaced by the server's nickname if the reply
        // carries a base profile.
        view.setNickname(UserPrefs.getCachedNickname());
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onResult(@NonNull Object data, boolean isEmpty) {
                // isEmpty is not used, so empty and full replies update the view the same way.
                handleUserInfo((MyInfo) data, isEmpty);
            }

            // Errors are ignored, so the view keeps the cached nickname and whatever else it
            // already showed.
            @Override
            public void onError(@NonNull String msg, boolean isNetworkError) {

            }

            public void handleUserInfo(MyInfo myInfo, boolean isEmpty) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        // The order matters to the view: the avatar comes first, then each photo
                        // in server order. Without a base profile, the list starts with the first
                        // photo.
                        List<VideoOrImage> imagesVideosJsons = new ArrayList<>();
                        //基本信息
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            imagesVideosJsons.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null, null));
                            view.setAge(String.valueOf(userBase.getAge()));
                            view.setNickname(userBase.getNickName());
                            view.setConstellation(ParamsUtils.getSignValue(String.valueOf(userBase.getSign())));
                        }
                        //设置照片
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto photo : userPhotos) {
                                // Concatenating with an empty string turns the guid into text for
                                // the entry.
                                imagesVideosJsons.add(new VideoOrImage(photo.getFileUrlMiddle(), false, null, photo.getGuid()+""));
                            }
                        }
                        // setPhotos is called even when the list is empty, so the view receives an
                        // empty list when there is neither an avatar nor any photos.
                        view.setPhotos(imagesVideosJsons);
                        //钻石数量
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            // The bean count is stored in GiftPrefs and is not shown on this view.
                            GiftPrefs.saveDionmadsNum(userBean.getCounts());
                        }
                    }
                }
            }
        });
    }

    public void loadUserExtra() {
        // Reads the followed flag from UserPrefs only; no request is made.
        view.setFollowed(UserPrefs.getCachedFollowed());
    }

    public void saveUserInfo() {
        // The loading indicator is dismissed only on the error path; the success path ends with
        // onSaveFinished alone.
        view.showLoading();

        UploadInfoParams params = new UploadInfoParams();
        // Each field is sent only when the view returns non-empty text, so blank fields are left
        // out of the request.
        if (!TextUtils.isEmpty(view.getNickname())) {
            params.setNickName(view.getNickname());
        }
        if (!TextUtils.isEmpty(view.getOwnWords())) {
            params.setOwnWords(view.getOwnWords());
        }
        if (!TextUtils.isEmpty(view.getHeight())) {
            // The unit is stripped, so 175cm is sent as 175.
            params.setHeight(view.getHeight().replace("cm", ""));
        }

        if (!TextUtils.isEmpty(view.getRelationship())) {
            // The displayed relationship text is turned back into its key through InitDataPrefs.
            params.setRelationshipId(InitDataPrefs.findKeyByValue(view.getRelationship(), 1));//关系
        }
        if (!TextUtils.isEmpty(view.getWeight())) {
            // Likewise, 60kg is sent as 60.
            params.setWeight(view.getWeight().replace("kg", ""));
        }
        if (!TextUtils.isEmpty(view.getConstellation())) {
            // The constellation name is mapped back to its sign key, which reverses the lookup
            // used when loading.
            params.setSign(ParamsUtils.getSignkey(view.getConstellation()));
        }
        // The age must be at least two characters long: 25 is sent, while 8 is skipped.
        if (!TextUtils.isEmpty(view.getAge()) && view.getAge().length() > 1) {
            params.setAge(view.getAge());//年龄
        }
        // Both outcomes end with view.onSaveFinished().
        UserApi.updateUserInfo(params, new ApiCallback() {
            @Override
            public void onResult(@NonNull Object data, boolean isEmpty) {
                handleUploadResult((UpLoadMyInfo) data, isEmpty);
            }

            @Override
            public void onError(@NonNull String msg, boolean isNetworkError) {
                view.dismissLoading();
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    view.showMessage(msg);
                }
                // This toast appears after either message above, on every error.
                Toast.makeText(BaseApplication.getAppContext(), "网络错误，保存失败", Toast.LENGTH_SHORT).show();
                view.onSaveFinished();
            }

            public void handleUploadResult(UpLoadMyInfo upLoadMyInfo, boolean isEmpty) {
                // The event is posted before the reply is checked, so listeners are notified even
                // when the reply holds no base profile.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                if (upLoadMyInfo != null) {
                    UserBase userBase = upLoadMyInfo.getUserBase();
                    if (userBase != null) {
                        UserPrefs.saveUserBase(userBase);//将新值保存进去
                    }
                }
                view.onSaveFinished();
            }
        });

    }

    public void loadVideoAndPhotos() {
        // Unlike loadUserInfo, this leaves the nickname, age and sign untouched and passes the
        // list to setVideos.
        UserApi.getMyInfo(new ApiCallback() {
            @Override
            public void onResult(@NonNull Object data, boolean isEmpty) {
                handleUserInfo((MyInfo) data, isEmpty);
            }

            // Errors are ignored, and setVideos is not called.
            @Override
            public void onError(@NonNull String msg, boolean isNetworkError) {

            }

            public void handleUserInfo(MyInfo myInfo, boolean isEmpty) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        List<VideoOrImage> imagesVideosJsons = new ArrayList<>();
                        //视频
                        List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                        if (userVideoShows != null && userVideoShows.size() != 0) {
                            // Only the first video is used; any later ones are skipped.
                            TUserVideoShow userVideoShow = userVideoShows.get(0);
                            // 通过代理获取视频地址
                            String proxyUrl = HttpProxyCacheHelper.Inner.INSTANCE.getProxy().getProxyUrl(userVideoShow.getVideoUrl());
                            // This entry keeps the thumbnail and the proxied video URL, and it is
                            // the only one built with the flag set to true.
                            imagesVideosJsons.add(new VideoOrImage(userVideoShow.getThumbnailUrl(), true, proxyUrl));
                        }
                        //基本信息
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            imagesVideosJsons.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                        }
                        //设置照片
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto photo : userPhotos) {
                                imagesVideosJsons.add(new VideoOrImage(photo.getFileUrlMiddle(), false, null));
                            }
                        }
                        // The resulting order is video, avatar, then photos; with no video, the
                        // avatar comes first.
                        view.setVideos(imagesVideosJsons);
                    }
                }
            }
        });
    }
}

package com.online.myceshidemo.ui.detail.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.VideoOrImage;

import java.util.List;

/**
 * View contract for the user detail screen. Setters receive display values, and the click handlers
 * and immersion-bar setup belong to the same view.
 */
public interface UserDetailContract {
    /**
     * View
     */
    interface UserDetailView extends ContextCallback {

        void showUserDetail(UserDetail userDetail);
        void showBaseInfo(String maritalStatus,String monologue,String ownWords);

        void setVideos(List<VideoOrImage> photos);

        void setLiked(boolean liked);
        void setNicknameText(String msg);
        /**
         * Age is passed as an int, unlike the text setters, so turning it into text is the view's
         * job.
         */
        void setAge(int age);
        void setMaritalStatus(String msg);
        void setHeightText(String msg);
        void setDistanceText(String msg);
        void setFollowedState(boolean followed);

        void setTagOne(String msg);
        void setTagTwo(String msg);
        void setTagThree(String msg);
        void setLoginType(String loginType);
        /**
         * The icon is passed as a String, not an int resource id.
         */
        void setLoginIcon(String iconRes);

        void setFollowCount(String count);

        void setOwnWords(String msg);
        void setWeight(String msg);
        void setSignature(String msg);

        void showNetworkError();
        String getRemoteGuid();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onSendVideoClicked();
        void onSendGiftClicked();
        void onFollowClicked();
        void onLikeClicked();
        void onDislikeClicked();
        void onCallClicked();
    }


}

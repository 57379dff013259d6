package com.online.myceshidemo.ui.detail.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.data.model.UserDetail;
import com.online.myceshidemo.data.model.VideoOrImage;

import java.util.List;

/**
 * View contract for the user detail screen. Setters receive display values, and the remaining
 * methods show, hide or mark parts of the same view.
 */
public interface UserDetailContract {
    /**
     * View
     */
    interface UserDetailView extends ContextCallback {

        void showUserDetail(UserDetail userDetail);
        void setTags(String tag1,String tag2,String tag3);

        void setVideos(List<VideoOrImage> photos);

        void setCallsShown(boolean shown);
        void setHeightText(String height);
        /**
         * The price is passed as an int, unlike the text setters, so turning it into text is the
         * view's job.
         */
        void setCallPrice(int price);
        void setNickname(String nickname);
        void setGenderText(String gender);
        void setAgeText(String age);
        void setVipState(boolean vip);

        void setMaritalStatus(String maritalStatus);
        void setWeight(String weight);
        void setSign(String sign);
        void setIconUrl(String iconUrl);
        /**
         * The guid is passed as text, not as a number.
         */
        void setGuid(String guid);

        void setOwnWords(String ownWords);

        void setAccount(String account);
        void setOnlineStatus(String status);
        void setDistanceText(String distance);

        void showNetworkError();
        String getRemoteGuid();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onFollowResult();
        void showHostTalk();
        void hideTagRow();
        void onVipUser();
        void showTagRow();
        void showHelloSent();
    }


}

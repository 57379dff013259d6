package com.online.myceshidemo.ui.detail.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.data.model.VideoOrImage;

import java.util.List;

/**
 * View side of the media screen. Setters push user data into the UI, and getters hand the entered
 * values back to whatever drives it.
 */
public interface MediaContract {
    interface MediaView extends ContextCallback {

        void setPhotos(List<VideoOrImage> photos);

        void setVideos(List<VideoOrImage> videos);

        void setFollowed(boolean followed);

        void setSex(String sex);

        void setNickname(String nickname);

        void setAge(String age);

        void setConstellation(String constellation);

        void showNetworkError();

        void dismissLoading();

        void onSaveFinished();

        void showLoading();

        String getNickname();

        String getHeight();

        String getRelationship();

        String getConstellation();

        String getAge();

        String getOwnWords();

        String getWeight();
    }

}

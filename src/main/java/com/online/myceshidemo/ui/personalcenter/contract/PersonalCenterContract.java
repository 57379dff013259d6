/*
 * Declares what the personal-center screen must offer its presenter. It needs setters for profile,
 * VIP, income and price figures, and visibility toggles for payment, wallet, rose and refund-help
 * entries driven by server switches. It also needs the album adapter hookup and a loading
 * indicator.
 */
package com.online.myceshidemo.ui.personalcenter.contract;

import com.online.myceshidemo.base2.ContextCallback;
import com.online.myceshidemo.ui.detail.album.UserPhotoAdapter;

/**
 * 个人中心页面相关接口
 */

public interface PersonalCenterContract {

    interface PersonalCenterView extends PersonalCenterBaseContract.BaseView {

        void setAlbumAdapter(UserPhotoAdapter adapter);

        void setAllPayVisible(boolean isVisible);

        void setAvatar(String avatarUrl, String avatarStatus);

        void setStatus(int auditStatus, int showStatus);

        void setAgentMode(boolean isAgent);

        void setVipType(int vipType);

        void setVipDays(int vipDays);

        void setNickName(String nickName);

        void setAccount(String account);

        void setBeanPayVisible(boolean isVisible);

        void setWalletVisible(boolean isVisible);

        void setRoseVisible(boolean isVisible);

        void setVipPayVisible(boolean isVisible);

        void setVipVisible(boolean isVisible);

        void setRefundHelpVisible(boolean isVisible);

        /**
         * Takes ready-made strings. PersonalCenterPresenter first passes "100" and "0", then host
         * video and voice prices when host info arrives.
         */
        void setBeanCount(String humanVideoPrice, String voicePrice);

        void setRating(float rating);

        void setMonthlyIncome(String monthlyIncome);

        void setIncomeBalance(String incomeBalance);

        void setPhotoStatus(String fileUrl, int status);

        void showLoading();

        void hideLoading();
    }
}

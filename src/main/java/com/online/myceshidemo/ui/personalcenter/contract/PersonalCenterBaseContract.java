/*
 * Base view type for personal-center screens, adding nothing to ContextCallback.
 */
package com.online.myceshidemo.ui.personalcenter.contract;

import com.online.myceshidemo.base2.ContextCallback;

/**
 * 我的个人中心页面相关接口
 */

public interface PersonalCenterBaseContract {

    interface BaseView extends ContextCallback {
    }

}

/*
 * Saves a UserBean's count under "pre_bean" and copies the same number into GiftPrefs' diamond
 * count, so both stores change in one call. getBeanCount reads the value back with 0 as the
 * default.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.UserBean;

/**
 * 钻石豆:SP工具类
 *
 */
public class BeanPrefs {
    private static Context context = BaseApplication.getAppContext();

    /**
     * A null bean leaves both the bean count and the diamond count untouched.
     */
    public static void saveUserBean(UserBean bean) {
        if (bean != null)
            saveBeanCount(bean.getCounts());
    }

    public static void saveBeanCount(int count) {
        MediaFileUtil.putInt(context, "pre_bean", "bean_count", count);
        //同时保存为钻石数
        GiftPrefs.saveDionmadsNum(count);
    }

    /**
     * Returns 0 until saveBeanCount or saveUserBean has stored a count.
     */
    public static int getBeanCount() {
        return MediaFileUtil.getInt(context, "pre_bean", "bean_count", 0);
    }
}

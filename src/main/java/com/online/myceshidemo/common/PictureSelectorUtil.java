/*
 * Builds a system content-picker intent for images and starts it from the given activity under a
 * fixed request code; the singleton holds no state.
 */
package com.online.myceshidemo.common;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开系统相册选图。结果以请求码 10001 回到 activity 的 onActivityResult
 * (PhotoSelectActivity 的 MATISSE_CODE)，选中的图片在返回 Intent 的 data/clipData 里。
 */
public class PictureSelectorUtil {

    /**
     * 相册选择的请求码
     */
    private static final int REQUEST_CODE_CHOOSE = 10001;

    private static PictureSelectorUtil instance;

    private PictureSelectorUtil() {
    }

    public static synchronized PictureSelectorUtil getInstance() {
        if (instance == null) {
            instance = new PictureSelectorUtil();
        }
        return instance;
    }

    /**
     * @param maxCount 最多选几张，大于 1 时允许多选
     */
    public void selectPicture(Activity activity, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // maxCount only chooses single or multiple selection: 1 gives single selection, 9 allows
        // multiple, and no upper count is passed on to the picker.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE);
    }
}

/*
 * Rebuilds a SearchCriteria from "pre_search". The country is returned as stored, with null when
 * missing. The spoken languages come from splitting one comma-separated string into a list.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索:SP工具类
 *
 */
public class SearchPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();


    public static SearchCriteria getSearchCriteria() {
        SearchCriteria criteria = new SearchCriteria();
        criteria.setCountry(MediaFileUtil.getString(context, "pre_search", "search_country", null));
        // Null or empty text leaves the language list empty, but never null.
        String languages = MediaFileUtil.getString(context, "pre_search", "search_language", null);
        List<String> languageList = new ArrayList<>();
        if (!TextUtils.isEmpty(languages)) {
            // String.split drops trailing empty pieces, so "en,fr" gives [en, fr] and "en," gives
            // [en].
            String[] split = languages.split(",");
            if (split.length > 0) {
                for (String language : split) {
                    languageList.add(language);
                }
            }
        }
        criteria.setSpokenLanguage(languageList);
        return criteria;
    }

}

/*
 * Persists device and app details under "pre_platform" and rebuilds them as a PlatformInfo or as
 * JSON. savePlatformInfo writes each non-empty field through savePlatformField. getPlatformInfo
 * reads every field back with a null default; packageName instead falls back to
 * AppConfig.packageName, and versionCode and easemob are filled from code, not from the store.
 * getPlatformInfoJson wraps the rebuilt object under "platformInfo".
 */
package com.online.myceshidemo.data.local;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.config.AppConfig;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台:SP工具类
 *
 */

public class PlatformPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * Null or empty values are skipped, not written, so the earlier stored value survives. A
     * second save with a blank oaid keeps the old oaid.
     */
    private static void savePlatformField(String key, String value) {
        if (!TextUtils.isEmpty(value))
            MediaFileUtil.putString(context, "pre_platform", key, value);
    }

    /**
     * A null PlatformInfo writes nothing. Some keys differ from the getter names: getW goes to
     * "width", getH to "height", getProduct to "productId" and getRelease to "releaseTime".
     */
    public static void savePlatformInfo(PlatformInfo data) {
        if (data != null) {
            savePlatformField("pid", data.getPid());
            savePlatformField("imsi", data.getImsi());
            savePlatformField("oaid", data.getOaid());
            savePlatformField("width", data.getW());
            savePlatformField("height", data.getH());
            savePlatformField("version", data.getVersion());
            savePlatformField("phonetype", data.getPhonetype());
            savePlatformField("productId", data.getProduct());
            savePlatformField("netType", data.getNetType());
            savePlatformField("mobileIP", data.getMobileIP());
            savePlatformField("releaseTime", data.getRelease());
            savePlatformField("platform", data.getPlatform());
            savePlatformField("systemVersion", data.getSystemVersion());
            savePlatformField("language", data.getLanguage());
            savePlatformField("country", data.getCountry());
            savePlatformField("fid", data.getFid());
            savePlatformField("packageName", data.getPackageName());
        }
    }

    /**
     * Builds a new object on each call from the stored keys, so a field that was never saved stays
     * null.
     */
    public static PlatformInfo getPlatformInfo() {
        PlatformInfo info = new PlatformInfo();
        info.setPid(MediaFileUtil.getString(context, "pre_platform", "pid", null));
        info.setImsi(MediaFileUtil.getString(context, "pre_platform", "imsi", null));
        info.setOaid(MediaFileUtil.getString(context, "pre_platform", "oaid", null));
        info.setW(MediaFileUtil.getString(context, "pre_platform", "width", null));
        info.setH(MediaFileUtil.getString(context, "pre_platform", "height", null));
        info.setVersion(MediaFileUtil.getString(context, "pre_platform", "version", null));
        info.setPhonetype(MediaFileUtil.getString(context, "pre_platform", "phonetype", null));//手机型号
        info.setFid(MediaFileUtil.getString(context, "pre_platform", "fid", null));
        info.setProduct(MediaFileUtil.getString(context, "pre_platform", "productId", null));
        info.setNetType(MediaFileUtil.getString(context, "pre_platform", "netType", null));
        info.setMobileIP(MediaFileUtil.getString(context, "pre_platform", "mobileIP", null));
        info.setRelease(MediaFileUtil.getString(context, "pre_platform", "releaseTime", null));
        // Taken from AppConfig.targetSdkVersion as text on every call, never from the store.
        info.setVersionCode(AppConfig.targetSdkVersion + "");
        info.setPlatform(MediaFileUtil.getString(context, "pre_platform", "platform", null));
        info.setSystemVersion(MediaFileUtil.getString(context, "pre_platform", "systemVersion", null));//系统版本号
        info.setLanguage(MediaFileUtil.getString(context, "pre_platform", "language", null));
        info.setCountry(MediaFileUtil.getString(context, "pre_platform", "country", null));
        // The only field with a non-null fallback: AppConfig.packageName when nothing was saved.
        info.setPackageName(MediaFileUtil.getString(context, "pre_platform", "packageName", AppConfig.packageName));//包名
        // Set to 1 on every call and not read from the store.
        info.setEasemob(1);
        return info;
    }

    public static String getPlatform() {
        // Reads every platform key to return just one of them.
        return getPlatformInfo().getPlatform();
    }

    public static String getPlatformInfoJson() {
        // The result has the shape {"platformInfo": {...}}. Gson leaves out null fields by
        // default, so unsaved values do not appear.
        Map<String, PlatformInfo> hashMap = new HashMap<>();
        hashMap.put("platformInfo", getPlatformInfo());
        return new Gson().toJson(hashMap);

    }
}

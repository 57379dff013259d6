/*
 * Stores startup data and call state under "init_data". The central value is the init JSON. The
 * map getters parse it again on each call with Gson into a FaceBookAccount and return one of its
 * string maps: education, relationship, income, occupation, or the man and woman tags. The
 * tag-list helpers and findKeyByValue/findValueByKey build on those maps, and the two lookups
 * choose a map by an index. Other methods keep the screen size, chat state, video-call peer
 * fields, the icon_system URL, and the yejiao time and JSON, and several getters just return
 * another getter's value.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.library.util.Logger;
import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.model.FaceBookAccount;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 初始化:SP工具类
 *
 */
public class InitDataPrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * Null or empty JSON leaves the previously stored init JSON as it was.
     */
    public static void saveInitDataIfNotEmpty(String json) {
        if (!TextUtils.isEmpty(json))
            saveInitDataJson(json);
    }


    /**
     * Stored as an int beside screen_height, in the same file as the init JSON.
     */
    public static void saveScreenWidth(int width) {
        MediaFileUtil.putInt(context, "init_data", "screen_width", width);
    }

    public static void saveScreenHeight(int height) {
        MediaFileUtil.putInt(context, "init_data", "screen_height", height);
    }

    /**
     * The four video-call getters fall back to "0" when their key was never written.
     */
    public static String getVideoCallUid() {
        return MediaFileUtil.getString(context, "init_data", "video_call_uid", "0");
    }

    /**
     * Stored as an int flag, so a reader must use an int getter.
     */
    public static void saveChatActivityDestroyed(int value) {
        MediaFileUtil.putInt(context, "init_data", "chat_activity_is_destory", value);
    }

    public static void saveChatAccount(String account) {
        MediaFileUtil.putString(context, "init_data", "chat_activity_account", account);
    }

    public static String getVideoCallAccount() {
        return MediaFileUtil.getString(context, "init_data", "video_call_account", "0");
    }

    public static String getVideoCallName() {
        return MediaFileUtil.getString(context, "init_data", "video_call_name", "0");
    }

    public static String getVideoCallImageUrl() {
        return MediaFileUtil.getString(context, "init_data", "video_call_imageurl", "0");
    }

    // The pay-failure dialog opens the chat with the user of the video call: uid, account, name
    // and avatar of that call, "0" when there is none.
    public static String getImAccount() {
        return getVideoCallUid();
    }

    public static String getSysMsg() {
        return getVideoCallAccount();
    }

    public static String getNickName() {
        return getVideoCallName();
    }

    public static String getImHeaderUrl() {
        return getVideoCallImageUrl();
    }

    /**
     * Only isVideoCalling == 1 stores the fixed text. Any other value stores null under the same
     * key and replaces earlier text.
     */
    public static void saveYejiaoInviteString(int isVideoCalling){
        String inviteText = null;
        if (isVideoCalling == 1){
            inviteText = "\u6b63\u5728\u5efa\u7acb\u8fde\u63a5\u8bf7\u7a0d\u7b49......";
        }
        MediaFileUtil.putString(context, "init_data", "yejiao_invite_string", inviteText);
    }
    //客服图标
    public static void saveIconSystem(String iconSystem) {
        // Logs the value at debug level before storing it.
        Logger.d("kefuICOn="+iconSystem);
        MediaFileUtil.putString(context, "init_data", "icon_system", iconSystem);
    }
    public static String getIconSystem() {
        // Returns "" rather than null when no icon was saved.
        return MediaFileUtil.getString(context, "init_data", "icon_system", "");
    }

    /**
     * Alias that reads the same icon_system key.
     */
    public static String getKefuHeaderUrl() {
        return getIconSystem();
    }


    /**
     * Kept as decimal text. For example, 12345L is stored as "12345", and getYejiaoTime parses it
     * back.
     */
    public static void saveYejiaoTime(long time) {
        MediaFileUtil.putString(context, "init_data", "save_yejiao_time", String.valueOf(time));
    }
    public static long getYejiaoTime() {
        String time = MediaFileUtil.getString(context, "init_data", "save_yejiao_time", null);
        // A missing or empty value returns 0. Any stored text is handed straight to
        // Long.parseLong.
        if (!TextUtils.isEmpty(time) && time.length() > 0) {
            return Long.parseLong(time);
        }
        return 0;
    }

    public static String getYejiaoJson() {
        return MediaFileUtil.getString(context, "init_data", "yejiao_json", null);
    }
    /**
     * Reads back through getYejiaoJson, with null as the default.
     */
    public static void saveYejiaoJson(String json) {
        MediaFileUtil.putString(context, "init_data", "yejiao_json", json);
    }

    /**
     * The single store for the init JSON that every map getter parses. setInitData and
     * saveInitDataIfNotEmpty both write here.
     */
    public static void saveInitDataJson(String json){
        MediaFileUtil.putString(context, "init_data", "init_data_json", json);
    }

    public static void setInitData(String json) {
        saveInitDataJson(json);
    }

    /**
     * Returns "0" when nothing is saved, which fails the "{" test in the map getters and makes
     * them return null.
     */
    public static String getInitDataJson() {
        return MediaFileUtil.getString(context, "init_data", "init_data_json", "0");
    }


    /**
     * Parses the stored init JSON again on every call; nothing is cached. Returns null when no
     * init data is saved (the same first-character check as getManUserTagMap), when Gson yields
     * no object or the map is absent.
     */
    public static Map<String,String> getEducationMap(){
        if (!getInitDataJson().substring(0,1).equals("{")){
            return null;
        }
        FaceBookAccount facebookAccount = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        Map<String, String> educationMap = null;
        if (facebookAccount != null){
            educationMap = facebookAccount.getEducationMap();
        }
        return educationMap;
    }

    /**
     * Same parse-and-extract steps as getEducationMap, returning the relationship map or null.
     */
    public static Map<String,String> getRelationshipMap(){
        if (!getInitDataJson().substring(0,1).equals("{")){
            return null;
        }
        FaceBookAccount facebookAccount = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        Map<String, String> relationshipMap = null;
        if (facebookAccount != null){
            relationshipMap = facebookAccount.getRelationshipMap();
        }
        return relationshipMap;
    }

    /**
     * Same steps, returning the income map or null.
     */
    public static Map<String,String> getIncomeMap(){
        if (!getInitDataJson().substring(0,1).equals("{")){
            return null;
        }
        FaceBookAccount facebookAccount = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        Map<String, String> incomeMap = null;
        if (facebookAccount != null){
            incomeMap = facebookAccount.getIncomeMap();
        }
        return incomeMap;
    }

    /**
     * Same steps, returning the man tag map with the iteration order Gson produced.
     */
    public static Map<String,String>getManUserTagMap(){
        if (!getInitDataJson().substring(0,1).equals("{")){
            return null;
        }
        FaceBookAccount facebookAccount = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        Map<String, String> manUserTagMap = null;
        if (facebookAccount != null){
            manUserTagMap = facebookAccount.getManUserTagMap();
        }
        return manUserTagMap;
    }

    /**
     * Unlike the other map getters, this copies the map into a TreeMap ordered by
     * String.compareTo. Keys compare as text, not numbers: "10", "2" and "3" sort as "10", "2",
     * "3".
     */
    public static Map<String,String>getWomanUserTagMap() {
        if (!getInitDataJson().substring(0, 1).equals("{")) {
            return null;
        }
        FaceBookAccount facebookAccount = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        Map<String, String> womanUserTagMap = null;
        if (facebookAccount != null) {
            womanUserTagMap = facebookAccount.getWomanUserTagMap();
            if (womanUserTagMap != null) {
                Map<String, String> parsedMap = womanUserTagMap;
                //按键排序
                womanUserTagMap = new TreeMap<String, String>(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return compareKeys(o1, o2);
                    }

                    public int compareKeys(String key1, String key2) {
                        return key1.compareTo(key2);
                    }
                });
                womanUserTagMap.putAll(parsedMap);
            }
        }
        return womanUserTagMap;
    }

    /**
     * Collects only the values, in the parsed map's iteration order. It returns an empty list,
     * never null, when the map is missing.
     */
    public static List<String> getManTagList(){
        Map<String, String> manUserTagMap = getManUserTagMap();
        List<String> manTagList = new ArrayList<>();
        if (manUserTagMap != null) {
            for (Map.Entry<String, String> entry : manUserTagMap.entrySet()) {
                manTagList.add(entry.getValue());
            }
        }

        return manTagList;
    }

    /**
     * Values come out in the sorted key order set by getWomanUserTagMap. An empty list is returned
     * when the map is missing.
     */
    public static List<String> getWomanTagList(){
        Map<String, String> womanUserTagMap = getWomanUserTagMap();
        List<String> womanTagList = new ArrayList<>();
        if (womanUserTagMap != null) {
            for (Map.Entry<String, String> entry : womanUserTagMap.entrySet()) {
                womanTagList.add(entry.getValue());
            }
        }
        return womanTagList;
    }

    /**
     * Alias of getManTagList.
     */
    public static List<String> getPrimaryLabels() {
        return getManTagList();
    }

    /**
     * Alias of getWomanTagList.
     */
    public static List<String> getSecondaryLabels() {
        return getWomanTagList();
    }

    /**
     * Same parse-and-extract steps, returning the occupation map or null.
     */
    public static Map<String,String> getOccupationMap() {
        if (!getInitDataJson().substring(0,1).equals("{")){
            return null;
        }
        FaceBookAccount facebookAccount = new Gson().fromJson(getInitDataJson(), FaceBookAccount.class);
        Map<String, String> occupationMap = null;
        if (facebookAccount != null) {
            occupationMap = facebookAccount.getOccupationMap();
        }
        return occupationMap;
    }

    //根据值查键
    public static String findKeyByValue(String value,int index) {
        Map<String,String>map = null;
        if (index == 0){
            map = getEducationMap();
        }else if (index == 1){
            map = getRelationshipMap();
        }else if (index == 2){
            map = getIncomeMap();
        }else if (index == 3){
            map = getOccupationMap();
        }else if (index == 4){
            map = getManUserTagMap();
        }else if (index == 5){
            map = getWomanUserTagMap();
        }
        String key = null;
        if (map == null) return key;
        // The scan never breaks early, so when several keys share the value, the last one in
        // iteration order wins. Returns null when none matches or there is no such map.
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)){
                key = entry.getKey();
            }
        }
        return key;
    }

    //根据键查值
    public static String findValueByKey(String key,int index) {
        Map<String,String>map = null;
        if (index == 0){
            map = getEducationMap();
        }else if (index == 1){
            map = getRelationshipMap();
        }else if (index == 2){
            map = getIncomeMap();
        }else if (index == 3){
            map = getOccupationMap();
        }
        String value = null;
        if (map == null) return value;
        // Keys are unique in a map, so at most one entry matches. Returns null when the key or
        // the map is absent.
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if (entry.getKey().equals(key)){
                value = entry.getValue();
            }
        }
        return value;
    }

}

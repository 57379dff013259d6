/*
 * String constants for UserApi: the values searchUsers sends as its "type" field, and a full
 * call-channel URL built from ApiConfig.baseUrl when the class initializes, not a path handed to
 * UserApi.call.
 */
package com.online.myceshidemo.data.api;

public class ApiConstants {

    /** Request types of UserApi.searchUsers. */
    public static final String SEARCH_HOMEPAGE = "homepage";
    public static final String SEARCH_RECOMMEND = "recommend";
    public static final String SEARCH_LUCK = "luck";
    public static final String SEARCH_INTERESTING = "interesting";
    public static final String SEARCH_BEEN_LIKE = "beenLike";
    public static final String SEARCH_BLACK_LIST = "blackList";

    /** Creates a voice/video call channel: JSON {type, remoteUserId, platform} with a "token" header. */
    public static final String CREATE_CHANNEL_URL = ApiConfig.baseUrl + "call/createChannel";
}

/*
 * Plain argument holders: Gson writes their public fields to JSON on the sending side and fills
 * them again on the receiving side, matching by field name.
 */
package com.online.myceshidemo.network;

/**
 * Arguments that ArouterNavigator passes to the routed screens. They travel as JSON string extras
 * (ARouter's withObject) and the screens' generated Autowired classes parse them back.
 */
public class NavigationParams {

    /**
     * 进入聊天界面的参数
     */
    public static class ChatParams {
        //对方用户id
        public long userId;
        //对方账号
        public String account;
        //昵称
        public String nickName;
        //头像
        public String avatar;
        //进入聊天的来源标识
        public int flag;

        /**
         * flag defaults to 0 when the caller gives no source.
         */
        public ChatParams(long userId, String account, String nickName, String avatar) {
            this(userId, account, nickName, avatar, 0);
        }

        /**
         * Gson may rebuild these objects without calling a constructor, so the field values on the
         * receiving side come only from the JSON.
         */
        public ChatParams(long userId, String account, String nickName, String avatar, int flag) {
            this.userId = userId;
            this.account = account;
            this.nickName = nickName;
            this.avatar = avatar;
            this.flag = flag;
        }
    }

    /**
     * 短视频播放参数
     */
    public static class ShortVideoParams {
        /**
         * Both URLs are passed through as given; nothing here checks them.
         */
        public String videoUrl;
        public String thumbUrl;

        public ShortVideoParams(String videoUrl, String thumbUrl) {
            this.videoUrl = videoUrl;
            this.thumbUrl = thumbUrl;
        }

        @Override
        public String toString() {
            // Gives a readable form for logs; both fields may print as null.
            return "ShortVideoParams{videoUrl='" + videoUrl + "', thumbUrl='" + thumbUrl + "'}";
        }
    }
}

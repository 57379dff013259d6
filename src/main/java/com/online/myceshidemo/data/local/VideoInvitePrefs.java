/*
 * Holds the state of one video invite in the "video_invite_parcelable" store. Constructing an
 * instance writes every invite field at once; the object keeps no fields besides the static
 * context. saveIsPlayMp3(false) blanks the string fields before recording the flag, and isPlayMp3
 * reads the flag back with false as the default. The isInvited, type and inviteType savers are
 * instance methods, so they run only through the constructor.
 */
package com.online.myceshidemo.data.local;

import android.content.Context;

import com.online.library.util.MediaFileUtil;
import com.online.myceshidemo.base.BaseApplication;

/**
 * 视频邀请:SP工具类
 *
 */

public class VideoInvitePrefs {
    /**
     * Shared by every method; taken once from the application when the class loads.
     */
    private static Context context = BaseApplication.getAppContext();


    /**
     * targetUid is stored as text, for example 42L as "42". isRecMsg is written under key "type",
     * and the type argument under "inviteType".
     */
    public VideoInvitePrefs(String channelId, boolean isInvited, long targetUid, String targetAccount, String targetNickname, String avatar, int isRecMsg, int type, String videoUrl) {
        saveChannelId(channelId);
        saveIsInvited(isInvited);
        saveUid(targetUid + "");
        saveAccount(targetAccount);
        saveNickname(targetNickname);
        saveAvatarUrl(avatar);
        saveType(isRecMsg);
        saveInviteType(type);
        saveVideoUrl(videoUrl);
    }


    /**
     * Sets the string fields to "" but leaves isInvited, type and inviteType as they were.
     */
    private static void clearInviteData() {
        saveChannelId("");
        saveUid("");
        saveAccount("");
        saveNickname("");
        saveAvatarUrl("");
        saveVideoUrl("");
    }

    public static void saveIsPlayMp3(boolean isPlayMp3) {
        // Clearing happens before the flag is written, so a stored false flag comes with blanked
        // peer fields.
        if (!isPlayMp3) {
            clearInviteData();
        }
        MediaFileUtil.putBoolean(context, "video_invite_parcelable", "isPlayMp3", isPlayMp3);
    }

    public static boolean isPlayMp3() {
        return MediaFileUtil.getBoolean(context, "video_invite_parcelable", "isPlayMp3", false);
    }

    private static void saveChannelId(String channelId) {
        MediaFileUtil.putString(context, "video_invite_parcelable", "channelId", channelId);
    }

    private void saveIsInvited(boolean isInvited) {
        MediaFileUtil.putBoolean(context, "video_invite_parcelable", "isInvited", isInvited);
    }

    private static void saveUid(String uid) {
        MediaFileUtil.putString(context, "video_invite_parcelable", "uId", uid);
    }

    private static void saveAccount(String account) {
        MediaFileUtil.putString(context, "video_invite_parcelable", "account", account);
    }

    private static void saveNickname(String nickname) {
        MediaFileUtil.putString(context, "video_invite_parcelable", "nickname", nickname);
    }

    private static void saveAvatarUrl(String avatarUrl) {
        MediaFileUtil.putString(context, "video_invite_parcelable", "avatarUrl", avatarUrl);
    }

    private void saveType(int type) {
        MediaFileUtil.putInt(context, "video_invite_parcelable", "type", type);
    }

    private void saveInviteType(int inviteType) {
        MediaFileUtil.putInt(context, "video_invite_parcelable", "inviteType", inviteType);
    }

    private static void saveVideoUrl(String videoUrl) {
        MediaFileUtil.putString(context, "video_invite_parcelable", "videoUrl", videoUrl);
    }

}

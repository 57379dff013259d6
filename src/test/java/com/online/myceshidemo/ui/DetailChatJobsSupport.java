package com.online.myceshidemo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.myceshidemo.TestSupport;
import com.online.myceshidemo.base.BaseApplication;
import com.online.myceshidemo.data.local.UserPrefs;
import com.online.myceshidemo.data.model.UserBase;

import org.robolectric.RuntimeEnvironment;

/** Accounts, server calls and view lookups for the profile / chat job tests. */
final class DetailChatJobsSupport {
    static final long HOST = 20001;   // seed user 小雨 (female)
    static final long HOST2 = 20002;  // seed user 安然

    private DetailChatJobsSupport() {
    }

    static final class Account {
        long guid;
        String token;
        UserBase base;
    }

    static JsonObject post(String token, String path, String json) {
        return MainJobsSupport.post(token, path, json);
    }

    static JsonObject data(String token, String path, String json) {
        return MainJobsSupport.data(token, path, json);
    }

    /** A new male user, logged in the way the login screens leave it. */
    static Account newUser(String nickName) {
        JsonObject body = new JsonObject();
        body.addProperty("nickName", nickName);
        body.addProperty("gender", "0");
        body.addProperty("age", "25");
        JsonObject data = data(null, "user/register", body.toString());
        Account a = new Account();
        a.token = data.get("userToken").getAsString();
        a.base = new Gson().fromJson(data.get("userBase"), UserBase.class);
        a.guid = a.base.getGuid();
        UserPrefs.saveToken(a.token);
        UserPrefs.saveUserBase(a.base);
        UserPrefs.setLogin(true);
        // a client left from an earlier test (static) is stopped, as in a fresh process: the home
        // screen starts this user's IM client
        if (BaseApplication.imService != null) {
            BaseApplication.imService.release();
            BaseApplication.imService = null;
        }
        return a;
    }

    static JsonObject myInfo(Account a) {
        return data(a.token, "user/myInfo", "{}").getAsJsonObject("userDetail");
    }

    /** A message from a seed user to {@code to} through the IM relay, with extra fields. */
    static void sendIm(long from, long to, int type, String content, String extraJson) {
        JsonObject body = extraJson == null ? new JsonObject() : JsonParser.parseString(extraJson).getAsJsonObject();
        body.addProperty("fromUid", String.valueOf(from));
        body.addProperty("toUid", String.valueOf(to));
        body.addProperty("type", type);
        body.addProperty("content", content);
        JsonObject reply = post(null, "im/send", body.toString());
        if (reply.get("code").getAsInt() != 0) {
            throw new IllegalStateException("im/send refused: " + reply);
        }
    }

    /** Everything the relay holds for {@code uid}. */
    static String relayFor(long uid) {
        return MainJobsSupport.get("im/poll?uid=" + uid + "&after=0").toString();
    }

    /** Waits until the app starts {@code target} and returns that intent. */
    static Intent started(Class<?> target) {
        final Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Drops the activities started so far. */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** The first TextView under root showing exactly {@code text}, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}

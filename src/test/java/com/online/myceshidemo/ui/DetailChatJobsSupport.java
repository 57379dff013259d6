/*
 * Shared helpers for the profile and chat job tests: fixed seed user ids, direct relay calls that
 * inject and inspect IM messages without a client, and lookups in a view tree. All members are
 * static and the private constructor prevents instances.
 */
package com.online.myceshidemo.ui;

import static com.online.myceshidemo.TestSupport.post;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.online.myceshidemo.TestSupport;

import org.robolectric.RuntimeEnvironment;

/** Accounts, server calls and view lookups for the profile / chat job tests. */
final class DetailChatJobsSupport {
    static final long HOST = 20001;   // seed user 小雨 (female)
    static final long HOST2 = 20002;  // seed user 安然

    private DetailChatJobsSupport() {
    }

    /** A message from a seed user to {@code to} through the IM relay, with extra fields. */
    static void sendIm(long from, long to, int type, String content, String extraJson) {
        // extraJson becomes the request body, so its fields are sent too. The four fixed fields
        // are added afterwards and overwrite any keys of the same name. JSON that is not an object
        // makes Gson throw.
        JsonObject body = extraJson == null ? new JsonObject() : JsonParser.parseString(extraJson).getAsJsonObject();
        body.addProperty("fromUid", String.valueOf(from));
        body.addProperty("toUid", String.valueOf(to));
        body.addProperty("type", type);
        body.addProperty("content", content);
        // Posts without a token; any code other than 0 aborts the test and includes the full
        // reply.
        JsonObject reply = post(null, "im/send", body.toString());
        if (reply.get("code").getAsInt() != 0) {
            throw new IllegalStateException("im/send refused: " + reply);
        }
    }

    /** Everything the relay holds for {@code uid}. */
    static String relayFor(long uid) {
        // after=0 asks for everything from the start. The reply is returned as raw JSON text, so
        // tests can check it with contains or parse it.
        return TestSupport.get("im/poll?uid=" + uid + "&after=0").toString();
    }

    /** Drops the activities started so far. */
    static void clearStarted() {
        // Empties the shadow's started queue so the next getNextStartedActivity call sees only
        // activities started after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** The first TextView under root showing exactly {@code text}, or null. */
    static TextView findText(View root, String text) {
        // Depth-first search that compares the whole text for equality, not a substring, and
        // returns the first match in child order.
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

    /**
     * Casts without checking, so a missing id or a view that is not a TextView throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}

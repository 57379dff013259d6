/*
 * Gives tests read-only views of records held by BackendServer: the reports filed against a user,
 * the call statuses one user sent about another, and whether one account blocks another. Every
 * read holds BackendServer.lock, so it does not interleave with other code that changes these
 * collections while holding that lock.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Reads what the backend stand-in recorded, for the profile / report / chat tests. */
public final class DetailChatTestFixtures {

    private DetailChatTestFixtures() {
    }

    /** The report contents filed against {@code uid}. */
    public static List<String> reportsAgainst(long uid) {
        List<String> contents = new ArrayList<>();
        synchronized (BackendServer.lock) {
            for (JsonObject r : BackendServer.reports) {
                // Matches on the numeric uid; the result keeps the record order and is empty when
                // nothing matches.
                if (r.get("uid").getAsLong() == uid) {
                    contents.add(r.get("content").getAsString());
                }
            }
        }
        return contents;
    }

    /** The call statuses {@code by} reported about {@code uid}, in order. */
    public static List<String> callStatuses(long by, String uid) {
        List<String> statuses = new ArrayList<>();
        synchronized (BackendServer.lock) {
            for (JsonObject r : BackendServer.callReports) {
                // Here by is compared as a number but uid as a string, as these records store
                // them.
                if (r.get("by").getAsLong() == by && r.get("uid").getAsString().equals(uid)) {
                    statuses.add(r.get("status").getAsString());
                }
            }
        }
        return statuses;
    }

    public static boolean blocks(long by, long uid) {
        synchronized (BackendServer.lock) {
            // by must be an existing account id; get returns null for an unknown one.
            return BackendServer.accounts.get(by).blocks.contains(uid);
        }
    }
}

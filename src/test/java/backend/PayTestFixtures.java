/*
 * Changes BackendServer's state directly while holding BackendServer.lock, so a test can set up
 * conditions it cannot reach through the app's own calls. Every method assumes the guid names an
 * existing account in BackendServer.accounts. setSwitch and setPayWay return the value they
 * replaced, so a test can put it back when it finishes and later tests see the settings file's
 * values again.
 */
package backend;

/**
 * Test fixtures for the pay-area tests: the stand-in grants diamonds and VIP days only through a
 * completed purchase, which a test cannot make (creditDiamonds / creditVipDays credit an account as
 * such a purchase would have), a user's login days build up one a day (meetPhoneFeeTerms gives the
 * twenty days and five avatar uploads the phone fee asks for), withdrawals are made by no call of
 * the app (addWithdrawRecords puts records on the account as past ones), and its pay items and
 * switches come from the settings file (setPayWay / setSwitch swap them for one test).
 */
public final class PayTestFixtures {

    private PayTestFixtures() {
    }

    public static void creditDiamonds(long guid, int diamonds) {
        synchronized (BackendServer.lock) {
            // Adds to the current balance rather than setting it; e.g. crediting 100 twice leaves
            // the balance 200 higher than before.
            BackendServer.accounts.get(guid).diamonds += diamonds;
        }
    }

    public static void creditVipDays(long guid, int days) {
        synchronized (BackendServer.lock) {
            BackendServer.accounts.get(guid).vipDays += days;
        }
    }

    public static void meetPhoneFeeTerms(long guid) {
        synchronized (BackendServer.lock) {
            BackendServer.Account a = BackendServer.accounts.get(guid);
            for (int day = 1; day <= 20; day++) {
                // Twenty distinct day strings, one per day of a single month, and not zero-padded.
                a.loginDays.add("2000-01-" + day);
            }
            // Raises the upload count to at least five but never lowers a larger one.
            a.iconUpTimes = Math.max(a.iconUpTimes, 5);
        }
    }

    public static void addWithdrawRecords(long guid, int count) {
        synchronized (BackendServer.lock) {
            for (int i = 0; i < count; i++) {
                com.google.gson.JsonObject record = new com.google.gson.JsonObject();
                // Every record is stamped with the current time, for 2000 beans, with audit status
                // 1; a count of 3 adds three such records.
                record.addProperty("recordTime", System.currentTimeMillis());
                record.addProperty("withdrawBeanAmount", 2000);
                record.addProperty("auditStatus", 1);
                BackendServer.accounts.get(guid).withdraws.add(record);
            }
        }
    }

    /** Sets one of the stand-in's switches (config/switch); returns the previous value. */
    public static int setSwitch(String name, int value) {
        synchronized (BackendServer.lock) {
            com.google.gson.JsonObject switches = BackendServer.settings.getAsJsonObject("switch");
            // The switch must already exist; its old value is read before it is overwritten.
            int old = switches.get(name).getAsInt();
            switches.addProperty(name, value);
            return old;
        }
    }

    /** Replaces the pay items of one pay way type in the stand-in's settings; returns the previous ones. */
    public static String setPayWay(String type, String jsonArray) {
        synchronized (BackendServer.lock) {
            com.google.gson.JsonObject ways = BackendServer.settings.getAsJsonObject("payWays");
            // Kept as JSON text so it can be passed straight back to setPayWay to restore the
            // entry.
            String old = ways.get(type).toString();
            // Parsing happens only after the old value is read; invalid JSON throws here and
            // leaves the entry unchanged.
            ways.add(type, com.google.gson.JsonParser.parseString(jsonArray));
            return old;
        }
    }
}

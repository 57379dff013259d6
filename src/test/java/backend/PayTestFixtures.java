package backend;

/**
 * Test fixtures for the pay-area tests: the stand-in grants diamonds only through a completed
 * purchase, which a test cannot make (creditDiamonds credits an account as such a purchase would
 * have), and its pay items come from the settings file (setPayWay swaps them for one test).
 */
public final class PayTestFixtures {

    private PayTestFixtures() {
    }

    public static void creditDiamonds(long guid, int diamonds) {
        synchronized (BackendServer.lock) {
            BackendServer.accounts.get(guid).diamonds += diamonds;
        }
    }

    /** Replaces the pay items of one pay way type in the stand-in's settings; returns the previous ones. */
    public static String setPayWay(String type, String jsonArray) {
        synchronized (BackendServer.lock) {
            com.google.gson.JsonObject ways = BackendServer.settings.getAsJsonObject("payWays");
            String old = ways.get(type).toString();
            ways.add(type, com.google.gson.JsonParser.parseString(jsonArray));
            return old;
        }
    }
}

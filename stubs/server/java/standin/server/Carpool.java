/*
 * Backend stand-in (the app's real server can't be had): carpool cities, operating areas, journeys, matching, orders, evaluations.
 */
package standin.server;

final class Carpool {
    private Carpool() {
    }

    static void register(BackendServer s) {
    }
}

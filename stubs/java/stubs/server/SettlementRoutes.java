/*
 * Server stand-in (stubs/): routes of the stand-in server for this area of ApiService.
 */
package stubs.server;

final class SettlementRoutes {
    private SettlementRoutes() {
    }

    static void register(StubServer s) {
    }
}

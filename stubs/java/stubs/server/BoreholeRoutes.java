/*
 * Server stand-in (stubs/): routes of the stand-in server for this area of ApiService.
 */
package stubs.server;

final class BoreholeRoutes {
    private BoreholeRoutes() {
    }

    static void register(StubServer s) {
    }
}

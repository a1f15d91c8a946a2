// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

/** Government area: matters, departments and their services. Empty for now: this area's routes go here. */
final class GovRoutes {

    private GovRoutes() {
    }

    static void register(StubServer s) {
        // Government area: matters, departments and their services.
    }
}

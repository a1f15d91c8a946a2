// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

/** Common area: news, notices, comments, messages, push, app version. Empty for now: this area's routes go here. */
final class CommonRoutes {

    private CommonRoutes() {
    }

    static void register(StubServer s) {
        // Common area: news, notices, comments, messages, push, app version.
    }
}

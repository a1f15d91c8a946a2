// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

/** Search area: hot words and searching. Empty for now: this area's routes go here. */
final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(StubServer s) {
        // Search area: hot words and searching.
    }
}

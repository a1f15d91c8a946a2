// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

/** User centre area: the user's info, favourites, consultations, complaints, evaluations, feedback. Empty for now: this area's routes go here. */
final class UserCentreRoutes {

    private UserCentreRoutes() {
    }

    static void register(StubServer s) {
        // User centre area: the user's info, favourites, consultations, complaints, evaluations, feedback.
    }
}

// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

/** Account area: verification codes, registration, login, passwords. Empty for now: this area's routes go here. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        // Account area: verification codes, registration, login, passwords.
    }
}

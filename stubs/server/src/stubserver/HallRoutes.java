// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

/** Hall area: the city's service halls (data/hall.json), paged as the request asks. */
final class HallRoutes {

    static final String HALL_LIST = "/hs/c/api.inlcity/getPubHallListByPage";

    private HallRoutes() {
    }

    static void register(StubServer s) {
        // POST validation=1, access_token=<encrypted token>, page (from 1), limit:
        // {"state":1,"total":<all halls>,"data":[<the page's halls>]}.
        s.route(HALL_LIST, req -> {
            if (!BaseRoutes.validationOk(req)) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            return BaseRoutes.inlcityPage(s.data("hall").getJSONArray("halls"), req);
        });
    }
}

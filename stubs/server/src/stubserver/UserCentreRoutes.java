// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * User centre area: the lists of what the logged-in user did elsewhere in the app, answered from the
 * per-user lists in {@link State} (newest first, paged as the app asks), plus feedback.
 * <p>
 * The lists and the entries other areas store in them ({@code state.list(userId, KIND)}):
 * <ul>
 * <li>{@link #BUSINESS} — the user's applications (submitSP): SBLSH, SBXMMC, SBSJCHAR, SJDW, SJDWDM, SXBM,
 * SXID, SXMC, SQRMC, STATE, PWD (its progress query's password).</li>
 * <li>{@link #FAVORITES} — addFavorite: sxid, sxbm, sxmc.</li>
 * <li>{@link #GUESTBOOK} — iCityAddGuestBook and getGuestBookDetail: type ("2" consultation,
 * "3" complaint), title, content, sxmc, sxbm, depart_name, STATUS.</li>
 * <li>{@link #EVALUATIONS} — insertEvaluation: the fields it was sent (ITEM_NAME, DEPT_NAME, DEPT_ID,
 * TIME/MAJOR/QUALITY_STAR_LEVEL, EVALUATE_CONTENT...).</li>
 * <li>{@link #COMMENTS} — comments the user wrote, the same objects as in {@link CommonRoutes}' list.</li>
 * <li>{@link #FEEDBACK} — kept here: msg, createTime (nobody answers feedback here, so no reply).</li>
 * </ul>
 * Every entry carries "time" (epoch ms when stored); among equal times the later added comes first.
 * Also the page of one application (/hs/mobile/eventSchedule/eventDetail?receiveNum=..&pwd=.. or
 * &access_token=..).
 */
final class UserCentreRoutes {

    static final String BUSINESS = "business";
    static final String FAVORITES = "favorites";
    static final String GUESTBOOK = "guestbook";
    static final String EVALUATIONS = "evaluations";
    static final String COMMENTS = "comments";
    static final String FEEDBACK = "feedback";

    private static final String API = "/hs/c/api.inlcity/";

    private UserCentreRoutes() {
    }

    static void register(StubServer s) {
        final State state = s.state();

        // JSON or query/form: validation, access_token (encrypted), uid, page, limit →
        // {"state":1,"data":[{SBLSH, SBXMMC, SBSJCHAR, SJDW, STATE...}],"total":n}.
        s.route(API + "getBusinessIndexByUser", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            return BaseRoutes.inlcityPage(newestFirst(state.list(user, BUSINESS)), req);
        });

        // The page of one application: receiveNum (its SBLSH) with its query password pwd (PWD: the
        // window-made ones' in data/usercentre.json, a declared one's printed to the log at submitSP)
        // or with the access_token (raw) of its owner.
        s.route("/hs/mobile/eventSchedule/eventDetail", req -> {
            String user = state.currentUserId(req);
            String number = req.param("receiveNum", "");
            List<JSONObject> all = s.data("usercentre").getJSONArray("business").toJavaList(JSONObject.class);
            for (String id : state.users.keySet()) {
                all.addAll(state.list(id, BUSINESS));
            }
            for (JSONObject b : all) {
                if (number.equals(b.getString("SBLSH")) && (req.param("pwd", "").equals(b.getString("PWD"))
                        || user != null && state.list(user, BUSINESS).contains(b))) {
                    return StubServer.Reply.html("<html><body><h3>" + esc(b.getString("SBXMMC")) + "</h3><p>申报流水号："
                            + esc(number) + "</p><p>受理部门：" + esc(b.getString("SJDW")) + "</p><p>申报时间："
                            + esc(b.getString("SBSJCHAR")) + "</p><p>办理状态：" + esc(b.getString("STATE")) + "</p></body></html>");
                }
            }
            return new StubServer.Reply(404, "text/html; charset=utf-8", StubServer.bytes("<html><body>未找到该办件</body></html>"));
        });

        // ucid, page, limit → {"state":1,"data":[{SXID, SXBM, SXMC, FTIME:{time:"<ms>"}}]}.
        s.route(API + "getFavoriteList", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            List<JSONObject> all = newestFirst(state.list(user, FAVORITES));
            JSONArray data = new JSONArray();
            for (JSONObject f : BaseRoutes.slice(all, req.intParam("page", 1), req.intParam("limit", 10))) {
                JSONObject item = new JSONObject(true);
                item.put("SXID", f.getString("sxid"));
                item.put("SXBM", f.getString("sxbm"));
                item.put("SXMC", f.getString("sxmc"));
                JSONObject ftime = new JSONObject(true);
                ftime.put("time", f.getString("time"));
                item.put("FTIME", ftime);
                data.add(item);
            }
            return BaseRoutes.inlcity(data, all.size());
        });

        // ucid, itemCode (the matter's SXBM) → {"state":1,"data":""}; state 0 when it was not a favourite.
        s.route(API + "delFavorite", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            String code = req.param("itemCode");
            boolean removed = state.list(user, FAVORITES).removeIf(f -> f.getString("sxbm").equals(code));
            return removed ? BaseRoutes.inlcity("", 0) : BaseRoutes.inlcityError("该事项未收藏");
        });

        // uid, page, limit, type ("2" consultations, "3" complaints) → {"state":1,"data":[{TITLE, SXMC,
        // SXBM, STATUS, CONTENT, WRITE_DATE:{time}, DEPART_NAME}]} (no answers are kept, so no DEAL_*).
        s.route(API + "iCityGuestBookListByPage", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            String type = req.param("type", "");
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject g : newestFirst(state.list(user, GUESTBOOK))) {
                if (type.isEmpty() || type.equals(g.getString("type"))) {
                    all.add(g);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject g : BaseRoutes.slice(all, req.intParam("page", 1), req.intParam("limit", 10))) {
                JSONObject item = new JSONObject(true);
                item.put("TITLE", g.getString("title"));
                item.put("SXMC", g.getString("sxmc"));
                item.put("SXBM", g.getString("sxbm"));
                item.put("STATUS", g.getIntValue("STATUS"));
                item.put("CONTENT", g.getString("content"));
                item.put("WRITE_DATE", BaseRoutes.time(g.getLongValue("time")));
                item.put("DEPART_NAME", g.getString("depart_name"));
                data.add(item);
            }
            return BaseRoutes.inlcity(data, all.size());
        });

        // ucid, start (offset), limit, evaluate_type → {"state":1,"data":[{CREATOR_DATE:{time}, APPLY_NAME,
        // SERVICE_ORG_NAME, SERVICE_ORG_ID, TIME/MAJOR/QUALITY_STAR_LEVEL (whole stars), EVALUATE_CONTENT}]}.
        s.route(API + "getEvaluationList", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            List<JSONObject> all = newestFirst(state.list(user, EVALUATIONS));
            int start = Math.max(0, req.intParam("start", 0));
            int limit = req.intParam("limit", 10);
            JSONArray data = new JSONArray();
            for (int i = start; i < all.size() && i < start + limit; i++) {
                JSONObject e = all.get(i);
                JSONObject item = new JSONObject(true);
                item.put("CREATOR_DATE", BaseRoutes.time(e.getLongValue("time")));
                item.put("APPLY_NAME", e.getString("ITEM_NAME"));
                item.put("SERVICE_ORG_NAME", e.getString("DEPT_NAME"));
                item.put("SERVICE_ORG_ID", e.getString("DEPT_ID"));
                item.put("TIME_STAR_LEVEL", stars(e.getString("TIME_STAR_LEVEL")));
                item.put("MAJOR_STAR_LEVEL", stars(e.getString("MAJOR_STAR_LEVEL")));
                item.put("QUALITY_STAR_LEVEL", stars(e.getString("QUALITY_STAR_LEVEL")));
                item.put("EVALUATE_CONTENT", e.getString("EVALUATE_CONTENT"));
                data.add(item);
            }
            return BaseRoutes.inlcity(data, all.size());
        });

        // GET province, city → {tempRange, weatherType} from data/usercentre.json.
        s.route("/hs/owc/homeWeather", req -> {
            JSONObject province = s.data("usercentre").getJSONObject("weather").getJSONObject(req.param("province", ""));
            JSONObject city = province == null ? null : province.getJSONObject(req.param("city", ""));
            return city == null ? BaseRoutes.error("404", "暂无该城市天气") : city;
        });

        // Header access_token; page, limit → {"page","hasNextPage","items":[the user's comments, newest first]}.
        s.route("/hs/cust/comments", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.notLoggedIn();
            }
            List<JSONObject> shown = new ArrayList<JSONObject>();
            for (JSONObject c : newestFirst(state.list(user, COMMENTS))) {
                if (c.getIntValue("isDeleted") != 1) {
                    shown.add(CommonRoutes.forReader(state, user, c));
                }
            }
            return BaseRoutes.page(shown, req, 12);
        });

        // Header access_token; page, limit → {"page","hasNextPage","items":[{msg, createTime}]}:
        // page 1 holds the newest messages; each page lists its messages oldest first.
        s.route("/hs/cust/feedBacks", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.notLoggedIn();
            }
            JSONObject page = BaseRoutes.page(newestFirst(state.list(user, FEEDBACK)), req, 12);
            Collections.reverse(page.getJSONArray("items"));
            return page;
        });

        // Header access_token; form msg → the stored message; a blank message is refused.
        s.route("/hs/cust/addFeedBack", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.notLoggedIn();
            }
            String msg = req.param("msg");
            if (msg == null || msg.trim().isEmpty()) {
                return BaseRoutes.error("400", "反馈内容不能为空");
            }
            long now = System.currentTimeMillis();
            JSONObject item = new JSONObject(true);
            item.put("msg", msg.trim());
            item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            item.put("time", now);
            state.list(user, FEEDBACK).add(item);
            return item;
        });
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A copy of the list, the most recently stored first (stable for equal times). */
    static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy;
        synchronized (list) {
            copy = new ArrayList<JSONObject>(list);
        }
        Collections.reverse(copy);
        Collections.sort(copy, (a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return copy;
    }

    /** A star level as whole stars ("4.0" → "4"); "" when there is none. */
    private static String stars(String level) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(level)));
        } catch (RuntimeException e) {
            return "";
        }
    }
}

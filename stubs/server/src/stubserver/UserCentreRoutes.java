// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * User centre area: the lists of what the logged-in user did elsewhere in the app, answered from the
 * per-user lists in {@link State} (newest first, paged as the app asks), plus feedback.
 * <p>
 * The lists and the entries other areas store in them ({@code state.list(userId, KIND)}; either the
 * request's own field names or the upper-case names below are read):
 * <ul>
 * <li>{@link #BUSINESS} — the user's applications: SBLSH, SBXMMC, SBSJCHAR, SJDW, SJDWDM, SXBM, SXID,
 * SXMC, SQRMC, STATE.</li>
 * <li>{@link #FAVORITES} — addFavorite: sxid, sxbm, sxmc (+ FTIME epoch ms, else "time").</li>
 * <li>{@link #GUESTBOOK} — iCityAddGuestBook and getGuestBookDetail: type ("2" consultation,
 * "3" complaint), title, content, sxmc, sxbm, depart_name, (+ STATUS, DEAL_RESULT, DEAL_DATE once answered).</li>
 * <li>{@link #EVALUATIONS} — insertEvaluation: its own upper-case fields.</li>
 * <li>{@link #COMMENTS} — comments as the comment lists show them (id, comment, createTime, isDeleted...).</li>
 * <li>{@link #FEEDBACK} — kept here: msg, createTime, reply, replyTime.</li>
 * </ul>
 * Every entry may carry "time" (epoch ms when stored); among equal times the later added comes first.
 * Also the page of one application (/hs/mobile/eventSchedule/eventDetail?receiveNum=..&access_token=..).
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
            List<JSONObject> all = newestFirst(state.list(user, BUSINESS));
            return BaseRoutes.inlcity(slice(all, req.intParam("page", 1), req.intParam("limit", 10)), all.size());
        });

        // The page of one application: receiveNum (its SBLSH), access_token (raw) of its owner.
        s.route("/hs/mobile/eventSchedule/eventDetail", req -> {
            String user = state.currentUserId(req);
            String number = req.param("receiveNum", "");
            for (JSONObject b : user == null ? new ArrayList<JSONObject>() : state.list(user, BUSINESS)) {
                if (number.equals(b.getString("SBLSH"))) {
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
            for (JSONObject f : slice(all, req.intParam("page", 1), req.intParam("limit", 10))) {
                JSONObject item = new JSONObject(true);
                item.put("SXID", pick(f, "SXID", "sxid"));
                item.put("SXBM", pick(f, "SXBM", "sxbm"));
                item.put("SXMC", pick(f, "SXMC", "sxmc"));
                JSONObject ftime = new JSONObject(true);
                ftime.put("time", String.valueOf(time(f)));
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
            boolean removed = false;
            List<JSONObject> favorites = state.list(user, FAVORITES);
            synchronized (favorites) {
                for (Iterator<JSONObject> it = favorites.iterator(); it.hasNext(); ) {
                    if (code != null && code.equals(pick(it.next(), "SXBM", "sxbm"))) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            return removed ? BaseRoutes.inlcity("", 0) : BaseRoutes.inlcityError("该事项未收藏");
        });

        // uid, page, limit, type ("2" consultations, "3" complaints) → {"state":1,"data":[{TITLE, SXMC,
        // SXBM, STATUS, CONTENT, WRITE_DATE:{time}, DEAL_DATE, DEAL_RESULT, DEPART_NAME}]}.
        s.route(API + "iCityGuestBookListByPage", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            String type = req.param("type", "");
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject g : newestFirst(state.list(user, GUESTBOOK))) {
                if (type.isEmpty() || type.equals(pick(g, "TYPE", "type"))) {
                    all.add(g);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject g : slice(all, req.intParam("page", 1), req.intParam("limit", 10))) {
                JSONObject item = new JSONObject(true);
                item.put("TITLE", pick(g, "TITLE", "title"));
                item.put("SXMC", pick(g, "SXMC", "sxmc"));
                item.put("SXBM", pick(g, "SXBM", "sxbm"));
                String status = pick(g, "STATUS", "status");
                item.put("STATUS", status == null ? 0 : Integer.parseInt(status));
                item.put("CONTENT", pick(g, "CONTENT", "content"));
                item.put("WRITE_DATE", BaseRoutes.time(time(g)));
                Object dealDate = g.get("DEAL_DATE");
                item.put("DEAL_DATE", dealDate instanceof Number ? BaseRoutes.time(((Number) dealDate).longValue()) : dealDate);
                item.put("DEAL_RESULT", pick(g, "DEAL_RESULT", "deal_result"));
                item.put("DEPART_NAME", pick(g, "DEPART_NAME", "depart_name"));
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
                item.put("CREATOR_DATE", BaseRoutes.time(time(e)));
                item.put("APPLY_NAME", pick(e, "APPLY_NAME", "ITEM_NAME"));
                item.put("SERVICE_ORG_NAME", pick(e, "SERVICE_ORG_NAME", "DEPT_NAME"));
                item.put("SERVICE_ORG_ID", pick(e, "SERVICE_ORG_ID", "DEPT_ID"));
                item.put("TIME_STAR_LEVEL", stars(pick(e, "TIME_STAR_LEVEL")));
                item.put("MAJOR_STAR_LEVEL", stars(pick(e, "MAJOR_STAR_LEVEL")));
                item.put("QUALITY_STAR_LEVEL", stars(pick(e, "QUALITY_STAR_LEVEL")));
                item.put("EVALUATE_CONTENT", pick(e, "EVALUATE_CONTENT"));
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
                return notLoggedIn();
            }
            List<JSONObject> praises = state.list(user, "praises");
            List<JSONObject> shown = new ArrayList<JSONObject>();
            for (JSONObject c : newestFirst(state.list(user, COMMENTS))) {
                if (c.getIntValue("isDeleted") != 1) {
                    shown.add(commentRow(c, praises));
                }
            }
            return BaseRoutes.page(shown, req.intParam("page", 1), req.intParam("limit", 12));
        });

        // Header access_token; page, limit → {"page","hasNextPage","items":[{msg, createTime, reply, replyTime}]}:
        // page 1 holds the newest messages; each page lists its messages oldest first.
        s.route("/hs/cust/feedBacks", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject page = BaseRoutes.page(newestFirst(state.list(user, FEEDBACK)),
                    req.intParam("page", 1), req.intParam("limit", 12));
            Collections.reverse(page.getJSONArray("items"));
            return page;
        });

        // Header access_token; form msg → the stored message; a blank message is refused.
        s.route("/hs/cust/addFeedBack", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return notLoggedIn();
            }
            String msg = req.param("msg");
            if (msg == null || msg.trim().isEmpty()) {
                return BaseRoutes.error("400", "反馈内容不能为空");
            }
            long now = System.currentTimeMillis();
            JSONObject item = new JSONObject(true);
            item.put("msg", msg.trim());
            item.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            item.put("reply", null);
            item.put("replyTime", null);
            item.put("time", now);
            state.list(user, FEEDBACK).add(item);
            return item;
        });
    }

    /** A comment as the comment lists show it: praisedStatus, replayCommentsCount, replayComments. */
    private static JSONObject commentRow(JSONObject c, List<JSONObject> praises) {
        JSONObject row = new JSONObject(true);
        row.putAll(c);
        row.remove("userId");
        row.remove("replies");
        boolean praised = false;
        synchronized (praises) {
            for (JSONObject p : praises) {
                praised |= p.getIntValue("id") == c.getIntValue("id");
            }
        }
        row.put("praisedStatus", praised ? 1 : 0);
        JSONArray replies = new JSONArray();
        JSONArray raw = c.getJSONArray("replies");
        if (raw != null) {
            for (Object r : raw) {
                replies.add(commentRow((JSONObject) r, praises));
            }
        }
        row.put("replayCommentsCount", replies.size());
        row.put("replayComments", replies);
        return row;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JSONObject notLoggedIn() {
        return BaseRoutes.error("401", "请先登录");
    }

    /** The first of the named fields that the entry has, as text; null when none. */
    static String pick(JSONObject o, String... names) {
        for (String n : names) {
            Object v = o.get(n);
            if (v != null) {
                return v instanceof String ? (String) v : JSON.toJSONString(v);
            }
        }
        return null;
    }

    /** When the entry was stored: its "time" (or FTIME / CREATOR_DATE / WRITE_DATE), epoch ms; 0 when unknown. */
    static long time(JSONObject o) {
        for (String n : new String[]{"time", "FTIME", "CREATOR_DATE", "WRITE_DATE"}) {
            Object v = o.get(n);
            if (v instanceof JSONObject) {
                v = ((JSONObject) v).get("time");
            }
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            if (v instanceof String && ((String) v).matches("\\d+")) {
                return Long.parseLong((String) v);
            }
        }
        return 0;
    }

    /** A copy of the list, the most recently stored first (stable for equal times). */
    static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy;
        synchronized (list) {
            copy = new ArrayList<JSONObject>(list);
        }
        Collections.reverse(copy);
        Collections.sort(copy, (a, b) -> Long.compare(time(b), time(a)));
        return copy;
    }

    static List<JSONObject> slice(List<JSONObject> all, int page, int limit) {
        int size = limit > 0 ? limit : 10;
        int from = Math.min((Math.max(page, 1) - 1) * size, all.size());
        return new ArrayList<JSONObject>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** A star level as whole stars ("4.0" → "4"); "" when there is none. */
    static String stars(String level) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(level)));
        } catch (RuntimeException e) {
            return "";
        }
    }
}

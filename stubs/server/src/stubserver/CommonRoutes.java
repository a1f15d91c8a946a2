// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Common area: the government home tab (cities, picture news, notices), notice detail, news and gov
 * item detail, favourites, comments (write, reply, praise, delete), the share report, messages and
 * their read marks, the push token, and the app version with its download.
 * <p>
 * Read-only content is in data/common.json. State kept here: all comments (seeded from the data file
 * at start; the ones users write also listed under the writer in {@link UserCentreRoutes#COMMENTS}), each
 * user's praised comment ids ("praises") and news/gov favourites ("newsFavorites"), each reader's
 * read message ids ("msgRead"; a reader is the logged-in user, else the device), push tokens and
 * share reports. A comment: id, objectType, objectId, nickName, imgUrl, comment, createTime (ms, also
 * as "time" for the user centre's order), praiseCount, isDeleted, userId, replies (same fields); the
 * lists show it through {@link #forReader}.
 */
final class CommonRoutes {

    private static final String API = "/hs/c/api.inlcity/";
    private static final String ALL = State.EVERYONE;

    private CommonRoutes() {
    }

    static void register(final StubServer s) throws IOException {
        final State st = s.state();
        seedComments(s);

        // JSON (home tab) or form (notice list): validation, access_token (encrypted), cname or
        // channelname, page, limit, region_code (may be empty or unknown), key (optional, in NAME) →
        // {"state":1,"message","data":[{ID, NAME, CTIME, DOCID, ATTACHNAME}],"total"}, newest first.
        s.route(API + "getContentListByPage", req -> {
            if (st.currentToken(req) == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            String channel = req.param("cname", req.param("channelname", ""));
            String region = req.param("region_code", "");
            String key = req.param("key", "");
            JSONArray items = s.data("common").getJSONObject("channels").getJSONArray(channel);
            List<JSONObject> notices = items == null ? new ArrayList<JSONObject>() : items.toJavaList(JSONObject.class);
            // a region that has no notices of its own (the app's default town) sees the whole city's
            boolean own = notices.stream().anyMatch(n -> region.equals(n.getString("REGION_CODE")));
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject n : notices) {
                if ((!own || region.equals(n.getString("REGION_CODE"))) && n.getString("NAME").contains(key)) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(n);
                    row.remove("CONTENT");
                    all.add(row);
                }
            }
            JSONObject answer = BaseRoutes.inlcityPage(all, req);
            answer.put("message", "查询成功:" + all.size());
            return answer;
        });

        // JSON: validation, access_token (encrypted), id → {"state":1,"data":{ID, NAME, CTIME, CONTENT}}
        // of a notice of any channel.
        s.route(API + "getContentById", req -> {
            if (!BaseRoutes.validationOk(req)) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            String id = req.param("id", "");
            JSONObject channels = s.data("common").getJSONObject("channels");
            for (String name : channels.keySet()) {
                for (Object o : channels.getJSONArray(name)) {
                    if (id.equals(((JSONObject) o).getString("ID"))) {
                        return BaseRoutes.inlcity(o, 1);
                    }
                }
            }
            return BaseRoutes.inlcityError("内容不存在");
        });

        // JSON: validation, access_token (encrypted) → {"state":1,"data":[{title, id, webRegion, childs:[...]}]}.
        s.route(API + "getWebSite", req -> {
            if (!BaseRoutes.validationOk(req)) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            JSONArray cities = s.data("common").getJSONArray("cities");
            return BaseRoutes.inlcity(cities, cities.size());
        });

        // GET action=downloadFileToServer, path (DOCID), name → the picture (a PNG made from the path).
        s.route("/hs/bsp/uploadify", req -> {
            if (!"downloadFileToServer".equals(req.param("action"))) {
                return BaseRoutes.error("400", "不支持的操作");
            }
            return new StubServer.Reply(200, "image/png", png(req.param("path", "").hashCode()));
        });

        // News and gov items: /hs/news/{id} (POST, the detail header), /hs/news/{id}/newsView,
        // /hs/gov/{id}/govView, /hs/{news|gov}/{id}/commentsForNew?page&limit,
        // /hs/{news|gov}/{id}/favorite|cancelFavorite, /hs/{news|gov}/{id}/comment (comment, replyId).
        StubServer.Handler items = req -> {
            String[] p = req.path.split("/");
            if (p.length < 4 || !p[3].matches("\\d+")) {
                return BaseRoutes.error("404", "no such item");
            }
            String type = p[2];
            int id = Integer.parseInt(p[3]);
            JSONObject item = item(s, type, id);
            if (item == null) {
                return BaseRoutes.error("404", "内容不存在");
            }
            String action = p.length > 4 ? p[4] : "";
            String user = st.currentUserId(req);
            switch (action) {
                case "":
                    JSONObject head = new JSONObject(true);
                    head.put("hasCollect", favorite(st, user, type, id) >= 0 ? 1 : 0);
                    head.put("commentCount", commentCount(st, type, id));
                    head.put("title", item.getString("title"));
                    head.put("source", item.getString("source"));
                    return head;
                case "newsView":
                    JSONObject view = new JSONObject(true);
                    view.putAll(item);
                    view.put("commentCount", commentCount(st, type, id));
                    return view;
                case "govView":
                    return item;
                case "commentsForNew":
                    List<JSONObject> shown = new ArrayList<JSONObject>();
                    for (JSONObject c : comments(st)) {
                        if (type.equals(c.getString("objectType")) && c.getIntValue("objectId") == id) {
                            shown.add(forReader(st, user, c));
                        }
                    }
                    return BaseRoutes.page(shown, req, 12);
                case "favorite":
                case "cancelFavorite":
                    if (user == null) {
                        return BaseRoutes.notLoggedIn();
                    }
                    List<JSONObject> favorites = st.list(user, "newsFavorites");
                    int at = favorite(st, user, type, id);
                    if ("favorite".equals(action) && at < 0) {
                        JSONObject f = new JSONObject(true);
                        f.put("type", type);
                        f.put("id", id);
                        favorites.add(f);
                    } else if ("cancelFavorite".equals(action) && at >= 0) {
                        favorites.remove(at);
                    }
                    return null;
                case "comment":
                    return writeComment(st, req, user, type, id, item);
                default:
                    return BaseRoutes.error("404", "no such action");
            }
        };
        s.routePrefix("/hs/news/", items);
        s.routePrefix("/hs/gov/", items);

        // GET govId, lat, lng → {hasCollect, commentCount, item:{name, orgName}}.
        s.route("/hs/gov/govDetail", req -> {
            int id = req.intParam("govId", -1);
            JSONObject gov = item(s, "gov", id);
            if (gov == null) {
                return BaseRoutes.error("404", "事项不存在");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("hasCollect", favorite(st, st.currentUserId(req), "gov", id) >= 0 ? 1 : 0);
            answer.put("commentCount", commentCount(st, "gov", id));
            answer.put("item", gov);
            return answer;
        });

        // Header access_token; form commentId → {"result":"ok"}: only the writer may delete.
        s.route("/hs/news/deleteComments", req -> {
            String user = st.currentUserId(req);
            JSONObject c = findComment(st, req.intParam("commentId", -1));
            if (user == null || c == null || !user.equals(c.getString("userId"))) {
                return BaseRoutes.error("403", "只能删除自己的评论");
            }
            c.put("isDeleted", 1);
            return ok();
        });

        // Header access_token; POST /hs/cust/comments/{id}/praise → empty answer; once per user.
        s.routePrefix("/hs/cust/comments/", req -> {
            String[] p = req.path.split("/");
            String user = st.currentUserId(req);
            JSONObject c = p.length == 6 && "praise".equals(p[5]) && p[4].matches("\\d+") ? findComment(st, Integer.parseInt(p[4])) : null;
            if (user == null) {
                return BaseRoutes.notLoggedIn();
            }
            if (c == null) {
                return BaseRoutes.error("404", "评论不存在");
            }
            List<JSONObject> praises = st.list(user, "praises");
            if (praised(praises, c.getIntValue("id"))) {
                return BaseRoutes.error("400", "已经赞过了");
            }
            JSONObject mark = new JSONObject();
            mark.put("id", c.getIntValue("id"));
            praises.add(mark);
            c.put("praiseCount", c.getIntValue("praiseCount") + 1);
            return null;
        });

        // Form params = JSON {contentId, shareState, shareType, shareGoal, contentTitle, mobilePhone}.
        s.route("/hs/app/sendMsgAfterShare", req -> {
            JSONObject report;
            try {
                report = JSON.parseObject(req.param("params"));
            } catch (RuntimeException e) {
                report = null;
            }
            if (report == null || report.getString("contentId") == null) {
                return BaseRoutes.error("400", "params无效");
            }
            report.put("time", System.currentTimeMillis());
            st.list(ALL, "shares").add(report);
            return ok();
        });

        // ---------------------------------------------------------------- messages and push

        // Header access_token → {"result":[{type, typeName, msgName, pushtime, counts}]}: per type
        // its newest message and the reader's unread count.
        s.route("/hs/msg/showVariousMsg", req -> {
            String reader = reader(st, req);
            JSONArray result = new JSONArray();
            JSONObject types = s.data("common").getJSONObject("msgTypes");
            for (String type : types.keySet()) {
                List<JSONObject> msgs = messages(s, type);
                if (msgs.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (JSONObject m : msgs) {
                    if (!isRead(st, reader, m.getIntValue("msgId"))) {
                        unread++;
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("type", type);
                row.put("typeName", types.getString(type));
                row.put("msgName", msgs.get(0).getString("msgName"));
                row.put("pushtime", msgs.get(0).getLongValue("pushTime"));
                row.put("counts", unread);
                result.add(row);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("result", result);
            return answer;
        });

        // Form msgType, limit, page → {"result":{"page","hasNextPage","items":[{msgId, isRead, pushTime,
        // open, msgName, expire, value}]}}, newest first.
        s.route("/hs/msg/showMsg", req -> {
            String reader = reader(st, req);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject m : messages(s, req.param("msgType", ""))) {
                JSONObject row = new JSONObject(true);
                row.putAll(m);
                row.remove("type");
                row.put("isRead", isRead(st, reader, m.getIntValue("msgId")) ? 1 : 0);
                rows.add(row);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("result", BaseRoutes.page(rows, req, 10));
            return answer;
        });

        // Form msgId → {"result":"ok"}: the message is read for this reader.
        s.route("/hs/msg/setMsgSign", req -> {
            int msgId = req.intParam("msgId", -1);
            boolean known = false;
            for (JSONObject m : messages(s, null)) {
                known |= m.getIntValue("msgId") == msgId;
            }
            if (!known) {
                return BaseRoutes.error("404", "消息不存在");
            }
            String reader = reader(st, req);
            if (!isRead(st, reader, msgId)) {
                JSONObject mark = new JSONObject();
                mark.put("msgId", msgId);
                st.list(reader, "msgRead").add(mark);
            }
            return ok();
        });

        // Form deviceToken, pushToken → {"result":"ok"}: the device's push registration id.
        s.route("/hs/updatePushToken", req -> {
            String device = req.param("deviceToken");
            String push = req.param("pushToken");
            if (device == null || device.isEmpty() || push == null || push.isEmpty()) {
                return BaseRoutes.error("400", "缺少deviceToken或pushToken");
            }
            List<JSONObject> tokens = st.list(ALL, "pushTokens");
            synchronized (tokens) {
                tokens.removeIf(t -> device.equals(t.getString("deviceToken")));
                JSONObject t = new JSONObject(true);
                t.put("deviceToken", device);
                t.put("pushToken", push);
                tokens.add(t);
            }
            return ok();
        });

        // ---------------------------------------------------------------- app update

        // os=android → {buildNo, url, version, note}; the url is served below.
        s.route("/hs/app/version", req -> {
            if (!"android".equals(req.param("os"))) {
                return BaseRoutes.error("400", "不支持的系统");
            }
            JSONObject app = s.data("common").getJSONObject("app");
            JSONObject answer = new JSONObject(true);
            answer.put("buildNo", app.getString("buildNo"));
            answer.put("url", "http://portal.example/hs/app/download/" + app.getString("apk"));
            answer.put("version", app.getString("version"));
            answer.put("note", app.getString("note"));
            return answer;
        });

        // The installation package named by /hs/app/version: a small archive made here.
        s.routePrefix("/hs/app/download/", req -> {
            JSONObject app = s.data("common").getJSONObject("app");
            if (!req.path.endsWith("/" + app.getString("apk"))) {
                return new StubServer.Reply(404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Reply(200, "application/vnd.android.package-archive", apk(app));
        });
    }

    // ---------------------------------------------------------------- content

    /** A news item ("news") or gov item ("gov") of the data file by id; null when there is none. */
    private static JSONObject item(StubServer s, String type, int id) throws IOException {
        JSONArray items = s.data("common").getJSONArray("news".equals(type) ? "news" : "gov".equals(type) ? "govs" : "none");
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** Index of the item in the user's favourites; -1 when not there (or no user). */
    private static int favorite(State st, String user, String type, int id) {
        if (user == null) {
            return -1;
        }
        List<JSONObject> favorites = st.list(user, "newsFavorites");
        for (int i = 0; i < favorites.size(); i++) {
            if (type.equals(favorites.get(i).getString("type")) && favorites.get(i).getIntValue("id") == id) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- comments

    /** Puts the comments of the data file, with their replies, in the list of all comments. */
    private static void seedComments(StubServer s) throws IOException {
        State st = s.state();
        for (Object o : s.data("common").getJSONArray("comments")) {
            JSONObject seed = (JSONObject) o;
            String type = seed.getString("objectType");
            int objectId = seed.getIntValue("objectId");
            JSONObject c = newComment(st, type, objectId, null, seed.getString("nickName"), seed.getString("comment"),
                    seed.getLongValue("createTime"));
            c.put("praiseCount", seed.getIntValue("praiseCount"));
            for (Object r : seed.getJSONArray("replies")) {
                JSONObject rs = (JSONObject) r;
                JSONObject reply = newComment(st, type, objectId, null, rs.getString("nickName"), rs.getString("comment"),
                        rs.getLongValue("createTime"));
                reply.put("praiseCount", rs.getIntValue("praiseCount"));
                c.getJSONArray("replies").add(reply);
            }
            st.list(ALL, "comments").add(c);
        }
    }

    /** All top-level comments, newest first. */
    private static List<JSONObject> comments(State st) {
        List<JSONObject> all = st.list(ALL, "comments");
        List<JSONObject> copy;
        synchronized (all) {
            copy = new ArrayList<JSONObject>(all);
        }
        copy.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return copy;
    }

    private static JSONObject newComment(State st, String type, int objectId, String userId, String nickName,
                                         String text, long createTime) {
        JSONObject c = new JSONObject(true);
        c.put("id", Integer.parseInt(st.newId()));
        c.put("objectType", type);
        c.put("objectId", objectId);
        c.put("userId", userId);
        c.put("nickName", nickName);
        c.put("imgUrl", "");
        c.put("comment", text);
        c.put("createTime", createTime);
        c.put("time", createTime);
        c.put("praiseCount", 0);
        c.put("isDeleted", 0);
        c.put("replies", new JSONArray());
        return c;
    }

    /** A comment or reply by id, or null. */
    private static JSONObject findComment(State st, int id) {
        for (JSONObject c : comments(st)) {
            if (c.getIntValue("id") == id) {
                return c;
            }
            JSONObject reply = byId(c.getJSONArray("replies"), id);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    private static JSONObject byId(JSONArray comments, int id) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.getJSONObject(i).getIntValue("id") == id) {
                return comments.getJSONObject(i);
            }
        }
        return null;
    }

    /** The number of the item's top-level comments that are not deleted. */
    static int commentCount(State st, String type, int id) {
        int n = 0;
        for (JSONObject c : comments(st)) {
            if (type.equals(c.getString("objectType")) && c.getIntValue("objectId") == id && c.getIntValue("isDeleted") == 0) {
                n++;
            }
        }
        return n;
    }

    private static boolean praised(List<JSONObject> praises, int id) {
        synchronized (praises) {
            for (JSONObject p : praises) {
                if (p.getIntValue("id") == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The comment as the comment lists (the item's, and the user's own in {@link UserCentreRoutes})
     * show it to the user: praisedStatus, replayCommentsCount, replayComments.
     */
    static JSONObject forReader(State st, String user, JSONObject c) {
        List<JSONObject> praises = user == null ? new ArrayList<JSONObject>() : st.list(user, "praises");
        JSONObject row = new JSONObject(true);
        row.putAll(c);
        row.remove("userId");
        row.remove("time");
        row.remove("replies");
        row.put("praisedStatus", praised(praises, c.getIntValue("id")) ? 1 : 0);
        JSONArray replies = new JSONArray();
        for (Object o : c.getJSONArray("replies")) {
            replies.add(forReader(st, user, (JSONObject) o));
        }
        row.put("replayCommentsCount", replies.size());
        row.put("replayComments", replies);
        return row;
    }

    /**
     * Form comment, replyId (optional): a new comment on the item, or a reply listed under the
     * top-level comment that replyId is (or belongs to). The writer's name is the user's display name.
     */
    private static Object writeComment(State st, Req req, String user, String type, int id, JSONObject item) {
        if (user == null) {
            return BaseRoutes.notLoggedIn();
        }
        String text = req.param("comment", "").trim();
        if (text.isEmpty()) {
            return BaseRoutes.error("400", "评论内容不能为空");
        }
        JSONObject parent = null;
        if (req.param("replyId") != null) {
            int replyId = req.intParam("replyId", -1);
            for (JSONObject c : comments(st)) {
                if (c.getIntValue("id") == replyId || byId(c.getJSONArray("replies"), replyId) != null) {
                    parent = c;
                }
            }
            if (parent == null) {
                return BaseRoutes.error("404", "评论不存在");
            }
        }
        JSONObject c = newComment(st, type, id, user, AccountRoutes.displayName(st.user(user)), text, System.currentTimeMillis());
        c.put("title", item.getString(item.containsKey("title") ? "title" : "name"));
        c.put("commentImgUrl", item.getString("imgUrl"));
        c.put("gotoUrl", "");
        if (parent == null) {
            st.list(ALL, "comments").add(c);
        } else {
            parent.getJSONArray("replies").add(c);
        }
        st.list(user, UserCentreRoutes.COMMENTS).add(c);
        return forReader(st, user, c);
    }

    // ---------------------------------------------------------------- messages

    /** The messages of a type (all types for null), newest first. */
    private static List<JSONObject> messages(StubServer s, String type) throws IOException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : s.data("common").getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            if (type == null || type.equals(m.getString("type"))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("pushTime"), a.getLongValue("pushTime")));
        return out;
    }

    /** Whose read marks: the logged-in user, else the device of the request's token, else anyone. */
    private static String reader(State st, Req req) {
        State.Token t = st.currentToken(req);
        if (t == null) {
            return "anonymous";
        }
        return t.userId != null ? t.userId : "device:" + t.deviceToken;
    }

    private static boolean isRead(State st, String reader, int msgId) {
        List<JSONObject> read = st.list(reader, "msgRead");
        synchronized (read) {
            for (JSONObject r : read) {
                if (r.getIntValue("msgId") == msgId) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("result", "ok");
        return answer;
    }

    /** A 16x16 one-colour PNG. */
    private static byte[] png(int seed) throws IOException {
        int w = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(seed >> 16 & 0xff);
                raw.write(seed >> 8 & 0xff);
                raw.write(seed & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater());
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** The package: an archive holding a manifest text with the version. */
    private static byte[] apk(JSONObject app) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest package=\"com.caldanor.huhehaote\" versionCode=\"" + app.getString("buildNo")
                + "\" versionName=\"" + app.getString("version") + "\" />\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}

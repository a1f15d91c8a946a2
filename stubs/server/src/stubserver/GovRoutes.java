// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Government area: matters and departments (data/gov.json), and what users do with them, kept in
 * {@link State}: consultations (public, newest or most answered first; seeded from gov.json "consults"
 * with their replies), complaints, business and guide evaluations,
 * favourites, uploaded files and online declarations. The user-centre lists of these
 * (getBusinessIndexByUser, getFavoriteList, delFavorite, iCityGuestBookListByPage, getEvaluationList)
 * are {@link UserCentreRoutes}'; this class stores into the same lists in the shapes it reads.
 * <p>
 * The api.inlcity calls that send {@code validation=1} (or an encrypted access_token) are refused with
 * state 0 when the token inside is not a live one.
 */
final class GovRoutes {

    private static final String API = "/hs/c/api.inlcity/";
    private static final String ICITY = "/hs/c/api.icity/";
    private static final String PUBLIC = State.EVERYONE;
    private static final String CONSULTS = "consults";
    /** Complaints, by id, for the detail screen (each also sits in its author's guestbook). */
    private static final String COMPLAINTS = "complaints";
    /** Evaluations of a matter's guide (insertGuideEvaluation), and copies of the business ones. */
    private static final String ITEM_EVALUATIONS = "itemEvaluations";
    /** A user's uploaded files (uploadify), listed as "my files" by getAttachList. */
    private static final String ATTACHMENTS = "attachments";
    /** A user's online declarations (submitSP) as sent; each also becomes a business item. */
    private static final String DECLARATIONS = "declarations";

    private GovRoutes() {
    }

    static void register(final StubServer s) throws Exception {
        final State state = s.state();
        seedConsults(s);

        // ---------------------------------------------------------------- matters and departments

        // cat "theme" + title_name, or cat "dept" + dept_id; SearchName filters by name; page, limit →
        // {"state":1,"data":[matter rows with the user's IS_COLLECTION],"total":n}.
        s.route(API + "getMattersList", req -> {
            String user = state.currentUserId(req);
            String cat = req.param("cat", "");
            String title = req.param("title_name", "");
            String dept = req.param("dept_id", "");
            String name = req.param("SearchName", "");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject m : matters(s)) {
                if (("theme".equals(cat) && !title.isEmpty() && !title.equals(m.getString("TITLE_NAME")))
                        || ("dept".equals(cat) && !dept.isEmpty() && !dept.equals(m.getString("ORG_CODE")))
                        || !m.getString("NAME").contains(name)) {
                    continue;
                }
                rows.add(matterRow(m, user != null && favourite(state, user, m.getString("ITEM_CODE")) != null));
            }
            return BaseRoutes.inlcityPage(rows, req);
        });

        // JSON {region_code} → {"organ":[{CODE, NAME}]}.
        s.route(API + "getDeptList", req -> {
            JSONObject answer = new JSONObject(true);
            answer.put("organ", departments(s, "CODE", "NAME"));
            return answer;
        });

        // GET cityCode → [{departmentId, name}] (the departments that take consultations).
        s.route("/hs/department/getList", req -> departments(s, "departmentId", "name"));

        // ---------------------------------------------------------------- consultations

        // Header access_token (a user's); form deptNo, title, content, cityCode → the new consultation.
        s.route("/hs/consult/addConsult", req -> {
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.notLoggedIn();
            }
            JSONObject dept = department(s, req.param("deptNo"));
            String title = req.param("title", "").trim();
            String content = req.param("content", "").trim();
            if (dept == null || title.isEmpty() || content.isEmpty()) {
                return BaseRoutes.error("400", "请选择部门并填写标题和内容");
            }
            return addConsult(state, user, title, content, dept.getString("name"), "", "");
        });

        // GET page, limit, cityCode → {"page","hasNextPage","items":[consultations, newest first]}.
        s.route("/hs/consult/newConsults", req -> BaseRoutes.page(publicConsults(state, false), req, 10));

        // The same, the most answered first.
        s.route("/hs/consult/hotConsults", req -> BaseRoutes.page(publicConsults(state, true), req, 10));

        // GET type ("consults" / "complain") → {"items":[the question, then its replies]}.
        s.routePrefix("/hs/question/", req -> {
            String[] parts = req.path.split("/");
            String id = parts.length > 3 ? parts[3] : "";
            if ("findConsults".equals(id) || "findComplain".equals(id)) {
                // ?consultId= / ?complainId= → the question alone.
                JSONObject q = question(state, req.param("findConsults".equals(id) ? "consultId" : "complainId"));
                return q == null ? BaseRoutes.error("404", "内容不存在") : thread(q).get(0);
            }
            JSONObject q = question(state, id);
            if (q == null || parts.length < 5 || !"answers".equals(parts[4])) {
                return BaseRoutes.error("404", "内容不存在");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("items", thread(q));
            return answer;
        });

        // JSON validation, access_token (encrypted), username, phone, title, content, depart_name, sxmc,
        // type "2", user_id → {"state":1,"message":"OK"}: a consultation about a matter.
        s.route(API + "getGuestBookDetail", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            String title = req.param("title", "").trim();
            String content = req.param("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                return BaseRoutes.inlcityError("标题和内容不能为空");
            }
            addConsult(state, user, title, content, req.param("depart_name", ""), req.param("sxmc", ""), req.param("sxbm", ""));
            JSONObject answer = BaseRoutes.inlcity("", 1);
            answer.put("message", "OK");
            return answer;
        });

        // ---------------------------------------------------------------- complaints

        // JSON access_token (encrypted), username, phone, title, content, depart_name, depart_id, sxmc,
        // sxbm, sxid, busi_id, type "3", user_id → the complaint, in the user's guestbook and in the
        // complaints the detail screen reads.
        s.route(API + "iCityAddGuestBook", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            String title = req.param("title", "").trim();
            String content = req.param("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                return BaseRoutes.inlcityError("标题和内容不能为空");
            }
            JSONObject g = guestbook(state, user, "3", title, content,
                    req.param("depart_name", ""), req.param("sxmc", ""), req.param("sxbm", ""));
            g.put("busi_id", req.param("busi_id", "")); // the application (SBLSH) complained about
            state.list(PUBLIC, COMPLAINTS).add(g);
            return BaseRoutes.inlcity(g.getString("id"), 1);
        });

        // ---------------------------------------------------------------- business evaluations

        // JSON validation, access_token (encrypted), ucid, page, limit → MyBusiness: the user's
        // business items not evaluated yet, newest first.
        s.route(API + "getStayEvaluatonlist", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            List<JSONObject> waiting = new ArrayList<JSONObject>();
            for (JSONObject b : UserCentreRoutes.newestFirst(state.list(user, UserCentreRoutes.BUSINESS))) {
                if (!b.getBooleanValue("EVALUATED")) {
                    waiting.add(b);
                }
            }
            return BaseRoutes.inlcityPage(waiting, req);
        });

        // JSON access_token (encrypted), SBLSH, TIME/QUALITY/MAJOR_STAR_LEVEL, STAR_LEVEL,
        // EVALUATE_CONTENT, ITEM_*, DEPT_* ... → the evaluation, kept in the user's evaluations; the
        // business item is no longer waiting for one.
        s.route(API + "insertEvaluation", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            JSONObject business = null;
            for (JSONObject b : state.list(user, UserCentreRoutes.BUSINESS)) {
                if (b.getString("SBLSH") != null && b.getString("SBLSH").equals(req.param("SBLSH"))) {
                    business = b;
                }
            }
            if (business == null || business.getBooleanValue("EVALUATED")) {
                return BaseRoutes.inlcityError("该办件不可评价");
            }
            JSONObject e = new JSONObject(true);
            JSONObject body = req.json();
            if (body != null) {
                e.putAll(body);
            }
            e.remove("access_token");
            e.put("time", System.currentTimeMillis());
            business.put("EVALUATED", true);
            state.list(user, UserCentreRoutes.EVALUATIONS).add(e);
            JSONObject pub = new JSONObject(true);
            pub.put("ITEM_ID", e.getString("ITEM_ID"));
            pub.put("EVALUATE_TYPE", "1");
            pub.put("STAR_LEVEL", e.getIntValue("STAR_LEVEL"));
            pub.put("EVALUATE_CONTENT", e.getString("EVALUATE_CONTENT"));
            pub.put("NAME", e.getString("SQRMC"));
            pub.put("CREATOR_DATE", e.getLongValue("time"));
            state.list(PUBLIC, ITEM_EVALUATIONS).add(pub);
            return BaseRoutes.inlcity(e, 1);
        });

        // ---------------------------------------------------------------- guide evaluations of a matter

        // Form access_token (raw), itemId (none = all matters), evaluate_type ("3", "1" or "1,3"),
        // star_level (optional), page, limit → {"state":1.0,"data":[{NAME, STAR_LEVEL, CREATOR_DATE (ms),
        // EVALUATE_CONTENT}]}, newest first.
        s.route(ICITY + "getStarLevelEvaluationByItem", req -> {
            List<JSONObject> rows = itemEvaluations(state, req.param("itemId", ""), req.param("evaluate_type", "3"));
            String level = req.param("star_level", "");
            if (!level.isEmpty()) {
                List<JSONObject> kept = new ArrayList<JSONObject>();
                for (JSONObject r : rows) {
                    if (level.equals(r.getString("STAR_LEVEL"))) {
                        kept.add(r);
                    }
                }
                rows = kept;
            }
            JSONObject answer = BaseRoutes.inlcityPage(rows, req);
            answer.put("state", new BigDecimal("1.0"));
            return answer;
        });

        // Form access_token, itemId → {"state":1.0,"data":[{COMPRATE, COMPSCORE, DOSCORE, GUIDECORE,
        // GUIDERATE5..GUIDERATE1}]}: satisfaction rate and mean scores of the guide (type 3) and of the
        // finished business (type 1) evaluations, and the share of each guide level.
        s.route(ICITY + "getEvaluationStat", req -> {
            String itemId = req.param("itemId", "");
            List<JSONObject> guide = itemEvaluations(state, itemId, "3");
            List<JSONObject> done = itemEvaluations(state, itemId, "1");
            List<JSONObject> all = itemEvaluations(state, itemId, "1,3");
            JSONObject stat = new JSONObject(true);
            int satisfied = 0;
            for (JSONObject e : all) {
                satisfied += e.getIntValue("STAR_LEVEL") >= 4 ? 1 : 0;
            }
            stat.put("COMPRATE", all.isEmpty() ? "暂无" : percent(satisfied, all.size()));
            stat.put("COMPSCORE", mean(all));
            stat.put("DOSCORE", mean(done));
            stat.put("GUIDECORE", mean(guide));
            for (int level = 5; level >= 1; level--) {
                int n = 0;
                for (JSONObject e : guide) {
                    n += e.getIntValue("STAR_LEVEL") == level ? 1 : 0;
                }
                stat.put("GUIDERATE" + level, guide.isEmpty() ? "" : percent(n, guide.size()));
            }
            JSONArray data = new JSONArray();
            data.add(stat);
            JSONObject answer = BaseRoutes.inlcity(data, 1);
            answer.put("state", new BigDecimal("1.0"));
            return answer;
        });

        // Form access_token (a user's), item_id, item_name, evaluate_type "3", evaluate_content,
        // star_level 1..5 → {"state":1.0,"total":1.0}; total 0 with a message when refused.
        s.route(ICITY + "insertGuideEvaluation", req -> {
            String user = state.currentUserId(req);
            JSONObject m = matter(s, "ITEM_ID", req.param("item_id"));
            int level = req.intParam("star_level", 0);
            String content = req.param("evaluate_content", "").trim();
            String refusal = user == null ? "未登录" : m == null ? "事项不存在"
                    : level < 1 || level > 5 ? "请选择评价等级" : content.isEmpty() ? "评价内容不能为空" : null;
            if (refusal != null) {
                JSONObject answer = BaseRoutes.inlcityError(refusal);
                answer.put("total", new BigDecimal("0.0"));
                return answer;
            }
            JSONObject e = new JSONObject(true);
            e.put("ITEM_ID", m.getString("ITEM_ID"));
            e.put("EVALUATE_TYPE", "3");
            e.put("STAR_LEVEL", level);
            e.put("EVALUATE_CONTENT", content);
            e.put("NAME", AccountRoutes.displayName(state.user(user)));
            e.put("CREATOR_DATE", System.currentTimeMillis());
            state.list(PUBLIC, ITEM_EVALUATIONS).add(e);
            JSONObject answer = BaseRoutes.inlcity(null, 1);
            answer.put("state", new BigDecimal("1.0"));
            answer.put("total", new BigDecimal("1.0"));
            return answer;
        });

        // ---------------------------------------------------------------- favourites

        // Form validation, access_token (encrypted), sxbm, sxid, sxmc, ucid → {"state":1,"message"};
        // "未登录" for a guest. Adding one already kept changes nothing.
        s.route(API + "addFavorite", req -> {
            if (!BaseRoutes.validationOk(req)) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            String user = state.currentUserId(req);
            if (user == null) {
                return BaseRoutes.inlcityError("未登录");
            }
            String code = req.param("sxbm", "");
            if (code.isEmpty()) {
                return BaseRoutes.inlcityError("缺少事项编码");
            }
            if (favourite(state, user, code) == null) {
                JSONObject f = new JSONObject(true);
                f.put("sxbm", code);
                f.put("sxid", req.param("sxid", ""));
                f.put("sxmc", req.param("sxmc", ""));
                f.put("time", System.currentTimeMillis());
                state.list(user, UserCentreRoutes.FAVORITES).add(f);
            }
            JSONObject answer = BaseRoutes.inlcity("", 1);
            answer.put("message", "收藏成功");
            return answer;
        });

        // ---------------------------------------------------------------- online declaration

        // Form validation, access_token (encrypted), itemCode → {"state":1,"data":{itemBasicInfo, materials}}.
        s.route(API + "getPermission", req -> {
            if (validUser(req) == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            JSONObject m = matter(s, "ITEM_CODE", req.param("itemCode"));
            if (m == null) {
                return BaseRoutes.inlcityError("事项不存在");
            }
            JSONObject info = new JSONObject(true);
            for (String f : new String[]{"ITEM_ID", "ITEM_CODE", "TYPE", "SUB_TYPE", "ORG_CODE", "ORG_NAME",
                    "REGION_CODE", "REGION_NAME", "FORM_ID", "FORM_NAME", "LAW_TIME", "AGREE_TIME"}) {
                info.put(f, m.getString(f));
            }
            info.put("ITEM_NAME", m.getString("NAME"));
            JSONObject data = new JSONObject(true);
            data.put("itemBasicInfo", info);
            data.put("materials", m.getJSONArray("materials"));
            return BaseRoutes.inlcity(data, 1);
        });

        // Form validation, access_token (encrypted), page, limit, ucid → {"state":1,"data":[the user's
        // uploaded files: DOCID, NAME, YNAME, UCID, UPLOADTIME, TYPE...]}, newest first.
        s.route(API + "getAttachList", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            return BaseRoutes.inlcityPage(UserCentreRoutes.newestFirst(state.list(user, ATTACHMENTS)), req);
        });

        // Form validation, access_token (encrypted), attachment=[{fileName, fileType, fileContent,
        // fullName}] → {"state":1,"data":[{path}]} in the order sent; each file joins the user's files,
        // with its bytes (fileContent, Base64) as CONTENT.
        s.route(API + "uploadify", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            JSONArray files;
            try {
                files = JSON.parseArray(req.param("attachment", ""));
            } catch (RuntimeException e) {
                files = null;
            }
            if (files == null || files.isEmpty()) {
                return BaseRoutes.inlcityError("没有上传的文件");
            }
            JSONArray paths = new JSONArray();
            long now = System.currentTimeMillis();
            for (Object o : files) {
                JSONObject file = (JSONObject) o;
                String id = state.newId();
                JSONObject a = new JSONObject(true);
                a.put("DOCID", id);
                a.put("ID", id);
                a.put("NAME", file.getString("fullName"));
                a.put("YNAME", file.getString("fullName"));
                a.put("TYPE", file.getString("fileType"));
                a.put("CONTENT", Base64.getDecoder().decode(file.getString("fileContent")));
                a.put("UCID", user);
                a.put("UPLOADTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
                a.put("STATE", "1");
                a.put("time", now);
                state.list(user, ATTACHMENTS).add(a);
                JSONObject p = new JSONObject(true);
                p.put("path", "/upload/" + id + "/" + file.getString("fullName"));
                paths.add(p);
            }
            return BaseRoutes.inlcity(paths, paths.size());
        });

        // Form validation, access_token (encrypted), data=<the declaration JSON: itemId, itemCode,
        // itemName, orgCode, orgName, sqrxm, zjhm, lxrphone, metail[], windowsub[]...> → {"state":1,
        // "data":{SBLSH}}: the declaration becomes a business item waiting for pre-review (STATE "13"),
        // with a progress query password (PWD) printed to the log.
        s.route(API + "submitSP", req -> {
            String user = validUser(req);
            if (user == null) {
                return BaseRoutes.inlcityError("access_token无效");
            }
            JSONObject d;
            try {
                d = JSON.parseObject(req.param("data", ""));
            } catch (RuntimeException e) {
                d = null;
            }
            JSONObject m = d == null ? null : matter(s, "ITEM_CODE", d.getString("itemCode"));
            if (m == null || d.getString("zjhm") == null || d.getString("zjhm").isEmpty()) {
                return BaseRoutes.inlcityError("申报信息不完整");
            }
            long now = System.currentTimeMillis();
            String receiveNum = new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + state.newId();
            JSONObject b = new JSONObject(true);
            b.put("SBLSH", receiveNum);
            b.put("SBXMMC", m.getString("NAME"));
            b.put("SXMC", m.getString("NAME"));
            b.put("SXBM", m.getString("ITEM_CODE"));
            b.put("SXID", m.getString("ITEM_ID"));
            b.put("SJDW", m.getString("ORG_NAME"));
            b.put("SJDWDM", m.getString("ORG_CODE"));
            b.put("SQRMC", d.getString("sqrxm"));
            b.put("SBSJCHAR", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            b.put("STATE", "13");
            b.put("PWD", State.code(4));
            StubServer.log("progress query password of " + receiveNum + ": " + b.getString("PWD"));
            b.put("time", now);
            state.list(user, UserCentreRoutes.BUSINESS).add(b);
            d.put("SBLSH", receiveNum);
            d.put("time", now);
            state.list(user, DECLARATIONS).add(d);
            JSONObject data = new JSONObject(true);
            data.put("SBLSH", receiveNum);
            JSONObject answer = BaseRoutes.inlcity(data, 1);
            answer.put("message", "提交成功");
            return answer;
        });
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The user of the request's live token; null for a guest or a bad token (with validation=1, the
     * encrypted access_token parameter itself must hold a live token).
     */
    private static String validUser(Req req) {
        if ("1".equals(req.param("validation")) && !BaseRoutes.validationOk(req)) {
            return null;
        }
        return req.state().currentUserId(req);
    }

    static List<JSONObject> matters(StubServer s) throws Exception {
        return s.data("gov").getJSONArray("matters").toJavaList(JSONObject.class);
    }

    /** The matter whose field (ITEM_ID, ITEM_CODE) has the value; null when none. */
    private static JSONObject matter(StubServer s, String field, String value) throws Exception {
        for (JSONObject m : matters(s)) {
            if (m.getString(field).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject department(StubServer s, String code) throws Exception {
        for (Object o : s.data("gov").getJSONArray("departments")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The departments as [{codeKey: code, nameKey: name}]. */
    private static JSONArray departments(StubServer s, String codeKey, String nameKey) throws Exception {
        JSONArray out = new JSONArray();
        for (Object o : s.data("gov").getJSONArray("departments")) {
            JSONObject row = new JSONObject(true);
            row.put(codeKey, ((JSONObject) o).getString("code"));
            row.put(nameKey, ((JSONObject) o).getString("name"));
            out.add(row);
        }
        return out;
    }

    /** A matter as the lists show it (MatterBean / MyMatterBean / PersonTypeBean rows). */
    private static JSONObject matterRow(JSONObject m, boolean collected) {
        JSONObject row = new JSONObject(true);
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (!"materials".equals(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.put("ID", m.getString("ITEM_ID"));
        row.put("CODE", m.getString("ITEM_CODE"));
        row.put("FOLDER_CODE", m.getString("ITEM_CODE"));
        row.put("ITEM_NAME", m.getString("NAME"));
        row.put("IS_ONLINE", "1");
        row.put("IS_COLLECTION", collected ? "1" : "0");
        return row;
    }

    private static JSONObject favourite(State state, String user, String code) {
        for (JSONObject f : state.list(user, UserCentreRoutes.FAVORITES)) {
            if (f.getString("sxbm").equals(code)) {
                return f;
            }
        }
        return null;
    }

    /** Puts the consultations of data/gov.json, with their replies, in the public list. */
    private static void seedConsults(StubServer s) throws Exception {
        for (JSONObject seed : s.data("gov").getJSONArray("consults").toJavaList(JSONObject.class)) {
            JSONObject c = (JSONObject) seed.clone();
            c.put("isAnswered", c.getJSONArray("answers").isEmpty() ? 0 : 1);
            s.state().list(PUBLIC, CONSULTS).add(c);
        }
    }

    /** A new consultation: in the public list, and in the user's guestbook as type "2". */
    private static JSONObject addConsult(State state, String user, String title, String content, String dept,
                                         String sxmc, String sxbm) {
        JSONObject g = guestbook(state, user, "2", title, content, dept, sxmc, sxbm);
        JSONObject c = new JSONObject(true);
        c.put("id", g.getString("id"));
        c.put("type", "consults");
        c.put("title", title);
        c.put("content", content);
        c.put("isAnswered", 0);
        c.put("createTime", g.getLongValue("time"));
        c.put("answers", new JSONArray());
        state.list(PUBLIC, CONSULTS).add(c);
        return c;
    }

    private static JSONObject guestbook(State state, String user, String type, String title, String content,
                                        String dept, String sxmc, String sxbm) {
        JSONObject g = new JSONObject(true);
        g.put("id", state.newId());
        g.put("type", type);
        g.put("title", title);
        g.put("content", content);
        g.put("depart_name", dept);
        g.put("sxmc", sxmc);
        g.put("sxbm", sxbm);
        g.put("STATUS", "0");
        g.put("time", System.currentTimeMillis());
        state.list(user, UserCentreRoutes.GUESTBOOK).add(g);
        return g;
    }

    /** Public consultations without their replies, newest first or (hot) the most answered first. */
    static List<JSONObject> publicConsults(State state, boolean hot) {
        List<JSONObject> all;
        List<JSONObject> list = state.list(PUBLIC, CONSULTS);
        synchronized (list) {
            all = new ArrayList<JSONObject>(list);
        }
        Collections.sort(all, (a, b) -> {
            int byAnswers = hot ? Integer.compare(b.getJSONArray("answers").size(), a.getJSONArray("answers").size()) : 0;
            return byAnswers != 0 ? byAnswers : Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
        });
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : all) {
            JSONObject row = new JSONObject(true);
            for (String f : new String[]{"id", "type", "title", "content", "isAnswered", "createTime"}) {
                row.put(f, c.get(f));
            }
            out.add(row);
        }
        return out;
    }

    /** A public consultation, else a complaint, with this id. */
    private static JSONObject question(State state, String id) {
        for (String kind : new String[]{CONSULTS, COMPLAINTS}) {
            for (JSONObject q : state.list(PUBLIC, kind)) {
                if (q.getString("id") != null && q.getString("id").equals(id)) {
                    return q;
                }
            }
        }
        return null;
    }

    /** The question (as an answer row: its title as the name) followed by its replies. */
    private static JSONArray thread(JSONObject q) {
        boolean complaint = "3".equals(q.getString("type")); // a guestbook entry; consultations have type "consults"
        JSONArray out = new JSONArray();
        JSONObject head = new JSONObject(true);
        head.put("type", complaint ? "complain" : "consults");
        head.put("title", q.getString("title"));
        head.put("answerName", q.getString("title"));
        head.put("content", q.getString("content"));
        head.put("createTime", complaint ? q.getLongValue("time") : q.getLongValue("createTime"));
        out.add(head);
        JSONArray replies = q.getJSONArray("answers");
        for (int i = 0; replies != null && i < replies.size(); i++) {
            JSONObject r = (JSONObject) replies.getJSONObject(i).clone();
            r.put("type", "answer");
            out.add(r);
        }
        return out;
    }

    /** Evaluations of one matter (all matters when itemId is empty) of the given types, newest first. */
    private static List<JSONObject> itemEvaluations(State state, String itemId, String types) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        List<String> wanted = Arrays.asList(types.split(","));
        List<JSONObject> list = state.list(PUBLIC, ITEM_EVALUATIONS);
        synchronized (list) {
            for (JSONObject e : list) {
                if ((itemId.isEmpty() || itemId.equals(e.getString("ITEM_ID"))) && wanted.contains(e.getString("EVALUATE_TYPE"))) {
                    JSONObject row = new JSONObject(true);
                    for (String f : new String[]{"NAME", "STAR_LEVEL", "CREATOR_DATE", "EVALUATE_CONTENT", "ITEM_ID", "EVALUATE_TYPE"}) {
                        row.put(f, e.get(f));
                    }
                    out.add(0, row);
                }
            }
        }
        return out;
    }

    private static String mean(List<JSONObject> evaluations) {
        if (evaluations.isEmpty()) {
            return "";
        }
        double sum = 0;
        for (JSONObject e : evaluations) {
            sum += e.getIntValue("STAR_LEVEL");
        }
        return String.format("%.1f", sum / evaluations.size());
    }

    private static String percent(int n, int of) {
        return Math.round(100.0 * n / of) + "%";
    }
}

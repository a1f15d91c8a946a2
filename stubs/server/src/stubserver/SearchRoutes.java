// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Search area: hot words and the searches of the app's search screens over the content the other
 * screens show: news (data/common.json "news", newest first, with their comment counts), apps
 * (search.json), gov items (common.json "govs"), the public consultations kept by {@link GovRoutes}
 * and parking places (search.json). A key
 * matches an entry when one of the entry's searched fields contains it; an empty key matches everything.
 */
final class SearchRoutes {

    static final String HOT_WORDS = "/hs/hotSearch/hotWords";
    static final String HOME_SEARCH = "/hs/home/search";
    static final String GOV_SEARCH = "/hs/gov/search";
    static final String CONSULT_SEARCH = "/hs/consult/search";
    static final String LIFE_SEARCH = "/hs/life/search";

    private SearchRoutes() {
    }

    static void register(StubServer s) {
        // GET cityCode, type → [{"content":word}] (the type's hot words).
        s.route(HOT_WORDS, req -> {
            JSONArray words = s.data("search").getJSONObject("hotWords").getJSONArray(req.param("type", ""));
            JSONArray out = new JSONArray();
            for (int i = 0; words != null && i < words.size(); i++) {
                JSONObject w = new JSONObject(true);
                w.put("content", words.getString(i));
                out.add(w);
            }
            return out;
        });

        // POST cityCode, condition (the key), type, newsCount → {"result":[{type, count, value}]}.
        // type "news": one news group; "app": one app group; "home": the news and app groups that
        // have matches. newsCount caps the values of the news group (and of the app group for type
        // "app"); 0 means all. count is always the number of all matches.
        s.route(HOME_SEARCH, req -> {
            String key = req.param("condition", "");
            String type = req.param("type", "news");
            int limit = req.intParam("newsCount", 0);
            boolean home = "home".equals(type);
            JSONArray result = new JSONArray();
            if ("news".equals(type) || home) {
                List<JSONObject> news = match(news(s), key, "title", "content");
                if (!home || !news.isEmpty()) {
                    result.add(group(s, "news", news, limit));
                }
            }
            if ("app".equals(type) || home) {
                List<JSONObject> apps = match(s.data("search").getJSONArray("apps"), key, "appName", "type");
                if (!home || !apps.isEmpty()) {
                    result.add(group(s, "app", apps, home ? 0 : limit));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("result", result);
            return answer;
        });

        // GET key, cityCode → [{id, name, orgName, agreeTime}] (gov items whose name or department has the key).
        s.route(GOV_SEARCH, req -> match(s.data("common").getJSONArray("govs"), req.param("key", ""), "name", "orgName"));

        // GET key, cityCode → the public consultations whose title or content has the key, newest
        // first: [{id, type, title, content, isAnswered, createTime}].
        s.route(CONSULT_SEARCH, req -> match(GovRoutes.publicConsults(s.state(), false), req.param("key", ""), "title", "content"));

        // GET lat, lng, cityCode, key → parking places on roads matching the key, nearest first, each
        // with its distance from (lat, lng).
        s.route(LIFE_SEARCH, req -> {
            double lat = Double.parseDouble(req.param("lat", "0"));
            double lng = Double.parseDouble(req.param("lng", "0"));
            List<JSONObject> parks = new ArrayList<JSONObject>();
            for (JSONObject p : match(s.data("search").getJSONArray("parks"), req.param("key", ""),
                    "road", "startPosition", "endPosition")) {
                JSONObject row = new JSONObject(true);
                row.putAll(p);
                row.put("meters", meters(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng")));
                parks.add(row);
            }
            parks.sort((a, b) -> Double.compare(a.getDoubleValue("meters"), b.getDoubleValue("meters")));
            JSONArray out = new JSONArray();
            for (JSONObject p : parks) {
                double m = (Double) p.remove("meters");
                p.put("distance", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
                out.add(p);
            }
            return out;
        });
    }

    /** All news, newest first. */
    private static List<JSONObject> news(StubServer s) throws IOException {
        List<JSONObject> all = s.data("common").getJSONArray("news").toJavaList(JSONObject.class);
        all.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return all;
    }

    /** The entries of which one of the fields contains key (all of them for an empty key). */
    private static List<JSONObject> match(List<?> all, String key, String... fields) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : all) {
            JSONObject e = (JSONObject) o;
            for (String f : fields) {
                String v = e.getString(f);
                if (v != null && v.contains(key)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * One result group: its type, the number of all matches and up to limit (0 = all) of them; news
     * with the link of their page and their comment count.
     */
    private static JSONObject group(StubServer s, String type, List<JSONObject> matches, int limit) {
        JSONArray value = new JSONArray();
        for (JSONObject m : matches) {
            if (limit > 0 && value.size() >= limit) {
                break;
            }
            JSONObject v = new JSONObject(true);
            v.putAll(m);
            if ("news".equals(type)) {
                v.put("type", "news");
                v.put("gotoUrl", "http://news-portal.example/appsTest/news/news.html?id=" + m.getIntValue("id"));
                v.put("commentCount", CommonRoutes.commentCount(s.state(), "news", m.getIntValue("id")));
            }
            value.add(v);
        }
        JSONObject g = new JSONObject(true);
        g.put("type", type);
        g.put("count", matches.size());
        g.put("value", value);
        return g;
    }

    /** Distance in metres between two points (haversine). */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

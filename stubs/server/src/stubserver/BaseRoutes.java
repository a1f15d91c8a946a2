// Part of the stand-in for the city's backend (stubs/server): tokens, server time and the shared
// answer shapes (base/ and main/common/ of the app).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Token issue and refresh, the token check in front of every route, getDateTime, and helpers
 * building the envelopes the app's parsers read, for the other areas to use.
 */
public final class BaseRoutes {

    static final String MAKE_ACCESS_TOKEN = "/hs/c/api.inlcity/makeAccessToken";
    static final String CHECK_TOKEN = "/hs/checkToken";
    static final String DATE_TIME = "/hs/c/api.inlcity/getDateTime";

    /** Routes that hand out tokens or time; an expired token must never block them. */
    private static final Set<String> UNCHECKED = new HashSet<String>(Arrays.asList(MAKE_ACCESS_TOKEN, CHECK_TOKEN, DATE_TIME));

    private BaseRoutes() {
    }

    static void register(StubServer s) {
        final State state = s.state();

        // A raw access_token header (MyOkHttpUtils sends one on almost every call) must be a live
        // token; otherwise "703", which the app's parser reads as a token error: it refreshes the
        // token and resends. A token whose user has since logged in on another device gets "704",
        // which the parser reads as an account error: the app logs out.
        s.before(req -> {
            String token = req.header("access_token");
            if (token == null || UNCHECKED.contains(req.path)) {
                return null;
            }
            State.Token t = state.find(token);
            if (t != null && t.elsewhere) {
                return error("704", "账号已在其他设备登录");
            }
            return state.valid(token) ? null : error("703", "token已过期");
        });

        s.route(MAKE_ACCESS_TOKEN, req -> {
            String jsonTokens = req.param("jsonTokens");
            if (jsonTokens == null) {
                // The splash: flat form fields, old envelope with an int state. The device gets its
                // live token back, with its user; a new guest token only when it has none.
                String device = req.param("deviceToken");
                if (device == null || device.isEmpty()) {
                    return inlcityError("缺少deviceToken");
                }
                JSONObject data = new JSONObject(true);
                data.put("access_token", state.forDevice(device).value);
                return inlcity(data, 0);
            }
            JSONObject j = parseTokens(jsonTokens);
            if (j == null) {
                return tokenError("jsonTokens无效");
            }
            String device = j.getString("deviceToken");
            String userId = null;
            if ("on".equals(j.getString("type"))) {
                // Token expired: a new token for the same device keeps that device's user.
                State.Token last = state.latestForDevice(device);
                if (last == null) {
                    last = state.find(j.getString("accessToken"));
                }
                userId = last == null ? null : last.userId;
            } else {
                // "Logged in elsewhere": the old token is dropped and the device becomes a guest.
                String old = j.getString("accessToken");
                if (old != null) {
                    state.tokens.remove(old);
                }
            }
            return tokenAnswer(state, state.issue(device, userId));
        });

        s.route(CHECK_TOKEN, req -> {
            JSONObject j = parseTokens(req.param("jsonTokens"));
            if (j == null) {
                return tokenError("jsonTokens无效");
            }
            State.Token t = state.find(j.getString("accessToken"));
            if (t != null && !t.expired()) {
                state.renew(t);
            } else {
                t = state.forDevice(j.getString("deviceToken"));
            }
            return tokenAnswer(state, t);
        });

        s.route(DATE_TIME, req -> new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    private static JSONObject parseTokens(String text) {
        if (text == null) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The "new" token envelope (NewAccessTokenResponse): state "1", result [{access_token, scope, ...}]. */
    public static JSONObject tokenAnswer(State state, State.Token t) {
        JSONObject item = new JSONObject(true);
        item.put("access_token", t.value);
        item.put("scope", t.scope());
        item.put("expires_in", state.tokenLifetimeSeconds);
        item.put("device_token", t.deviceToken);
        JSONArray result = new JSONArray();
        result.add(item);
        JSONObject answer = new JSONObject(true);
        answer.put("state", "1");
        answer.put("message", "成功");
        answer.put("result", result);
        return answer;
    }

    private static JSONObject tokenError(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("state", "0");
        answer.put("message", message);
        answer.put("result", new JSONArray());
        return answer;
    }

    // ---------------------------------------------------------------- helpers for every area

    /** The /hs/c/api.inlcity/* envelope, success (state 1). */
    public static JSONObject inlcity(Object data, int total) {
        JSONObject answer = new JSONObject(true);
        answer.put("state", 1);
        answer.put("message", "成功");
        answer.put("data", data);
        answer.put("total", total);
        answer.put("zip", 0);
        answer.put("encrypt", 0);
        answer.put("route", "");
        return answer;
    }

    /** The /hs/c/api.inlcity/* envelope, failure (state 0, the screen toasts message). */
    public static JSONObject inlcityError(String message) {
        JSONObject answer = inlcity(null, 0);
        answer.put("state", 0);
        answer.put("message", message);
        return answer;
    }

    /** The error shape {"error":{"code":code,"error":message}}. */
    public static JSONObject error(String code, String message) {
        JSONObject inner = new JSONObject(true);
        inner.put("code", code);
        inner.put("error", message);
        JSONObject answer = new JSONObject(true);
        answer.put("error", inner);
        return answer;
    }

    /** The not-logged-in error of the /hs/... calls. */
    public static JSONObject notLoggedIn() {
        return error("401", "请先登录");
    }

    /** One page (numbered from 1; limit rows, 10 when not positive) of a list. */
    public static <T> List<T> slice(List<T> all, int page, int limit) {
        int size = limit > 0 ? limit : 10;
        int from = Math.min((Math.max(page, 1) - 1) * size, all.size());
        return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** The page the request asks for (page, limit): {"page":p,"hasNextPage":bool,"items":[...]}. */
    public static JSONObject page(List<?> all, Req req, int defaultLimit) {
        int p = Math.max(req.intParam("page", 1), 1);
        int limit = req.intParam("limit", defaultLimit);
        JSONObject answer = new JSONObject(true);
        answer.put("page", p);
        answer.put("hasNextPage", (long) p * (limit > 0 ? limit : 10) < all.size());
        answer.put("items", new JSONArray(new ArrayList<Object>(slice(all, p, limit))));
        return answer;
    }

    /** The page the request asks for (page, limit) in the api.inlcity envelope, total = all rows. */
    public static JSONObject inlcityPage(List<?> all, Req req) {
        return inlcity(new JSONArray(new ArrayList<Object>(slice(all, req.intParam("page", 1), req.intParam("limit", 10)))), all.size());
    }

    /** A date the way the api.inlcity answers carry it: {"time": epoch ms}. */
    public static JSONObject time(long epochMillis) {
        JSONObject t = new JSONObject(true);
        t.put("time", epochMillis);
        return t;
    }

    /** True when the request carries a live token: its header, else its access_token parameter (raw or encrypted). */
    public static boolean validationOk(Req req) {
        return req.state().currentToken(req) != null;
    }
}

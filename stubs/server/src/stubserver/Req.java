// Part of the stand-in for the city's backend (stubs/server): one parsed request.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request: method, path (slashes collapsed), query and form parameters (url-encoded or multipart;
 * the first value of a repeated name wins), multipart file parts, the raw body and, when it is
 * JSON, the JSON body. {@link #param(String)} looks in the query, then the form, then the JSON body.
 */
public final class Req {

    /** A multipart file part. */
    public static final class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final StubServer server;
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    public final Map<String, String> form = new LinkedHashMap<String, String>();
    public final Map<String, Part> files = new LinkedHashMap<String, Part>();
    public final byte[] body;
    private final Headers headers;
    private JSONObject json;
    private boolean jsonParsed;

    private Req(StubServer server, String method, String path, Headers headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    static Req read(StubServer server, HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath().replaceAll("/{2,}", "/");
        Req r = new Req(server, ex.getRequestMethod(), path, ex.getRequestHeaders(),
                StubServer.readAll(ex.getRequestBody()));
        parseUrlEncoded(uri.getRawQuery(), r.query);
        String type = r.header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(r.body, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.header("Content-Type"));
            if (m.find()) {
                r.parseMultipart(m.group(1));
            }
        }
        return r;
    }

    public State state() {
        return server.state();
    }

    /** A request header, the name in any case; null when absent. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, or null when it is not one. */
    public JSONObject json() {
        if (!jsonParsed) {
            jsonParsed = true;
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                try {
                    json = JSON.parseObject(text);
                } catch (RuntimeException notJson) {
                    json = null;
                }
            }
        }
        return json;
    }

    /** A parameter from the query, else the form, else the JSON body; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        JSONObject j = json();
        return j == null ? null : j.getString(name);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    /** An integer parameter; the fallback when absent or not a number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // the closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (name != null && filename != null) {
                    files.put(name, new Part(filename, content));
                } else if (name != null && !form.containsKey(name)) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String head, String attr) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The log line: method, path, parameters, file parts and a JSON body. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(method).append(' ').append(path);
        Map<String, String> params = new LinkedHashMap<String, String>(query);
        params.putAll(form);
        if (!params.isEmpty()) {
            sb.append(' ').append(shorten(params.toString()));
        }
        for (Map.Entry<String, Part> f : files.entrySet()) {
            sb.append(" file ").append(f.getKey()).append('=').append(f.getValue().filename)
                    .append(" (").append(f.getValue().bytes.length).append(" bytes)");
        }
        if (json() != null) {
            sb.append(" json ").append(shorten(json().toJSONString()));
        }
        return sb.toString();
    }

    private static String shorten(String s) {
        return s.length() > 600 ? s.substring(0, 600) + "..." : s;
    }
}

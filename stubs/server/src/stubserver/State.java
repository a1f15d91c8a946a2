// Part of the stand-in for the city's backend (stubs/server): everything the server remembers.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state of one server instance, fresh per start: issued tokens, users, per-user lists and
 * verification codes. Areas add their users and list entries here and answer from them.
 */
public final class State {

    /** The owner of the lists everybody shares (comments, consultations, complaints, push tokens...). */
    public static final String EVERYONE = "*";

    /** Length of an issued token (hex chars); decodeToken relies on it. */
    public static final int TOKEN_LENGTH = 32;

    /** An issued access token. userId null means a guest. */
    public static final class Token {
        public final String value;
        public final String deviceToken;
        public volatile String userId;
        public volatile long expiresAt;
        /** Set when the token's user has since logged in on another device. */
        public volatile boolean elsewhere;

        Token(String value, String deviceToken, String userId, long expiresAt) {
            this.value = value;
            this.deviceToken = deviceToken;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }

        public String scope() {
            return userId == null ? "guest" : "user";
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public volatile int tokenLifetimeSeconds = 7200;
    public final Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
    /** deviceToken → the token last issued to that device. */
    private final Map<String, Token> deviceTokens = new ConcurrentHashMap<String, Token>();

    public final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, List<JSONObject>> lists = new ConcurrentHashMap<String, List<JSONObject>>();
    /** phone → the last verification code sent to it. */
    public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    // ---------------------------------------------------------------- tokens

    public Token issue(String deviceToken) {
        return issue(deviceToken, null);
    }

    /** A new random token for the device, bound to userId (null = guest). */
    public Token issue(String deviceToken, String userId) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < TOKEN_LENGTH; i++) {
            hex.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        Token t = new Token(hex.toString(), deviceToken, userId,
                System.currentTimeMillis() + tokenLifetimeSeconds * 1000L);
        tokens.put(t.value, t);
        if (deviceToken != null) {
            deviceTokens.put(deviceToken, t);
        }
        return t;
    }

    /** The token with this value, expired or not; null when never issued. */
    public Token find(String value) {
        return value == null ? null : tokens.get(value);
    }

    public boolean valid(String value) {
        Token t = find(value);
        return t != null && !t.expired();
    }

    /** The token last issued to the device, or null. */
    public Token latestForDevice(String deviceToken) {
        return deviceToken == null ? null : deviceTokens.get(deviceToken);
    }

    /** The device's live token, with its user; a new guest token only when the device has none. */
    public Token forDevice(String deviceToken) {
        Token live = latestForDevice(deviceToken);
        return live != null && valid(live.value) ? live : issue(deviceToken);
    }

    /** Binds the user to the token; the user's tokens on other devices lose the user ("logged in elsewhere"). */
    public void logIn(Token t, String userId) {
        for (Token other : tokens.values()) {
            if (userId.equals(other.userId) && !Objects.equals(t.deviceToken, other.deviceToken)) {
                other.userId = null;
                other.elsewhere = true;
            }
        }
        t.userId = userId;
    }

    /** Gives the token a full lifetime from now. */
    public void renew(Token t) {
        t.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000L;
    }

    public void expireAll() {
        for (Token t : tokens.values()) {
            t.expiresAt = 0;
        }
    }

    /**
     * The valid token a request carries: the raw {@code access_token} header, else the
     * {@code access_token} parameter, raw (the api.icity calls) or encrypted with encryptToken
     * (the validation=1 calls). Null when there is none.
     */
    public Token currentToken(Req req) {
        String header = req.header("access_token");
        if (valid(header)) {
            return find(header);
        }
        String param = req.param("access_token");
        if (param == null) {
            return null;
        }
        if (valid(param)) {
            return find(param);
        }
        String decoded = decodeToken(param);
        return valid(decoded) ? find(decoded) : null;
    }

    /** The user bound to the request's token; null for a guest or no valid token. */
    public String currentUserId(Req req) {
        Token t = currentToken(req);
        return t == null ? null : t.userId;
    }

    // ---------------------------------------------------------------- users and their lists

    public JSONObject user(String id) {
        return id == null ? null : users.get(id);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The user's list of the given kind (favourites, messages...), made empty on first use. */
    public List<JSONObject> list(String userId, String kind) {
        return lists.computeIfAbsent(userId + "/" + kind,
                k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** "Sends" a new code of the given length to the phone: remembers it and prints it to the log. */
    public String sendCode(String phone, int digits) {
        String code = code(digits);
        codes.put(phone, code);
        System.out.println("[stubserver] verification code for " + phone + ": " + code);
        return code;
    }

    /** A random code of the given number of digits (verification codes, query passwords). */
    public static String code(int digits) {
        return String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
    }

    // ---------------------------------------------------------------- the app's EncryptUtil, undone

    /**
     * Undoes EncryptUtil.encryptToken ("6 digits + token + server time", nibble-coded): the issued
     * token inside it, or null when the value is not of that form.
     */
    public static String decodeToken(String encoded) {
        String text = decode(encoded);
        if (text == null || text.length() < 6 + TOKEN_LENGTH) {
            return null;
        }
        return text.substring(6, 6 + TOKEN_LENGTH);
    }

    /**
     * Undoes EncryptUtil.encrypt: each char is a nibble, 'o' for 15 and (char - 0x70) otherwise, two
     * nibbles per byte. The value may still be percent-encoded (once or twice). Null when malformed.
     */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        String s = encoded;
        try {
            while (s.indexOf('%') >= 0) {
                String d = URLDecoder.decode(s, "UTF-8");
                if (d.equals(s)) {
                    break;
                }
                s = d;
            }
        } catch (Exception malformed) {
            return null;
        }
        if (s.length() % 2 != 0) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i += 2) {
            int hi = nibble(s.charAt(i));
            int lo = nibble(s.charAt(i + 1));
            if (hi < 0 || lo < 0) {
                return null;
            }
            out.append((char) (hi << 4 | lo));
        }
        return out.toString();
    }

    private static int nibble(char c) {
        if (c == 'o') {
            return 15;
        }
        int n = c - 0x70;
        return n >= 0 && n < 15 ? n : -1;
    }
}

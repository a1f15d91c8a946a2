// Part of the stand-in for the city's backend (stubs/server): routes of one area of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Account area: verification codes, registration, login (password and SMS), passwords, phone
 * binding, user info, avatar and real-name verification.
 * <p>
 * A user is a {@link State#users} record: ID, ACCOUNT, NAME, PHONE, TYPE ("11" person, "21"
 * organisation), CARD_NO, EMAIL, ADDRESS, nickName, sex, birthday, imgUrl (once an avatar is
 * uploaded), isRealName ("1"/"0"),
 * and pwd, the MD5 (lower-case hex) of the password. Passwords reach the server encoded with the
 * app's EncryptUtil (decoded with {@link State#decode}), as an MD5 (cust/passWordRegister,
 * cust/changePassword) or plain (modifyPasswordByPhone); all end up as the MD5. A login binds the
 * user to the request's token. Codes "sent" to a phone are printed to the log and kept in
 * {@link State#codes} under the phone; "token:&lt;token&gt;" keeps the phone a token last asked a
 * code for, and "verified:&lt;token&gt;" the phone whose code that token has proved.
 */
public final class AccountRoutes {

    public static final String PERSON = "11";
    public static final String ORG = "21";

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        final State st = s.state();

        // ---------------------------------------------------------------- codes

        // mobilePhone (SMS login, SMS password change, phone binding): a 4-digit code;
        // phoneNum (registration, forgotten password): a 6-digit code. {"state":1,"message":..}.
        s.route("/hs/c/api.icity/generateVerifyCode", req -> {
            String phone = req.param("mobilePhone");
            boolean shortCode = phone != null;
            if (!shortCode) {
                phone = req.param("phoneNum");
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BaseRoutes.error("400", "请输入正确的手机号码");
            }
            st.sendCode(phone, shortCode ? 4 : 6);
            State.Token t = st.currentToken(req);
            if (t != null) {
                st.codes.put("token:" + t.value, phone);
            }
            return ok("验证码已发送");
        });

        // access_token (raw), VerifyCode: the code last sent for this token's phone.
        s.route("/hs/c/api.icity/verifyCode", req -> {
            State.Token t = st.currentToken(req);
            String phone = t == null ? null : st.codes.get("token:" + t.value);
            if (phone == null || !checkCode(st, phone, req.param("VerifyCode"))) {
                return fail("验证码错误");
            }
            st.codes.put("verified:" + t.value, phone);
            return ok("验证通过！");
        });

        // ---------------------------------------------------------------- registration, login

        // JSON: validation, access_token (encrypted), pass_per|pass_org (encrypted), account, phone.
        s.route("/hs/c/api.inlcity/registerOfPer", req -> registerUser(st, req, PERSON, req.param("pass_per")));
        s.route("/hs/c/api.inlcity/registerOfOrg", req -> registerUser(st, req, ORG, req.param("pass_org")));

        // Form: validation, access_token (encrypted), account, password (encrypted), type 11|21.
        s.route("/hs/c/api.inlcity/login", req -> {
            State.Token t = st.currentToken(req);
            JSONObject u = findAccount(st, req.param("account"), req.param("type"));
            if (t == null || u == null || !passwordOk(u, State.decode(req.param("password")))) {
                return BaseRoutes.inlcityError("用户名或密码错误");
            }
            st.logIn(t, u.getString("ID"));
            JSONArray data = new JSONArray();
            data.add(record(u));
            return BaseRoutes.inlcity(data, 1);
        });

        // Form: validation, access_token (encrypted), account (name or phone), password (encrypted),
        // utype 0 person | 1 organisation: {"state":1,"data":{UCID, MOBILE, LOGIN_NAME, ...}}.
        s.route("/hs/c/api.uiauth/executeAuth", req -> {
            State.Token t = st.currentToken(req);
            String type = "1".equals(req.param("utype")) ? ORG : PERSON;
            JSONObject u = findAccount(st, req.param("account"), type);
            if (t == null || u == null || !passwordOk(u, State.decode(req.param("password")))) {
                return BaseRoutes.inlcityError("用户名或密码错误");
            }
            st.logIn(t, u.getString("ID"));
            JSONObject d = new JSONObject(true);
            d.put("UCID", u.getString("ID"));
            d.put("USER_ID", u.getString("ID"));
            d.put("MOBILE", u.getString("PHONE"));
            d.put("LOGIN_NAME", u.getString("ACCOUNT"));
            d.put("USER_NAME", u.getString("NAME"));
            d.put("CARD_NO", u.getString("CARD_NO"));
            d.put("EMAIL", u.getString("EMAIL"));
            d.put("USER_TYPE", u.getString("TYPE"));
            d.put("REAL_AUTH", u.getString("isRealName"));
            return BaseRoutes.inlcity(d, 1);
        });

        // Form: mobile, verifyCode (4 digits), state, deviceToken. A phone without an account gets a
        // new person account without a password. {"state":"1","data":[record]}.
        s.route("/hs/cust/quicklyLogin", req -> {
            State.Token t = st.currentToken(req);
            String phone = req.param("mobile");
            if (t == null || phone == null || !checkCode(st, phone, req.param("verifyCode"))) {
                return fail("验证码错误");
            }
            JSONObject u = findPhone(st, phone);
            if (u == null) {
                u = addUser(st, PERSON, phone, phone, null);
            }
            st.logIn(t, u.getString("ID"));
            st.codes.put("verified:" + t.value, phone);
            JSONObject answer = ok("登录成功");
            JSONArray data = new JSONArray();
            data.add(record(u));
            answer.put("data", data);
            return answer;
        });

        // ---------------------------------------------------------------- passwords

        // Form: mobile, verifyCode (4 digits): proves the phone for a password change by SMS.
        s.route("/hs/cust/getUserPassword", req -> {
            State.Token t = st.currentToken(req);
            String phone = req.param("mobile");
            if (t == null || phone == null || !checkCode(st, phone, req.param("verifyCode"))) {
                return fail("验证码错误");
            }
            if (findPhone(st, phone) == null) {
                return fail("该手机号码未注册");
            }
            st.codes.put("verified:" + t.value, phone);
            return ok("验证通过");
        });

        // Form: mobile, passWord (MD5), deviceToken: sets the password of the phone this token has
        // proved by SMS, making a person account for it when there is none.
        s.route("/hs/cust/passWordRegister", req -> {
            State.Token t = st.currentToken(req);
            String phone = req.param("mobile");
            String md5 = req.param("passWord");
            if (t == null || phone == null || !phone.equals(st.codes.get("verified:" + t.value))) {
                return fail("请先通过短信验证手机号码");
            }
            if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) {
                return fail("密码格式不正确");
            }
            JSONObject u = findPhone(st, phone);
            if (u == null) {
                u = addUser(st, PERSON, phone, phone, null);
            }
            u.put("pwd", md5.toLowerCase());
            return ok("密码设置成功");
        });

        // Form: access_token (raw), phone, password (plain): the forgotten-password reset, for the
        // phone this token has proved through verifyCode.
        s.route("/hs/c/api.icity/modifyPasswordByPhone", req -> {
            State.Token t = st.currentToken(req);
            String phone = req.param("phone");
            String pwd = req.param("password");
            if (t == null || phone == null || !phone.equals(st.codes.get("verified:" + t.value))) {
                return fail("请先通过短信验证手机号码");
            }
            JSONObject u = findPhone(st, phone);
            if (u == null) {
                return fail("该手机号码未注册");
            }
            if (pwd == null || pwd.length() < 6) {
                return fail("密码不能少于6位");
            }
            u.put("pwd", md5(pwd));
            st.codes.remove("verified:" + t.value);
            return ok("密码重置成功");
        });

        // JSON: access_token (encrypted), account, oldpwd, newpwd (encrypted), type.
        s.route("/hs/c/api.inlcity/modifyPassword", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            if (u == null || !u.getString("ACCOUNT").equals(req.param("account"))) {
                return BaseRoutes.inlcityError("请先登录");
            }
            String newPwd = State.decode(req.param("newpwd"));
            if (!passwordOk(u, State.decode(req.param("oldpwd"))) || newPwd == null || newPwd.length() < 6) {
                return BaseRoutes.inlcityError("原密码错误");
            }
            u.put("pwd", md5(newPwd));
            JSONObject answer = BaseRoutes.inlcity(null, 0);
            answer.put("message", "密码修改成功");
            return answer;
        });

        // Form: oldPassWord (MD5, "" when setting a first password), newPassWord (MD5).
        s.route("/hs/cust/changePassword", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            String oldPwd = req.param("oldPassWord", "");
            String newPwd = req.param("newPassWord");
            if (u == null) {
                return fail("请先登录");
            }
            if (u.getString("pwd") != null && oldPwd.isEmpty()) {
                return fail("您已设置过密码，请使用修改密码");
            }
            if (u.getString("pwd") != null && !u.getString("pwd").equalsIgnoreCase(oldPwd)) {
                return fail("原密码错误");
            }
            if (newPwd == null || !newPwd.matches("[0-9a-fA-F]{32}")) {
                return fail("密码格式不正确");
            }
            u.put("pwd", newPwd.toLowerCase());
            return ok("密码设置成功");
        });

        // ---------------------------------------------------------------- phone, user info

        // POST /hs/cust/bindPhone/<phone>, form verifyCode (4 digits). A wrong code answers the
        // "no data" error, which keeps the screen open.
        s.routePrefix("/hs/cust/bindPhone/", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            String phone = req.path.substring("/hs/cust/bindPhone/".length());
            if (u == null) {
                return BaseRoutes.notLoggedIn();
            }
            JSONObject other = findPhone(st, phone);
            if (!checkCode(st, phone, req.param("verifyCode")) || (other != null && other != u)) {
                return BaseRoutes.error("500", "验证码错误或号码已被绑定");
            }
            u.put("PHONE", phone);
            return ok("绑定成功");
        });

        // GET: {nickName, sex, birthday, imgUrl} of the token's user.
        s.route("/hs/cust/detail", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            if (u == null) {
                return BaseRoutes.notLoggedIn();
            }
            JSONObject d = new JSONObject(true);
            d.put("nickName", u.getString("nickName"));
            d.put("sex", u.getString("sex"));
            d.put("birthday", u.getString("birthday"));
            d.put("imgUrl", u.getString("imgUrl"));
            return d;
        });
        s.route("/hs/cust/changeNickerName", req -> changeField(st, req, "nickName", req.param("nickerName")));
        s.route("/hs/cust/changeGender", req -> changeField(st, req, "sex", req.param("gender")));
        s.route("/hs/cust/changeBirthday", req -> {
            String b = req.param("birthday");
            return b != null && b.matches("\\d{4}-\\d{2}-\\d{2}") ? changeField(st, req, "birthday", b)
                    : BaseRoutes.error("400", "日期格式不正确");
        });

        // Multipart, part imageFile: the new avatar, served back under the imgUrl it gets.
        s.route("/hs/cust/changeCustImage", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            Req.Part img = req.files.get("imageFile");
            if (u == null || img == null || img.bytes.length == 0) {
                return BaseRoutes.error("400", "上传失败");
            }
            u.put("imgBytes", img.bytes);
            u.put("imgUrl", "cust/avatar/" + u.getString("ID") + "?v=" + st.newId());
            return ok("上传成功");
        });
        s.routePrefix("/hs/cust/avatar/", req -> {
            JSONObject u = st.user(req.path.substring("/hs/cust/avatar/".length()));
            byte[] bytes = u == null ? null : (byte[]) u.get("imgBytes");
            return bytes == null ? new StubServer.Reply(404, "text/plain", null) : new StubServer.Reply(200, "image/png", bytes);
        });

        // Form: validation, access_token (encrypted), uid: {"state":1,"data":[record]} of that user,
        // for the user only.
        s.route("/hs/c/api.inlcity/getUserInfoByUserId", req -> {
            String uid = st.currentUserId(req);
            if (uid == null || !uid.equals(req.param("uid"))) {
                return BaseRoutes.inlcityError("请先登录");
            }
            JSONArray data = new JSONArray();
            data.add(record(st.user(uid)));
            return BaseRoutes.inlcity(data, 1);
        });
        s.route("/hs/c/api.inlcity/updateUserInfoOfPer", req -> updateUserInfo(st, req));
        s.route("/hs/c/api.inlcity/updateUserInfoOfOrg", req -> updateUserInfo(st, req));

        // ---------------------------------------------------------------- real name

        // Form: idCard, realName, mobile (the account's phone): a valid id card and the account's
        // phone mark the user as verified under that name.
        s.route("/hs/realNameAuthent/phoneCheck", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            String name = req.param("realName");
            String idCard = req.param("idCard");
            String mobile = req.param("mobile");
            if (u == null) {
                return fail("请先登录");
            }
            if (name == null || name.trim().isEmpty() || !idCardOk(idCard)) {
                return fail("姓名或身份证号码不正确");
            }
            if (mobile == null || !mobile.equals(u.getString("PHONE"))) {
                return fail("手机号码与账号绑定的号码不一致");
            }
            u.put("isRealName", "1");
            u.put("NAME", name);
            u.put("CARD_NO", idCard.toUpperCase());
            u.put("checkPhone", mobile);
            return ok("实名认证成功");
        });

        // GET: {"state":"1","result":[{isRealName, custName, idCard, checkPhone, custId, mobilePhone}]}.
        s.route("/hs/cust/accountSecurityInfo", req -> {
            JSONObject u = st.user(st.currentUserId(req));
            if (u == null) {
                return BaseRoutes.notLoggedIn();
            }
            boolean real = "1".equals(u.getString("isRealName"));
            JSONObject r = new JSONObject(true);
            r.put("isRealName", real ? "1" : "0");
            r.put("custName", real ? u.getString("NAME") : "");
            r.put("idCard", real ? u.getString("CARD_NO") : "");
            r.put("checkPhone", real ? u.getString("checkPhone") : "");
            r.put("custId", u.getString("ID"));
            r.put("mobilePhone", u.getString("PHONE"));
            JSONArray result = new JSONArray();
            result.add(r);
            JSONObject answer = new JSONObject(true);
            answer.put("state", "1");
            answer.put("message", "成功");
            answer.put("result", result);
            return answer;
        });
    }

    // ---------------------------------------------------------------- users

    /**
     * Makes a user (TYPE 11 person, 21 organisation) with the MD5 of its password (null: none yet),
     * the way registration stores one; public for tests and other areas that need a user.
     */
    public static JSONObject addUser(State st, String type, String account, String phone, String pwdMd5) {
        JSONObject u = new JSONObject(true);
        String id = st.newId();
        u.put("ID", id);
        u.put("ACCOUNT", account);
        u.put("NAME", "");
        u.put("PHONE", phone);
        u.put("TYPE", type);
        u.put("CARD_NO", "");
        u.put("EMAIL", "");
        u.put("ADDRESS", "");
        u.put("nickName", account);
        u.put("sex", "");
        u.put("birthday", "");
        u.put("isRealName", "0");
        u.put("pwd", pwdMd5);
        st.users.put(id, u);
        return u;
    }

    private static JSONObject registerUser(State st, Req req, String type, String encodedPwd) {
        State.Token t = st.currentToken(req);
        String account = req.param("account");
        String phone = req.param("phone");
        String pwd = State.decode(encodedPwd);
        if (t == null) {
            return BaseRoutes.inlcityError("access_token无效");
        }
        if (phone == null || !phone.equals(st.codes.get("verified:" + t.value))) {
            return BaseRoutes.inlcityError("请先通过短信验证手机号码");
        }
        if (account == null || account.trim().length() < 2 || pwd == null || pwd.length() < 6) {
            return BaseRoutes.inlcityError("用户名或密码不符合要求");
        }
        if (findAccount(st, account, null) != null) {
            return BaseRoutes.inlcityError("该用户名已被注册");
        }
        if (findPhone(st, phone) != null) {
            return BaseRoutes.inlcityError("该手机号码已被注册");
        }
        addUser(st, type, account.trim(), phone, md5(pwd));
        st.codes.remove("verified:" + t.value);
        JSONObject answer = BaseRoutes.inlcity(null, 0);
        answer.put("message", "注册成功");
        return answer;
    }

    /** The name others see for the user (comments, evaluations): nickname, else real name, else account. */
    static String displayName(JSONObject u) {
        for (String f : new String[]{"nickName", "NAME", "ACCOUNT"}) {
            String v = u == null ? null : u.getString(f);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    /** By account name, or by phone; of the given type when type is not null. */
    private static JSONObject findAccount(State st, String account, String type) {
        if (account == null) {
            return null;
        }
        for (JSONObject u : st.users.values()) {
            if ((account.equals(u.getString("ACCOUNT")) || account.equals(u.getString("PHONE")))
                    && (type == null || type.equals(u.getString("TYPE")))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject findPhone(State st, String phone) {
        for (JSONObject u : st.users.values()) {
            if (phone != null && phone.equals(u.getString("PHONE"))) {
                return u;
            }
        }
        return null;
    }

    private static boolean passwordOk(JSONObject u, String plain) {
        return plain != null && u.getString("pwd") != null && u.getString("pwd").equals(md5(plain));
    }

    /** The fields the login and user-info answers carry. */
    private static JSONObject record(JSONObject u) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"ID", "ACCOUNT", "NAME", "PHONE", "TYPE", "CARD_NO", "EMAIL", "ADDRESS"}) {
            r.put(k, u.getString(k));
        }
        return r;
    }

    private static Object changeField(State st, Req req, String field, String value) {
        JSONObject u = st.user(st.currentUserId(req));
        if (u == null) {
            return BaseRoutes.notLoggedIn();
        }
        if (value == null || value.trim().isEmpty()) {
            return BaseRoutes.error("400", "内容不能为空");
        }
        u.put(field, value.trim());
        return ok("修改成功");
    }

    private static Object updateUserInfo(State st, Req req) {
        JSONObject u = st.user(st.currentUserId(req));
        if (u == null || !u.getString("ACCOUNT").equals(req.param("account"))) {
            return BaseRoutes.inlcityError("请先登录");
        }
        String card = req.param("code_per", "");
        if (PERSON.equals(u.getString("TYPE")) && !card.isEmpty() && !idCardOk(card)) {
            return BaseRoutes.inlcityError("身份证号码不正确");
        }
        u.put("NAME", req.param("name_per", ""));
        u.put("CARD_NO", card);
        u.put("EMAIL", req.param("email", ""));
        u.put("ADDRESS", req.param("address_per", ""));
        JSONObject answer = BaseRoutes.inlcity(null, 0);
        answer.put("message", "保存成功");
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    /** True when code is the one last sent to the phone; a code serves once. */
    private static boolean checkCode(State st, String phone, String code) {
        if (code == null || !code.equals(st.codes.get(phone))) {
            return false;
        }
        st.codes.remove(phone);
        return true;
    }

    /** An 18-digit id card whose last char is its checksum. */
    private static boolean idCardOk(String id) {
        if (id == null || !id.matches("\\d{17}[0-9xX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The envelope of the login/code/password answers (LoginBean): state 1, message. */
    private static JSONObject ok(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("state", 1);
        answer.put("message", message);
        return answer;
    }

    /** state 0 with the reason, which the screens show. */
    private static JSONObject fail(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("state", 0);
        answer.put("message", message);
        return answer;
    }
}

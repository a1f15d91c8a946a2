package com.caldanor.huhehaote.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.life.fragment.OpsWebViewActivity;
import com.caldanor.huhehaote.main.user.AccountNameVerifyActivity;
import com.caldanor.huhehaote.main.user.ClipActivity;
import com.caldanor.huhehaote.main.user.LoginActivity;
import com.caldanor.huhehaote.main.user.MobileTie;
import com.caldanor.huhehaote.main.user.PhotoPopupWindow;
import com.caldanor.huhehaote.main.user.SettingActivity;
import com.caldanor.huhehaote.main.user.UserInfoEditActivity;
import com.caldanor.huhehaote.main.user.login.ForgetPwd2Activity;
import com.caldanor.huhehaote.main.user.login.ForgetPwdActivity;
import com.caldanor.huhehaote.main.user.login.LoginPwdActivity;
import com.caldanor.huhehaote.main.user.login.ModifyPwdActivity;
import com.caldanor.huhehaote.main.user.login.MsgChangePwdActivity;
import com.caldanor.huhehaote.main.user.login.Register2Activity;
import com.caldanor.huhehaote.main.user.login.RegisterActivity;
import com.caldanor.huhehaote.main.user.login.SetPwdActivity;
import com.caldanor.huhehaote.main.user.whactivity.UserInfoNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.AccountRoutes;

/** The account, from the "my" tab: registration, the logins, passwords, phone, user info, real name, settings. */
public class AccountTest extends TestSupport {

    private static final String PHONE = "13800138000";
    private MainActivity main;

    // ---------------------------------------------------------------- helpers

    private JSONObject addUser(String pwd) {
        return addUser("zhangsan", PHONE, pwd);
    }

    private JSONObject user() {
        return server.state().users.values().iterator().next();
    }

    /** Clicks a view of the popup window shown last. */
    private static void clickInPopup(int id) {
        assertTrue(popup().getContentView().findViewById(id).performClick());
    }

    /** The app from its start, on the "my" tab. */
    private MainActivity openMyTab() throws Exception {
        return main = tab(launchApp(), R.id.home_page_my);
    }

    /** The login screen the "my" tab opens for a guest. */
    private LoginActivity openLogin() throws Exception {
        click(openMyTab(), R.id.user_login_ll);
        return next(main, LoginActivity.class);
    }

    private String codeFor(String phone) throws Exception {
        waitUntil(() -> server.state().codes.get(phone) != null);
        return server.state().codes.get(phone);
    }

    /** A registered user logged in by password, back on the main screen. */
    private void loggedIn() throws Exception {
        addUser("abc123");
        click(openMyTab(), R.id.user_login_ll);
        final Activity screen = logIn(main, "zhangsan", "abc123");
        // back where the login was asked for
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private SettingActivity openSettings() throws Exception {
        click(main, R.id.user_setting_rl);
        return next(main, SettingActivity.class);
    }

    private <T extends Activity> T fromSettings(int row, Class<T> screen) throws Exception {
        SettingActivity settings = openSettings();
        click(settings, row);
        return next(settings, screen);
    }

    /** SMS login of a phone without an account: logged in, and asked to set a password. */
    private Register2Activity smsLogin() throws Exception {
        final LoginActivity login = openLogin();
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.but_obtaincode);
        type(login, R.id.et_verifycode, codeFor(PHONE));
        click(login, R.id.bt_commit);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, Register2Activity.class);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void passwordLoginShowsTheMessageForAWrongPasswordThenLogsIn() throws Exception {
        // '_', 'o' and '?' end in the nibble 1111, '~' and '{' are url-encoded twice on the way
        JSONObject u = addUser("Ab_~o{?}");
        LoginActivity login = openLogin();
        click(login, R.id.tv_1);
        final LoginPwdActivity screen = next(login, LoginPwdActivity.class);
        type(screen, R.id.et_phone, "zhangsan");
        type(screen, R.id.et_pwd, "Ab_~o{?]");
        click(screen, R.id.bt_commit);
        waitToast("用户名或密码错误");
        assertFalse(MyApplication.get().getIsLogin());

        type(screen, R.id.et_pwd, "Ab_~o{?}");
        click(screen, R.id.bt_commit);
        waitUntil(screen::isFinishing);
        assertTrue(MyApplication.get().getIsLogin());
        assertEquals(u.getString("ID"), MyApplication.get().getUserId_2());
        assertEquals("zhangsan", MyApplication.get().getNickName());
        assertEquals(PHONE, MyApplication.get().getLoginPhoneNum());
        assertEquals(u.getString("ID"), server.state().find(MyApplication.get().getAccessToken()).userId);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationChecksItsFieldsThenRegistersAndLogsIn() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_2);
        final RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_phone, "12345678901");
        click(reg, R.id.but_obtaincode);
        assertEquals("请输入正确的手机号码", lastToast());

        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.but_obtaincode);
        String code = codeFor(PHONE);
        assertEquals(6, code.length());
        type(reg, R.id.et_verifycode, code);
        type(reg, R.id.et_newcode, "abc123");
        type(reg, R.id.et_oldcode, "abc123");
        click(reg, R.id.bt_commit);
        assertEquals("用户名不得小于2个字", lastToast());

        type(reg, R.id.et_nickname, "lisi");
        click(reg, R.id.bt_commit);
        waitUntil(reg::isFinishing);
        JSONObject u = user();
        assertEquals("lisi", u.getString("ACCOUNT"));
        assertEquals(AccountRoutes.PERSON, u.getString("TYPE"));
        assertEquals(AccountRoutes.md5("abc123"), u.getString("pwd"));
        assertTrue(MyApplication.get().getIsLogin());
        assertEquals(u.getString("ID"), MyApplication.get().getUserId_2());
        assertEquals("lisi", MyApplication.get().getNickName());
    }

    @Test
    public void anOrganisationRegistersAndIsLoggedInAsOne() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_2);
        final RegisterActivity reg = next(login, RegisterActivity.class);
        click(reg, R.id.other_tv);
        type(reg, R.id.et_nickname, "某某公司");
        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.but_obtaincode);
        type(reg, R.id.et_verifycode, codeFor(PHONE));
        type(reg, R.id.et_newcode, "abc123");
        type(reg, R.id.et_oldcode, "abc123");
        click(reg, R.id.bt_commit);
        waitUntil(reg::isFinishing);
        assertEquals(AccountRoutes.ORG, user().getString("TYPE"));
        assertEquals("某某公司", MyApplication.get().getNickName());
        assertEquals(user().getString("ID"), server.state().find(MyApplication.get().getAccessToken()).userId);
    }

    @Test
    public void smsLoginCreatesTheAccountAndThePasswordSetAfterwardsWorks() throws Exception {
        final Register2Activity setPwd = smsLogin();
        assertTrue(MyApplication.get().getIsLogin());
        assertEquals(PHONE, user().getString("PHONE"));
        assertEquals(user().getString("ID"), MyApplication.get().getUserId_2());
        assertEquals(View.VISIBLE, setPwd.findViewById(R.id.tv_setpwd_hint).getVisibility());

        type(setPwd, R.id.et_newpwd, "abc123");
        click(setPwd, R.id.bt_commit);
        waitUntil(setPwd::isFinishing);
        assertEquals("密码设置成功", lastToast());
        assertEquals(AccountRoutes.md5("abc123"), user().getString("pwd"));
    }

    @Test
    public void smsLoginRejectsABadPhoneAndAWrongCode() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "1380013");
        click(login, R.id.but_obtaincode);
        assertEquals("请输入正确的手机号码", lastToast());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.but_obtaincode);
        String code = codeFor(PHONE);
        type(login, R.id.et_verifycode, code.equals("1111") ? "2222" : "1111");
        click(login, R.id.bt_commit);
        waitToast("验证码错误");
        assertFalse(MyApplication.get().getIsLogin());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        addUser("abc123");
        LoginActivity login = openLogin();
        click(login, R.id.tv_1);
        final LoginPwdActivity pwdLogin = next(login, LoginPwdActivity.class);
        type(pwdLogin, R.id.et_phone, PHONE);
        click(pwdLogin, R.id.tv_1);
        final ForgetPwdActivity forget = next(pwdLogin, ForgetPwdActivity.class);
        assertEquals(PHONE, text(forget, R.id.et_phone));
        click(forget, R.id.but_obtaincode);
        type(forget, R.id.et_verifycode, codeFor(PHONE));
        type(forget, R.id.et_pwd_1, "new456");
        type(forget, R.id.et_pwd_2, "new457");
        click(forget, R.id.bt_commit);
        assertEquals("两次输入的密码不一致", lastToast());
        type(forget, R.id.et_pwd_2, "new456");
        // the token runs out before the code is checked: the renewed token holds no code
        server.state().expireAll();
        click(forget, R.id.bt_commit);
        waitToast("验证码错误");
        server.state().codes.remove(PHONE);
        advance(61000);
        click(forget, R.id.but_obtaincode);
        type(forget, R.id.et_verifycode, codeFor(PHONE));
        click(forget, R.id.bt_commit);
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功", lastToast());

        type(pwdLogin, R.id.et_pwd, "new456");
        click(pwdLogin, R.id.bt_commit);
        waitUntil(pwdLogin::isFinishing);
        assertTrue(MyApplication.get().getIsLogin());
    }

    @Test
    public void passwordIsChangedInTheSettings() throws Exception {
        loggedIn();
        final ModifyPwdActivity modify = fromSettings(R.id.setting_modifypwd, ModifyPwdActivity.class);
        type(modify, R.id.et_oldpwd, "abc123");
        type(modify, R.id.et_newpwd, "abc123");
        click(modify, R.id.bt_commit);
        assertEquals("新密码不能与原密码相同", lastToast());
        type(modify, R.id.et_newpwd, "new456");
        click(modify, R.id.bt_commit);
        waitUntil(modify::isFinishing);
        assertEquals("密码修改成功", lastToast());
        assertEquals(AccountRoutes.md5("new456"), user().getString("pwd"));
    }

    @Test
    public void passwordIsChangedBySmsAndBackToTheSettings() throws Exception {
        loggedIn();
        MsgChangePwdActivity msg = fromSettings(R.id.setting_msgpwd, MsgChangePwdActivity.class);
        assertEquals(PHONE, text(msg, R.id.tv_phone_msg));
        click(msg, R.id.but_obtaincode);
        type(msg, R.id.et_verifycode, codeFor(PHONE));
        click(msg, R.id.bt_commit);
        waitUntil(() -> shadowOf(msg).peekNextStartedActivity() != null);
        final ForgetPwd2Activity newPwd = next(msg, ForgetPwd2Activity.class);
        type(newPwd, R.id.et_newpwd, "new456");
        click(newPwd, R.id.bt_commit);
        waitUntil(newPwd::isFinishing);
        assertEquals("密码设置成功", lastToast());
        assertEquals(SettingActivity.class.getName(), shadowOf(newPwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AccountRoutes.md5("new456"), user().getString("pwd"));
    }

    @Test
    public void anSmsAccountSetsItsFirstPasswordOnce() throws Exception {
        click(smsLogin(), R.id.iv_common_back);
        final SetPwdActivity set = fromSettings(R.id.setting_setpwd, SetPwdActivity.class);
        type(set, R.id.et_newpwd, "abc123");
        click(set, R.id.bt_commit);
        waitUntil(set::isFinishing);
        assertEquals("密码设置成功", lastToast());
        assertEquals(AccountRoutes.md5("abc123"), user().getString("pwd"));

        SetPwdActivity again = fromSettings(R.id.setting_setpwd, SetPwdActivity.class);
        type(again, R.id.et_newpwd, "new456");
        click(again, R.id.bt_commit);
        waitToast("您已设置过密码，请使用修改密码");
        assertEquals(AccountRoutes.md5("abc123"), user().getString("pwd"));
    }

    @Test
    public void anotherPhoneIsBoundWithItsCode() throws Exception {
        loggedIn();
        final MobileTie tie = fromSettings(R.id.setting_bindphone, MobileTie.class);
        type(tie, R.id.et_tiemobilecode, "13900139000");
        click(tie, R.id.but_obtaintiecode);
        String code = codeFor("13900139000");
        type(tie, R.id.et_tiecode, "12");
        click(tie, R.id.but_oktie);
        assertEquals("验证码位数不正确", lastToast());
        type(tie, R.id.et_tiecode, code);
        click(tie, R.id.but_oktie);
        waitUntil(tie::isFinishing);
        assertEquals("13900139000", user().getString("PHONE"));
        // the app holds the new phone: the SMS password change and the real-name form use it
        assertEquals("13900139000", text(fromSettings(R.id.setting_msgpwd, MsgChangePwdActivity.class), R.id.tv_phone_msg));
        assertEquals("13900139000", text(fromSettings(R.id.setting_realname, AccountNameVerifyActivity.class), R.id.et_phone));
    }

    @Test
    public void userInfoIsSavedAndShownAgainWhenReopened() throws Exception {
        loggedIn();
        click(main, R.id.user_login_ll);
        final UserInfoNewActivity info = next(main, UserInfoNewActivity.class);
        waitUntil(() -> PHONE.equals(text(info, R.id.tv_userinfo_phone)));
        click(info, R.id.iv_photograph);
        assertTrue(popup() instanceof PhotoPopupWindow);
        type(info, R.id.edt_userinfo_name, "张三");
        type(info, R.id.edt_userinfo_idcard, "11010519491231002X");
        type(info, R.id.edt_userinfo_mail, "zs@example.com");
        type(info, R.id.edt_userinfo_adress, "新华大街1号");
        click(info, R.id.tv_saveinfo_finish);
        waitToast("用户信息保存成功！");
        assertEquals("张三", MyApplication.get().getRealName());

        click(main, R.id.user_login_ll);
        final UserInfoNewActivity again = next(main, UserInfoNewActivity.class);
        waitUntil(() -> "张三".equals(text(again, R.id.edt_userinfo_name)));
        assertEquals("11010519491231002X", text(again, R.id.edt_userinfo_idcard));
        assertEquals("zs@example.com", text(again, R.id.edt_userinfo_mail));
        assertEquals("新华大街1号", text(again, R.id.edt_userinfo_adress));
    }

    @Test
    public void nicknameSexAndBirthdayAreEditedAndShownAgain() throws Exception {
        loggedIn();
        final UserInfoEditActivity edit = fromSettings(R.id.setting_userinfo, UserInfoEditActivity.class);
        waitUntil(() -> "zhangsan".equals(text(edit, R.id.tv_nickname)));
        click(edit, R.id.tv_nickname);
        type(edit, R.id.ed_name, "");
        click(edit, R.id.but_name);
        assertEquals("昵称不能为空", lastToast());
        type(edit, R.id.ed_name, "小张");
        click(edit, R.id.but_name);
        waitUntil(() -> "小张".equals(user().getString("nickName")));

        click(edit, R.id.tv_sex);
        clickInPopup(R.id.btn_sex_women);
        waitUntil(() -> "女".equals(user().getString("sex")));

        click(edit, R.id.tv_birthdayvalue);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1990-05-20".equals(user().getString("birthday")));

        final UserInfoEditActivity again = fromSettings(R.id.setting_userinfo, UserInfoEditActivity.class);
        waitUntil(() -> "小张".equals(text(again, R.id.tv_nickname)));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1990-05-20", text(again, R.id.tv_birthdayvalue));
    }

    @Test
    public void aPickedPictureIsClippedAndUploadedAsTheAvatar() throws Exception {
        loggedIn();
        UserInfoEditActivity edit = fromSettings(R.id.setting_userinfo, UserInfoEditActivity.class);
        File picture = new File(app().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        click(edit, R.id.iv_photograph);
        clickInPopup(R.id.btn_pick_photo);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ClipActivity clip = next(edit, ClipActivity.class);
        assertEquals(picture.getPath(), clip.getIntent().getStringExtra("path"));
        click(clip, R.id.clip_ok);
        assertTrue(clip.isFinishing());
        Intent clipped = shadowOf(clip).getResultIntent();
        assertTrue(new File(clipped.getStringExtra("path")).exists());
        shadowOf(edit).receiveResult(new Intent(edit, ClipActivity.class), shadowOf(clip).getResultCode(), clipped);
        waitUntil(() -> user().getString("imgUrl") != null);
        assertTrue(((byte[]) user().get("imgBytes")).length > 0);
    }

    @Test
    public void realNameIsVerifiedAfterTheIdCardCheck() throws Exception {
        loggedIn();
        final AccountNameVerifyActivity verify = fromSettings(R.id.setting_realname, AccountNameVerifyActivity.class);
        assertEquals(PHONE, text(verify, R.id.et_phone));
        click(verify, R.id.tv_web);
        WebView agreement = (WebView) next(verify, OpsWebViewActivity.class).findViewById(R.id.life_web_view);
        assertEquals("http://docs.example/agreement_real.html", shadowOf(agreement).getLastLoadedUrl());
        type(verify, R.id.et_name, "张三");
        type(verify, R.id.et_idcard, "110105194912310021");
        click(verify, R.id.bt_commit);
        assertEquals("身份证号码无效，不是合法的身份证号码", lastToast());
        type(verify, R.id.et_idcard, "11010519491231002X");
        click(verify, R.id.bt_commit);
        waitUntil(verify::isFinishing);
        assertEquals(10010, shadowOf(verify).getResultCode());
        assertEquals("1", user().getString("isRealName"));
        assertEquals("张三", user().getString("NAME"));

        AccountNameVerifyActivity shown = fromSettings(R.id.setting_realname, AccountNameVerifyActivity.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_verified).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.ll_verify).getVisibility());
        assertEquals("张三", text(shown, R.id.account_name));
        assertEquals("11010519491231002X", text(shown, R.id.account_idcard));

        // remembered after a logout and a new login
        SettingActivity settings = openSettings();
        click(settings, R.id.setting_logout);
        waitUntil(settings::isFinishing);
        click(main, R.id.user_login_ll);
        logIn(main, "zhangsan", "abc123");
        assertEquals(View.VISIBLE, fromSettings(R.id.setting_realname, AccountNameVerifyActivity.class).findViewById(R.id.ll_verified).getVisibility());
    }

    @Test
    public void settingsLogOut() throws Exception {
        loggedIn();
        final String oldToken = MyApplication.get().getAccessToken();
        final SettingActivity settings = openSettings();
        click(settings, R.id.setting_logout);
        waitUntil(settings::isFinishing);
        assertFalse(MyApplication.get().getIsLogin());
        assertEquals("", MyApplication.get().getUserId_2());
        assertNull(server.state().find(oldToken));
        assertNull(server.state().find(MyApplication.get().getAccessToken()).userId);
    }

    @Test
    public void aGuestIsSentToLoginFromTheAccountRows() throws Exception {
        openMyTab();
        SettingActivity settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.setting_logout).getVisibility());
        click(settings, R.id.setting_modifypwd);
        next(settings, LoginActivity.class);
    }
}

package com.caldanor.huhehaote.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.government.whactivity.MoreNewsActivity;
import com.caldanor.huhehaote.main.common.MessageListActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.State;

/**
 * The app's start (README: `mvn -B test -Dtest=AppStartTest` prints what the first screen shows),
 * and the tokens that every request rests on: renewed when expired, kept over a new start, dropped
 * when the account logs in elsewhere.
 */
public class AppStartTest extends TestSupport {

    private static final String PHONE = "13800138000";

    @Test
    public void splashOpensTheFirstTabWithTheServersToken() throws Exception {
        MainActivity main = launchApp();
        assertTrue(((RadioButton) main.findViewById(R.id.home_page_gov)).isChecked());
        waitUntil(() -> server.state().valid(MyApplication.get().getAccessToken()));
        System.out.println("Screen of " + main.getClass().getSimpleName() + ": " + texts(main.getWindow().getDecorView()));
    }

    @Test
    public void expiredTokensAreRenewedOverHttpsAndTheNoticesAndHallsStillFill() throws Exception {
        final AtomicInteger renewals = new AtomicInteger();
        server.before(req -> {
            // the refresh is MyOkHttpUtils' https call; the splash's own calls send no jsonTokens there
            if (req.path.endsWith("/makeAccessToken") && req.param("jsonTokens") != null) {
                renewals.incrementAndGet();
            }
            return null;
        });
        final MainActivity main = launchApp();
        final View marquee = main.findViewById(R.id.gov_scrolltop);
        waitUntil(() -> ((ViewGroup) marquee).getChildCount() == 5);
        String old = MyApplication.get().getAccessToken();
        server.state().expireAll();
        click(main, R.id.home_page_new_inform_ll);
        MoreNewsActivity more = next(main, MoreNewsActivity.class);
        final ListView list = (ListView) more.findViewById(R.id.lv_business);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);

        server.state().expireAll();
        tab(main, R.id.home_page_hall);
        waitUntil(() -> main.findViewById(R.id.hall_title_tv) != null && "市民服务中心".equals(text(main, R.id.hall_title_tv)));
        assertEquals(2, renewals.get());
        assertNotEquals(old, MyApplication.get().getAccessToken());
        assertTrue(server.state().valid(MyApplication.get().getAccessToken()));
    }

    @Test
    public void aLoginSurvivesEachNewStart() throws Exception {
        String id = addUser("zhangsan", PHONE, "abc123").getString("ID");
        logInOnMyTab(PHONE, "abc123");
        for (int i = 0; i < 6; i++) {
            MainActivity main = tab(launchApp(), R.id.home_page_my);
            // both of the splash's token answers have come
            for (int settle = 0; settle < 20; settle++) {
                advance(20);
                Thread.sleep(20);
            }
            State.Token t = server.state().find(MyApplication.get().getAccessToken());
            assertEquals(id, t.userId);
            assertTrue(!t.expired() && MyApplication.get().getIsLogin());
            assertEquals("zhangsan", text(main, R.id.user_name));
        }
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOut() throws Exception {
        String id = addUser("zhangsan", PHONE, "abc123").getString("ID");
        MainActivity main = logInOnMyTab(PHONE, "abc123");

        // the same account on another device, through the server's own token and login routes
        OkHttpClient http = new OkHttpClient();
        String other = JSON.parseObject(http.newCall(new Request.Builder().url("http://gov-portal.example/hs/c/api.inlcity/makeAccessToken")
                .post(new FormBody.Builder().add("deviceToken", "another-device").build()).build()).execute().body().string())
                .getJSONObject("data").getString("access_token");
        String login = http.newCall(new Request.Builder().url("https://gov-portal.example/hs/c/api.uiauth/executeAuth")
                .post(new FormBody.Builder().add("access_token", other).add("account", PHONE).add("utype", "0")
                        .add("password", EncryptUtil.encrypt("abc123")).build()).build()).execute().body().string();
        assertEquals(1, JSON.parseObject(login).getIntValue("state"));

        gridEntry(main, 2, MessageListActivity.class);
        waitToast(app().getString(R.string.msg_logout));
        assertTrue(!MyApplication.get().getIsLogin());
        assertEquals("立即登录", text(tab(launchApp(), R.id.home_page_my), R.id.user_name));

        logInOnMyTab(PHONE, "abc123");
        assertEquals(id, server.state().find(MyApplication.get().getAccessToken()).userId);
    }
}

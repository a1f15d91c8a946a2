package com.caldanor.huhehaote.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.main.common.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The app's start (README: `mvn -B test -Dtest=AppStartTest` prints what the first screen shows),
 * and the token refresh that every request rests on.
 */
public class AppStartTest extends TestSupport {

    @Test
    public void splashOpensTheFirstTabWithTheServersToken() throws Exception {
        MainActivity main = launchApp();
        assertTrue(((RadioButton) main.findViewById(R.id.home_page_gov)).isChecked());
        waitUntil(() -> server.state().valid(MyApplication.get().getAccessToken()));
        System.out.println("Screen of " + main.getClass().getSimpleName() + ": " + texts(main.getWindow().getDecorView()));
    }

    @Test
    public void anExpiredTokenIsRefreshedOverHttpsAndTheRequestResentOnce() throws Exception {
        String old = server.state().issue(MyApplication.get().getDeviceToken()).value;
        MyApplication.get().setAccessToken(old);
        server.state().expireAll();
        final List<Integer> codes = new ArrayList<>();
        new MyOkHttpUtils(true, app(), "http://gov-service.example/hs//app/version?os=android", null) {
            @Override
            public void onIcityResponse(int resultCode, String response) {
                codes.add(resultCode);
            }

            @Override
            public void onIcityError(Call call, Exception e) {
                codes.add(-1);
            }
        };
        waitUntil(() -> codes.size() == 2);
        assertEquals(90600, (int) codes.get(0));
        assertEquals(90502, (int) codes.get(1));
        assertNotEquals(old, MyApplication.get().getAccessToken());
        assertTrue(server.state().valid(MyApplication.get().getAccessToken()));
    }
}

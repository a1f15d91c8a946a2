package com.caldanor.huhehaote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.common.SplashActivity;
import com.caldanor.huhehaote.main.user.LoginActivity;
import com.caldanor.huhehaote.main.user.login.LoginPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stand-in server per test, reached through the proxy settings,
 * and helpers to run the app from its start, go through its screens and wait for its network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    protected StubServer server;
    /** Requests whose path ends with this (when not empty) fail with 503, as if the server were unreachable. */
    protected final AtomicReference<String> down = new AtomicReference<String>("");

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        server.useAsProxy();
        server.before(req -> !down.get().isEmpty() && req.path.endsWith(down.get()) ? new StubServer.Reply(503, "text/plain", null) : null);
    }

    @After
    public void stopServer() {
        server.stop();
        assertEquals("sent the token over plain HTTP", new ArrayList<String>(), server.tokensInClear());
    }

    /** Waits (running the main looper) until the condition holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on by the given time (animations, delayed posts). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates and shows the activity that the given one started last, as the system would, keeping its controller. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return start(from, expected).get();
    }

    /** The app started by the intent at its launcher activity, once the splash has started the next screen. */
    public static SplashActivity splash(Intent intent) throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        advance(1500);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** The app started from a link icity://open?data={type none, code, title}: a module opened by its code. */
    public static SplashActivity deepLink(String code, String title) throws Exception {
        String data = "{\"type\":\"none\",\"code\":\"" + code + "\",\"title\":\"" + title + "\"}";
        return splash(new Intent(Intent.ACTION_VIEW, Uri.parse("icity://open?data=" + URLEncoder.encode(data, "UTF-8"))));
    }

    /** Runs the app from its launcher activity to MainActivity, with the token from the server stored. */
    public MainActivity launchApp() throws Exception {
        return next(splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)), MainActivity.class);
    }

    /** Shows a tab of the main screen, after dropping what the main screen started on its own. */
    public static MainActivity tab(MainActivity main, int tabId) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped
        }
        RadioButton tab = (RadioButton) main.findViewById(tabId);
        tab.performClick();
        assertTrue(tab.isChecked());
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    /** Taps the "my" tab's grid entry at the position and shows the screen it starts. */
    public static <T extends Activity> T gridEntry(MainActivity main, int position, Class<T> screen) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before (the login's way back to it)
        }
        final GridView grid = (GridView) main.findViewById(R.id.user_page_gv);
        waitUntil(() -> {
            advance(20);
            return grid.getChildCount() > position;
        });
        assertTrue(grid.getChildAt(position).findViewById(R.id.gov_app_item_rl).performClick());
        return next(main, screen);
    }

    /** A person's account on the server, with the password as the app encodes it; returns the user. */
    public JSONObject addUser(String account, String phone, String pwd) {
        return AccountRoutes.addUser(server.state(), AccountRoutes.PERSON, account, phone, AccountRoutes.md5(pwd));
    }

    /**
     * Logs in with the password from the login screen that `from` started (the SMS login screen, whose
     * link leads to the password one, or the password screen itself); returns the password screen once it
     * has gone back.
     */
    public static Activity logIn(Activity from, String account, String pwd) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no login screen", intent);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        if (screen instanceof LoginActivity) {
            click(screen, R.id.tv_1);
            screen = next(screen, LoginPwdActivity.class);
        }
        type(screen, R.id.et_phone, account);
        type(screen, R.id.et_pwd, pwd);
        click(screen, R.id.bt_commit);
        waitUntil(() -> MyApplication.get().getIsLogin());
        waitUntil(screen::isFinishing);
        return screen;
    }

    /** From a new start of the app, logs in on the "my" tab; returns the main screen the login goes back to, on that tab. */
    public MainActivity logInOnMyTab(String account, String pwd) throws Exception {
        MainActivity main = tab(launchApp(), R.id.home_page_my);
        click(main, R.id.user_login_ll);
        final Activity login = logIn(main, account, pwd);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return tab(next(login, MainActivity.class), R.id.home_page_my);
    }

    /** Taps the view as a finger would: a view that is not enabled or not clickable fails the test. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        assertTrue("view " + activity.getResources().getResourceEntryName(id) + " can't be tapped", view.isEnabled() && view.isClickable());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field's own text, as a keyboard does, so the screen's text watchers see each change. */
    public static void type(Activity activity, int id, String text) {
        Editable field = ((EditText) activity.findViewById(id)).getText();
        field.replace(0, field.length(), text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out (1080 x 20000) so that its rows exist as views. */
    public static <T extends ListView> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** A finger drag on the view from y1 to y2. */
    public static void drag(View v, float y1, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y1 + (y2 - y1) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y2, 0));
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says that. */
    public static void waitToast(final String text) throws Exception {
        waitUntil(() -> text.equals(lastToast()));
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

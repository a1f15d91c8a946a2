package com.caldanor.huhehaote.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AppUpdate;
import com.caldanor.huhehaote.base.bean.Notice;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.main.common.CommentActivity;
import com.caldanor.huhehaote.main.common.CommentListActivity;
import com.caldanor.huhehaote.main.common.DownLoadService;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.common.MessageListActivity;
import com.caldanor.huhehaote.main.common.MessageSubListActivity;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.common.SplashActivity;
import com.caldanor.huhehaote.main.user.AboutNewActivity;
import com.caldanor.huhehaote.main.user.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Collections;
import java.util.zip.ZipFile;

/**
 * Messages (list, read marks, paging, opening one); from a message's news: favourites, comments and
 * the share panel; push, network back and the app update.
 */
public class CommonJobsTest extends TestSupport {
    static final String PHONE = "13912345678";
    MainActivity main;
    String userId;

    /** From the app's start: the "my" tab's login with the account's password. */
    void login() throws Exception {
        userId = addUser("lisi", PHONE, "abc123").getString("ID");
        main = tab(launchApp(), R.id.home_page_my);
        click(main, R.id.user_login_ll);
        logIn(main, PHONE, "abc123");
    }

    /** The "my messages" entry of the my tab. */
    MessageListActivity openMessages() throws Exception {
        return gridEntry(main, 2, MessageListActivity.class);
    }

    static RecyclerView rows(Activity a, final int count) throws Exception {
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.can_content_view);
        waitUntil(() -> {
            advance(20);
            return rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0;
        });
        return rv;
    }

    int readMarks() {
        return server.state().list(userId, "msgRead").size();
    }

    @Test
    public void messagesAreListedMarkedReadPagedAndOpened() throws Exception {
        login();
        MessageListActivity list = openMessages();
        RecyclerView types = rows(list, 3);
        View gov = types.getChildAt(1);
        assertEquals("政务消息", text(gov, R.id.comment_item_title));
        assertTrue(find(gov, "12") != null);

        assertTrue(gov.findViewById(R.id.message_rl).performClick());
        MessageSubListActivity sub = next(list, MessageSubListActivity.class);
        final RecyclerView msgs = rows(sub, 10);
        assertEquals("政务消息", text(sub, R.id.tv_common_title));
        waitUntil(() -> readMarks() == msgs.getChildCount());

        msgs.scrollToPosition(9);
        waitUntil(() -> !msgs.canScrollVertically(1));
        drag(sub.findViewById(R.id.refresh), 600, 100);
        rows(sub, 12);

        // a pull at the top reloads the first page and the header says it is done
        msgs.scrollToPosition(0);
        waitUntil(() -> !msgs.canScrollVertically(-1));
        drag(sub.findViewById(R.id.refresh), 100, 600);
        final TextView header = (TextView) sub.findViewById(R.id.can_refresh_header);
        waitUntil(() -> "刷新完成".equals(header.getText().toString()));
        rows(sub, 10);
        View first = msgs.getLayoutManager().findViewByPosition(0);
        assertTrue(text(first, R.id.comment_item_content).startsWith("政务消息1："));
        assertTrue(first.findViewById(R.id.comment_item_content).performClick());
        Intent open = shadowOf(sub).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("id"));
        assertEquals("news", open.getStringExtra("type"));

        int read = readMarks();
        assertTrue(read > 0);
        Thread.sleep(1100); // the grid ignores a second tap within a second
        types = rows(openMessages(), 3);
        assertTrue(find(types.getChildAt(1), String.valueOf(12 - read)) != null);
    }

    /** The first news message of the "gov" type, opened from the my tab's messages. */
    NewsActivity openNews() throws Exception {
        login();
        MessageListActivity list = openMessages();
        RecyclerView types = rows(list, 3);
        assertTrue(types.getChildAt(1).findViewById(R.id.message_rl).performClick());
        MessageSubListActivity sub = next(list, MessageSubListActivity.class);
        RecyclerView msgs = rows(sub, 10);
        assertTrue(msgs.getChildAt(0).findViewById(R.id.comment_item_content).performClick());
        NewsActivity news = next(sub, NewsActivity.class);
        waitUntil(() -> find(news.getWindow().getDecorView(), "13") != null);
        return news;
    }

    /** Hands the finished screen's result back to its caller. */
    static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void newsIsFavouredAndCommentedWithAnEmptyCommentRefused() throws Exception {
        NewsActivity news = openNews();
        ImageView star = (ImageView) news.findViewById(R.id.detail_collection);
        assertEquals(0, star.getTag());
        assertTrue(star.performClick());
        waitUntil(() -> "收藏成功".equals(lastToast()));
        assertEquals(1, star.getTag());
        assertEquals(1, server.state().list(userId, "newsFavorites").size());
        assertTrue(star.performClick());
        waitUntil(() -> "已取消收藏".equals(lastToast()));
        assertEquals(0, server.state().list(userId, "newsFavorites").size());

        click(news, R.id.detail_comment_et);
        CommentActivity write = next(news, CommentActivity.class);
        click(write, R.id.comment_send);
        assertEquals("评论内容不能为空", lastToast());
        type(write, R.id.comment_et, "窗口服务很好");
        click(write, R.id.comment_send);
        waitUntil(write::isFinishing);
        assertEquals(108, shadowOf(write).getResultCode());
        assertEquals("窗口服务很好", server.state().list(userId, "comments").get(0).getString("comment"));
        returnTo(news, write);
        waitUntil(() -> find(news.getWindow().getDecorView(), "14") != null);
    }

    @Test
    public void commentsArePagedPraisedRepliedAndDeleted() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as after a finger's first touch
        NewsActivity news = openNews();
        click(news, R.id.detail_comment_iv);
        ActivityController<CommentListActivity> listCtl = start(news, CommentListActivity.class);
        CommentListActivity list = listCtl.get();
        final ListView lv = (ListView) list.findViewById(R.id.can_content_view);
        waitUntil(() -> lv.getAdapter().getCount() == 13 && lv.getChildCount() > 0);
        assertEquals("政务服务中心推出延时服务", text(list, R.id.comment_news_title));

        View row = lv.getChildAt(0);
        assertEquals("市民甲", text(row, R.id.comment_item_title));
        assertEquals("0", text(row, R.id.comment_item_like_tv));
        assertTrue(row.findViewById(R.id.comment_item_like_ll).performClick());
        waitUntil(() -> "1".equals(text(lv.getChildAt(0), R.id.comment_item_like_tv)));
        assertEquals(1, server.state().list(userId, "praises").size());

        assertTrue(row.findViewById(R.id.comment_item_content).findViewById(R.id.expand_text_view).performClick());
        assertTrue(popup().isShowing());
        assertTrue(popup().getContentView().findViewById(R.id.comment_popup_reply).performClick());
        CommentActivity reply = next(list, CommentActivity.class);
        type(reply, R.id.comment_et, "谢谢分享");
        click(reply, R.id.comment_send);
        waitUntil(reply::isFinishing);
        listCtl.pause().resume();
        waitUntil(() -> "@市民甲:谢谢分享".equals(expandText(lv.getChildAt(0), R.id.comment_item_reply_content_2)));

        click(list, R.id.comment_comment_et);
        CommentActivity write = next(list, CommentActivity.class);
        type(write, R.id.comment_et, "我的评论");
        click(write, R.id.comment_send);
        waitUntil(write::isFinishing);
        listCtl.pause().resume();
        waitUntil(() -> "我的评论".equals(expandText(lv.getChildAt(0), R.id.comment_item_content)));
        assertTrue(lv.getChildAt(0).findViewById(R.id.comment_item_content).findViewById(R.id.expand_text_view).performClick());
        assertTrue(popup().getContentView().findViewById(R.id.comment_popup_delete).performClick());
        waitUntil(() -> "该评论已删除".equals(expandText(lv.getChildAt(0), R.id.comment_item_content)));
        assertEquals(1, server.state().list(userId, "comments").get(1).getIntValue("isDeleted"));

        lv.setSelection(12);
        waitUntil(() -> !lv.canScrollVertically(1));
        drag(list.findViewById(R.id.refresh), 600, 100);
        waitUntil(() -> lv.getAdapter().getCount() == 15);
    }

    static String expandText(View row, int includeId) {
        if (row == null) {
            return null;
        }
        View etv = row.findViewById(includeId).findViewById(R.id.expand_text_view);
        return ((TextView) ((ViewGroup) etv).getChildAt(0)).getText().toString();
    }

    @Test
    public void theSharePanelCopiesTheLinkAndSharesThroughAnInstalledClientApp() throws Exception {
        NewsActivity news = openNews();
        click(news, R.id.detail_share);
        PopupWindow panel = popup();
        assertTrue(panel.isShowing());
        assertTrue(panel.getContentView().findViewById(R.id.detail_share_wx_friends_ll).performClick());
        assertEquals("未安装该应用，无法分享", lastToast());
        assertTrue(!panel.isShowing());

        Thread.sleep(1100); // the share button ignores a second tap within a second
        click(news, R.id.detail_share);
        assertTrue(popup().getContentView().findViewById(R.id.detail_share_copy).performClick());
        assertEquals("链接已复制", lastToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://newsfeed.example/appsTest/news/newsShare.html?id=201", clip.getText().toString());

        Thread.sleep(1100);
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wx);
        click(news, R.id.detail_share);
        assertTrue(popup().getContentView().findViewById(R.id.detail_share_wx_friends_ll).performClick());
        waitUntil(() -> !server.state().list("*", "shares").isEmpty());
        assertEquals("201", server.state().list("*", "shares").get(0).getString("contentId"));
    }

    /** The device's task list: the app's own screen on top, or another app's. */
    static void inFront(boolean ours) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(ours ? app().getPackageName() : "com.example.other", "X");
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
    }

    /** What the push service hands the app: its broadcast, handled by the receiver 500 ms later. */
    static void push(Intent intent) {
        app().sendBroadcast(intent.setPackage(app().getPackageName()));
        advance(600);
    }

    static Intent opened(int notificationId, String extra) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_ALERT, "新消息")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "政务消息");
    }

    void read(int msgId) {
        JSONObject mark = new JSONObject();
        mark.put("msgId", msgId);
        server.state().list(userId, "msgRead").add(mark);
    }

    @Test
    public void pushRegistersAndRefreshesAndOpensANotice() throws Exception {
        login();
        push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));
        waitUntil(() -> server.state().list("*", "pushTokens").size() == 1);
        assertEquals("reg-42", server.state().list("*", "pushTokens").get(0).getString("pushToken"));
        assertEquals(MyApplication.get().getDeviceToken(), server.state().list("*", "pushTokens").get(0).getString("deviceToken"));

        MessageListActivity list = openMessages();
        final RecyclerView types = rows(list, 3);
        inFront(true);
        read(8001);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8015));
        waitUntil(() -> find(types.getChildAt(1), "11") != null);

        String notice = "{\"result\":{\"open\":\"news\",\"code\":\"\",\"value\":{\"id\":\"202\",\"title\":\"新版办事指南上线\",\"url\":\"\"}}}";
        push(opened(8002, notice));
        waitUntil(() -> server.state().list(userId, "msgRead").size() == 2);
        Intent news = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("202", news.getStringExtra("id"));
        // a notice without a result opens nothing; one without a value opens the app
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped: the way back from the login
        }
        push(opened(8004, "{}"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        push(opened(8005, "{\"result\":{\"open\":\"launch\"}}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        inFront(false);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 8016));
        assertEquals(1, app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("badgeCount", 0));
        push(opened(8003, notice));
        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("202", ((Notice) splash.getSerializableExtra("Notice")).getValue().getId());
    }

    @Test
    public void networkBackReloadsTheOpenMessageList() throws Exception {
        login();
        MessageListActivity list = openMessages();
        final RecyclerView types = rows(list, 3);
        inFront(true);
        read(8005);
        read(8006);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app().getPackageName()));
        waitUntil(() -> find(types.getChildAt(1), "10") != null);
    }

    @Test
    public void aNewVersionIsDownloadedOnWifiAndOfferedForInstall() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main = tab(launchApp(), R.id.home_page_my);
        click(main, R.id.user_setting_rl);
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.setting_about);
        AboutNewActivity about = next(settings, AboutNewActivity.class);
        assertEquals("1.0.0 build 1", text(about, R.id.tv_version));
        // the server offers build 2: on Wi-Fi its download starts
        waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(Constants.SERVICE_DOWNLOAD, start.getAction());
        assertEquals("2", ((AppUpdate) start.getParcelableExtra("app")).getBuildNo());
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        File apk = new File(Constants.APK_PATH + "huhehaote-1.1.0.apk");
        assertTrue(apk.isFile());
        assertEquals(apk.length(), MyApplication.get().getFileSize());
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("AndroidManifest.xml") != null);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.dialog_submit).performClick());
        advance(10);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        // the system restarts a killed service with no intent
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(DownLoadService.class).create().get().onStartCommand(null, 0, 2));
    }
}

package com.caldanor.huhehaote.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.view.RefreshLoadMoreLayout;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.common.bean.CommentBean;
import com.caldanor.huhehaote.main.government.whactivity.InvestmentDetailActivity;
import com.caldanor.huhehaote.main.user.FeedbackActivity;
import com.caldanor.huhehaote.main.user.MyBusinessActivity;
import com.caldanor.huhehaote.main.user.MyCollectionActivity;
import com.caldanor.huhehaote.main.user.MyCommentActivity;
import com.caldanor.huhehaote.main.user.MyComplainActivity;
import com.caldanor.huhehaote.main.user.MyConsultActivity;
import com.caldanor.huhehaote.main.user.MyEvaluateActivity;
import com.caldanor.huhehaote.main.user.SettingActivity;
import com.caldanor.huhehaote.main.user.view.StarBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The "my" tab of a logged-in user and the lists it opens, filled by what the user did elsewhere
 * in the app (sent to the server as those screens send it).
 */
public class UserCentreTest extends TestSupport {
    private static final String PHONE = "13812345678";
    private MainActivity main;
    private String userId;

    /** From the app's start: the "my" tab, login with the account's password, back on the "my" tab. */
    private void loginOnMyTab() throws Exception {
        userId = addUser("zhangsan", PHONE, "abc123").getString("ID");
        main = logInOnMyTab(PHONE, "abc123");
        assertEquals("zhangsan", text(main, R.id.user_name));
    }

    /** The list of a RefreshLoadMoreLayout screen once the server's answer has filled it with count rows. */
    private static RecyclerView rows(Activity a, final int count) throws Exception {
        final RecyclerView rv = (RecyclerView) ((RefreshLoadMoreLayout) a.findViewById(R.id.rml)).getContentView();
        waitUntil(() -> {
            advance(20);
            return rv.getAdapter().getItemCount() == count && rv.getChildCount() == Math.min(count, 2);
        });
        return rv;
    }

    // ---------------------------------------------------------------- what the user did elsewhere

    /** A form POST or, with json, a JSON POST as the app sends it (token header; encrypted token inside). */
    private JSONObject send(String url, JSONObject json, String... form) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String time = http.newCall(new Request.Builder().url("http://gov-service.example/hs/c/api.inlcity/getDateTime")
                .build()).execute().body().string();
        String token = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), time);
        RequestBody body;
        if (json != null) {
            json.put("access_token", token);
            body = RequestBody.create(MediaType.parse("application/json"), json.toJSONString());
        } else {
            FormBody.Builder b = new FormBody.Builder().add("validation", "1").add("access_token", token);
            for (int i = 0; i < form.length; i += 2) {
                b.add(form[i], form[i + 1]);
            }
            body = b.build();
        }
        String answer = http.newCall(new Request.Builder().url(url).header("access_token", MyApplication.get().getAccessToken())
                .post(body).build()).execute().body().string();
        return JSON.parseObject(answer);
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** An application of the user's that the backend knows (made at a service window or online). */
    private void business(String number, String name, String state) {
        server.state().list(userId, "business").add(json("SBLSH", number, "SBXMMC", name, "SXMC", name,
                "SXBM", "M-" + number, "SJDW", "市场监管局", "SJDWDM", "D-7", "SBSJCHAR", "2024-03-0" + number.length(),
                "STATE", state, "SQRMC", "张三"));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void myTabShowsTheUserAndItsRows() throws Exception {
        loginOnMyTab();
        click(main, R.id.contact_rl);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123-45678", dial.getDataString());
        click(main, R.id.user_setting_rl);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myBusinessListsTheUsersApplications() throws Exception {
        loginOnMyTab();
        business("B1", "营业执照办理", "11");
        business("B22", "护照办理", "99");
        business("B333", "身份证换领", "13");
        RecyclerView rv = rows(gridEntry(main, 0, MyBusinessActivity.class), 3);
        assertEquals("身份证换领", text(rv.getChildAt(0), R.id.business_tv));
        assertEquals("待预审", text(rv.getChildAt(0), R.id.business_state));
        assertEquals("B22", text(rv.getChildAt(1), R.id.serial_number));
    }

    @Test
    public void favouritesAreListedAndOneIsCancelled() throws Exception {
        loginOnMyTab();
        send("https://portal.example/hs/c/api.inlcity/addFavorite", null, "sxbm", "A-11", "sxid", "11", "sxmc", "个体工商户登记", "ucid", userId);
        send("https://portal.example/hs/c/api.inlcity/addFavorite", null, "sxbm", "A-12", "sxid", "12", "sxmc", "居民身份证换领", "ucid", userId);
        RecyclerView rv = rows(gridEntry(main, 1, MyCollectionActivity.class), 2);
        assertEquals("居民身份证换领", text(rv.getChildAt(0), R.id.collection_title));
        assertEquals("个体工商户登记", text(rv.getChildAt(1), R.id.collection_title));

        assertTrue(rv.getChildAt(0).findViewById(R.id.collection_cancel).performClick());
        assertEquals(1, rv.getAdapter().getItemCount());
        waitUntil(() -> "取消收藏成功".equals(lastToast()));
        Thread.sleep(Constants.MIN_CLICK_DELAY_TIME);
        MyCollectionActivity mine = gridEntry(main, 1, MyCollectionActivity.class);
        rv = rows(mine, 1);
        assertEquals("个体工商户登记", text(rv.getChildAt(0), R.id.collection_title));

        // its detail, opened from the list, cancels it and marks it again under its name
        assertTrue(rv.getChildAt(0).findViewById(R.id.collection_details).performClick());
        InvestmentDetailActivity detail = next(mine, InvestmentDetailActivity.class);
        click(detail, R.id.collect_item);
        waitUntil(() -> server.state().list(userId, "favorites").isEmpty());
        click(detail, R.id.collect_item);
        waitUntil(() -> server.state().list(userId, "favorites").size() == 1);
        assertEquals("个体工商户登记", server.state().list(userId, "favorites").get(0).getString("sxmc"));
    }

    @Test
    public void consultationsAndTheComplaintAreListedApart() throws Exception {
        loginOnMyTab();
        String guestbook = "https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/";
        send(guestbook + "getGuestBookDetail", json("validation", "1", "title", "社保转移要带什么", "content", "问社保",
                "sxmc", "社保转移", "type", "2", "user_id", userId));
        Thread.sleep(5);
        send(guestbook + "getGuestBookDetail", json("validation", "1", "title", "护照办理多久", "content", "问护照",
                "sxmc", "护照", "type", "2", "user_id", userId));
        send(guestbook + "iCityAddGuestBook", json("title", "窗口排队太久", "content", "等了两小时", "sxmc", "户籍",
                "sxbm", "B-1", "depart_name", "公安局", "type", "3", "user_id", userId));

        RecyclerView consults = rows(gridEntry(main, 3, MyConsultActivity.class), 2);
        assertEquals("护照办理多久", text(consults.getChildAt(0), R.id.cosult_title_tv));
        assertEquals("社保转移要带什么", text(consults.getChildAt(1), R.id.cosult_title_tv));
        assertEquals("未回复", text(consults.getChildAt(0), R.id.consult_state));

        View complaint = rows(gridEntry(main, 5, MyComplainActivity.class), 1).getChildAt(0);
        assertEquals("窗口排队太久", text(complaint, R.id.cosult_title_tv));
        assertEquals("户籍", text(complaint, R.id.complain_things));
        assertEquals("B-1", text(complaint, R.id.complain_number));
        assertEquals("未回复", text(complaint, R.id.complain_state));
    }

    @Test
    public void evaluationIsListedWithItsStars() throws Exception {
        loginOnMyTab();
        business("B1", "营业执照办理", "99");
        send("https://service.example/hs/c/api.inlcity/insertEvaluation", json("SBLSH", "B1", "TIME_STAR_LEVEL", "4.0",
                "QUALITY_STAR_LEVEL", "4.0", "MAJOR_STAR_LEVEL", "5.0", "STAR_LEVEL", "4", "EVALUATE_CONTENT", "办得很快",
                "ITEM_NAME", "营业执照办理", "DEPT_NAME", "市场监管局", "DEPT_ID", "D-7", "CreatorId", userId));
        View row = rows(gridEntry(main, 4, MyEvaluateActivity.class), 1).getChildAt(0);
        assertEquals("营业执照办理", text(row, R.id.business_tv));
        assertEquals("市场监管局", text(row, R.id.evalute_section));
        assertTrue(row.findViewById(R.id.evaluate_rl1).performClick());
        assertEquals(View.VISIBLE, row.findViewById(R.id.evalute_rl).getVisibility());
        assertEquals(4f, ((StarBar) row.findViewById(R.id.evaluate_all_bar)).getStarMark(), 0f);
        assertEquals(5f, ((StarBar) row.findViewById(R.id.evaluate_major_bar)).getStarMark(), 0f);
        assertEquals("办得很快", text(row, R.id.evaluate_content));
    }

    @Test
    public void commentsAreListedAndOneIsDeleted() throws Exception {
        loginOnMyTab();
        send("https://portal.example/hs/news/201/comment", null, "comment", "延时服务很方便");
        Thread.sleep(5);
        send("https://portal.example/hs/news/202/comment", null, "comment", "指南写得清楚");
        // What MainActivity stores on a location fix (the location stand-in has none on this host).
        MyApplication.get().setCityName("呼和浩特市");
        click(main, R.id.user_comment_rl);
        MyCommentActivity screen = next(main, MyCommentActivity.class);
        final ListView lv = (ListView) screen.findViewById(R.id.can_content_view);
        waitUntil(() -> {
            advance(20);
            return lv.getAdapter().getCount() == 2 + 1 && lv.getChildCount() > 0;
        });
        waitUntil(() -> "-6℃~5℃".equals(text(screen, R.id.tv_user_fragment_topbar_tmp)));
        assertEquals("zhangsan", text(screen, R.id.my_comment_name));
        assertEquals("指南写得清楚", ((CommentBean.ItemsEntity) lv.getAdapter().getItem(0)).getComment());
        assertEquals("延时服务很方便", ((CommentBean.ItemsEntity) lv.getAdapter().getItem(1)).getComment());
        View first = lv.getChildAt(0);
        assertTrue(first.findViewById(R.id.comment_item_content).findViewById(R.id.expand_text_view).performClick());
        assertTrue(popup().getContentView().findViewById(R.id.comment_popup_delete).performClick());
        waitUntil(() -> server.state().list(userId, "comments").get(1).getIntValue("isDeleted") == 1);

        click(main, R.id.user_comment_rl);
        MyCommentActivity again = next(main, MyCommentActivity.class);
        final ListView lv2 = (ListView) again.findViewById(R.id.can_content_view);
        waitUntil(() -> lv2.getAdapter().getCount() == 1 + 1);
    }

    @Test
    public void feedbackIsSentAndListedButAnEmptyOneIsNot() throws Exception {
        loginOnMyTab();
        click(main, R.id.response_rl);
        FeedbackActivity screen = next(main, FeedbackActivity.class);
        assertEquals("意见反馈", text(screen, R.id.tv_common_title));
        final ListView lv = (ListView) screen.findViewById(R.id.can_content_view);
        advance(100);
        int toasts = ShadowToast.shownToastCount();
        click(screen, R.id.btn_send);
        advance(100);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(server.state().list(userId, "feedback").isEmpty());

        type(screen, R.id.et_msg, "希望增加夜间窗口");
        click(screen, R.id.btn_send);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        type(screen, R.id.et_msg, "预约页面打不开");
        click(screen, R.id.btn_send);
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("", text(screen, R.id.et_msg));
        advance(20);
        assertEquals("希望增加夜间窗口", text(lv.getChildAt(0), R.id.feedback_item_msg));
        assertEquals("预约页面打不开", text(lv.getChildAt(1), R.id.feedback_item_msg));
    }
}

package com.caldanor.huhehaote.gov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.view.RefreshLoadMoreLayout;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.government.AppraiseActivity;
import com.caldanor.huhehaote.main.government.BusinessAppraiseActivity;
import com.caldanor.huhehaote.main.government.BusinessComplaintActivity;
import com.caldanor.huhehaote.main.government.ComplaintActivity;
import com.caldanor.huhehaote.main.government.ConsultDetailActivity;
import com.caldanor.huhehaote.main.government.GovConsultPageFragmentActivity;
import com.caldanor.huhehaote.main.government.MatterListActivity;
import com.caldanor.huhehaote.main.government.MyAdvisoryActivity;
import com.caldanor.huhehaote.main.government.OnlineConsultActivity;
import com.caldanor.huhehaote.main.government.ProgressQueryActivity;
import com.caldanor.huhehaote.main.government.adapter.OnlineAccessoryAdapter;
import com.caldanor.huhehaote.main.government.fragment.HotConsultFragment;
import com.caldanor.huhehaote.main.government.fragment.NewConsultFragment;
import com.caldanor.huhehaote.main.government.whactivity.InvestmentDetailActivity;
import com.caldanor.huhehaote.main.government.whactivity.InvestmentEvaluateActivity;
import com.caldanor.huhehaote.main.government.whactivity.OnLineCheckActivity;
import com.caldanor.huhehaote.main.government.whactivity.OnLineDealActivity;
import com.caldanor.huhehaote.main.government.whactivity.OnlineUploadActivity;
import com.caldanor.huhehaote.main.government.whactivity.WHh5Activity;
import com.caldanor.huhehaote.main.government.whactivity.WHhallh5Activity;
import com.caldanor.huhehaote.main.government.whactivity.WriteEvaluateActivity;
import com.caldanor.huhehaote.main.user.LoginActivity;
import com.caldanor.huhehaote.main.user.login.LoginPwdActivity;
import com.caldanor.huhehaote.main.user.view.StarBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Government services, each job from the app's start against the stand-in server: matters and their
 * detail, consultation, complaint, appraisal, evaluations, progress query, online declaration, H5 pages.
 */
public class GovTest extends TestSupport {
    static final String PHONE = "13912345678";
    String userId;

    @Before
    public void registerUser() {
        userId = addUser("lisi", PHONE, "abc123").getString("ID");
    }

    // ---------------------------------------------------------------- matters

    /** Deep link to the matters of a theme, then the row's detail. */
    InvestmentDetailActivity matterDetail(String theme, int row) throws Exception {
        MatterListActivity list = next(deepLink("matters", theme), MatterListActivity.class);
        assertEquals(theme, text(list, R.id.tv_common_title));
        RecyclerView rv = rows((RecyclerView) list.findViewById(R.id.can_content_view), 2);
        assertTrue(rv.getChildAt(row).performClick());
        return next(list, InvestmentDetailActivity.class);
    }

    @Test
    public void mattersOfAThemeOpenTheirDetailWhichKeepsAFavourite() throws Exception {
        MatterListActivity list = next(deepLink("matters", "准营准办"), MatterListActivity.class);
        RecyclerView rv = rows((RecyclerView) list.findViewById(R.id.can_content_view), 2);
        assertEquals("个体工商户设立登记", text(rv.getChildAt(0), R.id.matter_item_title));
        assertEquals("所属机构市市场监督管理局", text(rv.getChildAt(1), R.id.matter_item_dp));
        assertEquals("刷新完成", text(list, R.id.can_refresh_header)); // the answer ends the refresh
        assertTrue(rv.getChildAt(1).performClick());
        InvestmentDetailActivity detail = next(list, InvestmentDetailActivity.class);
        assertEquals("详情", text(detail, R.id.infor_title));
        assertEquals("http://portal.example/hs/mobile/item/detail?itemCode=11150100MB1001002&status=1",
                url(detail, R.id.webview_investment_detail));
        click(detail, R.id.collect_item);
        logIn(detail);
        submitFails(detail, R.id.collect_item, "/getDateTime", "服务器异常,收藏失败");
        click(detail, R.id.collect_item);
        waitToast("收藏成功");
        assertEquals("食品经营许可", list("favorites").get(0).getString("sxmc"));

        // pulled down, the list learns the favourite; its detail then takes the favourite away
        final Intent[] opened = new Intent[1];
        drag(list.findViewById(R.id.refresh), 100, 500);
        waitUntil(() -> {
            advance(20);
            assertTrue(rv.getChildAt(1).performClick());
            opened[0] = shadowOf(list).getNextStartedActivity();
            return "1".equals(opened[0].getStringExtra("iscollection"));
        });
        detail = Robolectric.buildActivity(InvestmentDetailActivity.class, opened[0]).setup().get();
        submitFails(detail, R.id.collect_item, "/getDateTime", "服务器异常,取消收藏失败！");
        click(detail, R.id.collect_item);
        waitToast("取消收藏成功");
        assertEquals(0, list("favorites").size());
        drag(list.findViewById(R.id.refresh), 100, 500);
        waitUntil(() -> {
            advance(20);
            assertTrue(rv.getChildAt(1).performClick());
            return "0".equals(shadowOf(list).getNextStartedActivity().getStringExtra("iscollection"));
        });
    }

    @Test
    public void evaluationsOfAMatterAreWrittenAndCounted() throws Exception {
        InvestmentDetailActivity detail = matterDetail("医疗卫生", 0);
        click(detail, R.id.tv_invetmentdetail_evaluate);
        logIn(detail);
        click(detail, R.id.tv_invetmentdetail_evaluate);
        ActivityController<InvestmentEvaluateActivity> screen = start(detail, InvestmentEvaluateActivity.class);
        InvestmentEvaluateActivity evaluations = screen.get();
        ListView lv = (ListView) evaluations.findViewById(R.id.lv_investment_invalute);
        waitUntil(() -> "暂无".equals(text(evaluations, R.id.tv_evalute_COMPRATE)));

        int[] levels = {R.id.rb_good, R.id.rb_verygood};
        for (int i = 0; i < 2; i++) {
            click(evaluations, R.id.tv_write_evaluate);
            WriteEvaluateActivity write = next(evaluations, WriteEvaluateActivity.class);
            click(write, R.id.tv_write_evaluate_finish);
            waitToast("评价内容不能为空!");
            write.findViewById(levels[i]).performClick();
            type(write, R.id.et_write_evaluate_content, "材料清单很清楚" + i);
            click(write, R.id.tv_write_evaluate_finish);
            waitUntil(write::isFinishing);
            screen.pause().stop().restart().start().resume();
            rows(lv, i + 1);
        }
        assertEquals("非常满意", text(lv.getChildAt(0), R.id.tv_invalute_level));
        assertEquals("lisi", text(lv.getChildAt(0), R.id.tv_invalute_user_name));
        assertEquals("材料清单很清楚0", text(lv.getChildAt(1), R.id.tv_invalute_content));
        waitUntil(() -> "非常满意50%".equals(text(evaluations, R.id.tv_invalute_select_5)));
        assertEquals("100%", text(evaluations, R.id.tv_evalute_COMPRATE));
        assertEquals("4.5", text(evaluations, R.id.tv_evalute_GUIDECORE));
        click(evaluations, R.id.tv_invalute_select_4);
        rows(lv, 1);
        assertEquals("满意", text(lv.getChildAt(0), R.id.tv_invalute_level));
    }

    // ---------------------------------------------------------------- online declaration

    /**
     * A tap while the server can't be reached at that path: the progress closes with the message,
     * and the screen's state is as before the tap.
     */
    void submitFails(Activity screen, int button, String path, String message) throws Exception {
        down.set(path);
        click(screen, button);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(message, lastToast());
        down.set("");
    }

    /**
     * From the detail's "在线办理": the applicant form, right after an ID number with a wrong check
     * digit; for another applicant, with that person's ID number and name.
     */
    OnlineUploadActivity applicant(InvestmentDetailActivity detail, boolean forAnother) throws Exception {
        click(detail, R.id.tv_invetmentdetail_online);
        OnLineCheckActivity check = next(detail, OnLineCheckActivity.class);
        assertEquals("个体工商户设立登记", text(check, R.id.things_name));
        assertEquals(PHONE, text(check, R.id.phone_num));
        type(check, R.id.number, "110105194912310021");
        click(check, R.id.bt_commit);
        waitToast("身份证号码无效，不是合法的身份证号码");
        type(check, R.id.number, "11010519491231002X");
        type(check, R.id.user_name, "李四");
        if (forAnother) {
            check.findViewById(R.id.rb_online_no).performClick();
            type(check, R.id.number_others, "150102198506120032");
            type(check, R.id.name_others, "王芳");
        }
        click(check, R.id.bt_commit);
        return next(check, OnlineUploadActivity.class);
    }

    /**
     * The device's media scanner, which the system asks about a photo's file before the camera opens,
     * and its store, which shows the gallery's one picture.
     */
    public static class MediaScanner extends ContentProvider {
        static final File PICKED = new File(Constants.TEMP_IMG_PATH, "gallery.png");

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + arg.hashCode()));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = MediaStore.MediaColumns.DISPLAY_NAME.equals(projection[i]) ? PICKED.getName() : PICKED.getPath();
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aMatterIsDeclaredOnlineWithPhotosThenWithTheUploadedFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        new File(Constants.TEMP_IMG_PATH).mkdirs();
        InvestmentDetailActivity detail = matterDetail("准营准办", 0);
        click(detail, R.id.tv_invetmentdetail_online);
        logIn(detail);

        OnlineUploadActivity upload = applicant(detail, false);
        assertEquals("个体工商户设立登记", text(upload, R.id.title));
        ListView lv = (ListView) upload.findViewById(R.id.lv_accessory);
        rows(lv, 2);
        assertEquals("经营场所使用证明", text(lv.getChildAt(1), R.id.tv_invalute_user_name));
        // the first material from the camera, the second from the gallery
        assertTrue(lv.getChildAt(0).findViewById(R.id.iv_item_online_upload).performClick());
        assertTrue(popup().getContentView().findViewById(R.id.btn_take_photo).performClick());
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        String name = ((OnlineAccessoryAdapter) lv.getAdapter()).IMAGE_FILE_NAME;
        FileOutputStream photo = new FileOutputStream(new File(Constants.TEMP_IMG_PATH, name));
        photo.write("photo 0".getBytes("UTF-8"));
        photo.close();
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        advance(20);
        assertTrue(lv.getChildAt(1).findViewById(R.id.iv_item_online_upload).performClick());
        assertTrue(popup().getContentView().findViewById(R.id.btn_pick_photo).performClick());
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        FileOutputStream picked = new FileOutputStream(MediaScanner.PICKED);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picked);
        picked.close();
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        advance(20);
        submitFails(upload, R.id.tv_write_evaluate, "/getDateTime", "提交失败");
        submitFails(upload, R.id.tv_write_evaluate, "/api.inlcity/uploadify", "提交失败");
        click(upload, R.id.tv_write_evaluate);
        waitToast("提交成功");
        assertEquals(1, list("business").size());
        JSONObject business = list("business").get(0);
        assertEquals("11150100MB1001001", business.getString("SXBM"));
        assertEquals("李四", business.getString("SQRMC"));
        List<JSONObject> files = list("attachments");
        assertEquals(2, files.size());
        assertEquals("photo 0", new String(files.get(0).getBytes("CONTENT"), "UTF-8"));
        byte[] png = files.get(1).getBytes("CONTENT");
        assertEquals(30, BitmapFactory.decodeByteArray(png, 0, png.length).getHeight());
        assertTrue(page("https://gov-portal.example/hs/mobile/eventSchedule/eventDetail?receiveNum=" + business.getString("SBLSH")
                + "&pwd=" + business.getString("PWD")).contains("个体工商户设立登记"));
        JSONObject declared = list("declarations").get(0);
        assertEquals("11010519491231002X", declared.getString("zjhm"));
        assertTrue(declared.getJSONArray("metail").getJSONObject(0).getString("FILE_PATH").startsWith("/upload/" + files.get(0).getString("DOCID")));

        upload = applicant(detail, true);
        lv = (ListView) upload.findViewById(R.id.lv_accessory);
        rows(lv, 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(lv.getChildAt(i).findViewById(R.id.iv_item_online_select).performClick());
            View box = popup().getContentView();
            final ListView mine = (ListView) box.findViewById(R.id.lv_ppwindow_item_data);
            waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
            mine.performItemClick(null, i, i);
            assertTrue(box.findViewById(R.id.btn_popu_confirm).performClick());
            advance(20);
        }
        submitFails(upload, R.id.tv_write_evaluate, "/getDateTime", "提交失败");
        click(upload, R.id.tv_write_evaluate);
        waitUntil(() -> list("business").size() == 2);
        JSONObject second = list("declarations").get(1);
        assertEquals("王芳", second.getString("sqrxm"));
        assertEquals("150102198506120032", second.getJSONObject("info").getString("idcardNo"));
        assertEquals(files.get(1).getString("DOCID"), second.getJSONArray("metail").getJSONObject(0).getString("FILE_PATH"));
        assertEquals(files.get(0).getString("DOCID"), second.getJSONArray("metail").getJSONObject(1).getString("FILE_PATH"));
    }

    // ---------------------------------------------------------------- progress query and H5 pages

    @Test
    public void progressIsQueriedOnTheH5PageWhichOpensAMatter() throws Exception {
        MainActivity main = govTab();
        click(main, R.id.home_page_new_tv4);
        ProgressQueryActivity query = next(main, ProgressQueryActivity.class);
        click(query, R.id.bt_commit);
        waitToast("流水号不能为空");
        type(query, R.id.id_et, "202403011001");
        click(query, R.id.bt_commit);
        waitToast("密码不能为空");
        type(query, R.id.pwd_et, "8866");
        click(query, R.id.bt_commit);
        WHh5Activity page = next(query, WHh5Activity.class);
        assertEquals("进度查询", text(page, R.id.title_new));
        assertEquals("https://gov-portal.example/hs/mobile/eventSchedule/eventDetail?receiveNum=202403011001&pwd=8866",
                url(page, R.id.webview_shedule));
        // the page, as the WebView fetches it: found by number and password, not with a wrong password
        assertTrue(page(url(page, R.id.webview_shedule)).contains("企业名称变更登记"));
        assertTrue(page(url(page, R.id.webview_shedule).replace("8866", "8867")).contains("未找到该办件"));

        Object js = bridge(page, R.id.webview_shedule, "PayJavaScriptInterface");
        Method send = js.getClass().getDeclaredMethod("sendDetailData", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(js, "企业名称变更登记", "SX1003", "11150100MB1001003");
        InvestmentDetailActivity detail = next(page, InvestmentDetailActivity.class);
        assertEquals("http://portal.example/hs/mobile/item/detail?itemCode=11150100MB1001003&status=1",
                url(detail, R.id.webview_investment_detail));
        // the page gives no favourite mark: logged in, the star marks the matter
        click(detail, R.id.collect_item);
        logIn(detail);
        click(detail, R.id.collect_item);
        waitToast("收藏成功");
        assertEquals("11150100MB1001003", list("favorites").get(0).getString("sxbm"));
    }

    @Test
    public void hallPagesLoadTheirAddressAndAnswerTheirPages() throws Exception {
        OnLineDealActivity deal = next(deepLink("onlineDeal", "准营准办"), OnLineDealActivity.class);
        assertEquals("准营准办", text(deal, R.id.tv_common_title));
        assertTrue(url(deal, R.id.webview_shedule).startsWith("https://gov-services.example/hsmobile/item/itemList?access_token="));
        assertTrue(url(deal, R.id.webview_shedule).endsWith("&title_name=%E5%87%86%E8%90%A5%E5%87%86%E5%8A%9E&pagemodel=&online=1"));

        MainActivity main = govTab();
        click(main, R.id.home_page_new_tv5);
        WHhallh5Activity themes = next(main, WHhallh5Activity.class);
        assertEquals("https://zwfw.huhhot.gov.cn/hs/mobile/place/itemList?page=&limit=&SearchName=&dept_id=&title_name=准营准办&pagemodel=&online=1&regionCode="
                + MyApplication.get().getBannerRegionId() + "&userId=", url(themes, R.id.webview_shedule));

        click(main, R.id.home_page_new_tv1);
        WHhallh5Activity hall = next(main, WHhallh5Activity.class);
        assertEquals("办事指南", text(hall, R.id.title_new));
        assertEquals("https://zwfw.huhhot.gov.cn/hs/mobile/item/hall?region_id=" + MyApplication.get().getBannerRegionId()
                + "&userId=", url(hall, R.id.webview_shedule));
        WHhallh5Activity.JSObject js = (WHhallh5Activity.JSObject) bridge(hall, R.id.webview_shedule, "ICYbridge");
        js.bridgeToNative("{\"type\":\"matters\",\"data\":{\"code\":\"11150100MB1002002\",\"id\":\"SX1005\",\"name\":\"公共场所卫生许可\","
                + "\"online_address\":\"\",\"is_online\":true,\"collection\":\"0\"}}");
        InvestmentDetailActivity detail = next(hall, InvestmentDetailActivity.class);
        assertTrue(url(detail, R.id.webview_investment_detail).contains("itemCode=11150100MB1002002&status=1"));
        click(detail, R.id.tv_invetmentdetail_online);
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // the page's call button, sent on the WebView's own thread: a dialog that dials the number
        Object page = bridge(detail, R.id.webview_investment_detail, "ICYbridge");
        Method toNative = page.getClass().getDeclaredMethod("bridgeToNative", String.class);
        toNative.setAccessible(true);
        Thread binder = new Thread(() -> {
            try {
                toNative.invoke(page, "{\"type\":\"takephone\",\"data\":{\"phone\":\"0471-6968888\"}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        binder.start();
        binder.join();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        advance(10);
        assertEquals("tel:0471-6968888", shadowOf(detail).getNextStartedActivity().getDataString());

        js.bridgeToNative("{\"type\":\"login\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        js.bridgeToNative("{\"type\":\"zhlogin\",\"data\":{\"phone\":\"13700001111\",\"uid\":\"U-9\",\"account\":\"wangwu\","
                + "\"name\":\"王五\",\"cardno\":\"11010519491231002X\"}}");
        assertTrue(hall.isFinishing());
        assertTrue(MyApplication.get().getIsLogin());
        assertEquals("U-9", MyApplication.get().getUserId_2());
        assertEquals("王五", MyApplication.get().getRealName());
        assertEquals("13700001111", MyApplication.get().getLoginPhone());
        ((WHhallh5Activity.JSObject) bridge(themes, R.id.webview_shedule, "ICYbridge")).bridgeToNative("{\"type\":\"close\"}");
        assertTrue(themes.isFinishing());
    }

    // ---------------------------------------------------------------- consultation

    @Test
    public void consultationsAreAskedAndListedNewestAndHottest() throws Exception {
        GovConsultPageFragmentActivity page = next(deepLink("consult", "咨询"), GovConsultPageFragmentActivity.class);
        ListView newest = consults(page, NewConsultFragment.class);
        ListView hottest = consults(page, HotConsultFragment.class);
        rows(newest, 3);
        rows(hottest, 3);
        assertEquals("营业执照网上办理需要哪些材料", text(newest.getChildAt(0), R.id.consult_complain_item_title));
        assertEquals("社保断缴后如何补缴", text(hottest.getChildAt(0), R.id.consult_complain_item_title));
        assertEquals("已回复", text(hottest.getChildAt(0), R.id.consult_complain_item_isanswered));

        click(page, R.id.btn_need_consult);
        logIn(page);
        String[] titles = {"诊所执业登记需要多久", "公共场所卫生许可要现场核查吗"};
        for (int i = 0; i < 2; i++) {
            click(page, R.id.btn_need_consult);
            Intent asked = shadowOf(page).peekNextStartedActivity();
            OnlineConsultActivity consult = next(page, OnlineConsultActivity.class);
            final ListView departments = (ListView) consult.findViewById(R.id.lv_consult_department);
            waitUntil(() -> departments.getAdapter().getCount() == 4);
            click(consult, R.id.comment_header_righttitle);
            waitToast("请选择咨询部门");
            click(consult, R.id.layout_select);
            departments.performItemClick(null, 1, 1);
            assertEquals("市卫生健康委员会", text(consult, R.id.tv_department));
            type(consult, R.id.content, "请问具体流程");
            click(consult, R.id.comment_header_righttitle);
            waitToast("请输入咨询标题");
            type(consult, R.id.title, titles[i]);
            click(consult, R.id.comment_header_righttitle);
            waitUntil(consult::isFinishing);
            assertEquals(300, shadowOf(consult).getResultCode());
            shadowOf(page).receiveResult(asked, 300, null);
            rows(newest, 4 + i);
            assertEquals(titles[i], text(newest.getChildAt(0), R.id.consult_complain_item_title));
            assertEquals("待回复", text(newest.getChildAt(0), R.id.consult_complain_item_isanswered));
        }
        assertEquals(2, list("guestbook").size());

        assertTrue(newest.performItemClick(newest.getChildAt(0), 0, 0));
        ConsultDetailActivity mine = next(page, ConsultDetailActivity.class);
        rows((ListView) mine.findViewById(R.id.consult_detail_lv), 1);
        rows(hottest, 5);
        assertTrue(hottest.performItemClick(hottest.getChildAt(0), 0, 0));
        ConsultDetailActivity answered = next(page, ConsultDetailActivity.class);
        ListView thread = (ListView) answered.findViewById(R.id.consult_detail_lv);
        rows(thread, 3);
        assertEquals("社保断缴后如何补缴", text(thread.getChildAt(0), R.id.question_title));
        assertEquals("市人力资源和社会保障局", text(thread.getChildAt(1), R.id.question_title));
    }

    static ListView consults(GovConsultPageFragmentActivity page, Class<? extends Fragment> tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.consult_list_lv);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void aMattersDepartmentIsAskedFromItsDetail() throws Exception {
        InvestmentDetailActivity detail = matterDetail("准营准办", 1);
        click(detail, R.id.tv_ask);
        logIn(detail);
        click(detail, R.id.tv_ask);
        MyAdvisoryActivity ask = next(detail, MyAdvisoryActivity.class);
        final Spinner depart = (Spinner) ask.findViewById(R.id.advisory_spinner_depart);
        final Spinner matter = (Spinner) ask.findViewById(R.id.advisory_spinner_matter);
        waitUntil(() -> depart.getAdapter().getCount() == 4 && matter.getAdapter().getCount() == 3);
        settle();
        depart.setSelection(1);
        waitUntil(() -> {
            advance(20);
            return matter.getAdapter().getCount() == 2;
        });
        settle();
        matter.setSelection(1);
        settle();
        type(ask, R.id.advisory_edt_name, "李四");
        type(ask, R.id.advisory_edt_phone, "1391234");
        type(ask, R.id.advisory_edt_title, "卫生许可现场核查");
        type(ask, R.id.advisory_edt_content, "需要提前预约吗？");
        click(ask, R.id.advisory_commit);
        waitToast("请输入正确手机号");
        type(ask, R.id.advisory_edt_phone, PHONE);
        click(ask, R.id.advisory_commit);
        waitToast("提交成功");
        JSONObject asked = list("guestbook").get(0);
        assertEquals("2", asked.getString("type"));
        assertEquals("市卫生健康委员会", asked.getString("depart_name"));
        assertEquals("公共场所卫生许可", asked.getString("sxmc"));
    }

    // ---------------------------------------------------------------- complaint and appraisal of business items

    @Test
    public void businessItemsAreComplainedAbout() throws Exception {
        business("202403011001", "个体工商户设立登记", "11150100MB1001001", "SX1001");
        business("202403021002", "食品经营许可", "11150100MB1001002", "SX1002");
        MainActivity main = govTab();
        RecyclerView cards = rows((RecyclerView) main.findViewById(R.id.home_page_new_rcl), 2);
        assertTrue(cards.getChildAt(1).performClick());
        logIn(main);
        for (int i = 0; i < 2; i++) {
            assertTrue(cards.getChildAt(1).performClick());
            BusinessComplaintActivity items = next(main, BusinessComplaintActivity.class);
            RecyclerView rv = rows(rml(items), 2);
            assertEquals("投诉", text(rv.getChildAt(i), R.id.appraise_tv));
            assertTrue(rv.getChildAt(i).findViewById(R.id.appraise_tv).performClick());
            ComplaintActivity complaint = next(items, ComplaintActivity.class);
            assertEquals("李四", text(complaint, R.id.business_complaint_name));
            assertEquals(PHONE, text(complaint, R.id.business_complaint_phone));
            assertEquals(i == 0 ? "食品经营许可" : "个体工商户设立登记", text(complaint, R.id.business_complaint_things_name));
            type(complaint, R.id.business_complaint_title, "窗口等候时间过长" + i);
            type(complaint, R.id.complain_content, "排队两个小时");
            click(complaint, R.id.bt_commit);
            waitUntil(complaint::isFinishing);
            assertEquals("投诉成功", lastToast());
        }
        List<JSONObject> complaints = list("guestbook");
        assertEquals(2, complaints.size());
        assertEquals("3", complaints.get(0).getString("type"));
        assertEquals("11150100MB1001002", complaints.get(0).getString("sxbm"));
        assertEquals("窗口等候时间过长1", complaints.get(1).getString("title"));
    }

    @Test
    public void finishedBusinessItemsAreAppraisedWithStars() throws Exception {
        business("202403011001", "个体工商户设立登记", "11150100MB1001001", "SX1001");
        business("202403021002", "食品经营许可", "11150100MB1001002", "SX1002");
        MainActivity main = govTab();
        click(main, R.id.home_page_new_tv3);
        logIn(main);
        for (int left = 2; left > 0; left--) {
            click(main, R.id.home_page_new_tv3);
            BusinessAppraiseActivity items = next(main, BusinessAppraiseActivity.class);
            RecyclerView rv = rows(rml(items), left);
            assertTrue(rv.getChildAt(0).findViewById(R.id.appraise_tv).performClick());
            AppraiseActivity appraise = next(items, AppraiseActivity.class);
            click(appraise, R.id.bt_commit);
            waitToast("请进行星级评价");
            tapStars((StarBar) appraise.findViewById(R.id.time_starBar), 4);
            tapStars((StarBar) appraise.findViewById(R.id.service_starBar), 5);
            tapStars((StarBar) appraise.findViewById(R.id.major_starBar), left + 1);
            type(appraise, R.id.appraise_content, "办理很快");
            click(appraise, R.id.bt_commit);
            waitUntil(appraise::isFinishing);
            assertEquals("评价成功", lastToast());
        }
        List<JSONObject> evaluations = list("evaluations");
        assertEquals(2, evaluations.size());
        assertEquals("202403021002", evaluations.get(0).getString("SBLSH"));
        assertEquals("4.0", evaluations.get(0).getString("TIME_STAR_LEVEL"));
        assertEquals("3.0", evaluations.get(0).getString("MAJOR_STAR_LEVEL"));
        assertEquals("4", evaluations.get(0).getString("STAR_LEVEL"));
        click(main, R.id.home_page_new_tv3);
        BusinessAppraiseActivity none = next(main, BusinessAppraiseActivity.class);
        waitUntil(() -> none.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
    }

    /** Logs in as the user from the login screen that `from` opened. */
    void logIn(Activity from) throws Exception {
        logIn(from, PHONE, "abc123");
        assertEquals(userId, server.state().find(MyApplication.get().getAccessToken()).userId);
        shadowOf(from).getNextStartedActivity(); // the screen the login goes back to, already on top here
    }

    /** Launches the app and shows the government tab. */
    MainActivity govTab() throws Exception {
        MainActivity main = launchApp();
        waitUntil(() -> main.findViewById(R.id.home_page_new_tv1) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        return main;
    }

    /** Waits until the list holds that many rows and shows them (as many as fit). */
    static void rows(final ListView list, final int count) throws Exception {
        waitUntil(() -> {
            advance(20);
            return list.getAdapter() != null && list.getAdapter().getCount() == count
                    && list.getChildCount() == Math.min(count, list.getLastVisiblePosition() + 1) && list.getChildCount() > 0;
        });
    }

    /** Lets the answers still under way arrive. */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            advance(50);
            Thread.sleep(20);
        }
    }

    static RecyclerView rows(final RecyclerView rv, final int count) throws Exception {
        waitUntil(() -> {
            advance(20);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count;
        });
        return rv;
    }

    static RecyclerView rml(Activity a) {
        return (RecyclerView) ((RefreshLoadMoreLayout) a.findViewById(R.id.rml)).getContentView();
    }

    static String url(Activity a, int webViewId) {
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The page at the address, fetched as a WebView would, without a token. */
    static String page(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The JavaScript object the page reaches under that name. */
    static Object bridge(Activity a, int webViewId, String name) {
        return shadowOf((WebView) a.findViewById(webViewId)).getJavascriptInterface(name);
    }

    /** A tap on the star bar at the given star (1..5). */
    static void tapStars(StarBar bar, int stars) {
        float x = bar.getWidth() / 5f * stars - 1;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    List<JSONObject> list(String kind) {
        return server.state().list(userId, kind);
    }

    /** A business item of the user, as an online declaration leaves it. */
    void business(String sblsh, String name, String code, String id) {
        JSONObject b = new JSONObject(true);
        b.put("SBLSH", sblsh);
        b.put("SBXMMC", name);
        b.put("SXMC", name);
        b.put("SXBM", code);
        b.put("SXID", id);
        b.put("SJDW", "市市场监督管理局");
        b.put("SJDWDM", "D1001");
        b.put("SQRMC", "李四");
        b.put("SBSJCHAR", "2024-03-0" + sblsh.charAt(sblsh.length() - 1) + " 09:30:00");
        b.put("STATE", "13");
        b.put("time", 1000L + list("business").size());
        list("business").add(b);
    }
}

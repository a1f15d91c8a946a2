package com.caldanor.huhehaote.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.common.SearchActivity;
import com.caldanor.huhehaote.main.common.SearchAppActivity;
import com.caldanor.huhehaote.main.common.SearchHomeActivity;
import com.caldanor.huhehaote.main.common.db.DBHelper;
import com.caldanor.huhehaote.main.government.ConsultDetailActivity;
import com.caldanor.huhehaote.main.government.GovConsultPageFragmentActivity;
import com.caldanor.huhehaote.main.life.fragment.HyAppActivity;
import com.fyales.tagcloud.library.TagCloudLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The search screens against the stand-in server: the home tab's search (matches by class, the
 * local history, the "more" screens) and the consultation search with its hot words; each result
 * opens its screen.
 */
public class SearchTest extends TestSupport {

    @Before
    public void emptyHistory() {
        // the history database outlives a test (one DBHelper per process)
        DBHelper.getInstance(app()).clearData();
    }

    SearchHomeActivity openHomeSearch() throws Exception {
        MainActivity main = launchApp();
        click(main, R.id.main_search_rl);
        return next(main, SearchHomeActivity.class);
    }

    @Test
    public void homeSearchShowsTheServersMatchesByClassAndOpensANews() throws Exception {
        SearchHomeActivity screen = openHomeSearch();
        final ListView results = (ListView) screen.findViewById(R.id.home_msg_search_frag_lv);

        click(screen, R.id.comment_search_right);
        assertEquals("请输入搜索内容", lastToast());
        assertEquals(View.GONE, results.getVisibility());

        type(screen, R.id.main_search, "社保");
        click(screen, R.id.comment_search_right);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2 + 3 + 3);
        List<String> shown = texts(laidOut(results));
        assertEquals("资讯（4）", shown.get(0));
        assertTrue(shown.contains("社保卡申领进度可在线查询"));
        assertTrue(shown.contains("应用（4）"));
        assertTrue(shown.contains("社保卡进度查询"));
        assertTrue(shown.contains("查看更多资讯"));
        assertTrue(shown.contains("查看更多应用"));

        type(screen, R.id.main_search, "营业执照");
        click(screen, R.id.comment_search_right);
        waitUntil(() -> results.getAdapter().getCount() == 1 + 2);
        shown = texts(laidOut(results));
        assertEquals("资讯（2）", shown.get(0));
        assertTrue(shown.contains("营业执照办理实现全程网办"));
        assertTrue(!shown.contains("应用（4）") && !shown.contains("查看更多资讯"));

        type(screen, R.id.main_search, "无此内容");
        click(screen, R.id.comment_search_right);
        waitUntil(() -> results.getAdapter().getCount() == 0);
        assertEquals("没有找到相关内容", lastToast());

        type(screen, R.id.main_search, "营业执照");
        click(screen, R.id.comment_search_right);
        waitUntil(() -> results.getAdapter().getCount() == 3);
        View row = find(laidOut(results), "企业营业执照变更登记须知");
        assertTrue(((View) row.getParent().getParent()).performClick());
        Intent news = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("102", news.getStringExtra("id"));
        assertEquals("http://news-portal.example/appsTest/news/news.html?id=102", news.getStringExtra("loadUrl"));
    }

    /**
     * Types the key, taps 搜索 and waits for its own answer: the progress dialog the tap shows closes
     * (a key may also be in the answer to the search before, still shown). The search box also saves the key.
     */
    static void search(SearchHomeActivity screen, String key) throws Exception {
        final ListView results = (ListView) screen.findViewById(R.id.home_msg_search_frag_lv);
        type(screen, R.id.main_search, key);
        click(screen, R.id.comment_search_right);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && results.getVisibility() == View.VISIBLE
                && texts(laidOut(results)).stream().skip(1).anyMatch(t -> t.contains(key)));
    }

    @Test
    public void historyListsTheSixNewestSearchesReplaysOneAndIsCleared() throws Exception {
        SearchHomeActivity screen = openHomeSearch();
        View panel = screen.findViewById(R.id.home_msg_history_ll);
        ListView history = (ListView) screen.findViewById(R.id.home_msg_history_lv);
        assertEquals(View.GONE, panel.getVisibility());

        for (String key : new String[]{"社保", "营业执照", "公积金", "医保", "户口", "不动产", "登记", "社保"}) {
            search(screen, key);
        }
        type(screen, R.id.main_search, "");
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Arrays.asList("社保", "登记", "不动产", "户口", "医保", "公积金"), texts(laidOut(history)));

        // the history is kept: a new search screen lists it too
        SearchHomeActivity again = openHomeSearch();
        assertEquals(texts(history), texts(laidOut((ListView) again.findViewById(R.id.home_msg_history_lv))));

        // a history row searches again
        int row = texts(history).indexOf("医保");
        assertTrue(history.performItemClick(history.getChildAt(row), row, row));
        final ListView results = (ListView) screen.findViewById(R.id.home_msg_search_frag_lv);
        waitUntil(() -> find(laidOut(results), "城乡居民医保集中缴费开始") != null);
        assertEquals(View.GONE, panel.getVisibility());

        type(screen, R.id.main_search, "");
        click(screen, R.id.home_msg_history_tv);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0, DBHelper.getInstance(app()).getList("home").size());
    }

    @Test
    public void moreNewsOpensTheNewsSearchWhichLoadsTheRestAndSearchesAsTyped() throws Exception {
        SearchHomeActivity home = openHomeSearch();
        search(home, "社保");
        assertTrue(((View) find(laidOut((ListView) home.findViewById(R.id.home_msg_search_frag_lv)), "查看更多资讯").getParent()).performClick());
        SearchActivity screen = next(home, SearchActivity.class);
        assertEquals("社保", ((TextView) screen.findViewById(R.id.main_search)).getHint().toString());
        final ListView results = (ListView) screen.findViewById(R.id.home_msg_search_frag_lv);
        // the first page (up to 12) with the load-more footer
        waitUntil(() -> texts(laidOut(results)).contains("查看更多资讯"));
        assertEquals(Arrays.asList("社保卡申领进度可在线查询", "灵活就业人员社保缴费指南", "社保待遇资格认证可刷脸办理",
                "社保关系转移接续实现网上办理"), titles(results));
        assertTrue(((View) find(results, "查看更多资讯").getParent()).performClick());
        waitUntil(() -> !texts(laidOut(results)).contains("查看更多资讯"));
        assertEquals(4, titles(results).size());

        // typing searches at once
        type(screen, R.id.main_search, "公积金");
        waitUntil(() -> titles(laidOut(results)).equals(Collections.singletonList("住房公积金提取新规解读")));
        assertTrue(results.performItemClick(results.getChildAt(0), 0, 0));
        Intent news = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("105", news.getStringExtra("id"));
        assertEquals("news", news.getStringExtra("type"));
    }

    /** The titles of the news rows of a result list. */
    static List<String> titles(ListView results) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            View title = results.getChildAt(i).findViewById(R.id.home_msg_news_day_item_title);
            if (title != null) {
                out.add(((TextView) title).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void moreAppsListsEveryMatchingAppAndOpensOne() throws Exception {
        SearchHomeActivity home = openHomeSearch();
        search(home, "社保");
        assertTrue(((View) find(laidOut((ListView) home.findViewById(R.id.home_msg_search_frag_lv)), "查看更多应用").getParent()).performClick());
        SearchAppActivity apps = next(home, SearchAppActivity.class);
        assertEquals("共找到4个相关应用", ((TextView) apps.findViewById(R.id.search_count)).getText().toString());
        ListView list = laidOut((ListView) apps.findViewById(R.id.search_app_lv));
        assertEquals(Arrays.asList("社保查询", "社会保障", "社保卡进度查询", "社会保障", "社保缴费", "社会保障",
                "社保待遇认证", "社会保障"), texts(list));
        assertTrue(((View) find(list, "社保缴费").getParent().getParent()).performClick());
        Intent app = shadowOf(apps).getNextStartedActivity();
        assertEquals(HyAppActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("http://service-portal.example/hs/app/shebaojf/index.html", app.getStringExtra("url"));
        assertEquals("社保缴费", app.getStringExtra("name"));
    }

    @Test
    public void consultSearchOffersHotWordsThenFindsConsultations() throws Exception {
        GovConsultPageFragmentActivity page = next(deepLink("consult", "咨询"), GovConsultPageFragmentActivity.class);
        click(page, R.id.main_search_tv);
        SearchActivity screen = next(page, SearchActivity.class);
        final TagCloudLayout hot = (TagCloudLayout) screen.findViewById(R.id.news_hot_search);
        waitUntil(() -> hot.getChildCount() == 3);
        assertEquals(Arrays.asList("社保", "公积金", "户口"), texts(hot));

        final ListView results = (ListView) screen.findViewById(R.id.home_msg_search_frag_lv);
        assertTrue(hot.getChildAt(0).performClick());
        waitUntil(() -> texts(laidOut(results)).contains("社保断缴后如何补缴"));
        assertEquals(1, results.getAdapter().getCount() - results.getFooterViewsCount());
        assertEquals("社保", DBHelper.getInstance(app()).getList("consults").get(0).getName());

        type(screen, R.id.main_search, "公积金");
        waitUntil(() -> texts(laidOut(results)).contains("公积金异地贷款怎么办理"));
        assertTrue(results.performItemClick(results.getChildAt(0), 0, 0));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("503", detail.getStringExtra("consultId"));
    }
}

package com.caldanor.huhehaote.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.government.UPMarqueeView;
import com.caldanor.huhehaote.main.government.whactivity.MoreNewsActivity;
import com.caldanor.huhehaote.main.government.whactivity.WHSearchNewsActivity;
import com.caldanor.huhehaote.main.government.whactivity.NewsDetailActivity;

import org.junit.Test;

/** The government home tab: notices marquee, picture news, city choice. */
public class HomeTabTest extends TestSupport {

    /** The first visible view under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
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

    /** How many views under root show exactly this text. */
    static int count(View root, String text) {
        int n = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void homeTabShowsNoticesAndPicksACity() throws Exception {
        MainActivity main = launchApp();
        final UPMarqueeView marquee = (UPMarqueeView) main.findViewById(R.id.gov_scrolltop);
        waitUntil(() -> marquee.getChildCount() == 5);
        assertEquals("关于调整市民服务中心工作时间的通知",
                ((TextView) marquee.getChildAt(0).findViewById(R.id.scrolltop_news_tv)).getText().toString());

        final View oldFirst = marquee.getChildAt(0);
        CommonJobsTest.drag(main.findViewById(R.id.can_content_view), 100, 600);
        waitUntil(() -> marquee.getChildAt(0) != oldFirst);

        click(main, R.id.tv_fragment_topbar_left1);
        final ExpandableListView cities = (ExpandableListView) main.findViewById(R.id.home_page_gov_city_list);
        waitUntil(() -> cities.getVisibility() == View.VISIBLE && cities.getExpandableListAdapter().getGroupCount() == 3);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 3000);
        assertEquals(2, count(cities, "旗县"));
        TextView district = find(cities, "赛罕区");
        assertTrue(((View) district.getParent()).performClick());
        assertEquals("赛罕区", ((TextView) main.findViewById(R.id.tv_fragment_topbar_left1)).getText().toString());
        assertEquals("赛罕区", MyApplication.get().getChoiceCityName());
        assertEquals("150105000000", MyApplication.get().getBannerRegionId());
        assertEquals(View.GONE, cities.getVisibility());
    }

    @Test
    public void noticeListPagesOpensANoticeAndSearchesThem() throws Exception {
        MainActivity main = launchApp();
        click(main, R.id.home_page_new_inform_ll);
        MoreNewsActivity more = next(main, MoreNewsActivity.class);
        assertEquals("通知公告", ((TextView) more.findViewById(R.id.title_new)).getText().toString());
        final ListView list = (ListView) more.findViewById(R.id.lv_business);
        // the pull header, 10 notices, the load-more footer and the end footer
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        TextView loadMore = find(list, "查看更多");
        assertTrue(loadMore.performClick());
        waitUntil(() -> list.getAdapter().getCount() == 16);
        list.layout(0, 0, 1080, 20000);
        TextView last = find(list, "关于政务服务热线并线运行的通知");
        assertTrue(((View) last.getParent()).performClick());
        NewsDetailActivity detail = next(more, NewsDetailActivity.class);
        final TextView content = (TextView) detail.findViewById(R.id.news_detail_content);
        waitUntil(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("关于政务服务热线并线运行的通知"));
        assertEquals("关于政务服务热线并线运行的通知", ((TextView) detail.findViewById(R.id.news_detail_title)).getText().toString());

        // the search icon searches the centre's notices by key
        click(more, R.id.search_iv);
        WHSearchNewsActivity search = next(more, WHSearchNewsActivity.class);
        final ListView rows = (ListView) search.findViewById(R.id.inforLv);
        type(search, R.id.input_et, "停车场");
        click(search, R.id.for_sure);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(rows.performItemClick(null, 0, 0));
        assertEquals("中心停车场临时关闭公告", next(search, NewsDetailActivity.class).getIntent().getStringExtra("infor_title"));
    }
}

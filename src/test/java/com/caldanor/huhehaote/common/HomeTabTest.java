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
        assertEquals("关于调整市民服务中心工作时间的通知", text(marquee.getChildAt(0), R.id.scrolltop_news_tv));

        final View oldFirst = marquee.getChildAt(0);
        drag(main.findViewById(R.id.can_content_view), 100, 600);
        waitUntil(() -> marquee.getChildAt(0) != oldFirst);

        click(main, R.id.tv_fragment_topbar_left1);
        final ExpandableListView cities = (ExpandableListView) main.findViewById(R.id.home_page_gov_city_list);
        waitUntil(() -> cities.getVisibility() == View.VISIBLE && cities.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(2, count(laidOut(cities), "旗县"));
        TextView district = find(cities, "赛罕区");
        assertTrue(((View) district.getParent()).performClick());
        assertEquals("赛罕区", text(main, R.id.tv_fragment_topbar_left1));
        assertEquals("赛罕区", MyApplication.get().getChoiceCityName());
        assertEquals("150105000000", MyApplication.get().getBannerRegionId());
        assertEquals(View.GONE, cities.getVisibility());
    }

    @Test
    public void noticeListPagesOpensANoticeAndSearchesThem() throws Exception {
        MainActivity main = launchApp();
        down.set("/getDateTime");
        click(main, R.id.home_page_new_inform_ll);
        MoreNewsActivity more = next(main, MoreNewsActivity.class);
        assertEquals("通知公告", text(more, R.id.title_new));
        final ListView list = (ListView) more.findViewById(R.id.lv_business);
        // the server out of reach: a message and the reload header, which loads the list once it is back
        waitToast("服务器异常,获取资讯列表失败！");
        assertEquals(View.VISIBLE, more.findViewById(R.id.frgm_reload_rl).getVisibility());
        down.set("");
        click(more, R.id.frgm_reload_rl);
        // the pull header, 10 notices, the load-more footer and the end footer
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
        TextView loadMore = find(laidOut(list), "查看更多");
        assertTrue(loadMore.performClick());
        waitUntil(() -> list.getAdapter().getCount() == 16);
        // the short last page ends the list
        assertTrue(find(laidOut(list), "没有更多了") != null && find(list, "查看更多") == null);
        TextView last = find(laidOut(list), "关于政务服务热线并线运行的通知");
        assertTrue(((View) last.getParent()).performClick());
        NewsDetailActivity detail = next(more, NewsDetailActivity.class);
        final TextView content = (TextView) detail.findViewById(R.id.news_detail_content);
        waitUntil(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("关于政务服务热线并线运行的通知"));
        assertEquals("关于政务服务热线并线运行的通知", text(detail, R.id.news_detail_title));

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

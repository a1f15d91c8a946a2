/*
 * Shows the notices screen: a header with back and search buttons above a ViewPager that hosts a
 * single WHNewsFragment page, linked to a TabLayout. onCreate binds the views first, then builds
 * the tab and pager adapter, then tints the status bar on API 19 and up. Page-selection events
 * record a "1" or "0" marker in num. The search button forwards that marker, together with flag
 * "1", to WHSearchNewsActivity.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseFragmentActivity;
import com.caldanor.huhehaote.main.government.fragment.WHNewsFragment;
import com.caldanor.huhehaote.main.government.fragment.WHNotificationFragment;
import com.caldanor.huhehaote.main.user.adapter.MyBusinessTabAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public class MoreNewsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager more_news_viewpager;
    private TabLayout more_news_tablayout;
    /*返回按钮*/
    private ImageView iv_back,search;
    private WHNewsFragment newsFragment;
    private WHNotificationFragment notificationFragment;
    /**
     * Page marker for the search screen: "1" when page 0 is selected and "0" for any other page;
     * it stays null until onPageSelected first runs.
     */
    private String num;
    private int index;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_news);//通知公告
        // initView must run before initTab, because initTab uses the pager and tab layout fields
        // that initView looks up.
        initView();
        initTab();
        initWindow();
    }

    @Override
    @TargetApi(19)
    public void initWindow() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), hence the version check and
        // @TargetApi. The flag lets content draw under the status bar, and the tint manager paints
        // the header drawable behind it so the bar matches the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintDrawable(getResources().getDrawable(R.drawable.layout_header_bg));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
    /**
     * 初始化控件
     */
    private void initView() {

        TextView title = (TextView) this.findViewById(R.id.title_new);
        title.setText("通知公告");
        iv_back=(ImageView)this.findViewById(R.id.back_iv);
        iv_back.setOnClickListener(this);
        search = (ImageView) this.findViewById(R.id.search_iv);
        search.setOnClickListener(this);
        more_news_viewpager = (ViewPager) this.findViewById(R.id.more_news_viewpager);
        more_news_tablayout = (TabLayout) this.findViewById(R.id.more_news_tablayout);
        more_news_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 maps to "1". With one page in the adapter, this callback may never
                // fire, so num can stay null.
                if (position == 0) {
                    num = "1";
                } else {
                    num = "0";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化标签
     */
    private void initTab() {
        ArrayList<String> mTabTitlesList = new ArrayList<>();
        mTabTitlesList.add("通知公告");
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        newsFragment = new WHNewsFragment();
        fragmentList.add(newsFragment);
        more_news_tablayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab text comes from index 0 of the titles list. A new tab needs an entry in both
        // lists, because the adapter receives the fragments and the titles as separate lists.
        more_news_tablayout.addTab(more_news_tablayout.newTab().setText(mTabTitlesList.get(0)));
        MyBusinessTabAdapter mAdapter = new MyBusinessTabAdapter(getSupportFragmentManager(), fragmentList, mTabTitlesList);
        // 设置适配器
        more_news_viewpager.setAdapter(mAdapter);
        more_news_viewpager.setOffscreenPageLimit(3);
        // 将tablayout与viewpager连在一起工作
        more_news_tablayout.setupWithViewPager(more_news_viewpager);
        // 添加适配器
        more_news_tablayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*返回键*/
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_iv:
                Intent intent = new Intent(this, WHSearchNewsActivity.class);
                intent.putExtra("flag", "1");
                // num is passed as-is, so it is null if no page-selection event has happened yet.
                intent.putExtra("num", num);
                startActivity(intent);
                break;
        }
    }
}

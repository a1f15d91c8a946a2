/*
 * Hosts two consult list fragments, new then hot, in a tabbed ViewPager, with a progress dialog
 * that stays up until both fragments report that loading is done. Each fragment's
 * LoadFinishListener calls checkIsFinish, which counts the reports and closes the dialog at the
 * second one. The ask button opens the consult form for a result when the user is logged in, and
 * otherwise redirects to login. On return, result code 300 reloads both lists and 104 closes the
 * screen. Page callbacks track the current page and the drag state so that dragging right past the
 * first page finishes the activity.
 */
package com.caldanor.huhehaote.main.government;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseFragmentActivity;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.main.common.SearchActivity;
import com.caldanor.huhehaote.main.government.adapter.GovConsultTabAdapter;
import com.caldanor.huhehaote.main.government.fragment.HotConsultFragment;
import com.caldanor.huhehaote.main.government.fragment.NewConsultFragment;

import java.util.ArrayList;

public class GovConsultPageFragmentActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private TabLayout gov_consult_frgm_msg_tablayout;
    private ViewPager gov_consult_frgm_msg_viewpager;
    private Button needConsult;
    /**
     * Number of load-finish reports received since the last reset; it only ever reaches 2 before
     * being reset.
     */
    private int netRequestCount = 0;
    private PDUtils pdUtils = PDUtils.getInstance();
    private EditText main_search;
    /**
     * Index of the selected page, updated only through setCurrentPos.
     */
    private int pos = 0;
    /**
     * Index of the last page; there are two pages, so it is 1.
     */
    private int maxPos = 1;
    private ImageView iv_fragment_topbar_zxing;
    HotConsultFragment hotConsultFragment;
    NewConsultFragment newConsultFragment;
    private TextView tv_nouse;
    private RelativeLayout rv_back;
    /**
     * Last state from onPageScrollStateChanged; 1 is ViewPager's dragging state.
     */
    private int currentPageScrollStatus;//当前页面的状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gov_consult_frgm_msg);
        initView();
        // The dialog is shown after the fragments and their listeners are set up, and
        // checkIsFinish closes it.
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
    }

    private void initView() {
        gov_consult_frgm_msg_tablayout = (TabLayout) findViewById(R.id.gov_consult_frgm_msg_tablayout);
        gov_consult_frgm_msg_viewpager = (ViewPager) findViewById(R.id.gov_consult_frgm_msg_viewpager);
        needConsult = (Button) findViewById(R.id.btn_need_consult);
        main_search = (EditText) findViewById(R.id.main_search);
        main_search.setVisibility(View.GONE);
        TextView main_search_tv = (TextView) findViewById(R.id.main_search_tv);
        main_search_tv.setVisibility(View.VISIBLE);
        main_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GovConsultPageFragmentActivity.this, SearchActivity.class);
                // Opens the search screen with "consults" as its type extra.
                intent.putExtra("type", "consults");
                startActivity(intent);
            }
        });
        tv_nouse = (TextView) findViewById(R.id.comment_search_right);
        tv_nouse.setVisibility(View.GONE);

        rv_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        rv_back.setVisibility(View.VISIBLE);
        rv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tab titles must follow the same order as the fragments list below: new first, then hot.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(getResources().getString(R.string.gov_consult_tab_new));
        tabs.add(getResources().getString(R.string.gov_consult_tab_hot));

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        hotConsultFragment = new HotConsultFragment();
        newConsultFragment = new NewConsultFragment();
        fragments.add(newConsultFragment);
        fragments.add(hotConsultFragment);

        // 设置TabLayout的模式
        gov_consult_frgm_msg_tablayout.setTabMode(TabLayout.MODE_FIXED);
        // 为TabLayout添加tab名称
        gov_consult_frgm_msg_tablayout.addTab(gov_consult_frgm_msg_tablayout.newTab().setText(tabs.get(0)));
        gov_consult_frgm_msg_tablayout.addTab(gov_consult_frgm_msg_tablayout.newTab().setText(tabs.get(1)));

        GovConsultTabAdapter mAdapter = new GovConsultTabAdapter(getSupportFragmentManager(), fragments, tabs);
        gov_consult_frgm_msg_viewpager.setAdapter(mAdapter);
        // The limit covers both pages, so neither fragment is torn down when switching tabs.
        gov_consult_frgm_msg_viewpager.setOffscreenPageLimit(2);
        gov_consult_frgm_msg_tablayout.setupWithViewPager(gov_consult_frgm_msg_viewpager);
        gov_consult_frgm_msg_tablayout.setTabsFromPagerAdapter(mAdapter);
        needConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin(GovConsultPageFragmentActivity.this)) {
                    // Request code 300; onActivityResult reloads the lists only if the result code
                    // is also 300.
                    startActivityForResult(new Intent(GovConsultPageFragmentActivity.this, OnlineConsultActivity.class), 300);
                } else {
                    LoginUtils.jumptoLoginFromDetail(GovConsultPageFragmentActivity.this, GovConsultPageFragmentActivity.class.getName());
                }

            }
        });
        gov_consult_frgm_msg_viewpager.setOnPageChangeListener(this);
        hotConsultFragment.setLoadFinishListener(new HotConsultFragment.LoadFinishListener() {
            @Override
            public void LoadFinish() {
                checkIsFinish();
            }
        });
        newConsultFragment.setLoadFinishListener(new NewConsultFragment.LoadFinishListener() {
            @Override
            public void LoadFinish() {
                checkIsFinish();
            }
        });
    }

    /**
     * Example: the new list reports (count 1), then the hot list reports (count 2), so the count
     * resets to 0 and the dialog closes. The reset lets a later pair of reports close a dialog
     * again.
     */
    private void checkIsFinish() {
        netRequestCount++;
        if (netRequestCount == 2) {
            netRequestCount = 0;
            pdUtils.closeProgressDialog();
        }
    }

    public void updateData() {
        if (hotConsultFragment != null) {
            // Each fragment reloads through its own getConsultsData, with a null check on each.
            hotConsultFragment.getConsultsData();
        }
        if (newConsultFragment != null) {
            newConsultFragment.getConsultsData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == 300) {
           updateData();
        }else if(resultCode == 104){
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        currentPageScrollStatus = arg0;
    }

    /**
     * @param arg0                 滑动的当前页
     * @param arg1                 当前页偏移的百分比
     * @param arg2                 当前页偏移的像素位置
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        //在第一页继续向右拖动时关闭页面
        if (pos == 0) {
            // On the first page, an offset of 0 while the user is still dragging means the pull is
            // toward the right, where there is no page, so the activity closes with a slide-out
            // animation.
            if (arg2 == 0 && (currentPageScrollStatus == 1)) {
                overridePendingTransition(0, R.anim.base_slide_right_out);
                finish();
            }
        } else if (pos == maxPos) {//到达右边界
            if (arg2 == 0 && (currentPageScrollStatus == 1)) {
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps pos in step with the visible page, which onPageScrolled needs to tell the first
        // page from the last.
        setCurrentPos(arg0);
    }

    public void setCurrentPos(int pos) {
        this.pos = pos;
    }
}

/*
 * Shows the user's business records as three swipeable tabs (all, finished, in progress), with
 * each page backed by its own fragment. initView builds the tab titles and the fragment list in
 * the same order, passes both to the pager adapter, and links the tab strip to the pager so that
 * selecting a tab and swiping stay in step. The back view closes the activity through onClick.
 */
package com.caldanor.huhehaote.main.user.whactivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.main.user.adapter.MyBusinessTabAdapter;
import com.caldanor.huhehaote.main.user.fragment.WHBusinessAll;
import com.caldanor.huhehaote.main.user.fragment.WHBusinessDealing;
import com.caldanor.huhehaote.main.user.fragment.WHBusinessFinish;

import java.util.ArrayList;

public class WHBusinessActivity extends FragmentActivity implements View.OnClickListener{

    private RelativeLayout iv_common_back;
    private TextView tv_common_title;

    private TabLayout tl_business;
    private ViewPager vp_business;

    WHBusinessAll allFragment;
    WHBusinessFinish finishFragment;
    WHBusinessDealing dealingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_frgm_mybusiness);
        initView();
    }

    private void initView() {
        iv_common_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);

        iv_common_back.setOnClickListener(this);

        tv_common_title.setText(R.string.user_frgm_business);

        // Titles are matched to fragments by index: 0 is all records, 1 is finished and 2 is in
        // progress. Reordering one list means reordering the other.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.user_frgm_business_all));
        tabs.add(getString(R.string.user_frgm_business_finish));
        tabs.add(getString(R.string.user_frgm_business_dealing));


        tl_business = (TabLayout) findViewById(R.id.gov_consult_frgm_msg_tablayout);
        vp_business = (ViewPager) findViewById(R.id.gov_consult_frgm_msg_viewpager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        allFragment = new WHBusinessAll();
        finishFragment = new WHBusinessFinish();
        dealingFragment = new WHBusinessDealing();
        fragments.add(allFragment);
        fragments.add(finishFragment);
        fragments.add(dealingFragment);
        // Fixed mode spreads the three tabs across the width instead of letting them scroll.
        tl_business.setTabMode(TabLayout.MODE_FIXED);
        tl_business.addTab(tl_business.newTab().setText(tabs.get(0)));
        tl_business.addTab(tl_business.newTab().setText(tabs.get(1)));
        tl_business.addTab(tl_business.newTab().setText(tabs.get(2)));

        MyBusinessTabAdapter mAdapter = new MyBusinessTabAdapter(getSupportFragmentManager(),fragments,tabs);
        vp_business.setAdapter(mAdapter);
        // A limit of 3 keeps the pages on either side of the current one alive, so none of the
        // three pages is torn down while swiping.
        vp_business.setOffscreenPageLimit(3);
        // This runs after setAdapter so the tab strip takes its titles and selection from the
        // pager adapter rather than from the tabs added above.
        tl_business.setupWithViewPager(vp_business);
        tl_business.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled here, and clicks from any other view have no effect.
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
        }
    }

}

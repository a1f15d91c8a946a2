/*
 * Shows the app search results passed in as the "homeResult" extra, with a result-count header
 * above a list backed by SearchAppAdapter, and a back button that finishes the screen.
 */
package com.caldanor.huhehaote.main.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.main.common.adapter.SearchAppAdapter;
import com.caldanor.huhehaote.main.common.bean.SearchResult;

public class SearchAppActivity extends BaseActivity {
	ListView lv;
	SearchResult result;
	TextView search_count;
	SearchAppAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_app);
		lv = (ListView) findViewById(R.id.search_app_lv);
		findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_count = (TextView) findViewById(R.id.search_count);
		TextView comment_header_title = (TextView) findViewById(R.id.tv_common_title);
		comment_header_title.setText(getString(R.string.search_app_title));
		Intent intent = getIntent();
		if(intent!=null){
			result = (SearchResult) intent
					.getSerializableExtra("homeResult");
			// Without the extra, the list and the count stay empty.
			if (result != null) {
				search_count.setText(getString(R.string.search_app_result_count,result.getCount()));
				adapter = new SearchAppAdapter(SearchAppActivity.this, result.getValue());
				lv.setAdapter(adapter);
			}
		}

	}
}

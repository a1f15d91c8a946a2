/*
 * Runs a search screen whose terms are stored locally per type in DBHelper and, for type "home",
 * sent to a remote search. The search button and the keyboard's search action both call goSearch
 * and then saveToTable. goSearch validates the key, hides the history, and fills an expandable
 * list with every group expanded. An empty field shows the stored history instead. Tapping a
 * history item sets isHistoryClick before writing the term into the field, so the text watcher
 * runs exactly one search and then clears the flag.
 */
package com.caldanor.huhehaote.main.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.RequestParams;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.adapter.LocalHistoryAdapter;
import com.caldanor.huhehaote.main.common.adapter.SearchHelpAdapter;
import com.caldanor.huhehaote.main.common.adapter.SearchHomeAdapter;
import com.caldanor.huhehaote.main.common.bean.SearchHelpBean;
import com.caldanor.huhehaote.main.common.bean.SearchHomeBean;
import com.caldanor.huhehaote.main.common.bean.SearchResult;
import com.caldanor.huhehaote.main.common.db.DBHelper;
import com.caldanor.huhehaote.main.common.db.LocalHistory;
import com.caldanor.huhehaote.main.news.adapter.HomeMsgNewsOfDayAdapter;
import com.caldanor.huhehaote.main.news.bean.HomeMsgNewsOfDayBean;
import com.caldanor.huhehaote.main.news.bean.HotSearchKeyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜索主页面
 */
public class SearchHomeActivity extends BaseActivity{

	private ListView home_msg_history_lv, search_help_lv;
	private LinearLayout ll_comment_back;
	private ExpandableListView home_msg_search_frag_lv;
	private TextView home_msg_history_tv, comment_search_right;
	private LinearLayout home_msg_history_ll, home_search_ll;
	private HomeMsgNewsOfDayAdapter searchAdapter;
	private EditText main_search;
	/**
	 * Read from the "type" extra, this value keys the history rows and is sent as a request
	 * parameter; only "home" triggers a remote search.
	 */
	private String type;
	private ArrayList<HotSearchKeyBean> news_hotSearch = new ArrayList<>();
	private ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> searchBeanList = new ArrayList<>();
	private List<SearchResult> homeList = new ArrayList<>();
	private LocalHistoryAdapter historyAdapter;
	private ArrayList<LocalHistory> historyList = new ArrayList<>();
	private DBHelper dbHelper;
	private PDUtils pdUtils = PDUtils.getInstance();
	private SearchHelpAdapter helpAdapter;
	private ArrayList<SearchHelpBean> searchHelpBeanArrayList = new ArrayList<>();
	private SearchHomeAdapter homeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_home);
		dbHelper = DBHelper.getInstance(this);
		// This is null when the extra is missing, and every "home" comparison then fails.
		type = getIntent().getStringExtra("type");
		initView();
		initHistoryView();
		// For "home" the hint is cleared and the saved history is shown straight away.
		if ("home".equals(type)) {
			TextView textView = (TextView) findViewById(R.id.main_search);
			textView.setHint("");
			getHistory();
		}
		// Runs after both init methods because the listeners use views those methods assign.
		initClick();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initView() {
		comment_search_right = (TextView) findViewById(R.id.comment_search_right);
		main_search = (EditText) findViewById(R.id.main_search);
		main_search.addTextChangedListener(mWatch);
		main_search.setVisibility(View.VISIBLE);
		main_search.requestFocus();
		TextView main_search_tv = (TextView) findViewById(R.id.main_search_tv);
		main_search_tv.setVisibility(View.GONE);
		ll_comment_back = (LinearLayout) findViewById(R.id.ll_comment_back);
		home_msg_search_frag_lv = findViewById(R.id.home_msg_search_frag_lv);
		// Passing null removes the default expand and collapse arrow.
		home_msg_search_frag_lv.setGroupIndicator(null);
		homeAdapter = new SearchHomeAdapter(this);
		home_msg_search_frag_lv.setAdapter(homeAdapter);
		home_msg_search_frag_lv.setVisibility(View.GONE);
	}

	private void initHistoryView() {
		home_msg_history_tv = (TextView) findViewById(R.id.home_msg_history_tv);
		home_msg_history_ll = (LinearLayout) findViewById(R.id.home_msg_history_ll);
		home_msg_history_lv = (ListView) findViewById(R.id.home_msg_history_lv);
		historyAdapter = new LocalHistoryAdapter(SearchHomeActivity.this);
		home_msg_history_lv.setAdapter(historyAdapter);
		home_msg_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LocalHistory localHistory = (LocalHistory) historyAdapter.getItem(position);
				String name = localHistory.getName();
				// The flag must be set before setText, since setText fires the watcher
				// synchronously and the watcher searches only while the flag is true.
				isHistoryClick = true;
				main_search.setText(localHistory.getName());
				// This moves the cursor to the end, for example to position 3 for "abc".
				main_search.setSelection(name.length());
			}
		});
		home_msg_history_ll.setVisibility(View.GONE);
	}

	private void initClick() {
		ll_comment_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Uses the clicked view's window token to close the keyboard as the screen
				// finishes.
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				//隐藏软键盘
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});

		main_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping an empty field brings back the history.
				if (main_search.getText().toString().length() == 0) {
					if ("home".equals(type) && home_search_ll != null && home_search_ll.getVisibility() == View.VISIBLE) {
						home_search_ll.setVisibility(View.GONE);
					}
					getHistory();
				}
			}
		});
		comment_search_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = main_search.getText().toString().trim();
				goSearch(key);
				// This runs after the search, and saveToTable ignores blank keys.
				saveToTable(type, key);
			}
		});
		main_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other actions return false and get default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = main_search.getText().toString().trim();
					goSearch(key);
					saveToTable(type, key);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 搜索功能
	 */
	private void goSearch(String key) {
		home_msg_history_ll.setVisibility(View.GONE);
		// A blank key shows an error. Otherwise the untrimmed length is checked, so 50 characters
		// is rejected and 49 is accepted. Keys from a history tap reach this point untrimmed.
		if (key.trim().length() == 0) {
			home_msg_search_frag_lv.setVisibility(View.GONE);
			ToastUtil.showShortToast(SearchHomeActivity.this, getString(R.string.search_error3));
		} else if (key.length() >= 50) {
			home_msg_search_frag_lv.setVisibility(View.GONE);
			ToastUtil.showShortToast(SearchHomeActivity.this, getString(R.string.search_error1));
		} else {
			//  搜索内容
			home_msg_search_frag_lv.setVisibility(View.VISIBLE);
			if ("home".equals(type)) {
				getHomeSearchData(key);
			}
		}
		// The keyboard is hidden in every branch, including the error cases.
		hideInputMethod();
	}

	private void saveToTable(String type, String key) {
		if (key.trim().length() == 0) {
			return;
		}
		// 已有同名记录先删除，再插入最新的记录
		for (LocalHistory h : dbHelper.getData(key)) {
			if (type.equals(h.getType())) {
				dbHelper.deleteList(h.getId());
				break;
			}
		}
		LocalHistory item = new LocalHistory();
		item.setName(key);
		item.setType(type);
		// The current time in milliseconds serves as the row id.
		item.setId("" + System.currentTimeMillis());
		dbHelper.addToTable(item);
	}

	/**
	 * 获取首页搜索数据
	 */
	private void getHomeSearchData(final String key) {
		// The dialog is closed in both callbacks.
		pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
		String url = "https://service-portal.example/hs/home/search";
		Map<String, String> params = new HashMap<>();
		params.put("cityCode", "" + RequestParams.getCityCode(this));
		params.put("condition", key);
		params.put("type", type);
		// This asks the server for three news items per search.
		params.put("newsCount", "3");
		new MyOkHttpUtils(true, this, url, params) {
			@Override
			public void onIcityError(Call call, Exception e) {
				pdUtils.closeProgressDialog();
				ToastUtil.showShortToast(SearchHomeActivity.this, getString(R.string.common_error_server));
			}

			@Override
			public void onIcityResponse(int resultCode, String response) {
				pdUtils.closeProgressDialog();
				// Other result codes are dropped silently, and the list keeps its previous
				// contents.
				if (resultCode == Constants.ResponStatus.RESPONSE_SUCCESS) {
					SearchHomeBean homeBean = FastJsonUtils.getObject(response, SearchHomeBean.class);
					// Each successful response replaces the previous results.
					homeList = homeBean.getResult();
					homeAdapter.setData(homeList, key);
					// Every group is expanded so that all matches show without tapping headers.
					for (int i = 0; i < homeList.size(); i++) {
						home_msg_search_frag_lv.expandGroup(i);
					}
					// An empty result still leaves the list visible, only with a toast.
					if (homeList.size() == 0) {
						ToastUtil.showShortToast(SearchHomeActivity.this, getString(R.string.search_no_result));
					}
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * 查询历史数据
	 */
	private void getHistory() {
		historyList = (ArrayList<LocalHistory>) dbHelper.getList(type);
		historyAdapter.setData(historyList);
		historyAdapter.notifyDataSetChanged();
		// The history section shows only when rows exist for this type.
		home_msg_history_ll.setVisibility(historyList.size() == 0 ? View.GONE : View.VISIBLE);
		home_msg_search_frag_lv.setVisibility(View.GONE);
		home_msg_history_tv.setText(getString(R.string.search_clear));
		home_msg_history_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes every history row of the current type and then reloads, which updates
				// the list and visibility.
				dbHelper.deleteLocalHistory(type);
				getHistory();
			}
		});
	}

	/**
	 * This flag is set by a history item tap and cleared by the watcher after the one search it
	 * allows.
	 */
	private boolean isHistoryClick = false;
	private TextWatcher mWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The escaped copy only feeds the length check below, and the replacement never turns
			// empty text into non-empty text, so the test is simply whether the field has text.
			String newText = (s.toString()).replaceAll("\\%", "\\%25");
			if (newText.length() >= 1) {
				// Typed text never searches on its own; only text written by a history tap does.
				if (isHistoryClick) {
					goSearch(s.toString());
					isHistoryClick = false;
				}
			} else {
				getHistory();
				// This forces the history section visible even when getHistory has just hidden it
				// for having no rows.
				home_msg_history_ll.setVisibility(View.VISIBLE);
				home_msg_search_frag_lv.setVisibility(View.GONE);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};


}

/*
 * Shows the signed-in user's own comments as a paged list below a profile header (avatar,
 * nickname, sex icon), with a weather readout in the top bar. onCreate sets up the views and
 * fetches the weather. It fills the header from a UserInfoBean passed in the intent, or fetches
 * the profile from the server when none was passed. Every onResume calls onRefresh, which resets
 * the paging state and calls getMyComment; pull-up load-more calls getMyComment again with the
 * advanced curPage. These three methods share curPage, isRefresh and isLoadMore: isRefresh makes
 * the response replace the list instead of appending, and isLoadMore stops page requests once the
 * server reports no next page.
 */
package com.caldanor.huhehaote.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.RequestParams;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.paser.IcityParseUtil;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.PicassoCircleTransform;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.common.adapter.CommentAdapter;
import com.caldanor.huhehaote.main.common.bean.CommentBean;
import com.caldanor.huhehaote.main.common.bean.WeatherBean;
import com.caldanor.huhehaote.main.user.bean.UserInfoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener,
		CanRefreshLayout.OnLoadMoreListener {

	private ImageView iv_user_fragment_topbar_weather;
	private TextView tv_user_fragment_topbar_tmp;
	private RelativeLayout iv_common_back;
	private ImageView my_comment_header;
	private TextView my_comment_name;
	private ImageView my_comment_sex;
	private ListView can_content_view;
	private UserInfoBean userInfoBean;
	private TextView tv_user_fragment_topbar_left;
	private ImageView tv_user_fragment_topbar_right;
	// 评论列表数据
	private ArrayList<CommentBean.ItemsEntity> itemsEntities = new ArrayList<>();
	private CommentAdapter adapter;
	// 当前页数
	private int curPage = 1;
	/**
	 * Cleared when a response has no next page or leaves the list empty; onLoadMore then only ends
	 * the gesture. onRefresh sets it back to true.
	 */
	private boolean isLoadMore = true;
	// 是否刷新
	private boolean isRefresh = false;
	private CanRefreshLayout refresh;
	private ClassicRefreshView can_refresh_header;

	private RelativeLayout comment_list_ll;
	/**
	 * Empty-state view, inflated lazily on the first empty response and added to comment_list_ll;
	 * after that it is only shown or hidden.
	 */
	private View headerView;
	/**
	 * End-of-list footer: shown only when paging has ended with at least one comment, and hidden
	 * again on every refresh.
	 */
	private View footerView;
	private PDUtils pdUtils=PDUtils.getInstance();

	/**
	 * Makes getMyComment show the progress dialog only for the first request of this activity
	 * instance; later loads rely on the pull header and footer instead.
	 */
	private boolean isFirst =true;

	private RelativeLayout my_comment_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		// initView must run first, because the weather and profile callbacks, and the onRefresh
		// triggered from onResume, all write into views it looks up.
		initView();
		initWeather();
		userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userInfoBean");
		if (userInfoBean != null) {
			initData();
		} else {
			getUserDetail();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	/**
	 * Asks for weather for the default province and the city that RequestParams reports. Errors
	 * are ignored, so the top bar keeps its layout defaults.
	 */
	private void initWeather() {
		String url = "https://zwfw.huhhot.gov.cn/hs/owc/homeWeather?province=" + getString(R.string.default_province) + "&city="
				+ RequestParams.getCityName(this);
		new MyOkHttpUtils(false, this, url, null) {
			@Override
			public void onIcityError(Call call, Exception e) {

			}

			@Override
			public void onIcityResponse(int resultCode, String response) {
				// The body is read only when IcityParseUtil judges it a success; any other result
				// leaves the bar unchanged.
				int result = new IcityParseUtil(MyCommentActivity.this).parseData(response);
				switch (result) {
				case Constants.ResponStatus.RESPONSE_SUCCESS:
					WeatherBean weatherBean = FastJsonUtils.getObject(response, WeatherBean.class);

					if (weatherBean.getTempRange() != null) {
						tv_user_fragment_topbar_tmp.setText(weatherBean.getTempRange());
					}
					if (weatherBean.getWeatherType() != null) {
						// weatherType is used as a drawable resource name looked up at run time in
						// this package, so the server value must match a bundled drawable name.
						iv_user_fragment_topbar_weather.setImageResource(getResources().getIdentifier(
								weatherBean.getWeatherType(), "drawable", getApplicationInfo().packageName));
					}

					break;
				}
			}
		};
	}

	private void initView() {
		tv_user_fragment_topbar_tmp = (TextView) findViewById(R.id.tv_user_fragment_topbar_tmp);
		iv_user_fragment_topbar_weather = (ImageView) findViewById(R.id.iv_user_fragment_topbar_weather);
		tv_user_fragment_topbar_right = (ImageView) findViewById(R.id.tv_user_fragment_topbar_right);
		iv_common_back = (RelativeLayout) findViewById(R.id.iv_common_back);
		iv_common_back.setVisibility(View.VISIBLE);
		tv_user_fragment_topbar_left = (TextView) findViewById(R.id.tv_user_fragment_topbar_left);
		tv_user_fragment_topbar_right.setVisibility(View.GONE);
		tv_user_fragment_topbar_left.setVisibility(View.GONE);
		iv_common_back.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onBackPressed sets the same result 201, so the caller gets that code whichever
				// way the screen is closed.
				MyCommentActivity.this.setResult(201);
				MyCommentActivity.this.finish();
			}
		});
		tv_user_fragment_topbar_right.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(MyCommentActivity.this,SettingActivity.class);
				MyCommentActivity.this.startActivity(intent);
			}
		});

		my_comment_header = (ImageView) findViewById(R.id.my_comment_header);
		my_comment_name = (TextView) findViewById(R.id.my_comment_name);
		my_comment_sex = (ImageView) findViewById(R.id.my_comment_sex);

		comment_list_ll = (RelativeLayout) findViewById(R.id.comment_list_ll);
		can_content_view = (ListView) findViewById(R.id.can_content_view);
		my_comment_rl = (RelativeLayout) findViewById(R.id.my_comment_rl);
		footerView = LayoutInflater.from(this).inflate(R.layout.common_loadmore_footer, null, true);
		// The footer is wrapped in a FrameLayout holder that stays registered as the list footer;
		// later code toggles only footerView's visibility inside it.
		FrameLayout footerLayoutHolder = new FrameLayout(this);
		footerLayoutHolder.addView(footerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		can_content_view.addFooterView(footerLayoutHolder);
		adapter = new CommentAdapter(this, true);
		// 评论菜单：自己的评论可删除，他人的评论可回复
		View userMenu = LayoutInflater.from(this).inflate(R.layout.comment_popup, null);
		View othersMenu = LayoutInflater.from(this).inflate(R.layout.comment_popup_others, null);
		// Both popups are 160 by 75 pixels and focusable. The adapter is the click listener for
		// both delete and reply, so it handles both actions.
		adapter.setPopup(new PopupWindow(userMenu, 160, 75, true), new PopupWindow(othersMenu, 160, 75, true));
		userMenu.findViewById(R.id.comment_popup_delete).setOnClickListener(adapter);
		othersMenu.findViewById(R.id.comment_popup_reply).setOnClickListener(adapter);
		can_content_view.setAdapter(adapter);
		// The footer starts hidden; getMyComment shows it only after the last page has arrived.
		footerView.setVisibility(View.GONE);

		refresh = (CanRefreshLayout) findViewById(R.id.refresh);
		can_refresh_header = (ClassicRefreshView) findViewById(R.id.can_refresh_header);
		can_refresh_header.setCompleteStr(getString(R.string.canrefresh_header_complete));
		can_refresh_header.setPullStr(getString(R.string.canrefresh_header_pull_str));
		can_refresh_header.setRefreshingStr(getString(R.string.canrefresh_header_loading));
		can_refresh_header.setReleaseStr(getString(R.string.canrefresh_header_release));
		refresh.setOnRefreshListener(this);
		refresh.setOnLoadMoreListener(this);
		// 消费点击事件，不做处理
		my_comment_rl.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Fills the profile header from userInfoBean, which must be non-null; it runs from onCreate or
	 * after getUserDetail succeeds. A blank image URL leaves the avatar view as the layout set it.
	 */
	private void initData() {
		String userHeader = userInfoBean.getImgUrl();
		if (!StringUtils.isBlank(userHeader)) {
			// A value starting with http is loaded as a full URL; any other value is treated as a
			// server-relative path and prefixed with the server base before loading.
			if (userHeader.startsWith("http")) {
				Picasso.with(this).load(userHeader).placeholder(R.drawable.avatar_default)
						.error(R.drawable.avatar_default).transform(new PicassoCircleTransform()).into(my_comment_header);
			} else {
				Picasso.with(this).load("http://zwfw.huhhot.gov.cn/hs" + userHeader).placeholder(R.drawable.avatar_default)
						.error(R.drawable.avatar_default).transform(new PicassoCircleTransform()).into(my_comment_header);
			}
		}

		my_comment_name.setText(userInfoBean.getNickName());
		// The icon is hidden when sex is blank. When it is shown, only the value 男 picks the man
		// icon, and every other non-blank value picks the female icon.
		if (StringUtils.isBlank(userInfoBean.getSex())) {
			my_comment_sex.setVisibility(View.GONE);
		} else {
			my_comment_sex.setVisibility(View.VISIBLE);
		}
		if ("男".equals(userInfoBean.getSex())) {
			my_comment_sex.setImageResource(R.drawable.user_man);
		} else {
			my_comment_sex.setImageResource(R.drawable.user_female);
		}
	}

	/**
	 * Fetches the profile when the intent carried none. Unlike initWeather, it tests the
	 * resultCode passed to the callback instead of parsing the body. Errors are ignored and leave
	 * the header empty.
	 */
	private void getUserDetail() {
		String url = "https://zwfw.huhhot.gov.cn/hs/cust/detail";
		new MyOkHttpUtils(false, this, url, null) {
			@Override
			public void onIcityError(Call call, Exception e) {

			}
			@Override
			public void onIcityResponse(int resultCode, String response) {
				switch (resultCode) {
				case Constants.ResponStatus.RESPONSE_SUCCESS:
					userInfoBean = FastJsonUtils.getObject(response, UserInfoBean.class);
					initData();
					break;
				}
			}
		};

	}


	/**
	 * 获取我的评论
	 */
	private void getMyComment() {

		if(isFirst){
			pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
			isFirst =false;
		}
		String url ="";
		// Pages hold 12 items; curPage starts at 1 and is reset to 1 by onRefresh.
		url = "https://zwfw.huhhot.gov.cn/hs/cust/comments?page=" + curPage + "&limit=12";
		new MyOkHttpUtils(false, this, url, null) {
			@Override
			public void onIcityError(Call call, Exception e) {
				// On a network error the dialog and both pull animations are stopped and isRefresh
				// is cleared. curPage is unchanged, so a retry asks for the same page.
				pdUtils.closeProgressDialog();
				isRefresh = false;
				refresh.refreshComplete();
				refresh.loadMoreComplete();
			}

			@Override
			public void onIcityResponse(int resultCode, String response) {
				pdUtils.closeProgressDialog();
				switch (resultCode) {

				case Constants.ResponStatus.RESPONSE_SUCCESS:
					CommentBean bean = FastJsonUtils.getObject(response, CommentBean.class);
					// A refresh drops the old items only once a success arrives, so a failed
					// refresh keeps the list already shown.
					if (isRefresh) {
						itemsEntities.clear();
					}
					if(bean!=null){
						itemsEntities.addAll(bean.getItems());
					}
					// Example: a refresh whose page 1 returns no items leaves the size at 0.
					// Paging then stops and the empty-state view is shown, inflated on first use.
					if(itemsEntities.size()==0){
						itemsEntities.clear();
						isLoadMore =false;
						LayoutInflater inflater = LayoutInflater.from(MyCommentActivity.this);
						//如果评论为空，则展示headerView；
						if(headerView == null){
							headerView = inflater.inflate( R.layout.home_msg_news_of_day_listview_header, null, true);
							RelativeLayout.LayoutParams Layout= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							Layout.alignWithParent =true;
							// Centres the empty-state view inside comment_list_ll.
							Layout.addRule(RelativeLayout.CENTER_IN_PARENT);
							headerView.setLayoutParams(Layout);
							comment_list_ll.addView(headerView);
						}else {
							headerView.setVisibility(View.VISIBLE);
						}
					}else {
						if(headerView!=null){
							headerView.setVisibility(View.GONE);
						}
					}

					adapter.setData(itemsEntities);
					adapter.notifyDataSetChanged();
					// Example: page 1 reports hasNextPage true, so curPage becomes 2 for the next
					// load-more. When a page reports false or the bean is null, load-more stays
					// disabled until onRefresh enables it again.
					if (bean != null && bean.isHasNextPage()) {
						curPage++;
					} else {
						isLoadMore = false;
						refresh.setLoadMoreEnabled(false);
						// The end-of-list footer appears only when there are comments above it.
						if(itemsEntities.size()!=0l){
							footerView.setVisibility(View.VISIBLE);
						}else {
							footerView.setVisibility(View.GONE);
						}

					}
					// Clearing isRefresh here makes the next load-more append instead of replacing
					// the list.
					isRefresh = false;
					refresh.refreshComplete();
					refresh.loadMoreComplete();
					break;
				// A token error leaves isRefresh set and does not stop the refresh or load-more
				// animations.
				case Constants.ResponStatus.RESPONSE_TOKEN_ERROR:
					break;
				default:
					isRefresh = false;
					refresh.refreshComplete();
					refresh.loadMoreComplete();
					break;
				}
			}
		};

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		curPage = 1;
		isLoadMore = true;
		refresh.setLoadMoreEnabled(true);
		footerView.setVisibility(View.GONE);

		getMyComment();
	}

	@Override
	public void onLoadMore() {
		if (isLoadMore) {
			getMyComment();
		} else {
			// When paging has ended, load-more is still completed so the gesture does not stay
			// pending.
			refresh.loadMoreComplete();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(201);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 104 from any request closes this screen as well; request 109 answered with 108
		// scrolls the comment list back to the top.
		if (resultCode == 104) {
			finish();
		}else if(109 == requestCode && resultCode == 108){
			scrollToListviewTop(can_content_view);
		}


	}
	/**
	 *
	 * 通用方法
	 * 功能描述：滑动listview 至顶部 公用方法
	 */
	public static void scrollToListviewTop(final AbsListView listView){

		listView.smoothScrollToPosition(0);
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listView.getFirstVisiblePosition() > 0) {
					listView.smoothScrollToPosition(0);
					handler.postDelayed(this, 100);
				}
			}
		}, 100);

	}

}

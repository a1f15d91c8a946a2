/*
 * Shows the comment list for one item, which can be a news article, a government entry, a
 * consultation or a complaint, as selected by the "type" extra, under a header panel that
 * describes that item. onCreate reads the extras, initView builds the header, refresh layout,
 * popups and adapter and starts the header request, and getCommentList then loads pages of 12
 * comments. Paging state in curPage, isRefresh and isLoadMore is shared by getCommentList,
 * onRefresh and onLoadMore. onResume reloads the list when the application-wide commit-update flag
 * is set. Every exit path clears the locally stored comment draft.
 */
package com.caldanor.huhehaote.main.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.TimeTextView;
import com.caldanor.huhehaote.main.common.adapter.CommentAdapter;
import com.caldanor.huhehaote.main.common.bean.CommentBean;
import com.caldanor.huhehaote.main.common.bean.CommentListGovBean;
import com.caldanor.huhehaote.main.government.bean.ConsultAnswersBean;
import com.caldanor.huhehaote.main.news.bean.HomeMsgNewsOfDayBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.Call;

public class CommentListActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    private RelativeLayout ll_comment_back;
    private TextView comment_comment_et;
    private RelativeLayout comment_list_ll;
    private CanRefreshLayout refresh;
    private ClassicRefreshView can_refresh_header;
    private ListView can_content_view;
    private String id;
    private String type;
    private View headerView;
    /**
     * Accumulates every page loaded so far and is handed to the adapter after each successful
     * response; it is cleared only when a successful response arrives while isRefresh is set.
     */
    private ArrayList<CommentBean.ItemsEntity> commentBeenList = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * 1-based page number sent as the "page" query parameter; it only increases after a successful
     * response that reports another page, and onRefresh resets it to 1.
     */
    private int curPage = 1;
    /**
     * Gate checked by onLoadMore; cleared when a response is empty or reports no next page, and
     * set again only by onRefresh.
     */
    private boolean isLoadMore = true;
    /**
     * Set by onRefresh and consumed by the next successful list response, which clears the old
     * items before adding the new ones.
     */
    private boolean isRefresh = false;
    private PDUtils pdUtils = PDUtils.getInstance();
    private PopupWindow commentPopup_user;
    private PopupWindow commentPopup_others;
    private RelativeLayout comment_popup_reply;
    private RelativeLayout comment_popup_delete;
    private RelativeLayout comment_popup_praise1;
    private RelativeLayout comment_popup_praise2;
    /**
     * Makes getCommentList show the blocking progress dialog only on its first call; later
     * refreshes and page loads rely on the refresh layout's own indicators.
     */
    private boolean isFirst = true;// 是否第一次执行
    private View footerView;

    private TextView comment_news_title;
    private TimeTextView comment_news_time;
    private ImageView comment_news_img;
    private RelativeLayout comment_news_layout;
    private TextView comment_comment_tv;
    private LinearLayout comment_gov_ll;
    private TextView comment_gov_title;
    private TextView comment_gov_affiliation;
    private TextView comment_gov_promise;
    private RelativeLayout comment_consult_rel;
    private ImageView comment_consult_icon;
    private TextView comment_consult_title;
    private TextView comment_consult_content;
    private TimeTextView comment_consult_time;
    private String finish_flag;
    /**
     * Lets onResume skip its first call, because onCreate has already started the list load.
     */
    private boolean isFirstLoad = true;//用于判断是不是第一次加载 是的话不刷新 否则刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        // The finish flag is read under the key "finsh"; only whether it is blank matters, because
        // initView uses it to decide whether the close button is shown.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        finish_flag = getIntent().getStringExtra("finsh");
        initView();
        // initView has to run first, since the list callbacks use refresh, adapter and footerView,
        // which it assigns.
        getCommentList();

    }

    private void initView() {
        TextView comment_header_right = (TextView) findViewById(R.id.comment_header_righttitle);
        comment_header_right.setVisibility(View.INVISIBLE);

        TextView comment_header_title = (TextView) findViewById(R.id.tv_common_title);
        comment_header_title.setText(getString(R.string.comment_tv2));
        TextView comment_header_left = (TextView) findViewById(R.id.comment_header_left);
        // A non-blank finish flag shows a close button that returns result 104; the back arrow and
        // the system back key both return 105, so the caller can tell the exits apart.
        if (!StringUtils.isBlank(finish_flag)) {
            comment_header_left.setText(getString(R.string.title_close));
            comment_header_left.setVisibility(View.VISIBLE);
            comment_header_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(104);
                    // Resets the application-wide comment id and text before leaving, so a draft
                    // written for this item is not carried over to another one.
                    clearLocalComment();
                    finish();
                }
            });
        } else {
            comment_header_left.setVisibility(View.GONE);
        }

        ll_comment_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(105);
                clearLocalComment();
                finish();
            }
        });

        comment_comment_et = (TextView) findViewById(R.id.comment_comment_et);

        comment_news_layout = (RelativeLayout) findViewById(R.id.comment_news_layout);
        comment_news_img = (ImageView) findViewById(R.id.comment_news_img);
        comment_news_title = (TextView) findViewById(R.id.comment_news_title);
        comment_news_time = (TimeTextView) findViewById(R.id.comment_news_time);
        comment_comment_tv = (TextView) findViewById(R.id.comment_comment_tv);

        comment_gov_ll = (LinearLayout) findViewById(R.id.comment_gov_ll);
        comment_gov_title = (TextView) findViewById(R.id.comment_gov_title);
        comment_gov_affiliation = (TextView) findViewById(R.id.comment_gov_affiliation);
        comment_gov_promise = (TextView) findViewById(R.id.comment_gov_promise);

        comment_consult_rel = (RelativeLayout) findViewById(R.id.comment_consult_rel);
        comment_consult_icon = (ImageView) findViewById(R.id.comment_consult_icon);
        comment_consult_title = (TextView) findViewById(R.id.comment_consult_title);
        comment_consult_content = (TextView) findViewById(R.id.comment_consult_content);
        comment_consult_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        comment_consult_time = (TimeTextView) findViewById(R.id.comment_consult_time);

        comment_list_ll = (RelativeLayout) findViewById(R.id.comment_list_ll);

        can_content_view = (ListView) findViewById(R.id.can_content_view);
        refresh = (CanRefreshLayout) findViewById(R.id.refresh);
        can_refresh_header = (ClassicRefreshView) findViewById(R.id.can_refresh_header);
        can_refresh_header.setCompleteStr(getString(R.string.canrefresh_header_complete));
        can_refresh_header.setPullStr(getString(R.string.canrefresh_header_pull_str));
        can_refresh_header.setRefreshingStr(getString(R.string.canrefresh_header_loading));
        can_refresh_header.setReleaseStr(getString(R.string.canrefresh_header_release));
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);


        // Builds two popups with different button sets, one holding delete and praise and the
        // other holding reply and praise, and passes both to the adapter, which is the click
        // listener for all four buttons and so decides what each tap does.
        View contentView = LayoutInflater.from(context).inflate(R.layout.comment_popup, null);
        View contentView2 = LayoutInflater.from(context).inflate(R.layout.comment_popup_others, null);
        commentPopup_user = new PopupWindow(contentView, 160, 75);
        commentPopup_user.setFocusable(true);
        commentPopup_user.setTouchable(true);
        commentPopup_user.setOutsideTouchable(true);
        // An empty background drawable is set so that outside-touch dismissal takes effect; the
        // popups are 160 by 75 pixels.
        commentPopup_user.setBackgroundDrawable(new BitmapDrawable());
        commentPopup_others = new PopupWindow(contentView2, 160, 75);
        commentPopup_others.setFocusable(true);
        commentPopup_others.setTouchable(true);
        commentPopup_others.setOutsideTouchable(true);
        commentPopup_others.setBackgroundDrawable(new BitmapDrawable());
        comment_popup_reply = (RelativeLayout) contentView2.findViewById(R.id.comment_popup_reply);
        comment_popup_delete = (RelativeLayout) contentView.findViewById(R.id.comment_popup_delete);
        comment_popup_praise1 = (RelativeLayout) contentView.findViewById(R.id.comment_popup_praise);
        comment_popup_praise2 = (RelativeLayout) contentView2.findViewById(R.id.comment_popup_praise);
        adapter = new CommentAdapter(this);
        adapter.setPopup(commentPopup_user, commentPopup_others);
        comment_popup_reply.setOnClickListener(adapter);
        comment_popup_delete.setOnClickListener(adapter);
        comment_popup_praise1.setOnClickListener(adapter);
        comment_popup_praise2.setOnClickListener(adapter);

        // Any type other than "news", "gov" or "consults", including a missing extra, is treated
        // as a complaint and uses the consult panel with the complaint header request.
        if ("news".equals(type)) {
            comment_news_layout.setVisibility(View.VISIBLE);
            comment_gov_ll.setVisibility(View.GONE);
            getNewsHeader();
        } else if ("gov".equals(type)) {
            comment_news_layout.setVisibility(View.GONE);
            comment_gov_ll.setVisibility(View.VISIBLE);
            getGovHeader();
        } else if ("consults".equals(type)) {
            comment_news_layout.setVisibility(View.GONE);
            comment_gov_ll.setVisibility(View.GONE);
            comment_consult_rel.setVisibility(View.VISIBLE);
            getConsultHeader();
        } else {
            comment_news_layout.setVisibility(View.GONE);
            comment_gov_ll.setVisibility(View.GONE);
            comment_consult_rel.setVisibility(View.VISIBLE);
            getComplainHeader();
        }

        // The footer is wrapped in a FrameLayout holder so that footerView itself can be switched
        // to GONE while the holder stays in the list; the footer is added before setAdapter.
        footerView = LayoutInflater.from(this).inflate(R.layout.common_loadmore_footer, null, true);
        FrameLayout footerLayoutHolder = new FrameLayout(this);

        footerLayoutHolder.addView(footerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        can_content_view.addFooterView(footerLayoutHolder);
        can_content_view.setAdapter(adapter);
        footerView.setVisibility(View.GONE);

        // Opening the comment editor requires a login; request code 109 is checked in
        // onActivityResult, where result 108 scrolls the list back to the top.
        comment_comment_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin(CommentListActivity.this)) {
                    Intent intent = new Intent(CommentListActivity.this, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("commentType", "comment");
                    startActivityForResult(intent, 109);
                } else {
                    LoginUtils.jumptoLoginFromDetail(CommentListActivity.this, CommentListActivity.class.getName());
                }
            }
        });
    }


    /**
     * Requests page curPage of the comments, merges the items into commentBeenList, toggles the
     * empty view and the end-of-list footer, and updates the paging state for the next onLoadMore
     * call.
     */
    private void getCommentList() {
        if (isFirst) {
            pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
            isFirst = false;
        }
        String url;
        // The endpoint is chosen by type in the same way as in initView, each one with a page size
        // of 12; the consult URL also repeats the id as a consultId query parameter.
        if ("news".equals(type)) {
            url = "https://service.example/hs/news/" + id + "/commentsForNew?page=" + curPage + "&limit=" + 12;
        } else if ("gov".equals(type)) {
            url = "https://service.example/hs/gov/" + id + "/commentsForNew?page=" + curPage + "&limit=" + 12;
        } else if ("consults".equals(type)) {
            url = "https://service.example/hs/consult/" + id + "/commentsForNew?consultId=" + id + "&page=" + curPage + "&limit=" + 12;
        } else {
            url = "https://service.example/hs/question/" + id + "/commentsForNew?page=" + curPage + "&limit=" + 12;
        }
        MyApplication.get().logUtil.d("getCommentList url=" + url);
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(CommentListActivity.this, getResources().getString(R.string.common_error_server));
                refresh.refreshComplete();
                refresh.loadMoreComplete();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                MyApplication.get().logUtil.d("getCommentList resultCode=" + resultCode);
                MyApplication.get().logUtil.d("getCommentList response=" + response);
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        MyApplication.get().logUtil.e(response);
                        CommentBean commentBean = FastJsonUtils.getObject(response, CommentBean.class);
                        // The old items are only removed here, after new data has arrived, so they
                        // stay visible while a pull-to-refresh is running.
                        if (isRefresh) {
                            commentBeenList.clear();
                        }
                        // A response that does not parse gives a null bean; the list then stays as
                        // it was and the empty check below runs on the existing items.
                        if (commentBean != null) {
                            commentBeenList.addAll(commentBean.getItems());
                        }

                        // When there are no comments at all, load-more is stopped and an
                        // empty-state view is shown; it is inflated once, inserted at index 0 of
                        // comment_list_ll and centred, and later responses only toggle its
                        // visibility.
                        if (commentBeenList.size() == 0) {
                            isLoadMore = false;
                            LayoutInflater inflater = LayoutInflater.from(CommentListActivity.this);

                            if (headerView == null) {
                                headerView = inflater.inflate(R.layout.home_msg_news_of_day_listview_header, null, true);

                                RelativeLayout.LayoutParams Layout = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                Layout.alignWithParent = true;
                                Layout.addRule(RelativeLayout.CENTER_IN_PARENT);

                                headerView.setLayoutParams(Layout);
                                comment_list_ll.addView(headerView, 0);
                            } else {
                                headerView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (headerView != null) {
                                headerView.setVisibility(View.GONE);
                            }
                        }
                        adapter.setData(commentBeenList);
                        adapter.notifyDataSetChanged();
                        // For example, page 1 with hasNextPage true moves curPage to 2 for the
                        // next load-more. When no next page is reported, load-more is disabled and
                        // the end-of-list footer appears only if at least one comment is shown.
                        if (commentBean != null && commentBean.isHasNextPage()) {
                            curPage++;
                        } else {
                            isLoadMore = false;
                            refresh.setLoadMoreEnabled(false);
                            if (commentBeenList.size() != 0) {
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                footerView.setVisibility(View.GONE);
                            }
                        }
                        // The refresh cycle ends here, so a later load-more appends instead of
                        // replacing.
                        isRefresh = false;
                        refresh.refreshComplete();
                        refresh.loadMoreComplete();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Fills the news header with title, time, comment count and an optional image; it is also
     * called from onResume after a comment is committed, so the count stays current.
     */
    private void getNewsHeader() {
        String url = "https://service.example/hs/news/" + id + "/newsView";
        MyApplication.get().logUtil.d("getNewsHeader url=" + url);
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                // On failure both the news and the government sections are hidden, so no empty
                // header frame is left on screen.
                comment_news_layout.setVisibility(View.GONE);
                comment_gov_ll.setVisibility(View.GONE);
                pdUtils.closeProgressDialog();

            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                MyApplication.get().logUtil.d("getNewsHeader resultCode=" + resultCode);
                MyApplication.get().logUtil.d("getNewsHeader response=" + response);
                pdUtils.closeProgressDialog();
                // The news layout is made visible for every response code, not only for success.
                comment_news_layout.setVisibility(View.VISIBLE);
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        HomeMsgNewsOfDayBean.ItemsEntity newsBean = FastJsonUtils.getObject(response, HomeMsgNewsOfDayBean.ItemsEntity.class);
                        if (newsBean != null) {
                            comment_news_title.setText(newsBean.getTitle());
                            comment_news_time.setTime(newsBean.getCreateTime());
                            // Concatenating with an empty string turns the count into text, so
                            // setText takes it as characters rather than as a resource id.
                            comment_comment_tv.setText("" + newsBean.getCommentCount());
                            if (!StringUtils.isBlank(newsBean.getImgUrl())) {
                                comment_news_img.setVisibility(View.VISIBLE);
                                // The image URL from the response is a relative path and is
                                // appended to the service base; the list_default drawable serves
                                // as both placeholder and error image.
                                Picasso.with(CommentListActivity.this).load("http://service.example/hs" + newsBean.getImgUrl()).placeholder(R.drawable.list_default).error(R.drawable.list_default).into(comment_news_img);
                            } else {
                                comment_news_img.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Fills the government header with the entry name, a labelled organisation name and a promise
     * line; an empty agree time shows only the date label, and otherwise the time is placed
     * between the date label and the unit suffix.
     */
    private void getGovHeader() {
        String url = "https://service.example/hs/gov/" + id + "/govView";

        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        MyApplication.get().logUtil.e(url);
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                comment_news_layout.setVisibility(View.GONE);
                comment_gov_ll.setVisibility(View.GONE);
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        CommentListGovBean govBean = FastJsonUtils.getObject(response, CommentListGovBean.class);
                        if (govBean == null) {
                            break;
                        }
                        comment_gov_title.setText(govBean.getName());
                        comment_gov_affiliation.setText(getString(R.string.org_tv) + govBean.getOrgName());
                        if (TextUtils.isEmpty(govBean.getAgreeTime())) {
                            comment_gov_promise.setText(getString(R.string.org_date));
                        } else {
                            comment_gov_promise.setText(getString(R.string.org_date) + govBean.getAgreeTime() + getString(R.string.org_num));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Fills the consult panel with title, scrollable content and time; a response that does not
     * parse hides the panel and returns early.
     */
    private void getConsultHeader() {
        String url = "https://service.example/hs/question/findConsults" + "?consultId=" + id;
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                comment_news_layout.setVisibility(View.GONE);
                comment_gov_ll.setVisibility(View.GONE);
                comment_consult_rel.setVisibility(View.GONE);
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        ConsultAnswersBean.Answer consultBean = FastJsonUtils.getObject(response, ConsultAnswersBean.Answer.class);
                        if (consultBean == null) {
                            comment_consult_rel.setVisibility(View.GONE);
                            return;
                        }
                        comment_consult_title.setText(consultBean.getTitle());
                        comment_consult_content.setText(consultBean.getContent());
                        comment_consult_time.setTime(consultBean.getCreateTime());
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 获取投诉详情信息
     */
    public void getComplainHeader() {
        // Uses the same response type and panel as getConsultHeader, but queries by complainId and
        // then swaps the panel icon for the complaint drawable.
        String url = "https://service.example/hs/question/findComplain" + "?complainId=" + id;

        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                comment_news_layout.setVisibility(View.GONE);
                comment_gov_ll.setVisibility(View.GONE);
                comment_consult_rel.setVisibility(View.GONE);
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        ConsultAnswersBean.Answer consultBean = FastJsonUtils.getObject(response, ConsultAnswersBean.Answer.class);
                        if (consultBean == null) {
                            comment_consult_rel.setVisibility(View.GONE);
                            return;
                        }
                        comment_consult_title.setText(consultBean.getTitle());
                        comment_consult_content.setText(consultBean.getContent());
                        comment_consult_time.setTime(consultBean.getCreateTime());
                        ImageView img = (ImageView) findViewById(R.id.comment_consult_icon);
                        img.setImageResource(R.drawable.my_complain);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Resets paging to page 1, turns load-more back on and hides the end-of-list footer before the
     * request, so a list that had reached its end can page again after the reload.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        curPage = 1;
        isLoadMore = true;
        refresh.setLoadMoreEnabled(true);
        footerView.setVisibility(View.GONE);
        getCommentList();
    }

    /**
     * When no further page is known, only the load-more indicator is stopped, so the spinner does
     * not hang without a request.
     */
    @Override
    public void onLoadMore() {
        if (isLoadMore) {
            getCommentList();
        } else {
            refresh.loadMoreComplete();
        }

    }

    /**
     * Skips the first call because onCreate has already loaded the data. Later, if another screen
     * has set the application-wide commit-update flag, it reloads the news header when the type is
     * news, refreshes the list, and clears the flag so that each commit triggers one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            boolean commitUpdateFlag = MyApplication.get().getCommitUpdateFlag();
            if (commitUpdateFlag) {
                if ("news".equals(type)) {
                    getNewsHeader();
                }
                onRefresh();

                MyApplication.get().setCommitUpdateFlag(false);
            }
        } else {
            isFirstLoad = false;
        }
    }


    /**
     * Does the same cleanup and sets the same result 105 as the back arrow; setResult is called
     * before super so the result is in place when the activity finishes.
     */
    @Override
    public void onBackPressed() {
        clearLocalComment();
        setResult(105);
        super.onBackPressed();
    }


    private void clearLocalComment() {
        MyApplication.get().setCommentId("");
        MyApplication.get().setCommentText("");
    }

    /**
     * Only a successful return from the comment editor (request 109, result 108) scrolls to the
     * top, where the new comment appears after the refresh that onResume triggers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (109 == requestCode && resultCode == 108) {
            scrollToListviewTop(can_content_view);//点击评论成功后回到顶部

        }
    }

    /**
     * A single smoothScrollToPosition can stop short on a long list, so the scroll is checked
     * every 100 ms and started again until the first visible position is 0. The Handler is bound
     * to the calling thread's Looper, so this must be called on a thread that has one, such as the
     * main thread.
     */
    public static void scrollToListviewTop(final AbsListView listView) {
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

    private void onClickCopy() {
        // Above API level 11 the content clipboard with ClipData is used; at 11 and below the
        // older text clipboard is used. Both copy the same fixed string.
        if (Build.VERSION.SDK_INT > 11){
            ClipboardManager c = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setPrimaryClip(ClipData.newPlainText(null, "内容"));
        } else {
            android.text.ClipboardManager c = (android.text.ClipboardManager)context.getSystemService( Context.CLIPBOARD_SERVICE);
            c.setText("内容");
        }
    }

}

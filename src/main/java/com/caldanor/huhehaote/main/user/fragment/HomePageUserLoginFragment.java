/*
 * Builds the signed-in user's page as the single header view of a pull-to-refresh XListView and
 * keeps its name label in step with login state. onCreateView inflates the page, wires the header
 * rows to onClick and registers an UpdateUIBroadcastReceiver for the "action.net.updateUI" action.
 * That receiver, a pull-down through onRefresh, and a login change detected in onResume all lead
 * to initLayoutVisible, which writes either the nickname or the "立即登录" prompt and ends the
 * refresh. Login state comes from LoginUtils.isLogin and MyApplication, and the isLogin field
 * caches the last value seen so onResume can tell when it changed. Rows that need a login check it
 * first; if the user is not logged in, they hand off to LoginUtils.jumptoLoginFromDetail with this
 * class's name.
 */
package com.caldanor.huhehaote.main.user.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.utils.DateTimeUtils;
import com.caldanor.huhehaote.base.utils.DeviceInfo;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.base.view.XListView.XListView;
import com.caldanor.huhehaote.main.government.adapter.GovAppAdapter;
import com.caldanor.huhehaote.main.government.bean.GovAppBean;
import com.caldanor.huhehaote.main.government.whactivity.WHhallh5Activity;
import com.caldanor.huhehaote.main.user.FeedbackActivity;
import com.caldanor.huhehaote.main.user.MyCommentActivity;
import com.caldanor.huhehaote.main.user.MyComplainActivity;
import com.caldanor.huhehaote.main.user.MyConsultActivity;
import com.caldanor.huhehaote.main.user.SettingActivity;
import com.caldanor.huhehaote.main.user.bean.NewUserInfoBean;
import com.caldanor.huhehaote.main.user.view.MyScrollView;
import com.caldanor.huhehaote.main.user.whactivity.UserInfoNewActivity;
import com.caldanor.huhehaote.main.user.whactivity.WHBusinessActivity;
import com.caldanor.huhehaote.main.user.whactivity.WHCollectionActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePageUserLoginFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener {
    private Activity activity;
    /**
     * Last login state this fragment saw. It is set in onCreateView and in onResume, onResume
     * compares against it, and onHiddenChanged picks its label from it rather than from a fresh
     * check.
     */
    private boolean isLogin = false;
    private RelativeLayout mSettingRl;
    private RelativeLayout mServiceRl;
    private RelativeLayout mResponseRl;
    private RelativeLayout mContactRl;

    private TextView mtv_user_fragment_topbar_tmp;
    // 标题区域
    private ImageView tv_user_fragment_topbar_right;
    private TextView tv_fragment_topbar_left;

    private ImageView iv_user_fragment_topbar_weather;
    private TextView tv_user_fragment_topbar_tmp;

    private RelativeLayout user_frgm_setting, user_frgm_business, user_frgm_collection, user_frgm_zixun, user_frgm_complain;

    private ImageView user_login_header;
    private TextView user_login_name;

    private ImageView user_frgm_business_tv, user_frgm_collection_tv;
    private LinearLayout user_unLogin_rl, user_login_rl;
    private TextView user_unLogin_login_now;
    private ImageView user_Login_iv;
    /**
     * Holds the refresh time last read from MyApplication by getRefreshTime(false).
     */
    private String refreshTime;
    private XListView mListView;
    private NewUserInfoBean userInfoBean;
    private PDUtils pdUtils = PDUtils.getInstance();
    private Handler mHandler;
    private MyScrollView user_login_sc;
    // 保存sv滚动到的高度的变量
    private int SCROLL_Y = 0;
    private GridView mGv;
    private LinearLayout mLoginLl;
    /**
     * Registered on the host activity in onCreateView and unregistered in onDestroyView, then
     * reset to null.
     */
    private UpdateUIBroadcastReceiver broadcastReceiver;

    /**
     * Keeps the host activity for intents, dialogs, LoginUtils checks and receiver registration.
     * The fragment lifecycle runs onAttach before onCreateView, so it is set before any of those
     * uses.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_frgm_me_main, null);
        mListView = (XListView) view.findViewById(R.id.can_content_view);
        // 头部View
        View mHeaderView = inflater.inflate(R.layout.home_page_frgm_user_login_new, null);
        // Seeds the cached state, so the first onResume rebuilds the layout only if login changed
        // after the view was created.
        isLogin = MyApplication.get().getIsLogin();

        initView(view, mHeaderView);
        // The header carries the whole page and the adapter set below is null, so the list has no
        // data rows beneath it. The header is added before setAdapter, which is the order ListView
        // requires on older Android versions.
        mListView.addHeaderView(mHeaderView);


        mListView.setAdapter(null);
        // 设置是否可以上拉。
        mListView.setPullLoadEnable(false);
        // 设置是否可以下拉刷新。
        mListView.setPullRefreshEnable(true);
        // 设置监听器。监听器的作用就是在上拉或者下拉的时候回调监听器的相应操作。
        mListView.setXListViewListener(this);

        // Fills the name label for the current state straight away, instead of waiting for a
        // broadcast or a pull-down.
        refreshLoginState();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.net.updateUI");
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // The receiver is registered against the activity, not the fragment, so onDestroyView must
        // unregister it. Each new view creation registers a fresh receiver.
        activity.registerReceiver(broadcastReceiver, intentFilter);
        MyApplication.get().logUtil.e(MyApplication.get().getRealName() + "____");
        return view;

    }

    /**
     * 按登录状态刷新界面
     */
    private void refreshLoginState() {

        // Reads LoginUtils rather than the cached isLogin field, and does not update that field.
        initLayoutVisible(LoginUtils.isLogin(activity));
    }

    @Override
    public void onRefresh() {
        // A pull-down only re-reads login state; initLayoutVisible then calls stopRefresh to end
        // the pull.
        refreshLoginState();

    }


    @Override
    public void onLoadMore() {
        // Only logs; pull-up loading is turned off in onCreateView.
        MyApplication.get().logUtil.e("loadmore");
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public void onResume() {
        super.onResume();
        // 登陆状态发生变化
        boolean loginState = MyApplication.get().getIsLogin();
        // (!isLogin) == loginState is true exactly when the two differ. A cached false with a
        // current true gives true == true, so the layout is rebuilt; a cached true with a current
        // true gives false == true, so nothing happens.
        if (!isLogin == loginState) {
            initLayoutVisible(LoginUtils.isLogin(activity));

            // Stored only after the layout is rebuilt, so the next resume compares against the
            // state now on screen.
            isLogin = loginState;
        }
        // 刷新时间
        getRefreshTime(false);
        //统计类型数据 的刷新
        boolean commitUpdateFlag = MyApplication.get().getUserBottomCountUpdateFlag(false);
        // The flag is cleared right after use, so each time it is set the bottom data is fetched
        // on only one resume.
        if (commitUpdateFlag) {
            //数据更新
            getBottomData();
            MyApplication.get().setUserBottomCountUpdateFlag(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show. When the fragment is shown, the branches below overwrite
        // this text based on the cached isLogin field, not on a fresh LoginUtils check.
        user_login_name.setText(MyApplication.get().getNickName());
        if (!hidden) {
            if (isLogin) {
                getBottomData();
                user_login_name.setText(MyApplication.get().getNickName());
            } else {
                getBottomData();
                user_login_name.setText("立即登录");
            }

        }
    }

    /**
     * Header rows are looked up in mHeaderView and title-bar views in the root view, so each id
     * must be searched in the layout that holds it.
     */
    private void initView(View view, View mHeaderView) {
        mGv = (GridView) mHeaderView.findViewById(R.id.user_page_gv);
        // Called before the header is added to the list; it needs only mGv and activity, and both
        // are set by this point.
        initGridView();
        mLoginLl = (LinearLayout) mHeaderView.findViewById(R.id.user_login_ll);
        mLoginLl.setOnClickListener(this);
        mSettingRl = (RelativeLayout) mHeaderView.findViewById(R.id.user_setting_rl);
        mSettingRl.setOnClickListener(this);

        mServiceRl = (RelativeLayout) mHeaderView.findViewById(R.id.service_rl);
        mServiceRl.setOnClickListener(this);
        mResponseRl = (RelativeLayout) mHeaderView.findViewById(R.id.response_rl);
        mResponseRl.setOnClickListener(this);
        mHeaderView.findViewById(R.id.user_comment_rl).setOnClickListener(this);
        mContactRl = (RelativeLayout) mHeaderView.findViewById(R.id.contact_rl);
        mContactRl.setOnClickListener(this);
        //标题区域
        tv_fragment_topbar_left = (TextView) view.findViewById(R.id.tv_user_fragment_topbar_left);
        // INVISIBLE keeps the left title's space in the layout, while GONE on the temperature text
        // and the right icon removes theirs.
        tv_fragment_topbar_left.setVisibility(View.INVISIBLE);
        mtv_user_fragment_topbar_tmp = (TextView) view.findViewById(R.id.tv_user_fragment_topbar_tmp);
        mtv_user_fragment_topbar_tmp.setVisibility(View.GONE);
        user_Login_iv = (ImageView) mHeaderView.findViewById(R.id.user_iv);
        DeviceInfo.initMarginTopWithStatusBarHeight(view.findViewById(R.id.actionbar_tile_bg), getActivity());
        // Uses the same id as mtv_user_fragment_topbar_tmp, so both fields point at the one view
        // hidden above.
        tv_user_fragment_topbar_tmp = (TextView) view.findViewById(R.id.tv_user_fragment_topbar_tmp);

        // Uses the same id as user_Login_iv, so the header image is held in two fields.
        user_login_header = (ImageView) mHeaderView.findViewById(R.id.user_iv);
        user_login_name = (TextView) mHeaderView.findViewById(R.id.user_name);


        tv_user_fragment_topbar_right = (ImageView) view.findViewById(R.id.tv_user_fragment_topbar_right);
        tv_user_fragment_topbar_right.setVisibility(View.GONE);

    }

    /**
     * Builds the six grid cells from two parallel arrays, pairing entry i of names with entry i of
     * images. The loop runs over names.length, so an extra name would throw
     * ArrayIndexOutOfBoundsException and an extra image would be ignored.
     */
    private void initGridView() {
        String[] names = {"我的办件", "我的收藏", "我的消息", "我的咨询", "我的评价", "我的投诉"};
        int[] images = {R.drawable.my_business, R.drawable.my_collection, R.drawable.my_news, R.drawable.my_consult, R.drawable.my_evaluate, R.drawable.my_complain};
        List<GovAppBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            GovAppBean govAppBean = new GovAppBean(names[i], images[i]);
            list.add(govAppBean);
        }
        GovAppAdapter govAppAdapter = new GovAppAdapter(activity);
        govAppAdapter.setData(list);
        mGv.setAdapter(govAppAdapter);
        govAppAdapter.notifyDataSetChanged();
    }

    /**
     * 根据是否登录，切换布局
     *
     * @param isLogin
     */
    private void initLayoutVisible(boolean isLogin) {
        // The parameter shadows the isLogin field, and the field is left unchanged.
        if (isLogin) {
            //当前登录状态
            user_login_name.setText(MyApplication.get().getNickName());
            getBottomData();
        } else {
            //当前未登录
            user_login_name.setText("立即登录");
        }
        // Runs in both branches, so a pull-down started by onRefresh ends whatever the login
        // state.
        mListView.stopRefresh();
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        // 设置
        tv_user_fragment_topbar_right.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // Settings opens without a login check, both here and from user_frgm_setting and
                // user_setting_rl.
                Intent intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });

        user_login_header.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //个人信息
                Intent intent = new Intent(activity, UserInfoNewActivity.class);
                // Launched for a result, so onActivityResult can reload the nickname when this
                // activity returns Constants.USER_DETAIL_RESULT.
                startActivityForResult(intent, Constants.USER_DETAIL_REQUEST);


            }
        });
        // 个人信息
        user_login_name.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(activity, UserInfoNewActivity.class);
                startActivityForResult(intent, Constants.USER_DETAIL_REQUEST);
            }
        });
        // 点击立即登陆
        user_unLogin_login_now.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // This login entry goes through the H5 hall activity with comefrom "login", unlike
                // the other login entries, which use LoginUtils.jumptoLoginFromDetail.
                Intent intent = new Intent(activity, WHhallh5Activity.class);
                intent.putExtra("comefrom","login");
                intent.putExtra("common_h5_title", "登录");
                startActivity(intent);
            }
        });
        //用户登陆
        user_Login_iv.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());

            }
        });


        //我的办件
        user_frgm_business.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {

                // The business, collection, consult and complaint rows share this pattern: open
                // the page when LoginUtils reports a login, otherwise send the user to log in,
                // tagged with this fragment's class name.
                if (LoginUtils.isLogin(activity)) {
                    Intent intent = new Intent(activity, WHBusinessActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                }

            }
        });

        //设置
        user_frgm_setting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });

        //我的收藏
        user_frgm_collection.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {

                if (LoginUtils.isLogin(activity)) {
                    Intent intent = new Intent(activity, WHCollectionActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                }


            }
        });

        //我的咨询
        user_frgm_zixun.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (LoginUtils.isLogin(activity)) {
                    Intent intent = new Intent(activity, MyConsultActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                }

            }
        });

        //我的投诉
        user_frgm_complain.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (LoginUtils.isLogin(activity)) {
                    Intent intent = new Intent(activity, MyComplainActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                }

            }
        });


    }

    private void getRefreshTime(boolean isRefresh) {
        mListView.stopRefresh();
        // The current time is formatted on every call but shown only when isRefresh is true. With
        // false, as onResume calls it, the time saved in MyApplication is shown instead.
        String defaulttime = DateTimeUtils.showProperDatetime(DateTimeUtils.formatAllDateTime());
        if (isRefresh) {
            mListView.setRefreshTime(defaulttime);
        } else {
            refreshTime = MyApplication.get().getRefreshTime();
            mListView.setRefreshTime(refreshTime);
        }
    }
    /**
     * 活动开启处理完毕后返回信息回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code onClick uses for MyCommentActivity; only a 201 result from it
        // leads to getBottomData.
        if (requestCode == 101 && resultCode == 201) {
            getBottomData();
        }
        // 个人信息页面返回
        if (requestCode == Constants.USER_DETAIL_REQUEST && resultCode == Constants.USER_DETAIL_RESULT) {
            // 更新昵称
            user_login_name.setText(MyApplication.get().getNickName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves SCROLL_Y to MyApplication each time the fragment pauses.
        MyApplication.get().setUserScrollviewPostion(SCROLL_Y);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from unregistering again, which
        // Android rejects with IllegalArgumentException.
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getBottomData() {
    }

    @Override
    public void onClick(View view) {
        // Shared by the cases that build their intent here; service_rl uses its own local variable
        // instead.
        Intent intent;
        switch (view.getId()) {
            /***用户登录*/
            case R.id.user_login_ll:
                // This local shadows the field and comes fresh from LoginUtils, so a tap reflects
                // the current state even when the cached field lags.
                boolean isLogin = LoginUtils.isLogin(activity);
                if (isLogin) {
                    intent = new Intent(activity, UserInfoNewActivity.class);
                    startActivityForResult(intent, Constants.USER_DETAIL_REQUEST);
                } else {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                }
                break;
            /***设置*/
            case R.id.user_setting_rl:
                intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            /***智能管家*/
            case R.id.service_rl:
                    // Opens without a login check and passes comefrom "IntelligenceActivity" and a
                    // title to the H5 activity.
                    Intent intentRobot = new Intent(activity, WHhallh5Activity.class);
                    intentRobot.putExtra("comefrom","IntelligenceActivity");
                    intentRobot.putExtra("common_h5_title", "智能机器人");
                    startActivity(intentRobot);

                break;
            /***我的评论、意见反馈*/
            case R.id.user_comment_rl:
            case R.id.response_rl:
                // Both cases fall through to here, so login is checked once and the view id then
                // picks the target. For example, a logged-in tap on response_rl opens
                // FeedbackActivity, while user_comment_rl opens MyCommentActivity with request
                // code 101.
                if (!LoginUtils.isLogin(activity)) {
                    LoginUtils.jumptoLoginFromDetail(activity, HomePageUserLoginFragment.class.getName());
                } else if (view.getId() == R.id.user_comment_rl) {
                    startActivityForResult(new Intent(activity, MyCommentActivity.class), 101);
                } else {
                    startActivity(new Intent(activity, FeedbackActivity.class));
                }
                break;
            /***联系我们*/
            case R.id.contact_rl:
                showNormalDialog("0123-45678");
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param message
     */
    private void showNormalDialog(final String message) {
        // The number is shown as the dialog message, and the same string builds the tel: URI, so
        // it must be dialable as written.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + message);
                intent.setData(data);
                activity.startActivity(intent);
            }
        });
        // The handler is empty; AlertDialog dismisses itself when either button is tapped.
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 显示
        normalDialog.show();
    }


    // 收到广播后刷新界面
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyApplication.get().logUtil.d(" 发送广播:  接收广播 刷新界面 图解天下");
            // Any broadcast with the "action.net.updateUI" action that arrives while the receiver
            // is registered re-reads login state and updates the name label.
            refreshLoginState();

        }

    }

}

/*
 * Shows a full-width share sheet built from a ShareBean and handles whichever option is tapped.
 * WEIXIN, WEIXIN_CIRCLE, QQ and QZONE go through the social share SDK. Email and SMS open system
 * apps through intents, and copy puts the share URL on the clipboard. Each option also closes the
 * sheet. For SDK shares, the callback listener turns the platform into a goal code, posts the
 * success, failure or cancel state to the server, and on success only, notifies the registered
 * refresh listener.
 */
package com.caldanor.huhehaote.main.common.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SharePopWindows extends PopupWindow {
    private View sharePopView;
    private int mErrorCount = 0;
    private String logoUrl = "http://gov-portal.example/hs/Image/Logo/icity.png";
    ShareBean shareBean = new ShareBean();
    Activity context;

    private static final String SUCCESS_STATE = "1";
    private static final String FAIL_STATE = "2";
    private static final String CANCEL_STATE = "3";
    private static final String WEIXIN_CODE = "0";
    private static final String PYQUAN_CODE = "1";
    private static final String QQ_CODE = "2";
    private static final String QZONE_CODE = "3";

    /**
     * Only a reference to the bean is stored, and it is read when an option is tapped, so changes
     * made to it after construction appear in what gets shared. The view is built right away.
     */
    public SharePopWindows(Activity context,ShareBean shareBean) {
        super(context);
        this.context=context;
        this.shareBean=shareBean;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        sharePopView = inflater.inflate(R.layout.detail_share_layout, null);
        // Listeners are attached before the view becomes the content. They only need sharePopView,
        // which the line above has just inflated.
        initPopupWindowClick();
        setContentView(sharePopView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside lets a tap outside the window close the sheet.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());//点击空白处时，隐藏掉pop窗口
        // The width is set to the full screen width, while the height above just wraps the option
        // rows.
        setWidth(CommomUtils.getScreenW(context));
    }

    private void initPopupWindowClick() {
        LinearLayout detail_share_wx_friends_ll = (LinearLayout) sharePopView.findViewById(R.id.detail_share_wx_friends_ll);
        LinearLayout detail_share_wx_ll = (LinearLayout) sharePopView.findViewById(R.id.detail_share_wx_ll);
        LinearLayout detail_share_qq_friends_ll = (LinearLayout) sharePopView.findViewById(R.id.detail_share_qq_friends_ll);
        LinearLayout detial_share_qq_zone_ll = (LinearLayout) sharePopView.findViewById(R.id.detial_share_qq_zone_ll);
        TextView detail_share_cancle_tv = (TextView) sharePopView.findViewById(R.id.detail_share_cancle_tv);

        // Inside the layout, a separate pop_outside area also closes the sheet when tapped, in
        // addition to taps outside the window.
        View pop_outside = sharePopView.findViewById(R.id.pop_outside);
        pop_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopWindows.this.dismiss();
            }
        });
        detail_share_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopWindows.this.dismiss();
            }
        });

        detail_share_qq_friends_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QQ);
                SharePopWindows.this.dismiss();
            }
        });

        detial_share_qq_zone_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QZONE);
                SharePopWindows.this.dismiss();
            }
        });

        // As wired here, the wx_friends row shares to WEIXIN and the wx_ll row below shares to
        // WEIXIN_CIRCLE.
        detail_share_wx_friends_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN);
                SharePopWindows.this.dismiss();
            }
        });

        detail_share_wx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                SharePopWindows.this.dismiss();
            }
        });

        sharePopView.findViewById(R.id.detail_share_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToEmail();
                SharePopWindows.this.dismiss();
            }
        });

        sharePopView.findViewById(R.id.detail_share_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToSms();
                SharePopWindows.this.dismiss();
            }
        });

        sharePopView.findViewById(R.id.detail_share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy option closes the sheet first and then copies the share URL and shows a
                // toast. The share options above do the reverse: they start the share and then
                // close.
                SharePopWindows.this.dismiss();
                ClipboardManager cm = (ClipboardManager) MyApplication.get().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareBean.getShareUrl());
                ToastUtil.showShortToast(context, context.getResources().getString(R.string.detail_share_success));
            }
        });

    }


    private void shareTo(SHARE_MEDIA platForm) {
        getShareType(platForm);

        // If the target app is not installed, only a toast is shown. No share starts and nothing
        // is posted to the server.
        if (!UMShareAPI.get(context).isInstall(context, platForm)) {
            ToastUtil.showShortToast(context, R.string.share_no_install_msg);
        } else {
            String text = shareBean.getContent();
            String title = shareBean.getTitle();
            String imageUrl = shareBean.getImageUrl();
            //特殊处理微信分享,将title和content拼在一起放到title里去
            if (SHARE_MEDIA.WEIXIN == platForm) {
                title = shareBean.getTitle() + "--" + shareBean.getContent();
                text = "";
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platForm) {
                title = shareBean.getTitle() + "--" + shareBean.getContent();
                text = "";
            } else if (SHARE_MEDIA.QZONE == platForm) {
                title = shareBean.getTitle();
                text = shareBean.getContent();
            } else if (SHARE_MEDIA.QQ == platForm) {
                title = shareBean.getTitle();
                text = shareBean.getContent();
            }
            MyApplication.get().logUtil.e(imageUrl);
            UMImage image;
            // If the image URL is blank, the launcher icon is used instead, so the share always
            // carries an image.
            if (!StringUtils.isBlank(imageUrl)) {
                image = new UMImage(context, imageUrl);
            } else {
                image = new UMImage(context, R.drawable.ic_launcher);
            }

            // The share runs asynchronously and its outcome arrives in umShareListener. The
            // content is passed a second time through withFollow.
            new ShareAction(context).setPlatform(platForm).withText(text).withTitle(title).withTargetUrl(shareBean.getShareUrl()).withFollow(shareBean.getContent()).withMedia(image).setCallback(umShareListener).share();
        }
    }


    /**
     * Receives the outcome of every share started in shareTo. Each outcome shows a toast. If the
     * platform maps to a known goal code, the state is posted to the server; otherwise it is only
     * logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyApplication.get().logUtil.d("platform" + platform);
            ToastUtil.showLongToast(context, context.getString(R.string.share_success));

            String shareGoal = getShareType(platform);
            if (!"-1".equals(shareGoal)) {
                sendToServer(getParams(SUCCESS_STATE, shareGoal));
            } else {
                MyApplication.get().logUtil.e("sth wrong with SHARE_STATE : platform = " + platform);
            }

            // Only a successful share notifies the refresh listener. Errors and cancels do not.
            shareRefresh();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyApplication.get().logUtil.d("platform" + platform);
            ToastUtil.showLongToast(context, context.getString(R.string.share_failure));
            if (t != null) {
                MyApplication.get().logUtil.d("throw:" + t.getMessage());
            }
            String shareGoal = getShareType(platform);
            if (!"-1".equals(shareGoal)) {
                sendToServer(getParams(FAIL_STATE, shareGoal));
            } else {
                MyApplication.get().logUtil.e("sth wrong with SHARE_STATE : platform = " + platform);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showLongToast(context, context.getString(R.string.share_cancle));
            String shareGoal = getShareType(platform);
            if (!"-1".equals(shareGoal)) {
                sendToServer(getParams(CANCEL_STATE, shareGoal));
            } else {
                MyApplication.get().logUtil.e("sth wrong with SHARE_STATE : platform = " + platform);
            }
        }
    };

    /**
     * 分享到邮箱
     */
    private void shareToEmail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Viewing a mailto: URI with no address lets the user pick a mail app and fill in the
        // recipient. The subject and body travel as extras.
        intent.setData(Uri.parse("mailto:"));
        String subject = "", text = "";
        // For news and gov, the title is prefixed with the type's label and the URL goes into the
        // body. For app, title--content goes into the subject and the body stays empty. Any other
        // type sends both empty.
        if ("news".equals(shareBean.getType())) {
            subject = context.getString(R.string.tv_news) + "-" + shareBean.getTitle() + context.getString(R.string.detail_share_comefrom);
            text = context.getString(R.string.tv_news) + "-" + shareBean.getTitle() + "\n" + shareBean.getShareUrl() + context.getString(R.string.detail_share_comefrom);
        } else if ("gov".equals(shareBean.getType())) {
            subject = context.getString(R.string.tv_gov) + "-" + shareBean.getTitle() + context.getString(R.string.detail_share_comefrom);
            text = context.getString(R.string.tv_gov) + "-" + shareBean.getTitle() + "\n" + shareBean.getShareUrl() + context.getString(R.string.detail_share_comefrom);
        } else if ("app".equals(shareBean.getType())) {
            subject = shareBean.getTitle() + "--" + shareBean.getContent();
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    private void shareToSms() {

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        String text = "";
        if ("news".equals(shareBean.getType())) {
            // The SMS text is built like the email body, except that the app type puts
            // title--content into the text. Unknown types send an empty text.
            text = context.getString(R.string.tv_news) + "-" + shareBean.getTitle() + "\n" + shareBean.getShareUrl() + context.getString(R.string.detail_share_comefrom);
        } else if ("gov".equals(shareBean.getType())) {
            text = context.getString(R.string.tv_gov) + "-" + shareBean.getTitle() + "\n" + shareBean.getShareUrl() + context.getString(R.string.detail_share_comefrom);
        } else if ("app".equals(shareBean.getType())) {
            text = shareBean.getTitle() + "--" + shareBean.getContent();
        }

        // The messaging app reads the "sms_body" extra as the prefilled message. No recipient is
        // set.
        sendIntent.putExtra("sms_body", text);

        // This MIME type directs the intent to the system messaging app.
        sendIntent.setType("vnd.android-dir/mms-sms");
        context.startActivity(sendIntent);
    }

    private void sendToServer(Map<String, String> params) {
        // The report goes through MyOkHttpUtils. Both callbacks are empty, so neither a response
        // nor an error changes anything here.
        new MyOkHttpUtils(true,context, "https://gov-portal.example/hs/app/sendMsgAfterShare", params) {
            @Override
            public void onIcityResponse(int resultCode, String response) {

            }

            @Override
            public void onIcityError(Call call, Exception e) {

            }
        };
    }

    /**
     * Collects the six report fields, serialises them with fastjson, then puts that JSON string
     * back into the same map under the single key params. For example, a failed QQ share carries
     * shareState 2 and shareGoal 2 inside the JSON.
     */
    public Map<String, String> getParams(String shareState, String shareGoal) {
        String mobilePhone = MyApplication.get().getLoginPhoneNum();

        Map<String, String> params = new HashMap<>();
        params.put("contentId", shareBean.getId());
        params.put("shareState", shareState);
        params.put("shareType", shareBean.getType());
        params.put("shareGoal", shareGoal);
        // The server gets title and content joined with "--", in the same form used for WEIXIN
        // share titles.
        params.put("contentTitle", shareBean.getTitle() + "--" + shareBean.getContent());
        params.put("mobilePhone", mobilePhone);

        String jsonParams = JSON.toJSONString(params);
        // The same map is reused, so the map returned holds exactly one entry.
        params.clear();
        params.put("params", jsonParams);

        return params;
    }


    /**
     * Maps a platform to its goal code: WEIXIN gives 0, WEIXIN_CIRCLE 1, QQ 2 and QZONE 3. Any
     * other platform gives -1, which the callbacks treat as not reportable.
     */
    private String getShareType(SHARE_MEDIA platform) {
        return SHARE_MEDIA.WEIXIN.equals(platform) ? WEIXIN_CODE : SHARE_MEDIA.QQ.equals(platform) ?
                QQ_CODE : SHARE_MEDIA.QZONE.equals(platform) ? QZONE_CODE : SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform) ?
                PYQUAN_CODE : "-1";
    }

    //刷新分享成功后对应资源的状态
    OnShareRefreshListener listener;

    /**
     * Called after a successful SDK share. It does nothing when no listener has been set.
     */
    public void shareRefresh() {
        if (listener != null) {
            listener.shareRefresh();
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and passing null turns notification
     * off.
     */
    public void setOnShareRefreshListener(OnShareRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnShareRefreshListener {
        /**
         * Takes no arguments, so the implementer must already know which item was shared.
         */
        void shareRefresh();
    }
}

package com.caldanor.huhehaote.main.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 写评论（commentType "comment"，id 为所评内容）或回复评论（"replyComment"，id 为被回复的评论，
 * commentId 为所评内容，userName 为被回复的人）。发表成功后返回 108；未发出的文字按 id 暂存
 */
public class CommentActivity extends BaseActivity {
    private String id;
    private String type;
    private String commentType;
    private String commentId;
    private String userName;
    private EditText comment_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        commentType = getIntent().getStringExtra("commentType");
        commentId = getIntent().getStringExtra("commentId");
        userName = getIntent().getStringExtra("userName");

        TextView title = (TextView) findViewById(R.id.title_new);
        comment_et = (EditText) findViewById(R.id.comment_et);
        if ("replyComment".equals(commentType)) {
            title.setText(R.string.comment_reply_title);
            comment_et.setHint(getString(R.string.comment_reply_hint, userName));
        } else {
            title.setText(R.string.comment_title);
        }
        if (id != null && id.equals(MyApplication.get().getCommentId())) {
            comment_et.setText(MyApplication.get().getCommentText());
        }
        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = comment_et.getText().toString().trim();
        if (StringUtils.isBlank(text)) {
            ToastUtil.showShortToast(this, R.string.comment_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String objectId = id;
        if ("replyComment".equals(commentType)) {
            objectId = commentId;
            params.put("replyId", id);
            text = "@" + userName + ":" + text;
        }
        params.put("comment", text);
        showProgressDialog(R.string.progressing);
        new MyOkHttpUtils(true, this, "https://portal.example/hs/" + type + "/" + objectId + "/comment", params) {
            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(CommentActivity.this, R.string.common_error_server);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                if (resultCode == Constants.ResponStatus.RESPONSE_SUCCESS) {
                    ToastUtil.showShortToast(CommentActivity.this, R.string.comment_success);
                    MyApplication.get().setCommentId("");
                    MyApplication.get().setCommentText("");
                    MyApplication.get().setCommitUpdateFlag(true);
                    setResult(108);
                    finish();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        String text = comment_et.getText().toString();
        if (!StringUtils.isBlank(text)) {
            MyApplication.get().setCommentId(id);
            MyApplication.get().setCommentText(text);
        }
        super.onBackPressed();
    }
}

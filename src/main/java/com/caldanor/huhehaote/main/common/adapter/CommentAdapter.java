/*
 * Feeds a ListView of comments, where each row shows an avatar, nickname, time, praise count and
 * body text, up to two replies, and, when built with isMine, a block linking to the item that was
 * commented on. getView binds one CommentBean.ItemsEntity to a recycled row and wires its
 * listeners: praise taps call doPraise, and taps on a body text record an encoded index in
 * selectId before showing one of the two popups passed in through setPopup. The adapter is itself
 * the click listener for the popup's reply and delete buttons, so onClick decodes selectId back
 * into a comment or reply, then opens CommentActivity or runs doDelete. Both network callbacks
 * write their result into the beans in commentList, so later rebinds show the new state.
 */
package com.caldanor.huhehaote.main.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.PicassoCircleTransform;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.ExpandableTextView;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.base.view.TimeTextView;
import com.caldanor.huhehaote.main.common.CommentActivity;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.common.bean.CommentBean;
import com.caldanor.huhehaote.main.government.ConsultDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Every navigation path casts context to Activity, so the context given to either constructor must
 * be an Activity for the "mine" link, reply and login redirect to work.
 */
public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing rows for the list; setData swaps in the caller's list itself. Its size is also the
     * stride used to encode reply positions in selectId and in the collapse-state keys, so it must
     * not change between a tap and the popup action that decodes it.
     */
    private ArrayList<CommentBean.ItemsEntity> commentList = new ArrayList<>();
    public Context context;
    /**
     * When true, each row also shows the commented item's title and image, and tapping that block
     * opens the item's detail screen.
     */
    private boolean isMine = false;
    /**
     * Expanded/collapsed flags handed to ExpandableTextView.setText with one key per text. A row's
     * body uses its position, its first reply size+position and its second reply 2*size+position,
     * so no two texts share a key.
     */
    private final SparseBooleanArray mCollapsedStatus;
    private PopupWindow commentPopup_user;
    private PopupWindow commentPopup_others;
    /**
     * The popup most recently picked for a row (own comment or someone else's); onClick dismisses
     * this one. It stays null until getView runs.
     */
    private PopupWindow commentPopup_temp;
    private PDUtils pdUtils = PDUtils.getInstance();
    /**
     * Vertical offset for the popup, taken from the last touch on a body text and read by the
     * click that follows it.
     */
    private int rawY;
    /**
     * Markers passed to doPraise so it knows which reply's bean to update: SUB_COMMENT_1 means
     * reply index 0 and SUB_COMMENT_2 means index 1, while null means the top-level comment.
     */
    private final String SUB_COMMENT_1 = "subment_1";
    private final String SUB_COMMENT_2 = "subment_2";

    /**
     * Plain comment list, with the "mine" block hidden on every row.
     */
    public CommentAdapter(Context context) {
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * isMine=true adds the per-row link back to the commented item, as used for a user's own
     * comment list.
     */
    public CommentAdapter(Context context, boolean isMine) {
        this.context = context;
        this.isMine = isMine;
        mCollapsedStatus = new SparseBooleanArray();
    }

    /**
     * 设置ListView显示的数据
     *
     * @param commentList
     */
    public void setData(ArrayList<CommentBean.ItemsEntity> commentList) {
        // Keeps the given list by reference and does not refresh the view, so callers call
        // notifyDataSetChanged afterwards.
        this.commentList = commentList;
    }

    /**
     * pop1 is shown for comments whose nickname matches the current user, pop2 for everyone
     * else's. Both must be set before any body text is tapped, because the click handlers call
     * showAsDropDown on whichever one they pick.
     */
    public void setPopup(PopupWindow pop1, PopupWindow pop2) {
        this.commentPopup_user = pop1;
        this.commentPopup_others = pop2;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; no stable ids come from the beans.
        return i;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates and caches a ViewHolder only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            view = View.inflate(context, R.layout.comment_item_new, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // postion is captured by every listener set below, so each one acts on the row that was
        // bound most recently.
        final CommentBean.ItemsEntity commentBean = commentList.get(postion);
        // 菜单
        String username = MyApplication.get().getNickName();
        // The current user's nickname must be non-null, since equals is called on it. A match
        // means the comment is the user's own, which selects the user popup.
        if (username.equals(commentBean.getNickName())) {
            commentPopup_temp = commentPopup_user;
        } else {
            commentPopup_temp = commentPopup_others;
        }

        //头像
        String url = "http://portal.example/hs" + commentBean.getImgUrl();
        if (!StringUtils.isBlank(url)) {
            if (url.startsWith("http") || url.startsWith("https")) {
                // Loads the avatar cropped to a circle, showing the default avatar while it loads
                // and if it fails.
                Picasso.with(context).load(url).placeholder(R.drawable.avatar_comment_default)
                        .error(R.drawable.avatar_comment_default).transform(new PicassoCircleTransform()).into(holder.comment_item_header);
            } else {
                Picasso.with(context).load("http://portal.example/hs" + url).placeholder(R.drawable.avatar_comment_default)
                        .error(R.drawable.avatar_comment_default).transform(new PicassoCircleTransform()).into(holder.comment_item_header);
            }
        } else {
            holder.comment_item_header.setImageResource(R.drawable.avatar_comment_default);
        }

        // This text also serves as the source for doPraise, which parses it to compute the new
        // count.
        holder.comment_item_praise_tv.setText("" + commentBean.getPraiseCount());
        // A CustompraisedStatus of -1 means there has been no local praise, so the server's
        // PraisedStatus decides. Any other value holds the state set by doPraise. Tag 0 marks the
        // row as praisable and tag 1 as already praised. If a status is neither 0 nor 1, the
        // recycled view's previous tag and colours stay as they were.
        if (commentBean.getCustompraisedStatus() == -1) {
            if (commentBean.getPraisedStatus() == 0) {
                holder.comment_item_like_ll.setTag(0);
                holder.comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.comment_tv));
                holder.comment_item_praise_iv.setImageResource(R.drawable.msg_praise);
            } else if (commentBean.getPraisedStatus() == 1) {
                holder.comment_item_like_ll.setTag(1);
                holder.comment_item_praise_iv.setImageResource(R.drawable.msg_praise_on);
                holder.comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.hall_collected));
                holder.comment_item_praise_iv.setClickable(false);
            }
        } else {
            if (commentBean.getCustompraisedStatus() == 0) {
                holder.comment_item_like_ll.setTag(0);
                holder.comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.comment_tv));
                holder.comment_item_praise_iv.setImageResource(R.drawable.msg_praise);
            } else if (commentBean.getCustompraisedStatus() == 1) {
                holder.comment_item_like_ll.setTag(1);
                holder.comment_item_praise_iv.setImageResource(R.drawable.msg_praise_on);
                holder.comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.hall_collected));
                holder.comment_item_praise_iv.setClickable(false);
            }
        }

        // 发布时间
        holder.comment_item_time.setTime(commentBean.getCreateTime());
        // 用户昵称
        holder.comment_item_title.setText(commentBean.getNickName());
        // 评论内容
        if (commentBean.getIsDeleted() == 0) {
            String content = commentBean.getComment();
            // A non-deleted comment must have non-null text here. Text starting with "@" bypasses
            // the collapsible text, and the reply target up to the first colon is coloured. For
            // "@abc:hi", indexOf(":") is 4, so characters 0 to 4 ("@abc:") are coloured. Without a
            // colon the text shows uncoloured.
            if (content.startsWith("@")) {
                SpannableString spannableString = new SpannableString(content);
                if (content != null && content.length() > 0 && content.substring(0, 1).equals("@") && content.contains(":")) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#23669A")), 0, content.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.comment_item_content.setText(spannableString);
            } else {
                // The row position is the collapse-state key for the top-level body.
                holder.comment_item_content.setText(commentBean.getComment(), mCollapsedStatus, postion);
            }
        } else {
            holder.comment_item_content.setText(context.getString(R.string.comment_deleted));
        }

        // The "mine" block is shown or hidden on every bind, so a recycled row never keeps the
        // other state.
        if (isMine) {
            holder.comment_item_mine.setVisibility(View.VISIBLE);
            holder.comment_item_mine_tv.setText(commentBean.getTitle());
            if (!StringUtils.isBlank(commentBean.getCommentImgUrl())) {
                holder.comment_item_mine_iv.setVisibility(View.VISIBLE);
                Picasso.with(context).load("http://portal.example/hs" + commentBean.getCommentImgUrl()).placeholder(R.drawable.list_default)
                        .error(R.drawable.list_default).into(holder.comment_item_mine_iv);
            } else {
                holder.comment_item_mine_iv.setVisibility(View.GONE);
            }

            holder.comment_item_mine.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Consultation and complaint items open ConsultDetailActivity keyed by
                    // consultId; every other type opens NewsActivity with the item id and its
                    // gotoUrl. Both launch with request code 104 and pass "finsh" as "mine".
                    String type = commentBean.getObjectType();
                    if ("consults".equals(type) || "complain".equals(type)) {
                        Intent intent = new Intent(context, ConsultDetailActivity.class);
                        intent.putExtra("consultId", "" + commentBean.getObjectId());
                        intent.putExtra("type", commentBean.getObjectType());
                        intent.putExtra("finsh", "mine");
                        ((Activity) context).startActivityForResult(intent, 104);
                    } else {
                        Intent intent = new Intent(context, NewsActivity.class);
                        intent.putExtra("id", "" + commentBean.getObjectId());
                        intent.putExtra("type", commentBean.getObjectType());
                        intent.putExtra("url", commentBean.getGotoUrl());
                        intent.putExtra("finsh", "mine");
                        ((Activity) context).startActivityForResult(intent, 104);
                    }
                }
            });
        } else {
            holder.comment_item_mine.setVisibility(View.GONE);
        }

        // The tag is read at click time rather than captured at bind time, so once doPraise sets
        // it to 1 a second tap sends no further request.
        holder.comment_item_like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) holder.comment_item_like_ll.getTag();
                if (0 == tag) {
                    doPraise(postion, holder.comment_item_praise_iv, holder.comment_item_praise_tv, holder.comment_item_like_ll, commentBean.getId(), null);
                } else {
                    holder.comment_item_praise_iv.setClickable(false);
                }
            }
        });
        // 点击查看原内容，是删除还是回复菜单
        holder.comment_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a top-level comment, selectId is the plain row position, which is below
                // commentList.size().
                selectId = postion;
                commentPopup_temp = username.equals(commentBean.getNickName()) ? commentPopup_user : commentPopup_others;
                // The popup drops down under the nickname, shifted 160 px right and by the rawY
                // recorded from the touch that started this click.
                commentPopup_temp.showAsDropDown(holder.comment_item_title, 160, rawY);
            }
        });
        // 记录点击的位置
        holder.comment_item_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The y coordinate is relative to the touched view; a touch at y=100 gives an
                // offset of 70.
                rawY = (int) event.getY() - 30;
                return false;
            }
        });

        // The reply area shows at most two replies. A count of 0 hides it entirely.
        if (commentBean.getReplayCommentsCount() != 0) {
            if (commentBean.getReplayCommentsCount() == 1) {
                // Exactly one reply: the second reply slot and the "all replies" entry are hidden.
                final CommentBean.ItemsEntity.ReplayCommentsBean replay = commentBean.getReplayComments().get(0);
                holder.comment_item_reply.setVisibility(View.VISIBLE);
                holder.comment_item_reply_rl_1.setVisibility(View.VISIBLE);
                holder.comment_item_reply_rl_2.setVisibility(View.GONE);
                holder.comment_item_reply_all.setVisibility(View.GONE);

                holder.comment_item_reply_title_1.setText(replay.getNickName());

                if (replay.getIsDeleted() == 0) {
                    // The first reply's collapse key is offset by one list size; with 10 rows, row
                    // 4's first reply uses key 14.
                    holder.comment_item_reply_content_1.setText(replay.getComment(), mCollapsedStatus, commentList.size() + postion);
                } else {
                    holder.comment_item_reply_content_1.setText(context.getString(R.string.comment_deleted));
                }

                // The praise binding matches the top-level comment's, applied to this reply's bean
                // and views.
                holder.comment_item_reply_like_tv_1.setText("" + replay.getPraiseCount());
                if (replay.getCustompraisedStatus() == -1) {
                    if (replay.getPraisedStatus() == 0) {
                        holder.comment_item_reply_like_ll_1.setTag(0);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.comment_tv));
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise);
                    } else if (replay.getPraisedStatus() == 1) {
                        holder.comment_item_reply_like_ll_1.setTag(1);
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise_on);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        holder.comment_item_reply_like_iv_1.setClickable(false);
                    }
                } else {
                    if (replay.getCustompraisedStatus() == 0) {
                        holder.comment_item_reply_like_ll_1.setTag(0);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.comment_tv));
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise);
                    } else if (replay.getCustompraisedStatus() == 1) {
                        holder.comment_item_reply_like_ll_1.setTag(1);
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise_on);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        holder.comment_item_reply_like_iv_1.setClickable(false);
                    }
                }

                holder.comment_item_reply_like_ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) holder.comment_item_reply_like_ll_1.getTag();
                        if (0 == tag) {
                            // SUB_COMMENT_1 tells doPraise to update reply index 0 of this row's
                            // bean.
                            doPraise(postion, holder.comment_item_reply_like_iv_1, holder.comment_item_reply_like_tv_1, holder.comment_item_reply_like_ll_1, replay.getId(), SUB_COMMENT_1);
                        } else {
                            holder.comment_item_reply_like_iv_1.setClickable(false);
                        }

                    }
                });

                holder.comment_item_reply_content_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First-reply taps encode as position + size, so with 10 rows, row 4 gives
                        // 14. onClick decodes 14 as row 14 % 10 = 4, reply 14 / 10 - 1 = 0.
                        selectId = postion + commentList.size();
                        commentPopup_temp = username.equals(commentBean.getNickName()) ? commentPopup_user : commentPopup_others;
                        commentPopup_temp.showAsDropDown(holder.comment_item_title, 160, rawY);
                    }
                });
                holder.comment_item_reply_content_1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        rawY = (int) event.getY() - 30;
                        return false;
                    }
                });
            } else {
                // Two or more replies: only the first two are bound, so getReplayComments must
                // hold at least two entries whenever the count is 2 or more.
                final List<CommentBean.ItemsEntity.ReplayCommentsBean> replayList = commentBean.getReplayComments();
                holder.comment_item_reply.setVisibility(View.VISIBLE);
                holder.comment_item_reply_rl_1.setVisibility(View.VISIBLE);
                holder.comment_item_reply_rl_2.setVisibility(View.VISIBLE);
                holder.comment_item_reply_title_1.setText(replayList.get(0).getNickName());
                holder.comment_item_reply_title_2.setText(replayList.get(1).getNickName());
                if (replayList.get(0).getIsDeleted() == 0) {
                    holder.comment_item_reply_content_1.setText(replayList.get(0).getComment(), mCollapsedStatus, commentList.size() + postion);
                } else {
                    holder.comment_item_reply_content_1.setText(context.getString(R.string.comment_deleted));
                }
                if (replayList.get(1).getIsDeleted() == 0) {
                    // The second reply's collapse key is offset by two list sizes; with 10 rows,
                    // row 4's second reply uses key 24.
                    holder.comment_item_reply_content_2.setText(replayList.get(1).getComment(), mCollapsedStatus, commentList.size() * 2 + postion);
                } else {
                    holder.comment_item_reply_content_2.setText(context.getString(R.string.comment_deleted));
                }

                holder.comment_item_reply_like_tv_1.setText("" + replayList.get(0).getPraiseCount());
                if (replayList.get(0).getCustompraisedStatus() == -1) {
                    if (replayList.get(0).getPraisedStatus() == 0) {
                        holder.comment_item_reply_like_ll_1.setTag(0);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.comment_tv));
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise);
                    } else if (replayList.get(0).getPraisedStatus() == 1) {
                        holder.comment_item_reply_like_ll_1.setTag(1);
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise_on);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        holder.comment_item_reply_like_iv_1.setClickable(false);
                    }
                } else {
                    if (replayList.get(0).getCustompraisedStatus() == 0) {
                        holder.comment_item_reply_like_ll_1.setTag(0);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.comment_tv));
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise);
                    } else if (replayList.get(0).getCustompraisedStatus() == 1) {
                        holder.comment_item_reply_like_ll_1.setTag(1);
                        holder.comment_item_reply_like_iv_1.setImageResource(R.drawable.msg_praise_on);
                        holder.comment_item_reply_like_tv_1.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        holder.comment_item_reply_like_iv_1.setClickable(false);
                    }
                }

                holder.comment_item_reply_like_ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) holder.comment_item_reply_like_ll_1.getTag();
                        if (0 == tag) {
                            doPraise(postion, holder.comment_item_reply_like_iv_1, holder.comment_item_reply_like_tv_1, holder.comment_item_reply_like_ll_1, replayList.get(0).getId(), SUB_COMMENT_1);
                        } else {
                            holder.comment_item_reply_like_iv_1.setClickable(false);
                        }
                    }
                });

                // The second reply's praise state follows the same -1 fallback and 0/1 tag rule as
                // the other praise buttons.
                holder.comment_item_reply_like_tv_2.setText("" + replayList.get(1).getPraiseCount());
                if (replayList.get(1).getCustompraisedStatus() == -1) {
                    if (replayList.get(1).getPraisedStatus() == 0) {
                        holder.comment_item_reply_like_ll_2.setTag(0);
                        holder.comment_item_reply_like_tv_2.setTextColor(context.getResources().getColor(R.color.comment_tv));
                        holder.comment_item_reply_like_iv_2.setImageResource(R.drawable.msg_praise);
                    } else if (replayList.get(1).getPraisedStatus() == 1) {
                        holder.comment_item_reply_like_ll_2.setTag(1);
                        holder.comment_item_reply_like_iv_2.setImageResource(R.drawable.msg_praise_on);
                        holder.comment_item_reply_like_tv_2.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        holder.comment_item_reply_like_iv_2.setClickable(false);
                    }
                } else {
                    if (replayList.get(1).getCustompraisedStatus() == 0) {
                        holder.comment_item_reply_like_ll_2.setTag(0);
                        holder.comment_item_reply_like_tv_2.setTextColor(context.getResources().getColor(R.color.comment_tv));
                        holder.comment_item_reply_like_iv_2.setImageResource(R.drawable.msg_praise);
                    } else if (replayList.get(1).getCustompraisedStatus() == 1) {
                        holder.comment_item_reply_like_ll_2.setTag(1);
                        holder.comment_item_reply_like_iv_2.setImageResource(R.drawable.msg_praise_on);
                        holder.comment_item_reply_like_tv_2.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        holder.comment_item_reply_like_iv_2.setClickable(false);
                    }
                }

                holder.comment_item_reply_like_ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) holder.comment_item_reply_like_ll_2.getTag();
                        if (0 == tag) {
                            // SUB_COMMENT_2 makes doPraise update reply index 1.
                            doPraise(postion, holder.comment_item_reply_like_iv_2, holder.comment_item_reply_like_tv_2, holder.comment_item_reply_like_ll_2, replayList.get(1).getId(), SUB_COMMENT_2);
                        } else {
                            holder.comment_item_reply_like_iv_2.setClickable(false);
                        }
                    }
                });

                // A count of exactly 2 means every reply is already visible. Above 2, the "all
                // replies" entry is shown.
                if (commentBean.getReplayCommentsCount() == 2) {
                    holder.comment_item_reply_all.setVisibility(View.GONE);
                } else {
                    holder.comment_item_reply_all.setVisibility(View.VISIBLE);
                    holder.comment_item_reply_all.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                        }
                    });
                }

                // These listeners are set again in this branch because the row may be a recycled
                // one whose first-reply listeners were bound for another comment.
                holder.comment_item_reply_content_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectId = postion + commentList.size();
                        commentPopup_temp = username.equals(commentBean.getNickName()) ? commentPopup_user : commentPopup_others;
                        commentPopup_temp.showAsDropDown(holder.comment_item_title, 160, rawY);
                    }
                });
                holder.comment_item_reply_content_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Second-reply taps encode as position + 2 * size, so with 5 rows, row 3
                        // gives 13. That decodes to row 13 % 5 = 3, reply 13 / 5 - 1 = 1.
                        selectId = postion + commentList.size() * 2;
                        commentPopup_temp = username.equals(commentBean.getNickName()) ? commentPopup_user : commentPopup_others;
                        commentPopup_temp.showAsDropDown(holder.comment_item_title, 160, rawY);
                    }
                });
                holder.comment_item_reply_content_1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        rawY = (int) event.getY() - 30;
                        return false;
                    }
                });
                holder.comment_item_reply_content_2.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        rawY = (int) event.getY() - 30;
                        return false;
                    }
                });
            }
        } else {
            // With no replies the whole reply area is hidden, so any reply views left over from
            // recycling are not shown.
            holder.comment_item_reply.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Encodes the tapped text: a value below commentList.size() is a top-level row. Otherwise
     * selectId % size gives the row and selectId / size - 1 gives the reply index (0 or 1).
     */
    private int selectId;

    /**
     * Handles the popup's buttons. It dismisses the current popup first and does nothing when no
     * popup has been picked yet.
     */
    @Override
    public void onClick(View v) {
        if (commentPopup_temp != null) {
            commentPopup_temp.dismiss();
            switch (v.getId()) {
                case R.id.comment_popup_reply:
                    // Top-level comment: its bean supplies the ids passed to the reply screen.
                    if (selectId < commentList.size()) {
                        final CommentBean.ItemsEntity commentBean = commentList.get(selectId);
                        // Replying needs a logged-in user. Otherwise the user goes to the login
                        // screen, which receives a class name built from a fixed package prefix
                        // and this activity's local class name.
                        if (LoginUtils.isLogin(context)) {
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("id", "" + commentBean.getId());
                            intent.putExtra("type", commentBean.getObjectType());
                            intent.putExtra("commentId", "" + commentBean.getObjectId());
                            intent.putExtra("commentType", "replyComment");
                            intent.putExtra("userName", commentBean.getNickName());
                            ((Activity) context).startActivityForResult(intent, 109);
                        } else {
                            LoginUtils.jumptoLoginFromDetail((Activity) context, "com.caldanor.weihai." + ((Activity) context).getLocalClassName());
                        }
                    } else {
                        // Reply: with 5 rows and selectId 8, the row is 8 % 5 = 3 and the reply
                        // index is 8 / 5 - 1 = 0, the first reply of row 3.
                        final int real_position = selectId % commentList.size();
                        int sub_count = selectId / commentList.size() - 1;
                        // Builds the same reply intent as for a top-level comment, using the reply
                        // bean's own id, type, objectId and nickname.
                        final CommentBean.ItemsEntity.ReplayCommentsBean commentBean = commentList.get(real_position).getReplayComments().get(sub_count);
                        if (LoginUtils.isLogin(context)) {
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("id", "" + commentBean.getId());
                            intent.putExtra("type", commentBean.getObjectType());
                            intent.putExtra("commentId", "" + commentBean.getObjectId());
                            intent.putExtra("commentType", "replyComment");
                            intent.putExtra("userName", commentBean.getNickName());
                            ((Activity) context).startActivityForResult(intent, 109);
                        } else {
                            LoginUtils.jumptoLoginFromDetail((Activity) context, "com.caldanor.weihai." + ((Activity) context).getLocalClassName());
                        }
                    }
                    break;
                // Delete resolves the bean's id the same way as reply and passes the encoded
                // selectId through, so the callback can find the same bean again.
                case R.id.comment_popup_delete:
                    if (selectId < commentList.size()) {
                        final CommentBean.ItemsEntity commentBean = commentList.get(selectId);
                        int deleteId = commentBean.getId();
                        doDelete(deleteId, selectId);
                    } else {
                        int real_position = selectId % commentList.size();
                        int sub_count = selectId / commentList.size() - 1;
                        final CommentBean.ItemsEntity.ReplayCommentsBean commentBean = commentList.get(real_position).getReplayComments().get(sub_count);
                        int deleteId = commentBean.getId();
                        doDelete(deleteId, selectId);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Sends the delete request with the comment id as the commentId parameter. The progress dialog
     * opened here is closed in both callbacks.
     */
    private void doDelete(int deleteId, final int selectedId) {
        pdUtils.showProgressDialog(context, "", context.getString(R.string.progressing));
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", deleteId + "");
        new MyOkHttpUtils(true, context, "https://portal.example/hs/news/deleteComments", params) {
            @Override
            public void onIcityError(Call call, Exception e) {
                // On failure the bean is left unchanged and a short error toast is shown.
                ToastUtil.showShortToast(context, context.getString(R.string.delete_error));
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                // Only RESPONSE_SUCCESS changes local state; any other result code just closes the
                // dialog.
                switch (resultCode) {
                    // 删除成功
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        if (selectedId < commentList.size()) {
                            // The bean is marked deleted instead of removed, so rows keep their
                            // positions and any encoded selectId stays valid. The refresh then
                            // shows the comment_deleted text in that slot.
                            commentList.get(selectedId).setIsDeleted(1);
                        } else {
                            // The reply position is decoded exactly as in onClick: remainder for
                            // the row, quotient minus one for the reply index.
                            int real_position = selectedId % commentList.size();
                            int sub_count = selectedId / commentList.size() - 1;
                            commentList.get(real_position).getReplayComments().get(sub_count).setIsDeleted(1);
                        }
                        notifyDataSetChanged();
                        break;
                }
            }
        };

    }

    /**
     * Praises comment or reply id. The passed views are updated in place, and the bean at position
     * is updated so the change survives rebinding; subComment picks which bean that is.
     */
    private void doPraise(final int position, final ImageView comment_item_praise_iv, final TextView comment_item_praise_tv, final LinearLayout comment_item_like_ll, int id, @Nullable final String subComment) {
        pdUtils.showProgressDialog(context, "", context.getString(R.string.progressing));
        String url = "https://portal.example/hs/cust/comments/" + id + "/praise";
        // The request carries no parameters; the id is part of the path.
        new MyOkHttpUtils(true, context, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                // On failure nothing changes, so the tag stays 0 and the user can tap again.
                ToastUtil.showShortToast(context, context.getString(R.string.praise_error));
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    // 点赞成功
                    case Constants.ResponStatus.RESPONSE_NULL:
                        if (subComment == null) {
                            comment_item_praise_iv.setImageResource(R.drawable.msg_praise_on);
                            comment_item_like_ll.setTag(1);
                            // The new count comes from the displayed text rather than the bean, so
                            // "7" becomes 8. That value is shown and written back to the bean.
                            int count = Integer.parseInt(comment_item_praise_tv.getText().toString());
                            comment_item_praise_tv.setText(count + 1 + "");
                            // Setting CustompraisedStatus to 1 makes getView prefer this local
                            // state over the server's PraisedStatus on later binds.
                            commentList.get(position).setCustompraisedStatus(1);
                            commentList.get(position).setPraiseCount(count + 1);
                            comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.hall_collected));
                        } else {
                            // Reply praises follow the same steps, writing into reply 0 or 1 of
                            // the row's bean according to the marker.
                            if (subComment.equals(SUB_COMMENT_1)) {
                                comment_item_praise_iv.setImageResource(R.drawable.msg_praise_on);
                                comment_item_like_ll.setTag(1);
                                int count = Integer.parseInt(comment_item_praise_tv.getText().toString());
                                comment_item_praise_tv.setText(count + 1 + "");
                                commentList.get(position).getReplayComments().get(0).setCustompraisedStatus(1);
                                commentList.get(position).getReplayComments().get(0).setPraiseCount(count + 1);
                                comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.hall_collected));
                            } else if (subComment.equals(SUB_COMMENT_2)) {
                                comment_item_praise_iv.setImageResource(R.drawable.msg_praise_on);
                                comment_item_like_ll.setTag(1);
                                int count = Integer.parseInt(comment_item_praise_tv.getText().toString());
                                comment_item_praise_tv.setText(count + 1 + "");
                                commentList.get(position).getReplayComments().get(1).setCustompraisedStatus(1);
                                commentList.get(position).getReplayComments().get(1).setPraiseCount(count + 1);
                                comment_item_praise_tv.setTextColor(context.getResources().getColor(R.color.hall_collected));
                            }
                        }

                        break;
                }
            }
        };
    }


    /**
     * Caches a row's views so that recycled rows skip the findViewById lookups. Fields ending in 1
     * and 2 belong to the first and second reply slots.
     */
    static class ViewHolder {
        ImageView comment_item_header;
        TextView comment_item_praise_tv;
        ImageView comment_item_praise_iv;
        LinearLayout comment_item_like_ll;
        TextView comment_item_title;
        TimeTextView comment_item_time;
        ExpandableTextView comment_item_content;
        TextView comment_item_mine_tv;
        ImageView comment_item_mine_iv;
        LinearLayout comment_item_mine;
        RelativeLayout comment_item_reply_rl_1;
        LinearLayout comment_item_reply_like_ll_1;
        ImageView comment_item_reply_like_iv_1;
        TextView comment_item_reply_like_tv_1;
        TextView comment_item_reply_title_1;
        ExpandableTextView comment_item_reply_content_1;
        RelativeLayout comment_item_reply_rl_2;
        LinearLayout comment_item_reply_like_ll_2;
        ImageView comment_item_reply_like_iv_2;
        TextView comment_item_reply_like_tv_2;
        TextView comment_item_reply_title_2;
        ExpandableTextView comment_item_reply_content_2;
        TextView comment_item_reply_all;
        LinearLayout comment_item_reply;

        public ViewHolder(View view) {
            comment_item_header = (ImageView) view.findViewById(R.id.comment_item_header);
            comment_item_praise_tv = (TextView) view.findViewById(R.id.comment_item_like_tv);
            comment_item_praise_iv = (ImageView) view.findViewById(R.id.comment_item_like_iv);
            comment_item_like_ll = (LinearLayout) view.findViewById(R.id.comment_item_like_ll);
            comment_item_title = (TextView) view.findViewById(R.id.comment_item_title);
            comment_item_time = (TimeTextView) view.findViewById(R.id.comment_item_time);
            // Each of the three body texts lives inside its own container holding a view with the
            // shared expand_text_view id, so the lookup starts from the container to get the right
            // one.
            comment_item_content = (ExpandableTextView) view.findViewById(R.id.comment_item_content).findViewById(R.id.expand_text_view);
            comment_item_mine_tv = (TextView) view.findViewById(R.id.comment_item_mine_tv);
            comment_item_mine_iv = (ImageView) view.findViewById(R.id.comment_item_mine_iv);
            comment_item_mine = (LinearLayout) view.findViewById(R.id.comment_item_mine);


            comment_item_reply_rl_1 = (RelativeLayout) view.findViewById(R.id.comment_item_reply_rl_1);
            comment_item_reply_like_ll_1 = (LinearLayout) view.findViewById(R.id.comment_item_reply_like_ll_1);
            comment_item_reply_like_iv_1 = (ImageView) view.findViewById(R.id.comment_item_reply_like_iv_1);
            comment_item_reply_like_tv_1 = (TextView) view.findViewById(R.id.comment_item_reply_like_tv_1);
            comment_item_reply_title_1 = (TextView) view.findViewById(R.id.comment_item_reply_title_1);
            comment_item_reply_content_1 = (ExpandableTextView) view.findViewById(R.id.comment_item_reply_content_1).findViewById(R.id.expand_text_view);

            comment_item_reply_rl_2 = (RelativeLayout) view.findViewById(R.id.comment_item_reply_rl_2);
            comment_item_reply_like_ll_2 = (LinearLayout) view.findViewById(R.id.comment_item_reply_like_ll_2);
            comment_item_reply_like_iv_2 = (ImageView) view.findViewById(R.id.comment_item_reply_like_iv_2);
            comment_item_reply_like_tv_2 = (TextView) view.findViewById(R.id.comment_item_reply_like_tv_2);
            comment_item_reply_title_2 = (TextView) view.findViewById(R.id.comment_item_reply_title_2);
            comment_item_reply_content_2 = (ExpandableTextView) view.findViewById(R.id.comment_item_reply_content_2).findViewById(R.id.expand_text_view);
            comment_item_reply_all = (TextView) view.findViewById(R.id.comment_item_reply_all);
            comment_item_reply = (LinearLayout) view.findViewById(R.id.comment_item_reply);
        }
    }


}

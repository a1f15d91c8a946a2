/*
 * Shows a list of news items as 50dp rows and, when there are more than three, scrolls them upward
 * one row every three seconds. A Handler message drives each step: it schedules the next message,
 * starts a 50dp Scroller animation, and rotates the item list so the rows rebind one item on.
 * computeScroll applies the Scroller's position each frame. setData resets the rows and cancels
 * any pending step before starting again.
 */
package com.caldanor.huhehaote.main.government;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.view.zxing.decoding.Utils;
import com.caldanor.huhehaote.main.government.bean.BeanVo;

import java.util.List;

public class ScrollTopLinearlayout extends LinearLayout {
    private Scroller mScroller;
    /**
     * The caller's list itself; resetView rotates it in place, so the caller sees its order
     * change.
     */
    private List<BeanVo> articleList;
    private OnAdapterClickListener<BeanVo> click;
    private class ViewHolder {
        TextView scrolltop_news_tv;
    }
    //动画执行的时长
    private final int DURING_TIME = 3000;

    public ScrollTopLinearlayout(Context context) {
        super(context);
        init();
    }

    public ScrollTopLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    /**
     * A null list is stored but leaves the current rows and any scheduled step unchanged.
     */
    public void setData(List<BeanVo> articleList) {
        this.articleList = articleList;
        if (articleList != null) {
            removeAllViews();
            int size;
            // More than one item always builds four rows. With two items the rows show items 0, 1,
            // 0, 1 through the modulo in addContentView; with one item there is a single row.
            if(articleList.size()>1){
                size=4;
            }else{
                size=articleList.size();
            }
            for (int i = 0; i < size; i++) {
                addContentView(i);
            }
            // Removes any pending step so that calling setData again does not leave two cycles
            // running.
            cancelAuto();
            // Only lists of more than three items auto-scroll; the view is then fixed at one 50dp
            // row tall so a single item is visible at a time.
            if (articleList.size() > 3) {
                getLayoutParams().height = Utils.dip2px(50);
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
                smoothScrollBy(0, Utils.dip2px(50));
            } else {
                // Stops any running animation and resets the offset so a short list is shown from
                // its top at full height.
                mScroller.abortAnimation();
                scrollTo(0, 0);
                getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }

        }
    }

    public void setClickListener(OnAdapterClickListener<BeanVo> click) {
        this.click = click;
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removing first leaves exactly one step pending at a time.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            smoothScrollBy(0, Utils.dip2px(50));
            resetView();

        }
    };

    /**
     * Reached only after setData has built four rows, so all four children exist here. Moving item
     * 0 to the end makes the row at the top show what was the second item.
     */
    private void resetView() {
        BeanVo article = articleList.get(0);
        articleList.remove(0);
        articleList.add(article);


        for (int i = 0; i < 4; i++) {
            addContentView(i);
        }
        invalidate();
    }

    public void cancelAuto() {
        mHandler.removeMessages(0);
    }


    private void addContentView(int position) {
        ViewHolder mHolder;
        // Positions past the current child count inflate a new row; existing rows are reused
        // through their tag.
        if (position >= getChildCount()) {
            mHolder = new ViewHolder();
            View v = View.inflate(getContext(), R.layout.scrolltop_linear_head, null);
            mHolder.scrolltop_news_tv = (TextView) v.findViewById(R.id.scrolltop_news_tv);
            v.setTag(mHolder);
            addView(v, LayoutParams.FILL_PARENT, Utils.dip2px(50));

        } else {
            mHolder = (ViewHolder) getChildAt(position).getTag();
        }

        // The modulo lets the four rows wrap around a shorter list instead of going out of range.
        int i = position % articleList.size();

        BeanVo article = articleList.get(i);
        mHolder.scrolltop_news_tv.setText(article.getNews_name());
    }

    public void smoothScrollBy(int dx, int dy) {
        // The vertical start is always 0, so each step animates from 0 to 50dp over the full 3000
        // ms, the same as the delay between steps. Because resetView shifts the items at the same
        // moment, the content keeps moving upward instead of jumping back.
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, DURING_TIME);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, this applies its current offset and requests
        // another frame; once it has finished, nothing is moved.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }


}

// Stand-in for the CanRefreshLayout library (com.canyinghao.canrefresh): a working replacement, written from this app's calls.
package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Header or footer of a CanRefreshLayout: one line of text naming the current state. */
public class ClassicRefreshView extends TextView {
    public static final int STATE_PULL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2, STATE_COMPLETE = 3;

    private String pullStr = "Pull to refresh", releaseStr = "Release to refresh",
            refreshingStr = "Loading...", completeStr = "Done";
    private int state = STATE_PULL;

    public ClassicRefreshView(Context context) {
        this(context, null);
    }

    public ClassicRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ClassicRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        if (getPaddingTop() == 0 && getPaddingBottom() == 0) {
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }
        show();
    }

    public void setPullStr(String s) {
        pullStr = s;
        show();
    }

    public void setReleaseStr(String s) {
        releaseStr = s;
        show();
    }

    public void setRefreshingStr(String s) {
        refreshingStr = s;
        show();
    }

    public void setCompleteStr(String s) {
        completeStr = s;
        show();
    }

    /** Called by CanRefreshLayout as the drag or load moves through its states. */
    public void setState(int state) {
        this.state = state;
        show();
    }

    private void show() {
        setText(state == STATE_RELEASE ? releaseStr : state == STATE_REFRESHING ? refreshingStr
                : state == STATE_COMPLETE ? completeStr : pullStr);
    }
}

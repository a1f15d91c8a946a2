package com.caldanor.huhehaote.base.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的 ListView
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    private final int threshold;
    private boolean enableRefresh = true;
    private boolean enableLoad = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private float lastY = -1;
    private int headerHeight = 0;
    private float footerPull = 0;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText(R.string.xlistview_header_hint_normal);
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setText(R.string.xlistview_footer_hint_normal);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enableRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enableLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            loading = false;
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        headerHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void startLoadMore() {
        if (!enableLoad || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        header.getLayoutParams().height = headerHeight;
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                footerPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enableRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight + (int) (dy / 1.8f));
                    headerHint.setText(headerHeight > threshold ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    return true;
                } else if (enableLoad && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    footerPull -= dy;
                    if (footerPull > threshold / 2) {
                        footer.setText(R.string.xlistview_footer_hint_ready);
                    }
                }
                break;
            default:
                lastY = -1;
                if (enableRefresh && !refreshing && headerHeight > threshold) {
                    refreshing = true;
                    headerHint.setText(R.string.xlistview_header_hint_loading);
                    setHeaderHeight(threshold);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing && headerHeight > 0) {
                    setHeaderHeight(0);
                }
                if (footerPull > threshold / 2) {
                    footerPull = 0;
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

// Stand-in for the CanRefreshLayout library (com.canyinghao.canrefresh): a working replacement, written from this app's calls.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.canyinghao.canrefresh.classic.ClassicRefreshView;

/**
 * Pull-to-refresh and load-more container. Its children are found by order, not by id: a first
 * child that is a ClassicRefreshView is the header, a last one (after the content) is the footer,
 * and the first other child is the content. Dragging the content down at its top past the header's
 * height starts a refresh; dragging it up at its bottom past the footer's height starts a load-more.
 */
public class CanRefreshLayout extends ViewGroup {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int IDLE = 0, DRAG_DOWN = 1, DRAG_UP = 2, REFRESHING = 3, LOADING = 4;

    private ClassicRefreshView header, footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private int state = IDLE;
    private int offset; // content's shift: > 0 shows the header, < 0 the footer
    private float downY;
    private final int touchSlop;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void refreshComplete() {
        finish(header);
    }

    public void loadMoreComplete() {
        finish(footer);
    }

    private void finish(ClassicRefreshView view) {
        if (view != null) {
            view.setState(ClassicRefreshView.STATE_COMPLETE);
        }
        state = IDLE;
        setOffset(0);
    }

    private void findChildren() {
        int n = getChildCount();
        header = n > 1 && getChildAt(0) instanceof ClassicRefreshView ? (ClassicRefreshView) getChildAt(0) : null;
        View last = n > 1 ? getChildAt(n - 1) : null;
        footer = last instanceof ClassicRefreshView && last != header ? (ClassicRefreshView) last : null;
        content = null;
        for (int i = 0; i < n && content == null; i++) {
            View c = getChildAt(i);
            if (c != header && c != footer) {
                content = c;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        findChildren();
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c == content) {
                measureChild(c, widthSpec, heightSpec);
                w = c.getMeasuredWidth();
                h = c.getMeasuredHeight();
            } else {
                measureChild(c, widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + offset;
        int contentBottom = top + (content != null ? content.getMeasuredHeight() : 0);
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
    }

    private void setOffset(int value) {
        if (offset != value) {
            offset = value;
            requestLayout();
            invalidate();
        }
    }

    private int threshold(View v) {
        int h = v != null ? v.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (50 * getResources().getDisplayMetrics().density);
    }

    private boolean canRefresh() {
        return refreshEnabled && content != null && !content.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && content != null && !content.canScrollVertically(1);
    }

    /** Starts a drag when the move goes past the slop in a direction the content cannot scroll. */
    private boolean startDrag(float dy) {
        if (state != IDLE) {
            return false;
        }
        if (dy > touchSlop && canRefresh()) {
            state = DRAG_DOWN;
        } else if (dy < -touchSlop && canLoadMore()) {
            state = DRAG_UP;
        }
        return state == DRAG_DOWN || state == DRAG_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                return state == DRAG_DOWN || state == DRAG_UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && !startDrag(dy)) {
                    return true;
                }
                drag(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void drag(float dy) {
        if (state == DRAG_DOWN) {
            int value = Math.max(0, (int) (dy / 2));
            setOffset(value);
            if (header != null) {
                header.setState(value >= threshold(header) ? ClassicRefreshView.STATE_RELEASE : ClassicRefreshView.STATE_PULL);
            }
        } else if (state == DRAG_UP) {
            int value = Math.min(0, (int) (dy / 2));
            setOffset(value);
            if (footer != null) {
                footer.setState(-value >= threshold(footer) ? ClassicRefreshView.STATE_RELEASE : ClassicRefreshView.STATE_PULL);
            }
        }
    }

    private void release(boolean up) {
        if (state == DRAG_DOWN && up && offset >= threshold(header)) {
            state = REFRESHING;
            setOffset(threshold(header));
            if (header != null) {
                header.setState(ClassicRefreshView.STATE_REFRESHING);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (state == DRAG_UP && up && -offset >= threshold(footer)) {
            state = LOADING;
            setOffset(-threshold(footer));
            if (footer != null) {
                footer.setState(ClassicRefreshView.STATE_REFRESHING);
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (state == DRAG_DOWN || state == DRAG_UP) {
            state = IDLE;
            setOffset(0);
            if (header != null) header.setState(ClassicRefreshView.STATE_PULL);
            if (footer != null) footer.setState(ClassicRefreshView.STATE_PULL);
        }
    }
}

package com.caldanor.huhehaote.base.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list (RecyclerView, see {@link #getContentView()}) with pull-to-refresh and load-more at its end.
 * Set up once with {@link #init(Config)}; the host gets {@link CallBack#onRefresh()} and
 * {@link CallBack#onLoadMore()} and ends each with {@link #stopRefresh()} / {@link #stopLoadMore()}.
 */
public class RefreshLoadMoreLayout extends LinearLayout {

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }

    /** What the layout does: who is called back, refresh and load-more on or off, last refresh time. */
    public static class Config {
        private final CallBack callBack;
        private boolean canRefresh = true;
        private boolean canLoadMore = false;
        private Class<?> timeKey;
        private String timePattern;
        private boolean multiTask = false;

        public Config(Object callBackHost) {
            this.callBack = (CallBack) callBackHost;
        }

        public Config canRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
            return this;
        }

        public Config canLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
            return this;
        }

        /** Shows when the list of this screen (key) was last refreshed, in the given date pattern. */
        public Config showLastRefreshTime(Class<?> key, String pattern) {
            this.timeKey = key;
            this.timePattern = pattern;
            return this;
        }

        /** Lets a refresh and a load-more run at the same time. */
        public Config multiTask() {
            this.multiTask = true;
            return this;
        }
    }

    private final TextView header;
    private final SwipeRefreshLayout swipe;
    private final RecyclerView content;
    private final TextView footer;
    private Config config = new Config(null);
    private boolean canLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = label(context);
        swipe = new SwipeRefreshLayout(context);
        content = new RecyclerView(context);
        content.setLayoutManager(new LinearLayoutManager(context));
        swipe.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footer = label(context);
        footer.setText("正在加载…");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!config.canRefresh || config.callBack == null || (loadingMore && !config.multiTask)) {
                    swipe.setRefreshing(false);
                    return;
                }
                refreshing = true;
                showLastRefreshTime();
                config.callBack.onRefresh();
            }
        });
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && atEnd()) {
                    loadMore();
                }
            }
        });
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setVisibility(GONE);
        return t;
    }

    public void init(Config config) {
        this.config = config;
        canLoadMore = config.canLoadMore;
        swipe.setEnabled(config.canRefresh);
    }

    public View getContentView() {
        return content;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void stopRefresh() {
        refreshing = false;
        swipe.setRefreshing(false);
        header.setVisibility(GONE);
        if (config.timeKey != null) {
            prefs().edit().putLong(config.timeKey.getName(), System.currentTimeMillis()).apply();
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private boolean atEnd() {
        RecyclerView.Adapter adapter = content.getAdapter();
        RecyclerView.LayoutManager lm = content.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(lm instanceof LinearLayoutManager)) {
            return false;
        }
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    private void loadMore() {
        if (!canLoadMore || loadingMore || config.callBack == null || (refreshing && !config.multiTask)) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        config.callBack.onLoadMore();
    }

    private void showLastRefreshTime() {
        if (config.timeKey == null) {
            return;
        }
        long last = prefs().getLong(config.timeKey.getName(), 0);
        if (last > 0) {
            header.setText("上次刷新：" + new SimpleDateFormat(config.timePattern, Locale.CHINA).format(new Date(last)));
            header.setVisibility(VISIBLE);
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
    }
}

package com.caldanor.huhehaote.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;

/**
 * 长文本折叠显示：超过 MAX_COLLAPSED_LINES 行时显示“全文/收起”切换
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_COLLAPSED_LINES = 5;
    private final TextView textView;
    private final TextView toggle;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.title_text_color));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                if (collapsedStatus != null) {
                    collapsedStatus.put(position, collapsed);
                }
                apply();
            }
        });
        addView(textView);
        addView(toggle);
    }

    public void setText(CharSequence text) {
        collapsedStatus = null;
        collapsed = true;
        textView.setText(text);
        apply();
    }

    /**
     * 折叠状态按 position 记在 collapsedStatus 中，列表行复用时恢复
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        collapsed = collapsedStatus.get(position, true);
        textView.setText(text);
        apply();
    }

    private void apply() {
        textView.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        textView.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = textView.getLineCount() > MAX_COLLAPSED_LINES || !collapsed;
                toggle.setVisibility(longText ? VISIBLE : GONE);
                toggle.setText(collapsed ? R.string.expand_text_more : R.string.expand_text_less);
            }
        });
    }
}

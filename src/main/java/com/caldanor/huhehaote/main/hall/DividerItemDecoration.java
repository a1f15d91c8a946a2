package com.caldanor.huhehaote.main.hall;

import android.content.Context;

/**
 * A thin line between RecyclerView rows; orientation 1 is vertical (LinearLayoutManager.VERTICAL).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

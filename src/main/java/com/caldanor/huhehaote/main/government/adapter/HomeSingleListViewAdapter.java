/*
 * Renders home-page rows for a ListView, each showing a name, a comment line and a banner image
 * for one HomeValue. setData swaps in the caller's list and refreshes. getView reuses rows through
 * a ViewHolder tag and colors the name from the item or from the layout default. It also loads the
 * image with Picasso, scaled to screen width at a 7:3 ratio, and routes image taps to
 * MyApplication.clickEvent.
 */
package com.caldanor.huhehaote.main.government.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.main.government.bean.HomeValue;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * home页面ListView的adapter
 */
public class HomeSingleListViewAdapter extends BaseAdapter {
    /**
     * Used for inflation, for resource lookups inside the image transformation and in the click
     * handler.
     */
    public Context context;
    List<HomeValue> homeAppList = new ArrayList<HomeValue>();

    public HomeSingleListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it; it must be non-null because
     * getCount calls size() on it.
     */
    public void setData(List<HomeValue> commentList) {
        this.homeAppList = commentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return homeAppList.size();
    }

    @Override
    public Object getItem(int i) {
        return homeAppList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        // Rows are recycled: a fresh inflate attaches a ViewHolder as the tag and a reused view
        // hands it back, so findViewById runs only once per row.
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.home_page_single, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HomeValue homeValue = homeAppList.get(postion);

        holder.home_ll1_tv11.setText(homeValue.getName() + "");
        // The else branch matters for recycling: it restores the layout's original colors saved in
        // the ViewHolder, otherwise a row reused after one with a custom color such as "#d23b3b"
        // would keep that color.
        if (!StringUtils.isBlank(homeValue.getNameColor())) {
            holder.home_ll1_tv11.setTextColor(Color.parseColor(homeValue.getNameColor()));
        } else {
            holder.home_ll1_tv11.setTextColor(holder.home_ll1_tv11_colors);
        }
        holder.home_ll1_tv12.setText(homeValue.getComment() + "");
        String url = homeValue.getImageUrl() + "";
        if (!StringUtils.isBlank(url)) {
            // Relative paths get the fixed server base prepended; values already starting with
            // http pass through unchanged.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = "http://gov-portal.example/hs" + url;
            }
            Transformation transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) { // 按屏幕宽度缩放图片，宽高比7:3
                    // Width is the screen width minus the detail_mar_top margin on both sides; for
                    // example a 1080 px screen with a 30 px margin gives 1020, and the height
                    // 1020*3/7.0 = 437.1 is cast to 437.
                    int targetWidth = (int) (CommomUtils.getScreenW(context) - 2 * (context.getResources().getDimension(R.dimen.detail_mar_top)));
                    if (source.getWidth() == 0) {
                        return source;
                    }

                    int targetHeight = (int) (targetWidth * 3 / 7.0);
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // createScaledBitmap can return the source itself when the size already
                        // matches, so the source is recycled only when a new bitmap replaced it.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }
                }

                @Override
                public String key() {
                    // Constant cache key shared by every row's transformation.
                    return "transformation" + " desiredWidth";
                }
            };

            // The default avatar drawable is shown while the image loads and if loading fails.
            Picasso.with(context).
                    load(url)
                    .placeholder(R.drawable.avatar_comment_default)
                    .error(R.drawable.avatar_comment_default).
                    transform(transformation)
                    .into(holder.home_ll1_iv1);
        } else {
            // A blank URL skips Picasso and sets the default drawable directly.
            holder.home_ll1_iv1.setImageResource(R.drawable.avatar_comment_default);
        }


        // The listener is reattached on each bind so the captured homeValue matches the row's
        // current position.
        holder.home_ll1_iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.get().clickEvent(homeValue, context, "");


            }
        });


        return view;
    }

    /**
     * viewholder，防止重复findViewById
     */
    static class ViewHolder {
        ImageView home_ll1_iv1;
        TextView home_ll1_tv11;
        TextView home_ll1_tv12;
        /**
         * Text colors as inflated, saved before any per-item color is applied.
         */
        ColorStateList home_ll1_tv11_colors;

        public ViewHolder(View view) {
            home_ll1_iv1 = (ImageView) view.findViewById(R.id.home_single_iv);
            home_ll1_tv11 = (TextView) view.findViewById(R.id.home_single_tv11);
            home_ll1_tv11_colors = home_ll1_tv11.getTextColors();
            home_ll1_tv12 = (TextView) view.findViewById(R.id.home_single_tv12);
        }
    }


}

/*
 * Binds a list of halls to a RecyclerView. setData stores a non-empty list together with the
 * user's latitude and longitude from MyApplication, and onBindViewHolder shows each hall's
 * shortened name and address plus its distance from that stored position. While no list has been
 * stored, the adapter reports one row of the empty type, inflated from a placeholder layout. Each
 * bound row wires three taps: the route area starts RouteActivity with the hall's coordinates, the
 * call area opens a confirm dialog that leads to the dialer or shows a no-data toast, and the
 * name/address block starts ViewDetailActivity.
 */
package com.caldanor.huhehaote.main.hall.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.route.RouteActivity;
import com.caldanor.huhehaote.main.hall.activity.ViewDetailActivity;
import com.caldanor.huhehaote.main.hall.bean.HallListBean;
import com.caldanor.huhehaote.main.hall.utils.MapUtils;

import java.util.List;

public class HallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HallListBean.DataBean> dataBeanList;
    /**
     * User position captured at each accepted setData call; every bound row measures its distance
     * from this snapshot, not from a live location.
     */
    private double lati;
    private double lngi;
    private static final int VIEW_TYPE_EMPTY = 0;   //暂无资讯
    private static final int VIEW_TYPE_HASDATA = 1;   //有数据

    public HallListAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty list is ignored: the previous list and position stay and no refresh happens, so
     * before the first non-empty call the single empty row remains. The list is kept by reference,
     * not copied.
     */
    public void setData(List<HallListBean.DataBean> dataBeanList) {
        if (dataBeanList.size() != 0) {
            this.dataBeanList = dataBeanList;
            lati = MyApplication.get().getUserinfoLat();
            lngi = MyApplication.get().getUserinfoLng();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, chosen from the whole list, so the rows are either
        // all data rows or the single empty row.
        return (dataBeanList != null && dataBeanList.size() > 0) ? VIEW_TYPE_HASDATA : VIEW_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = inflater.inflate(R.layout.home_msg_news_of_day_listview_header, parent, false);
            holder = new MyEmptyHolder(view);
        } else {
            View view = inflater.inflate(R.layout.hall_item_new, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty holder needs no binding; its layout is shown as inflated.
        if (holder instanceof MyViewHolder) {
            final HallListBean.DataBean dataBean = dataBeanList.get(position);
            // Names longer than 11 characters are cut to their first 10 plus "...", so a
            // 12-character name becomes 13 characters, while an 11-character one is shown whole.
            // Addresses use 9 and 8 the same way.
            if (dataBean.getNAME().length() > 11) {
                ((MyViewHolder) holder).item_name.setText(dataBean.getNAME().substring(0, 10) + "...");
            } else {
                ((MyViewHolder) holder).item_name.setText(dataBean.getNAME());
            }
            if (dataBean.getADDRESS().length() > 9) {
                ((MyViewHolder) holder).item_address.setText(dataBean.getADDRESS().substring(0, 8) + "...");
            } else {
                ((MyViewHolder) holder).item_address.setText(dataBean.getADDRESS());
            }

            // Blank coordinates fall back to "0.0" so Double.valueOf gets a number to parse.
            String lng = "0.0";
            if (!StringUtils.isBlank(dataBean.getLONGITUDE())) {
                lng = dataBean.getLONGITUDE();
            }
            String lat = "0.0";
            if (!StringUtils.isBlank(dataBean.getLATITUDE())) {
                lat = dataBean.getLATITUDE();
            }
            final double longitude = Double.valueOf(lng);
            final double latitude = Double.valueOf(lat);
            // Arguments are the hall's latitude and longitude, then the user's stored latitude and
            // longitude; the returned string is logged and displayed as is.
            String distance = MapUtils.gps2m(latitude, longitude, lati, lngi);
            MyApplication.get().logUtil.e(distance);
            ((MyViewHolder) holder).holly_item_distance.setText(distance);
            ((MyViewHolder) holder).holly_item_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RouteActivity.class);
                    intent.putExtra("lng", longitude);
                    intent.putExtra("lat", latitude);
                    context.startActivity(intent);
                }
            });
            // Both branches set a listener because holders are recycled: without the else, a row
            // with no phone would keep the dialog listener of the item it showed before. A phone
            // containing the no-data string counts as missing.
            if (!StringUtils.isBlank(dataBean.getTELPHONE())
                    && !dataBean.getTELPHONE().contains(context.getString(R.string.no_data_tag))) {
                ((MyViewHolder) holder).ll_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNormalDialog(dataBean.getTELPHONE());
                    }
                });
            } else {
                ((MyViewHolder) holder).ll_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showShortToast(context, R.string.no_data_tag);
                    }
                });
            }
            ((MyViewHolder) holder).ll_title_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ViewDetailActivity.class);
                    intent.putExtra("name", dataBean.getNAME());
                    intent.putExtra("address", dataBean.getADDRESS());
                    intent.putExtra("phone", dataBean.getTELPHONE());
                    intent.putExtra("time", dataBean.getWORK_TIME());
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // With no list stored yet this returns 1, the one placeholder row of the empty type.
        return dataBeanList == null ? 1 : dataBeanList.size();
    }

    /**
     * Holds each row's views so binding skips repeated lookups; holly_item_point is the view with
     * id ll_gotohere.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView item_name;
        TextView item_address;
        RelativeLayout ll_call;
        LinearLayout ll_title_address;
        TextView holly_item_distance;
        RelativeLayout holly_item_point;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_title_address = (LinearLayout) itemView.findViewById(R.id.ll_title_address);
            item_name = (TextView) itemView.findViewById(R.id.holly_item_name);
            item_address = (TextView) itemView.findViewById(R.id.holly_item_address);
            ll_call = (RelativeLayout) itemView.findViewById(R.id.ll_call);
            holly_item_distance = (TextView) itemView.findViewById(R.id.holly_item_distance);
            holly_item_point = (RelativeLayout) itemView.findViewById(R.id.ll_gotohere);

        }
    }

    class MyEmptyHolder extends RecyclerView.ViewHolder {
        TextView item_name;

        public MyEmptyHolder(View itemView) {
            super(itemView);
            item_name = (TextView) itemView.findViewById(R.id.home_msg_noData);

        }
    }


    /**
     * Shows the number as the dialog message, so the user confirms before anything happens. The
     * positive button opens the dialer with a tel: URI built from that number; the negative
     * button's listener does nothing and the dialog just closes.
     */
    private void showNormalDialog(final String message) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(context);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + message);
                        intent.setData(data);
                        context.startActivity(intent);

                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }
}

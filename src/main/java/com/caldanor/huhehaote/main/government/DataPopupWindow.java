/*
 * Full-screen popup that lists the user's attachment records so one can be picked and handed back
 * through DataChange. The constructor inflates the layout and calls getData at once. getData
 * fetches a server time, encrypts the access token with it, then posts for the list. In onAfter it
 * builds a parallel list of "true"/"false" flags, with the first item selected, and attaches the
 * adapter. Item taps move the single "true" flag to the tapped row and record it in clickPos.
 * Confirm passes the entity at clickPos to the callback and dismisses, and taps above or below the
 * inner panel also dismiss.
 */
package com.caldanor.huhehaote.main.government;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.adapter.PopupAdapter;
import com.caldanor.huhehaote.main.government.bean.MyDataBaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资料列表选择弹框
 */

public class DataPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Root of the inflated layout; it is the popup's content and also receives the outside-tap
     * touch listener.
     */
    private View mMenuView;
    private Context context;
    private ArrayList<MyDataBaseBean.DataEntity> list_popudata = new ArrayList<>();
    private Button btn_cancel, btn_confirm;
    private ListView lv_popu;
    private PopupAdapter popuAdapter;
    /**
     * Kept the same length and order as beanList, with exactly one "true" once filled.
     */
    private ArrayList<String> dataList = new ArrayList<>();//每一项的选中状态
    /**
     * Index of the selected row; it starts at 0 to match the first flag that onAfter sets to
     * "true".
     */
    private int clickPos = 0;
    private MyDataBaseBean bean;
    private List<MyDataBaseBean.DataEntity> beanList = new ArrayList<>();
    private DataChange mDataChange;

    public interface DataChange {
        public void saveData(MyDataBaseBean.DataEntity data);
    }

    /**
     * The context must be an Activity, because getData casts it and finishes it when the list
     * request fails.
     */
    public DataPopupWindow(Activity context, DataChange mDataChange) {
        super(context);
        this.context = context;
        this.mDataChange = mDataChange;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.data_popupwindows, null);

        // The list view is looked up after this call; the request callbacks use lv_popu later,
        // when the responses arrive.
        getData();

        lv_popu = (ListView) mMenuView.findViewById(R.id.lv_ppwindow_item_data);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_popu_cancel);
        btn_confirm = (Button) mMenuView.findViewById(R.id.btn_popu_confirm);
        //取消按钮
        btn_cancel.setOnClickListener(this);

        btn_confirm.setOnClickListener(this);

        lv_popu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //改变状态
                dataList.set(clickPos, "false");
                // Clearing the old position before setting the new one keeps a single "true".
                // Example: with clickPos 0, tapping row 3 sets flag 0 to "false" and flag 3 to
                // "true", and clickPos becomes 3; tapping the same row again sets it false and
                // then true.
                dataList.set(i, "true");
                clickPos = i;
                popuAdapter.changeState(dataList);
            }
        });
        //设置弹框的View
        this.setContentView(mMenuView);
        //设置弹框的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹框的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹框可点击
        this.setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹框的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top and bottom edges of the inner panel in the root view's coordinates, compared
                // with the touch y on the root. Example: with the panel spanning 400 to 1200, a
                // release at y 300 or 1300 dismisses, while one at 800 does not.
                int height = mMenuView.findViewById(R.id.pop_layout2).getTop();
                int bottom = mMenuView.findViewById(R.id.pop_layout2).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, whatever its
                // position.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_popu_cancel:
                this.dismiss();
                break;
            case R.id.btn_popu_confirm:
                // If confirm is pressed before the list has loaded, or the list came back empty,
                // this returns without dismissing the popup.
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                // With no DataChange listener, confirm only dismisses.
                if (clickPos <= popuAdapter.getCount() && mDataChange != null) {
                    //回传选中的bean
                    MyDataBaseBean.DataEntity dataEntity = (MyDataBaseBean.DataEntity) popuAdapter.getItem(clickPos);
                    mDataChange.saveData(dataEntity);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    private void getData() {
        final Activity activity = (Activity) context;
        OkHttpUtils.get().url("http://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getDateTime").build().execute(new StringCallback() {//执行网络请求
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showShortToast(context, "服务器异常,获取列表失败！");
            }

            @Override
            public void onResponse(String response) {
                String encryptToke = null;
                try {
                    // The time response body is the second input to the token encryption,
                    // mirroring the complaint flow.
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A single page with a very large limit is requested so that the whole list
                // arrives in one response; each timeout is 15 seconds.
                OkHttpUtils.post().url("https://zwfw.huhhot.gov.cn/hs/c/api.inlcity/getAttachList").addParams("validation", "1").addParams("access_token", encryptToke).addParams("page", "1").addParams("limit", "10000000").addParams(
                        "ucid", MyApplication.get().getUserId_2()).build().writeTimeOut(15000).connTimeOut(15000).readTimeOut(15000).execute(new StringCallback() {//执行网络请求
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showShortToast(context, "服务器异常,获取列表失败！");
                        // A failed list request closes the host Activity as well, not just this
                        // popup.
                        activity.finish();
                    }

                    @Override
                    public void onResponse(String s) {
                        MyApplication.get().logUtil.e(s);
                        try {
                            // If parsing throws, bean keeps its previous value, which is null on
                            // the first load, so nothing is added.
                            bean = FastJsonUtils.getObject(s, MyDataBaseBean.class);
                        } catch (Exception e) {
                            ToastUtil.showLongToast(context, "未获取到资料列表信息");
                        }

                        if (bean != null) {
                            beanList.addAll(bean.getData());
                        }
                    }

                    @Override
                    public void onAfter() {
                        // The flags are built from whatever beanList holds after the response, so
                        // an empty list gives empty flags and confirm does nothing.
                        int len = beanList.size();
                        for (int i = 0; i < len; i++) {
                            if (i == 0) {
                                dataList.add("true");
                            } else {
                                dataList.add("false");
                            }
                        }
                        popuAdapter = new PopupAdapter(context);
                        popuAdapter.setData(beanList, dataList);
                        lv_popu.setAdapter(popuAdapter);

                    }
                });
            }
        });
    }

}

/*
 * Shows public service halls on a map with their details. It first fetches a server time and uses
 * it to encrypt the access token, then requests the hall list. The result fills the shared `list`
 * and shows the first hall on the map and in the text views. The drop-down `ListView`, the
 * `RecyclerView` and `lat1`/`lng1` are all driven from that list. Taps switch the shown hall, open
 * a dial dialog or start `RouteActivity`, and the fragment's lifecycle calls are passed on to the
 * `MapView`.
 */
package com.caldanor.huhehaote.main.hall.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.AMapUtil;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.route.RouteActivity;
import com.caldanor.huhehaote.main.hall.adapter.HallListAdapter;
import com.caldanor.huhehaote.main.hall.adapter.NewHallListAdapter;
import com.caldanor.huhehaote.main.hall.bean.HallListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Listens for its own view clicks, drop-down item taps and geocoder results, so all UI events for
 * this screen arrive in this one class.
 */
public class HomePageHallFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private TextView mTitleTv;
    private RelativeLayout mTitleRl;
    private ListView hall_gov_city_list;
    private TextView mLocationTv;
    private TextView mPhoneTv;
    private TextView mTimeTv;
    private ImageView hall_title_image;
    private Activity activity;
    /**
     * Adapter of the drop-down city list; it gets its rows only after a successful response.
     */
    private NewHallListAdapter adapter;
    /**
     * Adapter of the `RecyclerView` list, filled with the same data as the drop-down.
     */
    private HallListAdapter hallListAdapter;
    /**
     * Halls from the last successful response; the drop-down positions in `onItemClick` index into
     * this list.
     */
    private List<HallListBean.DataBean> list;
    private ImageView hall_go;
    /**
     * Coordinates of the shown hall, kept as strings. They stay null until the first successful
     * load, which is what the route button checks.
     */
    private String lat1, lng1;
    private HallListBean hallListBean;
    /**
     * Shared progress dialog, opened at the start of each fetch and closed by the callbacks below.
     */
    private PDUtils pdUtils = PDUtils.getInstance();
    private String addressName;

    private MapView mapView;

    private LatLonPoint latLonPoint = null;

    private GeocodeSearch geocoderSearch;

    /**
     * Single marker made once in `initView`; it is moved rather than re-added whenever the shown
     * location changes.
     */
    private Marker geoMarker;

    private AMap aMap;

    /**
     * Keeps the host activity, which is used later for dialogs, toasts, string lookups and
     * starting activities.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        /**
         * 此代码段完成大厅列表页面的窗口布局
         */

        view = inflater.inflate(R.layout.activity_hall_list_new, null);

        mapView = (MapView) view.findViewById(R.id.hall_map);
        // `MapView` needs `onCreate` with the saved state before `getMap()` is used in `initView`;
        // the other lifecycle calls are passed on further down.
        mapView.onCreate(savedInstanceState);

        initView(view);

        return view;
    }

    /**
     * 此函数完成初始化操作
     *
     * @param view 传入一个view对象
     */
    private void initView(View view) {

        mTitleRl = (RelativeLayout) view.findViewById(R.id.hall_title_rl);
        mTitleRl.setOnClickListener(this);

        mTitleTv = (TextView) view.findViewById(R.id.hall_title_tv);

        hall_gov_city_list = (ListView) view.findViewById(R.id.hall_gov_city_list);

        mLocationTv = (TextView) view.findViewById(R.id.hall_location_tv);
        mPhoneTv = (TextView) view.findViewById(R.id.hall_phone_tv);
        mPhoneTv.setOnClickListener(this);
        mTimeTv = (TextView) view.findViewById(R.id.hall_time_tv);

        hall_title_image = (ImageView) view.findViewById(R.id.hall_title_image);

        hall_go = (ImageView) view.findViewById(R.id.hall_go);
        hall_go.setOnClickListener(this);

        // Created with no data; the rows arrive through `update` after the list request succeeds.
        adapter = new NewHallListAdapter(getContext(), null);

        // Made empty before the fetch starts, so the callbacks and item taps never index a null
        // list.
        list = new ArrayList<HallListBean.DataBean>();

        hall_gov_city_list.setAdapter(adapter);

        hall_gov_city_list.setOnItemClickListener(this);

        RecyclerView hall_list_rv = (RecyclerView) view.findViewById(R.id.hall_list_rv);
        hall_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        hallListAdapter = new HallListAdapter(getContext());
        hall_list_rv.setAdapter(hallListAdapter);

        // The request runs asynchronously, and `showMap` in its callback relies on `aMap` and
        // `geoMarker`, which are set just below.
        getPubHallListByPage();

        // The map and marker are created only while `aMap` is unset. The anchor (0.5, 0.5) centres
        // the icon on the point, and the argument of `defaultMarker` is a hue.
        if (aMap == null) {
            aMap = mapView.getMap();
            geoMarker = aMap.addMarker(new MarkerOptions().
                    anchor(0.5f, 0.5f).
                    icon(BitmapDescriptorFactory.defaultMarker(240.0f)));
        }

        // Geocoding results come back to this fragment through `onGeocodeSearched` and
        // `onRegeocodeSearched`.
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    /**
     * Moves the marker and then the camera at once, without animation, to zoom 15 with no tilt or
     * bearing. For example, strings "40.8" and "111.7" become `LatLng(40.8, 111.7)`. It also
     * closes the progress dialog, because it is the last step of showing a loaded hall.
     */
    private void showMap(double latitude, double longtitude) {
        LatLng llA = new LatLng(latitude, longtitude);
        geoMarker.setPosition(llA);
        CameraUpdate camera = CameraUpdateFactory.newCameraPosition(new CameraPosition(llA, 15, 0, 0));
        aMap.moveCamera(camera);
        pdUtils.closeProgressDialog();
    }

    /**
     * Shows the number as the dialog message. "呼叫" opens the dialer pre-filled with "tel:" plus
     * the number, and `ACTION_DIAL` lets the user confirm before any call. "取消" has an empty
     * handler, so the dialog is just dismissed.
     */
    private void showNormalDialog(final String phone) {
        final android.support.v7.app.AlertDialog.Builder normalDialog = new android.support.v7.app.AlertDialog.Builder(activity);
        normalDialog.setMessage(phone);
        normalDialog.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        activity.startActivity(intent);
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

    /**
     * 获取接口大厅列表数据
     */
    private void getPubHallListByPage() {
        MyApplication.get().logUtil.e("ahoooo");
        // The shown error and response callbacks each close this dialog again.
        pdUtils.showProgressDialog(activity, "", activity.getString(R.string.progressing));
        //首先获取最新服务器时间
        /**
         * 此代码段访问网络，获取接口大厅数据
         */
        OkHttpUtils.get().url("http://service-hall.example/hs/c/api.inlcity/getDateTime").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                MyApplication.get().logUtil.e("homePageHall+++onIcityErrortime: " + e.toString());
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(activity, "获取数据失败!");
            }

            @Override
            public void onResponse(String response) {
                HashMap<String, String> params = new HashMap<>();
                String encryptToke = null;
                // If encryption throws, the exception is only printed, and the code goes on to
                // build the request below.
                try {
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("validation", "1");
                params.put("access_token", encryptToke);
                // Page 1 with a limit of 1000 asks for every hall, up to 1000, in one response.
                params.put("page", "1");
                params.put("limit", "1000");
                // Building this anonymous subclass starts the list request; its results come back
                // through `onIcityError` and `onIcityResponse`.
                new MyOkHttpUtils(true, activity, "https://service-hall.example/hs/c/api.inlcity/getPubHallListByPage", params) {
                    @Override
                    public void onIcityError(Call call, Exception e) {
                        ToastUtil.showShortToast(activity, "获取数据失败!");
                        MyApplication.get().logUtil.e("homePageHall+++onIcityError: " + e.toString());
                        pdUtils.closeProgressDialog();
                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                        pdUtils.closeProgressDialog();
                        MyApplication.get().logUtil.e("homePageHall+++onIcityResponse: " + response);
                        hallListBean = FastJsonUtils.getObject(response, HallListBean.class);
                        // A null parse result or a total of 0 leaves the previous list, map and
                        // texts as they were.
                        if (hallListBean != null && hallListBean.getTotal() != 0) {
                            list.clear();
                            list.addAll(hallListBean.getData());

                            // The first hall is the default selection, and its coordinates are
                            // kept for the route button.
                            lat1 = list.get(0).getLATITUDE();
                            lng1 = list.get(0).getLONGITUDE();
                            showMap(Double.parseDouble(lat1), Double.parseDouble(lng1));
                            mTitleTv.setText(list.get(0).getNAME());
                            mLocationTv.setText(list.get(0).getADDRESS());
                            mPhoneTv.setText(list.get(0).getTELPHONE());
                            // The interval and the hours are joined with no separator.
                            mTimeTv.setText(list.get(0).getWORK_INTERVAL() + list.get(0).getWORK_TIME());
                            // Passes index 0 as the current position so the drop-down matches the
                            // hall just shown.
                            adapter.update(list, 0);
                            hallListAdapter.setData(list);
                        }
                    }
                };
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hall_title_rl:
                // The first tap opens the list and shows the up arrow; the next one hides it
                // again. Any state other than `GONE`, `INVISIBLE` included, goes to the hiding
                // branch.
                if (hall_gov_city_list.getVisibility() == View.GONE) {
                    hall_gov_city_list.setVisibility(View.VISIBLE);
                    hall_title_image.setImageResource(R.drawable.arrow_up);

                } else {
                    hall_gov_city_list.setVisibility(View.GONE);
                    hall_title_image.setImageResource(R.drawable.arrow_down);
                }
                break;

            case R.id.hall_go:
                // Before the first successful load there are no coordinates, so the tap does
                // nothing.
                if (lat1 == null || lng1 == null) {
                    break;
                }
                Intent intent = new Intent(activity, RouteActivity.class);
                // The string coordinates are parsed to doubles and passed under the keys "lng" and
                // "lat".
                intent.putExtra("lng", Double.parseDouble(lng1));
                intent.putExtra("lat", Double.parseDouble(lat1));
                activity.startActivity(intent);
                break;
            case R.id.hall_phone_tv:
                // Uses the number currently on screen, which is the selected hall's phone.
                showNormalDialog(mPhoneTv.getText().toString());
                break;

            default:
                break;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a hall closes the drop-down the same way a second title tap does, then shows
        // that hall as `onIcityResponse` does for index 0.
        hall_gov_city_list.setVisibility(View.GONE);
        hall_title_image.setImageResource(R.drawable.arrow_down);

        lat1 = list.get(position).getLATITUDE();
        lng1 = list.get(position).getLONGITUDE();
        showMap(Double.parseDouble(lat1), Double.parseDouble(lng1));
        mTitleTv.setText(list.get(position).getNAME());
        mLocationTv.setText(list.get(position).getADDRESS());
        mPhoneTv.setText(list.get(position).getTELPHONE());
        mTimeTv.setText(list.get(position).getWORK_INTERVAL() + list.get(position).getWORK_TIME());
        // The route list is left untouched; only the drop-down is told the new position.
        adapter.update(list, position);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        // Only code 0 moves the map. Each other code has its own toast text, and any code not
        // listed gets the code number added to the message.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(latLonPoint), 15));
                geoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));

            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.no_result), Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_initdata_fail), Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(getContext(), getResources().getString(R.string.about_hint1), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.about_hint1) + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first candidate address is used. The camera is animated to it at zoom 15, the
        // marker is moved, and a coordinate-plus-description text is kept in `addressName`.
        if (result != null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {

            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
            geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
            addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                    + address.getFormatAddress();

        } else {
            Toast.makeText(getContext(), "this", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each time the fragment is shown again, the list is fetched anew, which resets the display to
     * the first hall.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPubHallListByPage();
        }
    }

    /**
     * The `MapView` must get the host's resume and pause calls to start and stop its rendering.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * `mapView` is checked for null because state can be saved when no view was created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The map is destroyed before `super.onDestroyView()` while its view still exists; a later
     * `onCreateView` builds a new `MapView`.
     */
    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

}

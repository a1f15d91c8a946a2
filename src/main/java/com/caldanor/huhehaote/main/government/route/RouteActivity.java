package com.caldanor.huhehaote.main.government.route;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;

/**
 * 路线: the way to a hall (extras lng, lat as doubles). The map shows the hall and, once the user is
 * located, the user's place and the straight-line distance between them.
 */
public class RouteActivity extends BaseActivity implements AMapLocationListener {
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private TextView routeInfo;
    private LatLng destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        destination = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        ((TextView) findViewById(R.id.title_new)).setText(R.string.title_route);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        routeInfo = (TextView) findViewById(R.id.route_info);
        mapView = (MapView) findViewById(R.id.route_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(destination).title(getString(R.string.route_destination)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 15));
        routeInfo.setText(R.string.route_locating);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            routeInfo.setText(R.string.route_no_location);
            return;
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.addMarker(new MarkerOptions().position(here).title(getString(R.string.route_here)));
        float[] meters = new float[1];
        Location.distanceBetween(here.latitude, here.longitude, destination.latitude, destination.longitude, meters);
        routeInfo.setText(getString(R.string.route_distance, meters[0] / 1000f));
        locationClient.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        locationClient.onDestroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}

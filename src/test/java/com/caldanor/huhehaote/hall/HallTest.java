package com.caldanor.huhehaote.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.TestSupport;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.government.route.RouteActivity;
import com.caldanor.huhehaote.main.hall.activity.ViewDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The hall tab: halls from the server on the map, picking one, calling it, the route there, its details. */
public class HallTest extends TestSupport {

    /** Opens the hall tab and waits for the hall list. */
    private MainActivity openHallTab() throws Exception {
        final MainActivity main = tab(launchApp(), R.id.home_page_hall);
        waitUntil(() -> main.findViewById(R.id.hall_title_tv) != null
                && "市民服务中心".equals(text(main, R.id.hall_title_tv)));
        return main;
    }

    @Test
    public void pickSecondHallMovesMarkerAndDetailsThenCallAndGo() throws Exception {
        final MainActivity main = tab(launchApp(), R.id.home_page_hall);
        click(main, R.id.hall_go); // before the halls arrive there is nowhere to go
        assertNull(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> "市民服务中心".equals(text(main, R.id.hall_title_tv)));
        AMap map = ((MapView) main.findViewById(R.id.hall_map)).getMap();
        assertEquals(new LatLng(40.8426, 111.7490), map.getMarkers().get(0).getPosition());
        assertEquals("新华东街一号", text(main, R.id.hall_location_tv));

        click(main, R.id.hall_title_rl);
        ListView list = (ListView) main.findViewById(R.id.hall_gov_city_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        advance(100);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("新城区政务服务大厅", text(main, R.id.hall_title_tv));
        assertEquals("兴安北路二十号", text(main, R.id.hall_location_tv));
        assertEquals("周一至周五 9:00;12:00;14:00;18:00", text(main, R.id.hall_time_tv));
        LatLng second = new LatLng(40.8641, 111.6915);
        assertEquals(second, map.getMarkers().get(0).getPosition());
        assertEquals(second, map.getCameraPosition().target);

        click(main, R.id.hall_phone_tv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0471-5550202", dial.getDataString());

        // the way there: the hall on the route's map, without a location fix on this host
        click(main, R.id.hall_go);
        final RouteActivity route = next(main, RouteActivity.class);
        assertEquals(111.6915, route.getIntent().getDoubleExtra("lng", 0), 1e-9);
        assertEquals(40.8641, route.getIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals("路线", text(route, R.id.title_new));
        AMap routeMap = ((MapView) route.findViewById(R.id.route_map)).getMap();
        assertEquals(second, routeMap.getMarkers().get(0).getPosition());
        assertEquals("目的地", routeMap.getMarkers().get(0).getTitle());
        waitUntil(() -> "无法定位，仅显示目的地".equals(text(route, R.id.route_info)));
    }

    @Test
    public void hallRowOpensItsDetails() throws Exception {
        MainActivity main = openHallTab();
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.hall_list_rv);
        advance(100);
        View row = rows.getChildAt(1);
        assertNotNull(row);
        assertTrue(row.findViewById(R.id.ll_title_address).performClick());
        ViewDetailActivity detail = next(main, ViewDetailActivity.class);
        assertEquals("新城区政务服务大厅", text(detail, R.id.tv_common_title));
        assertEquals("兴安北路二十号", text(detail, R.id.hall_detail_address));
        assertEquals("0471-5550202", text(detail, R.id.hall_detail_phone));
        assertEquals("9:00-12:00;14:00-18:00;", text(detail, R.id.hall_detail_time));
    }
}

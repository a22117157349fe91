/*
 * Shows an AMap 2D map with one marker per coordinate string passed in the "list_city" extra, and
 * moves the camera to the first entry. The MapView needs the activity lifecycle calls, so
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy each forward to it.
 */
package com.zalviria.paimai.activity.activity.youcheck;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.databinding.MapViewActivityBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;

import unnamed.StringUtils;

public class MapViewActivity extends MVPBaseActivity {

    public AMap map;
    public MapViewActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        map = binding.mapView.getMap();
        binding.titleBar.titleText.setText("检测城市");
        binding.mapView.onCreate(savedInstanceState);

        // each entry is "longitude,latitude"
        ArrayList<String> cities = getIntent().getStringArrayListExtra("list_city");
        // Empty entries are skipped silently. Entries that do not split into exactly two parts get
        // a toast and no marker. A non-numeric part makes Double.parseDouble throw
        // NumberFormatException, which is not caught here.
        if (cities != null && cities.size() > 0) {
            for (int i = 0; i < cities.size(); i++) {
                if (StringUtils.isNotEmpty(cities.get(i))) {
                    String[] places = cities.get(i).split(",");
                    if (places.length == 2) {
                        double x = Double.parseDouble(places[0]);
                        double y = Double.parseDouble(places[1]);
                        // LatLng takes latitude first, so the parsed parts are swapped:
                        // "116.4,39.9" gives x = 116.4, y = 39.9 and LatLng(39.9, 116.4).
                        LatLng latLng = new LatLng(y, x);
                        // Only index 0 moves the camera, so if the first entry is empty or
                        // malformed the camera is never moved.
                        if (i == 0) {
                            moveCameraTo(latLng);
                        }
                        addMarkerAt(latLng);
                    } else {
                        ToastUtils.showShort("地图经纬度有误，无法标记");
                    }
                }

            }
        }

    }

    /**
     * Each new marker is draggable, and its info window is opened at once.
     */
    public void addMarkerAt(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.house_place_icon)).draggable(true);
        map.addMarker(markerOption).showInfoWindow();
    }

    public final void moveCameraTo(LatLng latLng) {

        // The camera position uses the given point as target, with zoom 10, tilt 0 and bearing 30.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 10, 0, 30));
        map.moveCamera(cameraUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();

    }
}

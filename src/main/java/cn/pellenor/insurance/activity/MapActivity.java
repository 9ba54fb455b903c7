/*
 * Shows a 2D AMap above a list of nearby points. Each time the camera stops moving, a POI search
 * runs within SEARCH_RADIUS of the camera target, and a successful answer replaces the list.
 * Tapping a row only marks it selected in the adapter. The confirm button serialises the selected
 * point with Gson into the "point" extra and finishes with RESULT_POI_PICKED. The overrides at the
 * end pass the activity's lifecycle calls on to the MapView, as AMap requires.
 */
package cn.pellenor.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import cn.pellenor.insurance.R;
import cn.pellenor.insurance.adapter.MapPointAdapter;
import cn.pellenor.insurance.bean.MapInterestPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the points of interest around the map's centre; confirm returns the selected one as JSON
 * in the extra "point".
 */
public class MapActivity extends Activity implements PoiSearch.OnPoiSearchListener {
    public static final int REQUEST_CODE_MAP = 1001;
    /**
     * Equal to RESULT_FIRST_USER, so a picked point is told apart from RESULT_CANCELED. Leaving
     * with back keeps the activity's default RESULT_CANCELED, which MapActivityTest expects to
     * become a cancel reply.
     */
    public static final int RESULT_POI_PICKED = RESULT_FIRST_USER;

    /** Search radius around the camera target, in metres. */
    private static final int SEARCH_RADIUS = 1000;

    private MapView mapView;
    private MapPointAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mapView = findViewById(R.id.mapView);
        // The MapView must receive the saved state in its own onCreate before getMap is used
        // below.
        mapView.onCreate(savedInstanceState);

        adapter = new MapPointAdapter(this, R.layout.item_map_point);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // A tap only records the position; nothing goes back to the caller until confirm.
        listView.setOnItemClickListener((parent, view, position, id) -> adapter.setSelectedPosition(position));

        findViewById(R.id.confirmButton).setOnClickListener(v -> confirm());

        // Only onCameraChangeFinish searches, so a drag starts one search when it ends, not one on
        // every intermediate camera change.
        mapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                searchAround(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
    }

    /**
     * A new PoiSearch is built for each call, with an empty keyword, type and city, and a circular
     * bound of SEARCH_RADIUS (1000) metres around the given point. Results come back later through
     * onPoiSearched on this activity.
     */
    private void searchAround(double latitude, double longitude) {
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query("", "", ""));
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), SEARCH_RADIUS));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A failed search returns early and leaves the previous list as it was rather than
        // clearing it.
        if (code != AMapException.CODE_AMAP_SUCCESS) return;
        List<MapInterestPoint> points = new ArrayList<>();
        for (PoiItem item : poiResult.getPois()) {
            // Each PoiItem is copied field by field: the snippet becomes detail, and the ad name
            // becomes district.
            points.add(new MapInterestPoint(item.getTitle(), item.getProvinceName(), item.getCityName(),
                    item.getAdName(), item.getSnippet(),
                    item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        }
        adapter.setPoints(points);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void confirm() {
        // With no points listed, confirm does nothing and the activity stays open.
        if (adapter.getCount() == 0) return;
        // Gson writes MapInterestPoint's fields under their field names, for example title,
        // district and latitude.
        setResult(RESULT_POI_PICKED, new Intent().putExtra("point", new Gson().toJson(adapter.getSelectedPoint())));
        finish();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed together with the activity so that it can release its map.
        mapView.onDestroy();
    }
}

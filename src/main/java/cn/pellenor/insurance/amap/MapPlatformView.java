/*
 * Hosts an AMap 2D map as a Flutter platform view and wires it to a method channel and an event
 * channel named after the view id. The constructor builds the map view and a high-accuracy
 * location client that polls every 2000 ms with this view as its listener. It also builds the two
 * handlers, which share the same map and client. Map lifecycle calls and the camera listener are
 * deferred until Flutter attaches the view. Location fixes and camera changes leave through the
 * event handler. dispose destroys the map, unregisters the channels and destroys the client.
 */
package cn.pellenor.insurance.amap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class MapPlatformView implements PlatformView, AMapLocationListener {

    private int viewId;
    private MapView mapView;
    private Context context;
    private BinaryMessenger messenger;
    private AMapLocationClient locationClient;

    private Map<String, Object> params;
    private MethodChannel methodChannel;
    private EventChannel eventChannel;
    private MapMethodCallHandler methodHandler;
    private MapEventStreamHandler eventHandler;

    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapPlatformView(Context context, BinaryMessenger messenger, int viewId, Map<String, Object> params) {
        this.context = context;
        this.messenger = messenger;
        this.viewId = viewId;
        this.params = params;

        this.mapView = new MapView(context);

        this.locationClient = new AMapLocationClient(this.context);
        // 设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);

        this.locationClient.setLocationOption(option);
        // Registering the listener does not start location; Dart must send startLocation.
        this.locationClient.setLocationListener(this);

        // 注册交互事件
        this.methodChannel = new MethodChannel(messenger, "amap.widget.method-" + viewId);
        this.eventChannel = new EventChannel(messenger, "amap.widget.event-" + viewId);

        AMap map = this.mapView.getMap();
        this.methodHandler = new MapMethodCallHandler(this.context, map, this.locationClient);
        this.eventHandler = new MapEventStreamHandler(this.context, map, this.locationClient);

        this.methodChannel.setMethodCallHandler(this.methodHandler);
        this.eventChannel.setStreamHandler(this.eventHandler);

    }

    private void initMap() {
        if(this.mapView == null) return;

        // An empty Bundle means no saved map state is restored, and the map is resumed right away.
        this.mapView.onCreate(new Bundle());
        this.mapView.onResume();

        AMap map = this.mapView.getMap();
        // Starting zoom level is 12.
        map.moveCamera(CameraUpdateFactory.zoomTo(12));

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // Called repeatedly while the camera moves; each call sends a "move" event with the
            // current center.
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                Map<String, Object> content = new HashMap<>();
                content.put("latitude", cameraPosition.target.latitude);
                content.put("longitude", cameraPosition.target.longitude);
                eventHandler.sendMove(content);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                System.out.println(cameraPosition.target);

                Map<String, Object> content = new HashMap<>();
                content.put("latitude", cameraPosition.target.latitude);
                content.put("longitude", cameraPosition.target.longitude);
                eventHandler.sendTarget(content);

            }
        });

    }

    @Override
    public void dispose() {
        // Because mapView is nulled below, a second dispose returns here without touching the
        // already cleared fields.
        if(this.mapView == null) return;
        this.mapView.onDestroy();
        this.mapView = null;
        // Unregistered, so later calls and subscriptions no longer reach the destroyed client.
        this.methodChannel.setMethodCallHandler(null);
        this.eventChannel.setStreamHandler(null);
        this.methodChannel = null;
        this.eventChannel = null;
        this.methodHandler = null;
        this.eventHandler = null;

        // Updates are stopped before the client is destroyed.
        this.locationClient.stopLocation();
        this.locationClient.onDestroy();
        this.locationClient = null;
    }

    @Override
    public View getView() {
        return this.mapView;
    }

    @Override
    public void onFlutterViewAttached(@NonNull View view) {
        // Posted rather than run inline, so initMap runs later on the main thread.
        this.mainHandler.post(() -> {
            initMap();
        });
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        Map<String, Object> content = new HashMap<>();
        int errorCode = location.getErrorCode();
        content.put("errorCode", errorCode);
        if(errorCode != AMapLocation.LOCATION_SUCCESS) {
            System.out.println(location.getErrorInfo());
            content.put("errorMessage", location.getErrorInfo());

        } else {
            Map<String, Object> arg = new HashMap<>();
            arg.put("latitude", location.getLatitude());
            arg.put("longitude", location.getLongitude());
            content.put("content", arg);
        }
        this.eventHandler.sendLocation(content);
    }
}

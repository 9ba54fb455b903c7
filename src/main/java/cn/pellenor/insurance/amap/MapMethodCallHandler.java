/*
 * Handles calls that Dart makes on the per-view method channel. It starts or stops the location
 * client, or moves the map camera. It shares the AMap and AMapLocationClient instances created by
 * MapPlatformView, so fixes started here reach Dart through that view's location listener and
 * event channel.
 */
package cn.pellenor.insurance.amap;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class MapMethodCallHandler implements MethodChannel.MethodCallHandler {

    private Context context;
    private AMap map;
    private AMapLocationClient locationClient;

    public MapMethodCallHandler(Context context, AMap map, AMapLocationClient client) {
        this.context = context;
        this.map = map;
        this.locationClient = client;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        System.out.println(call.method);

        // Method names match without regard to case. Unknown names are ignored. Every call that
        // returns gets an empty reply, so Dart's future completes.
        if("startLocation".equalsIgnoreCase(call.method)) {
            // While started, fixes arrive about every 2000 ms through
            // MapPlatformView.onLocationChanged.
            this.locationClient.startLocation();

        } else if("stopLocation".equalsIgnoreCase(call.method)) {
            this.locationClient.stopLocation();

        } else if("moveTargetTo".equalsIgnoreCase(call.method)) {
            Map<String, Object> arg = (Map<String, Object>) call.arguments;
            System.out.println(arg);
            // Arguments must be a map holding Double latitude and longitude. A missing key fails
            // when null is unboxed, and an Integer value fails the cast; in either case no reply
            // is sent.
            LatLng target = new LatLng((Double) arg.get("latitude"), (Double) arg.get("longitude"));
            // Centers on the point at zoom 14, closer than the initial zoom of 12. The move then
            // reaches Dart as camera events.
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 14));
        }
        result.success(null);

    }
}

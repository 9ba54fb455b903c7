/*
 * Forwards native map and location events to Dart over a Flutter event channel. Each send method
 * wraps its argument in a map with "name" ("location", "move" or "target") and "arg". Until
 * onListen stores the sink, any event is silently dropped.
 */
package cn.pellenor.insurance.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class MapEventStreamHandler implements EventChannel.StreamHandler {

    private Context context;
    private AMap map;
    private AMapLocationClient locationClient;
    /**
     * Null until Dart subscribes, and onCancel leaves it unchanged.
     */
    private EventChannel.EventSink eventSink;

    public MapEventStreamHandler(Context context, AMap map, AMapLocationClient client) {
        this.context = context;
        this.map = map;
        this.locationClient = client;
    }

    public void sendLocation(Map<String, Object> arg) {
        // Events raised before Dart listens, such as early camera moves, are discarded, not
        // queued.
        if(this.eventSink == null) return;
        Map<String, Object> content = new HashMap<>();
        content.put("name", "location");
        content.put("arg", arg);
        this.eventSink.success(content);
    }

    public void sendMove(Map<String, Object> arg) {
        if(this.eventSink == null) return;
        Map<String, Object> content = new HashMap<>();
        content.put("name", "move");
        content.put("arg", arg);
        this.eventSink.success(content);
    }

    public void sendTarget(Map<String, Object> arg) {
        if(this.eventSink == null) return;
        Map<String, Object> content = new HashMap<>();
        content.put("name", "target");
        content.put("arg", arg);
        this.eventSink.success(content);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
    }
}

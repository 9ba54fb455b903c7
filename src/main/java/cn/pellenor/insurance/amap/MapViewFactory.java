/*
 * Builds a MapPlatformView for each platform view that Flutter requests, passing the shared
 * messenger and the view id that names its channels.
 */
package cn.pellenor.insurance.amap;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class MapViewFactory extends PlatformViewFactory {

    private BinaryMessenger messenger;

    public MapViewFactory(BinaryMessenger messenger) {
        // Creation arguments from Dart are decoded with the standard message codec.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // Unchecked cast; if Dart passes no arguments, params is null.
        Map<String, Object> params = (Map<String, Object>) args;
        return new MapPlatformView(context, this.messenger, viewId, params);
    }
}

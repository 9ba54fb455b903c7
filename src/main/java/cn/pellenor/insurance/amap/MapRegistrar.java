/*
 * Registers one map view factory under the view type "amap.widget", which Dart uses to create
 * these map views.
 */
package cn.pellenor.insurance.amap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class MapRegistrar {

    public static void register(PlatformViewRegistry registry, BinaryMessenger messenger) {
        registry.registerViewFactory("amap.widget", new MapViewFactory(messenger));
    }

}

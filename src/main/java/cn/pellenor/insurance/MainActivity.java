/*
 * Connects the Flutter engine to native code once the engine is configured. It builds one
 * CommonMethodChannel on the engine's messenger, serves the EventChannel "common.alley.event" with
 * an EventStreamHandler, and registers the map platform view through MapRegistrar. The channel
 * object is kept in a field because onActivityResult hands it every activity result later.
 */
package cn.pellenor.insurance;

import android.content.Intent;

import androidx.annotation.NonNull;

import cn.pellenor.insurance.amap.MapRegistrar;
import cn.pellenor.insurance.channel.CommonMethodChannel;
import cn.pellenor.insurance.channel.EventStreamHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class MainActivity extends FlutterActivity {
    private CommonMethodChannel commonMethodChannel;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        commonMethodChannel = new CommonMethodChannel(this, messenger);
        new EventChannel(messenger, "common.alley.event").setStreamHandler(new EventStreamHandler());
        MapRegistrar.register(flutterEngine.getPlatformViewsController().getRegistry(), messenger);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop handler is tried first; the map handler sees the result only when the crop
        // handler returns false.
        if (!commonMethodChannel.onCropActivityResult(requestCode, resultCode, data))
            commonMethodChannel.onMapActivityResult(requestCode, resultCode, data);
    }
}

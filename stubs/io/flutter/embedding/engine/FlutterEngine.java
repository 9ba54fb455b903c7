// Stand-in for the Flutter engine: its messenger and its platform views; no Dart runs here.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }
}

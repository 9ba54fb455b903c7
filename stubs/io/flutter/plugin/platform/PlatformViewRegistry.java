// Stand-in for Flutter's PlatformViewRegistry: where view factories are registered by view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewType, PlatformViewFactory factory);
}

// Stand-in for the Flutter engine's platform views: keeps the registered factories and creates
// a view when Dart asks for one of a registered type.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry getRegistry() {
        return (viewType, factory) -> factories.putIfAbsent(viewType, factory) == null;
    }

    /** As the engine does: the factory creates the view, then the view is attached. */
    public PlatformView createView(Context context, String viewType, int viewId, Object params) {
        PlatformView view = factories.get(viewType).create(context, viewId, params);
        view.onFlutterViewAttached(view.getView());
        return view;
    }
}

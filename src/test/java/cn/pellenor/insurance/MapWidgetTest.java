/*
 * Exercises the amap.widget platform view with two instances, ids 3 and 4. Each view has its own
 * method and event channels, named by appending the id. Moving one view's camera must send a
 * target event only on that view's stream. Location updates must reach Dart as either an error map
 * or a position map. Disposing a view must remove both of its channel handlers.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapWidgetTest {
    /**
     * Reads the most recent event, checks its name, and returns its arg map.
     */
    private static Map<?, ?> last(List<Object> events, String name) {
        Map<?, ?> event = (Map<?, ?>) events.get(events.size() - 1);
        assertEquals(name, event.get("name"));
        return (Map<?, ?>) event.get("arg");
    }

    @Test
    public void movesTheCameraAndSendsLocations() {
        Dart dart = new Dart();
        PlatformView view = dart.activity.getFlutterEngine().getPlatformViewsController()
                .createView(dart.activity, "amap.widget", 3, new HashMap<String, Object>());
        dart.activity.getFlutterEngine().getPlatformViewsController()
                .createView(dart.activity, "amap.widget", 4, new HashMap<String, Object>());
        Dart.idle();
        List<Object> events = dart.listen("amap.widget.event-3");
        List<Object> otherEvents = dart.listen("amap.widget.event-4");

        // Each widget method is expected to reply with a single null.
        assertEquals(Collections.singletonList(null),
                dart.call("amap.widget.method-3", "moveTargetTo", Map.of("latitude", 31.23, "longitude", 121.47)));
        Map<?, ?> target = last(events, "target");
        assertEquals(31.23, (Double) target.get("latitude"), 1e-4);
        assertEquals(121.47, (Double) target.get("longitude"), 1e-4);
        // No event from view 4 may carry the latitude just sent to view 3, so the two views must
        // not share a camera or an event stream.
        for (Object other : otherEvents)
            assertNotEquals(31.23, (Double) ((Map<?, ?>) ((Map<?, ?>) other).get("arg")).get("latitude"), 1e-4);

        assertEquals(Collections.singletonList(null), dart.call("amap.widget.method-3", "startLocation", null));
        assertEquals(Collections.singletonList(null), dart.call("amap.widget.method-3", "stopLocation", null));
        AMapLocation failed = new AMapLocation("gps");
        // A failure must arrive as errorCode plus errorMessage with no content; the later success
        // must arrive as errorCode 0 with content holding only latitude and longitude.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        failed.setErrorInfo("缺少定位权限");
        ((AMapLocationListener) view).onLocationChanged(failed);
        assertEquals(Map.of("errorCode", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                "errorMessage", failed.getErrorInfo()), last(events, "location"));

        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        ((AMapLocationListener) view).onLocationChanged(fix);
        assertEquals(Map.of("errorCode", 0, "content", Map.of("latitude", 31.2, "longitude", 121.5)),
                last(events, "location"));

        // Dispose is called twice and must not throw; afterwards neither channel of view 3 has a
        // handler.
        view.dispose();
        view.dispose();
        assertNull(dart.handler("amap.widget.method-3"));
        assertNull(dart.handler("amap.widget.event-3"));
    }
}

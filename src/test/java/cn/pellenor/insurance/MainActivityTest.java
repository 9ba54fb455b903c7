/*
 * Checks how the method channel answers a method it does not support and how the event channel
 * treats events sent while no one listens.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.pellenor.insurance.channel.EventStreamHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void unknownMethodFails() {
        Dart.assertFail(new Dart().call("noSuchMethod", null), "未支持的操作");
    }

    @Test
    public void eventSentBeforeListeningReachesTheListener() {
        Dart dart = new Dart();
        EventStreamHandler handler = (EventStreamHandler) dart.handler("common.alley.event");
        // Two events are sent before anyone listens; the listener is expected to receive only the
        // later one.
        handler.sendEvent("login", "old");
        handler.sendEvent("login", "new");
        List<Object> events = dart.listen("common.alley.event");
        assertEquals(List.of(Map.of("type", "login", "content", "new")), events);

        // After a cancel, a sent event is dropped. A second cancel must not throw, and a new
        // listener then receives nothing.
        handler.onCancel(null);
        handler.sendEvent("login", "dropped");
        handler.onCancel(null);
        assertTrue(dart.listen("common.alley.event").isEmpty());
    }
}

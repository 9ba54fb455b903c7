/*
 * Pushes events to Dart over an event channel as maps with a type and a content entry. While no
 * listener is attached, events are held, but only the latest one: each new event replaces the one
 * before. onListen sends that held event once and clears it. onCancel drops the sink and any held
 * event.
 */
package cn.pellenor.insurance.channel;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

public class EventStreamHandler implements EventChannel.StreamHandler {
    private EventChannel.EventSink sink;
    private Map<String, Object> pendingEvent;

    public void sendEvent(String type, Object content) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", type);
        event.put("content", content);
        dispatchEvent(event);
    }

    public void dispatchEvent(Map<String, Object> event) {
        if (sink != null) {
            sink.success(event);
        } else {
            pendingEvent = event;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        this.sink = null;
        this.pendingEvent = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.sink = events;
        if (pendingEvent != null) {
            events.success(pendingEvent);
            pendingEvent = null;
        }
    }
}

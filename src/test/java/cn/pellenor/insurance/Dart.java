/*
 * Plays the Dart side of the channels in tests. It builds MainActivity with Robolectric, asks the
 * engine's DartExecutor for the handler registered under a channel name, and calls that handler
 * directly with lists that collect replies or events. started and returnFrom perform one activity
 * round trip: they build the activity that MainActivity started for result, then deliver its
 * result code and intent back to MainActivity.
 */
package cn.pellenor.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Does Dart's part through the engine stand-in: starts MainActivity, calls its channels and
 * listens to its events.
 */
public class Dart {
    public static final String METHOD_CHANNEL = "common.alley.method";

    /**
     * setup() takes each new instance's own MainActivity to the resumed state, so tests share no
     * activity.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    public Object handler(String channel) {
        return activity.getFlutterEngine().getDartExecutor().getMessageHandler(channel);
    }

    /** The replies to this call, as they come. */
    public List<Object> call(String channel, String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        ((MethodChannel.MethodCallHandler) handler(channel)).onMethodCall(new MethodCall(method, arguments), replies::add);
        // Replies posted to the main looper land in the list during idle. A reply that waits on a
        // started activity is added to the same list later, after returnFrom.
        idle();
        return replies;
    }

    public List<Object> call(String method, Object arguments) {
        return call(METHOD_CHANNEL, method, arguments);
    }

    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        ((EventChannel.StreamHandler) handler(channel)).onListen(null, events::add);
        return events;
    }

    /** Starts the activity that MainActivity started for result. */
    public <T extends Activity> T started(Class<T> type) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Fails if MainActivity started a different activity, and throws if it started none,
        // because the request is then null.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Hands the finished activity's result back to MainActivity. */
    public void returnFrom(Activity started) {
        // The started activity's own intent is passed so that Robolectric can match it to the
        // original request and its request code.
        shadowOf(activity).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one reply sent, which must have the given status. */
    public static Map<?, ?> only(List<Object> replies, String status) {
        // Exactly one reply is required, so a handler that answers twice fails here.
        assertEquals(1, replies.size());
        Map<?, ?> reply = (Map<?, ?>) replies.get(0);
        assertEquals(status, reply.get("status"));
        return reply;
    }

    public static void assertFail(List<Object> replies, String msg) {
        assertEquals(msg, ((Map<?, ?>) only(replies, "fail").get("error")).get("msg"));
    }
}

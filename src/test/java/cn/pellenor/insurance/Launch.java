package cn.pellenor.insurance;

import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app and sends one call on common.alley.method, as Dart would:
 * mvn -q test -Dtest=Launch -Dmethod=NAME -Dargs=JSON
 * Prints the reply, or the Intent of the activity that the call started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** Whole numbers arrive as Integer and others as Double, as Flutter's codec decodes them. */
    private static Object decode(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(entry -> map.put(entry.getKey(), decode(entry.getValue())));
            return map;
        }
        if (json.isJsonNull()) return null;
        JsonPrimitive value = json.getAsJsonPrimitive();
        if (value.isNumber()) return value.getAsString().matches("-?\\d+") ? (Object) value.getAsInt() : value.getAsDouble();
        return value.isBoolean() ? value.getAsBoolean() : value.getAsString();
    }

    @Test
    public void launch() {
        Dart dart = new Dart();
        String args = System.getProperty("args");
        List<Object> replies = dart.call(System.getProperty("method"), args == null ? null : decode(JsonParser.parseString(args)));
        if (!replies.isEmpty()) {
            System.out.println("reply: " + replies.get(0));
        } else {
            android.content.Intent started = shadowOf(dart.activity).getNextStartedActivity();
            if (started != null) System.out.println("started: " + started + " " + started.getExtras());
        }
    }
}

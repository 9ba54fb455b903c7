/*
 * Turns each outcome of a native call into a map that is sent to Dart through the Result's success
 * path, so failures arrive as ordinary results too. The status entry is cancel, fail or success. A
 * fail reply adds an error map holding code and msg, and sendSuccessData adds a data entry.
 * Instances come only from the package-level wrap factory and hold the Result they answer.
 */
package cn.pellenor.insurance.channel;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ChannelResultWrapper {
    private MethodChannel.Result result;

    private ChannelResultWrapper(MethodChannel.Result result) {
        this.result = result;
    }

    static ChannelResultWrapper wrap(MethodChannel.Result result) {
        return new ChannelResultWrapper(result);
    }

    public void sendCancel() {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "cancel");
        this.result.success(result);
    }

    public void sendFail(Integer code, String msg) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("msg", msg);

        Map<String, Object> result = new HashMap<>();
        result.put("status", "fail");
        result.put("error", error);
        this.result.success(result);
    }

    public void sendSuccess() {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "success");
        this.result.success(result);
    }

    public void sendSuccessData(Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "success");
        result.put("data", data);
        this.result.success(result);
    }
}

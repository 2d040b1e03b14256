// Stand-in for the Flutter engine's DartExecutor: no Dart VM, only the messenger between the channels and the side that plays Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private BiConsumer<String, MethodCall> dart = (channel, call) -> { };

    /** Sets what plays Dart for the calls that the channels invoke. */
    public void setDart(BiConsumer<String, MethodCall> dart) {
        this.dart = dart;
    }

    @Override
    public void invokeOnDart(String channel, MethodCall call) {
        dart.accept(channel, call);
    }

    @Override
    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}

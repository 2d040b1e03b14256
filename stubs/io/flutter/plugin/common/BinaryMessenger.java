// Stand-in for the Flutter engine's BinaryMessenger: keeps one method-call handler per channel name, with no encoding.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets the handler of the channel; null removes it. */
    void setHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Plays Dart: hands the call to the channel's handler, or answers not implemented when none is set. */
    void send(String channel, MethodCall call, MethodChannel.Result result);

    /** Hands a call from the channel to the side that plays Dart. */
    void invokeOnDart(String channel, MethodCall call);
}

// Stand-in for Flutter's StandardMessageCodec: the engine stand-in hands values on undecoded.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}

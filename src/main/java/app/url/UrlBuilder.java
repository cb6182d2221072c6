/*
 * Static registry of encoder descriptors. Encoders build nested immutable entries with bind and
 * nest, add them through register in their static initializers, and throw the exception that
 * failure creates for values they can't handle.
 */
package app.url;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the descriptors the encoders register when their class loads. A binding pairs a type
 * with what lies below it (an app.pairing.Depth or a nested level); a nested level pairs a
 * binding with its depth.
 */
public final class UrlBuilder {
    /** Every registered binding, in the order the encoder classes loaded. */
    public static final ArrayList registered = new ArrayList();

    public static Map.Entry bind(Class type, Object inner) {
        // Key is the type and value is what lies below it.
        return new AbstractMap.SimpleImmutableEntry(type, inner);
    }

    public static Map.Entry nest(Map.Entry binding, int depth) {
        // Key is the binding and value is the depth, boxed as an Integer.
        return new AbstractMap.SimpleImmutableEntry(binding, depth);
    }

    public static void register(Map.Entry binding) {
        // Locked because encoder classes may initialize on different threads, and ArrayList is not
        // thread-safe.
        synchronized (registered) {
            registered.add(binding);
        }
    }

    /** The exception an encoder throws for a value it can't encode. */
    public static RuntimeException failure(Object value) {
        // Only creates the exception; the caller must throw it.
        return new UnsupportedOperationException("No encoding for " + value);
    }
}

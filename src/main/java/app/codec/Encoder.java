/*
 * Contract for encoders that write a value through an untyped context object.
 */
package app.codec;

/**
 * Writes a value through an encoding context.
 */
public interface Encoder {
    void encode(Object value, Object context);
}

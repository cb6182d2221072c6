/*
 * Holds the integer level that UrlBuilder.bind pairs with a type.
 */
package app.pairing;

/**
 * The innermost level of an encoder descriptor.
 */
public final class Depth {
    public final int depth;

    public Depth(int depth) {
        this.depth = depth;
    }
}

/*
 * Unchecked, so it can leave methods such as Initializer.create, which declare no checked
 * exceptions, while keeping the real failure as its cause.
 */
package app.core;

/**
 * Unchecked wrapper for whatever went wrong while discovering or creating an initializer.
 */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}

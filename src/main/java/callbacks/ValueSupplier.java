/*
 * Single-method contract whose create call yields an Object.
 */
package callbacks;

public interface ValueSupplier {
    Object create();
}

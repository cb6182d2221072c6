package app.core;

/**
 * An element that holds other elements; ElementCollector does not collect these.
 */
public interface Holder extends Element {
}

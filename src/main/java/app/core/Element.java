package app.core;

/**
 * An item that ElementCollector collects.
 */
public interface Element {
}

/*
 * Element wrapping a plain value; the value may be null.
 */
package app.scanner;

import app.core.Element;

/**
 * An element carrying a plain value, which ElementCollector collects as is.
 */
public class ScanValue implements Element {
    public final Object value;

    public ScanValue(Object value) {
        this.value = value;
    }
}

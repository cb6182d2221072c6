/*
 * Holder for an element that has no plain value, kept as the element itself.
 */
package app.scanner;

import app.core.Element;

/**
 * Stands for an element that carries no plain value, collected as the element itself.
 */
public final class ScanValueWrapper {
    public final Element element;

    public ScanValueWrapper(Element element) {
        this.element = element;
    }
}

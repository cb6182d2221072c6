/*
 * Immutable pairing event that carries one string value. Equality and hashing depend only on that
 * value, so two instances with the same text compare equal and land in the same hash bucket.
 */
package app.ui;

import app.pairing.PairingEvent;

import kotlin.jvm.internal.Intrinsics;

public final class Accept extends PairingEvent {
    public final String value;

    public Accept(String value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Accept)) {
            return false;
        }
        Accept accept = (Accept) obj;
        // areEqual is null-safe, so two null values also count as equal.
        return Intrinsics.areEqual(this.value, accept.value);
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Accept(value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}

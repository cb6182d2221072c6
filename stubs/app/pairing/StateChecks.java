// Stand-in for androidx.core's Preconditions.checkState.
package app.pairing;

/**
 * The arguments come in the reverse order of Preconditions.checkState.
 */
public final class StateChecks {
    public static void check(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }
}

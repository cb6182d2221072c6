// Stand-in for lifecycle's Lifecycle.Event (obfuscated l_2): the events the files send.
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE,
    ON_STOP
}

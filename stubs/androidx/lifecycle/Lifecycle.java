// Stand-in for lifecycle's Lifecycle, for its Event: the events the files send.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event {
        /**
         * Only two of androidx's seven events.
         */
        ON_PAUSE,
        ON_STOP
    }
}

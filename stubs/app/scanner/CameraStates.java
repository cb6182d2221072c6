// Stand-in for the name and ordinal lookups of Camera2CameraImpl's internal state (an int here).
package app.scanner;

public final class CameraStates {
    public static String nameOf(int state) {
        return Integer.toString(state);
    }

    public static int indexOf(int state) {
        return state;
    }
}

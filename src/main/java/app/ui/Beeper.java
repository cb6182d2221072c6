/*
 * Plays short notification-stream tones through one ToneGenerator held for the object's lifetime.
 */
package app.ui;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** Plays the scanner's short tones (ToneGenerator tone types). */
public final class Beeper {
    /**
     * Volume 100 is the top of ToneGenerator's 0-100 range.
     */
    public final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);

    public void beep(int toneType, int durationMs) {
        toneGenerator.startTone(toneType, durationMs);
    }
}

// Stand-in for emoji2's DefaultEmojiCompatConfig.create: the font-request config of the system's emoji font provider.
package pairing;

import android.content.Context;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public final class EmojiFontConfigs {
    // No emoji font provider is installed here, so there is no config (null).
    public static FontRequestEmojiCompatConfig create(Context context) {
        // This stub always returns null, while emoji2 returns a config when the system has an
        // emoji font provider.
        return null;
    }
}

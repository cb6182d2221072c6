// Stand-in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader: loads the default emoji config for a context.
package emoji;

import android.content.Context;

public class EmojiConfigLoader {
    public Context context;
}

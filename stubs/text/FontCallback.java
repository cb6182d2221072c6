// Stand-in for androidx.core's ResourcesCompat.FontCallback: told the loaded font.
package text;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}

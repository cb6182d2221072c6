// Stand-in for androidx.core's TypefaceCompat and its implementation: builds a Typeface from fetched font files.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fonts.FontResult;

import java.io.IOException;

public class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    // Null when the first font file can't be read.
    public Typeface createFromFonts(Context context, FontResult[] fonts, int style) {
        if (fonts.length == 0 || fonts[0].uri == null) return null;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}

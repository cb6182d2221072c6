// Stand-in for androidx.core's FontsContractCompat.FontInfo: one fetched font file and its result code.
package fonts;

import android.net.Uri;

public class FontResult {
    public int resultCode;
    public Uri uri;
}

// Stands in for androidx.startup's InitializationProvider: the content provider registered in the
// manifest that runs the initializers its <meta-data> lists when the app starts.
package app.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import app.core.InitializationException;

public final class InitializationProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // There is no null check here; androidx.startup's provider throws a StartupException when
        // the context is null.
        Context context = getContext();
        try {
            ComponentName provider = new ComponentName(context, InitializationProvider.class);
            AppInitializer.getInstance(context).discoverComponents(
                    context.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new InitializationException(e);
        }
        return true;
    }

    // It serves no data.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public String getType(Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
}

/*
 * Reads the running device's API level once, when the class is initialized.
 */
package platform;

import android.os.Build;

/**
 * The API level of the Android the app runs on.
 */
public final class AndroidVersion {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;
}

// Stands in for androidx.activity.ComponentActivity (n_2): the activity base, with its lifecycle registry G.
package androidx.activity;

import android.app.Activity;

import androidx.lifecycle.t_2;

public class n_2 extends Activity {
    public static int Y;
    public final t_2 G = new t_2();
}

/*
 * Tests how AppInitializer discovers Initializer classes from a metadata Bundle. Keys whose value
 * is "androidx.startup" are created dependencies first and each only once, and their results are
 * kept in components. Dependency cycles and unknown class names end in InitializationException.
 * Base records every create call in the shared created list and returns its simple class name. A
 * depends on B and C, B on C, and X and Y on each other. reset clears created and the static
 * instance before and after each test.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import androidx.profileinstaller.ProfileInstallerInitializer;
import app.core.InitializationException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static and shared by every instance, so creation order can be compared across classes. reset
     * empties it.
     */
    static final List<Class<?>> created = new ArrayList<>();

    public abstract static class Base implements Initializer {
        final List<Class<?>> deps;
        Base(Class<?>... deps) { this.deps = Arrays.asList(deps); }
        /**
         * The result is the simple class name, so components maps A.class to "A".
         */
        public Object create(Context c) { created.add(getClass()); return getClass().getSimpleName(); }
        public List dependencies() { return deps; }
    }
    public static class A extends Base { public A() { super(B.class, C.class); } }
    public static class B extends Base { public B() { super(C.class); } }
    public static class C extends Base {}
    public static class X extends Base { public X() { super(Y.class); } }
    public static class Y extends Base { public Y() { super(X.class); } }

    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() { created.clear(); AppInitializer.instance = null; }

    static Bundle bundle(Class<?>... keys) {
        Bundle b = new Bundle();
        // Only entries whose value is exactly "androidx.startup" are treated as initializers.
        for (Class<?> k : keys) b.putString(k.getName(), "androidx.startup");
        return b;
    }

    @Test
    public void appStartCreatesProfileInstallerThroughTheProvider() {
        // Robolectric does not create manifest providers at app start: start it as the platform would.
        assertTrue(Robolectric.setupContentProvider(InitializationProvider.class).onCreate());
        // The provider's onCreate fills the singleton, which must then hold the profile
        // installer's initializer.
        assertTrue(AppInitializer.getInstance(ctx).components.containsKey(ProfileInstallerInitializer.class));
        // The resource's string must equal the marker value that the bundle entries carry.
        assertEquals("androidx.startup", ctx.getString(2131558427));
    }

    @Test
    public void dependenciesFirstEachOnce() {
        AppInitializer init = new AppInitializer(ctx);
        // String.class carries the marker too, but the size and key checks below show that only A,
        // B and C are created.
        Bundle b = bundle(A.class, B.class, String.class);
        b.putString(X.class.getName(), "other"); // not the marker: ignored
        init.discoverComponents(b);
        // A null bundle adds nothing and creates nothing.
        init.discoverComponents(null);
        assertEquals(3, created.size());
        assertEquals(new HashSet<>(created), init.components.keySet());
        assertTrue(created.indexOf(C.class) < created.indexOf(B.class));
        assertTrue(created.indexOf(B.class) < created.indexOf(A.class));
        assertEquals("A", init.components.get(A.class));
        // Asking again for an already created class returns the stored result without calling
        // create, so the count stays at 3.
        assertSame(init.components.get(B.class), init.initializeComponent(B.class, new HashSet()));
        assertEquals(3, created.size());
    }

    @Test
    public void cycleAndUnknownClassFail() {
        // X needs Y and Y needs X. The IllegalStateException can be wrapped, so the loop walks
        // down the causes to reach it.
        Throwable t = assertThrows(InitializationException.class, () -> new AppInitializer(ctx).discoverComponents(bundle(X.class)));
        while (t.getCause() != null && !(t instanceof IllegalStateException)) t = t.getCause();
        assertTrue(t instanceof IllegalStateException && t.getMessage().contains("Cycle detected"));
        // The cycle is detected before either create runs.
        assertTrue(created.isEmpty());
        Bundle b = new Bundle();
        b.putString("no.such.Initializer", "androidx.startup");
        t = assertThrows(InitializationException.class, () -> new AppInitializer(ctx).discoverComponents(b));
        // An unknown class name comes back with a ClassNotFoundException as the direct cause.
        assertTrue(t.getCause() instanceof ClassNotFoundException);
    }
}

/*
 * Builds and caches startup components named in a metadata bundle. getInstance hands out one
 * shared instance, and discoverComponents collects the named classes that implement Initializer
 * and passes each one to initializeComponent. That method creates a component only after its
 * dependencies, recursing depth-first, and stores each result in components so each class is
 * created at most once per instance. A set of classes still being built is passed down the
 * recursion to detect dependency cycles.
 */
package app.startup;

import app.core.InitializationException;
import app.pairing.TraceSectionNames;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.kembriq_pocket.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Guards creation of the shared instance. Together with the volatile field and the second null
     * check inside the lock, it keeps two threads from building two instances.
     */
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;

    public final Context appContext;
    /**
     * Accumulates across calls, so classes found once stay in the set.
     */
    public final HashSet discoveredComponents;
    /**
     * Maps each component class to the value its create returned. A key can map to null, which is
     * why lookups use containsKey.
     */
    public final HashMap components;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the one passed in, so components get a context
        // that outlives any single screen.
        this.appContext = context.getApplicationContext();
        this.discoveredComponents = new HashSet();
        this.components = new HashMap();
    }

    /**
     * Only the first caller's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle providerInfo) {
        // Metadata entries whose value equals this string name initializer classes.
        String string = this.appContext.getString(R.string.androidx_startup);
        // A null bundle does nothing.
        if (providerInfo != null) {
            try {
                HashSet currentlyInitializing = new HashSet();
                Iterator keys = providerInfo.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // The null default makes keys whose value is missing or not a string fail the
                    // comparison, so they are skipped.
                    if (string.equals(providerInfo.getString(key, null))) {
                        // A listed class that cannot be loaded ends discovery with an
                        // InitializationException.
                        Class discovered = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(discovered)) {
                            this.discoveredComponents.add(discovered);
                        }
                    }
                }
                // Iterates the whole field, so a repeated call revisits classes found earlier.
                // Those are already cached and are not created again.
                HashSet discoveredComponents = this.discoveredComponents;
                Iterator it = discoveredComponents.iterator();
                while (it.hasNext()) {
                    Class discoveredComponent = (Class) it.next();
                    initializeComponent(discoveredComponent, currentlyInitializing);
                }
                return;
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    public final Object initializeComponent(Class component, HashSet currentlyInitializing) {
        boolean isEnabled = TraceSectionNames.isEnabled();
        try {
            if (isEnabled) {
                Trace.beginSection(TraceSectionNames.sectionName(component.getSimpleName()));
            }
            // A class already in the in-progress set means the chain of dependencies has led back
            // to it.
            if (!currentlyInitializing.contains(component)) {
                if (!this.components.containsKey(component)) {
                    currentlyInitializing.add(component);
                    try {
                        // Requires a no-argument constructor. If it is missing or fails, the error
                        // is wrapped like any other error below.
                        Initializer initializer = (Initializer) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                // Dependencies that are already cached are skipped.
                                if (!this.components.containsKey(dependency)) {
                                    initializeComponent(dependency, currentlyInitializing);
                                }
                            }
                        }
                        // Runs only after every dependency has a cached result, so create can rely
                        // on them.
                        Object result = initializer.create(this.appContext);
                        currentlyInitializing.remove(component);
                        this.components.put(component, result);
                        return result;
                    } catch (Throwable throwable) {
                        throw new InitializationException(throwable);
                    }
                }
                // Returns the cached result from an earlier call, which is null if create returned
                // null.
                return this.components.get(component);
            }
            // This line is reached directly only when the class passed in at the top level is
            // already in the set.
            throw new IllegalStateException(("Cannot initialize " + component.getName()) + ". Cycle detected.");
        } finally {
            // The section is ended on every path, also when tracing is off.
            Trace.endSection();
        }
    }
}

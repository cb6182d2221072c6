/*
 * Contract for start-up components: create builds the component, and dependencies lists the
 * initializer classes that must be created first.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates once at app start, after the initializer classes that
 * dependencies() names.
 */
public interface Initializer {
    Object create(Context context);

    List dependencies();
}

// Stand-in for the configuration (dynamic range) a CameraX renderer is set up with; a parameter type only.
package core;

public interface SessionConfig {
}

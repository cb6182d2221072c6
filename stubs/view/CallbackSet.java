// Stand-in for CameraX's camera-control capture callback set under its second name; the same as CallbackRegistry.
package view;

public class CallbackSet extends CallbackRegistry {
}

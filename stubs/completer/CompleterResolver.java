// Stand-in for CameraX's CallbackToFutureAdapter.Resolver: given the completer, starts the work that settles it.
package completer;

public interface CompleterResolver {
    Object attachCompleter(Completer completer);
}

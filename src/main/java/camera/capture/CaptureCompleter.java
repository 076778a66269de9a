/*
 * Holds a FutureAdapter completer for a result that carries no value.
 */
package camera.capture;

import futures.FutureAdapter;

public final class CaptureCompleter {
    public FutureAdapter.Completer<Void> completer;

    public final void cancel() {
        throw null;
    }
}

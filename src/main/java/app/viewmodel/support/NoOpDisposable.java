/*
 * A DisposableResult for effects that need no cleanup; dispose does nothing.
 */
package app.viewmodel.support;

import runtime.DisposableResult;

public final class NoOpDisposable implements DisposableResult {
    @Override
    public final void dispose() {
    }
}

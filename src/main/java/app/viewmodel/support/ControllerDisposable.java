/*
 * Ties a selection Controller's lifetime to a DisposableResult, so disposing it calls release on
 * the wrapped controller.
 */
package app.viewmodel.support;

import runtime.DisposableResult;
import selection.Controller;

public final class ControllerDisposable implements DisposableResult {
    public final Controller controller;

    public ControllerDisposable(Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void dispose() {
        this.controller.release();
    }
}

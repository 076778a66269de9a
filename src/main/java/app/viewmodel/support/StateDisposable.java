/*
 * Cancels a pending press when disposed: a non-null PressEvent in the slot is reported to the sink
 * as a PressCancel, and the slot is cleared.
 */
package app.viewmodel.support;

import interaction.InteractionSink;
import interaction.PressCancel;
import interaction.PressEvent;
import runtime.DisposableResult;
import runtime.MutableSlot;

public final class StateDisposable implements DisposableResult {
    public final InteractionSink listener;
    public final MutableSlot state;

    public StateDisposable(MutableSlot state, InteractionSink listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        PressEvent press = (PressEvent) this.state.getValue();
        if (press != null) {
            PressCancel cancel = new PressCancel(press);
            InteractionSink sink = this.listener;
            if (sink != null) {
                sink.emit(cancel);
            }
            // The slot is cleared even when no sink is set, so a second dispose finds null and
            // emits nothing.
            this.state.setValue(null);
        }
    }
}

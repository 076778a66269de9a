/*
 * fetchState follows the suspend shape and completes with a SheetState; onUpdate receives
 * StateUpdate values.
 */
package paymentsheet;

import coroutines.Continuation2;
import model.SheetState;
import model.StateUpdate;

public interface StateListener {
    Object fetchState(boolean refresh, boolean cardScanAvailable, Continuation2<? super SheetState> continuation);

    void onUpdate(StateUpdate state);
}

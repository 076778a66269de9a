/*
 * Concrete throttled listener: the base class runs action on each click that gets past its 400 ms
 * gate.
 */
package app.clicklisteners;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledClickAction extends ThrottledClickListener {
    public final Function0<Unit> action;

    public ThrottledClickAction(Function0<Unit> action) {
        this.action = action;
    }
}

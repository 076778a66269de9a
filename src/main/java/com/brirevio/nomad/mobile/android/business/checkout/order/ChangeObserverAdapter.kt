package com.brirevio.nomad.mobile.android.business.checkout.order

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards every change to the wrapped function. */
class ChangeObserverAdapter(private val function: (Any) -> Unit) : Observer<Any>,
    FunctionAdapter {
    /**
     * Exposes the wrapped function so equality can compare it across adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function


    public override fun onChanged(obj: Any) {
        function(obj)
    }


    // Two adapters are equal when they wrap the same function
    public override fun equals(other: Any?): Boolean {
        // Observers that don't implement FunctionAdapter never match, even when they wrap
        // identical logic.
        if (other !is Observer<*> || other !is FunctionAdapter)
            return false
        val delegate = other.getFunctionDelegate()
        return function == delegate
    }


    public override fun hashCode(): Int {
        return function.hashCode()
    }
}

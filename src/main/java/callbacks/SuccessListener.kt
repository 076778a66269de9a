package callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Passes a task's success result on to the given callback.
 */
class SuccessListener(
    val callback: VoidCallbackFunction
) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        // The Void result can only be null; it is forwarded just to satisfy the callback's type.
        callback.invoke(result)
    }
}

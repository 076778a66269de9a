package callbacks

import app.global.LogoutSuccessCallback

/**
 * Runs the given callback, ignoring the argument.
 */
class VoidCallbackFunction(
    val callback: LogoutSuccessCallback
) : Function1<Void?, Unit> {
    override fun invoke(aVoid: Void?) {
        // The argument is never passed on, because LogoutSuccessCallback is invoked with no
        // arguments.
        callback.invoke()
    }
}

/*
 * Forwards each message to android.util.Log at debug, info, warn or error level under the Nomad
 * tag, turning a null message into an empty string.
 */
package app.crash

import android.util.Log

/** The app's log, written to logcat under one tag. */
object Logger {
    private const val TAG = "Nomad"

    @JvmStatic
    fun debug(message: String?, throwable: Throwable? = null) {
        Log.d(TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun info(message: String?, throwable: Throwable? = null) {
        Log.i(TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun warn(message: String?, throwable: Throwable? = null) {
        Log.w(TAG, message.orEmpty(), throwable)
    }

    /**
     * Unlike the others, the message may be omitted too; e forwards here unchanged.
     */
    @JvmStatic
    fun error(message: String? = null, throwable: Throwable? = null) {
        Log.e(TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun e(message: String?, throwable: Throwable? = null) = error(message, throwable)
}

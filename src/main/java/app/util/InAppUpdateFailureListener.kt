/*
 * Logs a failed in-app update info task's exception message at info level, without rethrowing.
 */
package app.util

import app.crash.Logger
import com.google.android.gms.tasks.OnFailureListener

class InAppUpdateFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger.info("InnerUpdateUtil: appUpdateInfoTask Fail, ${it.message}")
    }
}

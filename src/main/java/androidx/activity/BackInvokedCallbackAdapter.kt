/*
 * Forwards each platform back-invoked event to the supplied lambda.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class BackInvokedCallbackAdapter(val callback: () -> Unit) :
    OnBackInvokedCallback {
    override fun onBackInvoked() {
        callback()
    }
}

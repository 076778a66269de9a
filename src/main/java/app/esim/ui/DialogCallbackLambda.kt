/*
 * Wraps a Dialog-returning callback as a Unit action, dropping the Dialog.
 */
package app.esim.ui

import android.app.Dialog

internal class DialogCallbackLambda(private val callback: () -> Dialog) :
    (() -> Unit) {
    override operator fun invoke() {
        callback()
    }
}

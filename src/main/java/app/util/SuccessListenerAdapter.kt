/*
 * Adapts a Kotlin lambda into a Play services OnSuccessListener, passing each success result
 * through.
 */
package app.util

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter<TResult>(
    private val function: (result: TResult) -> Unit,
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        return function(result)
    }
}

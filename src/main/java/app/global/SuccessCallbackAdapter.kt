/*
 * Wraps a Kotlin function as a Play services success listener that forwards each result.
 */
package app.global

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any> {
    override fun onSuccess(value: Any?) {
        function.invoke(value)
    }
}

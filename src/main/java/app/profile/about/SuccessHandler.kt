/*
 * Forwards a successful task's result, which may be null, unchanged to the callback given at
 * construction.
 */
package app.profile.about

import com.google.android.gms.tasks.OnSuccessListener
import com.brirevio.nomad.mobile.android.business.profile.about.AboutFragment

class SuccessHandler(
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        val count = AboutFragment.initialCount

        callback(result)
    }
}

/*
 * Reports a failed task to the about screen by giving its showAboutFailure method to launchWith.
 * The exception itself is not passed on.
 */
package app.profile.about

import app.clicklisteners.launchWith
import com.google.android.gms.tasks.OnFailureListener
import com.brirevio.nomad.mobile.android.business.profile.about.AboutFragment

class FailureHandler(
    private val fragment: AboutFragment
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val count = AboutFragment.initialCount

        fragment.launchWith(
            returnOnSecondaryDispatcher = fragment::showAboutFailure
        )
    }
}

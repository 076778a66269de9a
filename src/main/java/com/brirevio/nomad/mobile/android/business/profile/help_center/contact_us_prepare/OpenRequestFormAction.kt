/*
 * Callback that opens the request form as a web page through the fragment and pops
 * contactUsPrepareFragment itself off the back stack.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import com.brirevio.nomad.mobile.android.R

class OpenRequestFormAction(private val fragment: ContactUsPrepareFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.openWebPage(
            url = "https://travelapp.example/hc/requests/new",
            popUpTo = R.id.contactUsPrepareFragment,
            popUpToIncluded = true
        )
    }
}

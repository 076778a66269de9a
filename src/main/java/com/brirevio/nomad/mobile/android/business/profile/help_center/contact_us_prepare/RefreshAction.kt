/*
 * Callback whose invocation makes the contact-us fragment submit its ticket.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

class RefreshAction(private val fragment: ContactUsPrepareFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.submitTicket()
    }
}

/*
 * Callback that sets the target ESimOrderSelectView's orderAdapter to null when invoked.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import app.helpcenter.ESimOrderSelectView

class ClearFieldAction(private val target: ESimOrderSelectView) : Function0<Unit> {

    override fun invoke() {
        target.orderAdapter = null
    }
}

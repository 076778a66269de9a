/*
 * Reusable () -> Unit callback that only calls exitApp when invoked.
 */
package com.brirevio.nomad.mobile.android.business.onboard.splash

import app.util.exitApp

object DialogDismissAction : () -> Unit {
    override fun invoke() {
        exitApp()
    }
}

/*
 * No-argument callback that clears the view's order adapter by setting it to null.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center

import app.helpcenter.ESimOrderSelectView

class ClearSearchResultAction(val target: ESimOrderSelectView) : () -> Unit {
    override fun invoke() {
        target.orderAdapter = null
    }
}

/*
 * No-argument callback that pops the offline fragment's back stack to the main page, passing
 * false.
 */
package com.brirevio.nomad.mobile.android.business.offline

import com.brirevio.nomad.mobile.android.R

class NavigateToMainPageAction(
    private val fragment: OfflinePageFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.popBackStackTo(R.id.mainPageFragment, false)
    }
}

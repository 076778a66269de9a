/*
 * Waits briefly, then collapses the help center fragment's bottom sheet.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center

import kotlinx.coroutines.delay

suspend fun HelpCenterFragment.refreshHelpCenter() {
    delay(10)
    collapseBottomSheet()
}

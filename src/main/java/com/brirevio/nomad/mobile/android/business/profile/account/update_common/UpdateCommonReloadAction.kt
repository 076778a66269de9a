/*
 * Callback that, when invoked, makes the held profile fragment navigate up.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_common

class UpdateCommonReloadAction(
    private val fragment: UpdateCommonProfileFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateUp()
    }
}

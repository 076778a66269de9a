/*
 * When invoked, sends the name-editing fragment back up its navigation stack.
 */
package com.brirevio.nomad.mobile.android.business.profile.account.update_name

class UpdateNameReloadAction(
    private val fragment: UpdateNameFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.navigateUp()
    }
}

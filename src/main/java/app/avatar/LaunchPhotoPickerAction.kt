/*
 * Runs the fragment's chooseFileLauncher as an action, doing nothing while that launcher is null.
 */
package app.avatar

import com.brirevio.nomad.mobile.android.business.profile.account.avatar.AvatarFragment

class LaunchPhotoPickerAction(val fragment: AvatarFragment) : () -> Unit {
    override fun invoke() {
        fragment
            .chooseFileLauncher
            ?.launch(Unit, null)
    }
}

/*
 * Handles a click on the edit-account screen. Action 0 opens the nickname update screen with an
 * empty bundle, and any other action stores 3 as the cached id.
 */
package accountedit

import android.os.Bundle
import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment

class NicknameClickListener(private val fragment: EditAccountFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.navigateSafely(R.id.action_editAccountFragment_to_updateNickNameFragment, Bundle(), -1, false)
            }
            else -> {
                fragment.viewModel.cachedId = 3
                // BirthdayClickListener clears this same profile radio group.
                fragment.binding.profileRadioGroup.clearCheck()
            }
        }
    }
}

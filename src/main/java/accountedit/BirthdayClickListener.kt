/*
 * Handles a click on the edit-account screen. Action 0 opens the common profile update screen
 * tagged as birthday, and any other action stores 4 as the view model's cached id.
 */
package accountedit

import android.os.Bundle
import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment

class BirthdayClickListener(private val fragment: EditAccountFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("profileType", "birthday")
                fragment.navigateSafely(R.id.action_editAccountFragment_to_updateCommonProfileFragment, bundle, -1, false)
            }
            else -> {
                fragment.viewModel.cachedId = 4
                // Clearing the check leaves no profile radio button selected.
                fragment.binding.profileRadioGroup.clearCheck()
            }
        }
    }
}

/*
 * Handles a click on the edit-account screen. Action 0 opens the name update screen with
 * isFirstName true, and any other action stores 1 as the view model's cached id.
 */
package accountedit

import android.os.Bundle
import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment

class FirstNameClickListener(private val fragment: EditAccountFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val bundle = Bundle()
                bundle.putBoolean("isFirstName", true)
                fragment.navigateSafely(R.id.action_editAccountFragment_to_updateNameFragment, bundle, -1, false)
            }
            else -> {
                fragment.viewModel.cachedId = 1
                // LastNameClickListener also clears this name radio group, so either listener
                // resets the other's selection.
                fragment.binding.nameRadioGroup.clearCheck()
            }
        }
    }
}

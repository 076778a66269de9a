/*
 * Works like FirstNameClickListener: action 0 opens the same name update screen but passes
 * isFirstName false, and other actions cache id 2 on the view model.
 */
package accountedit

import android.os.Bundle
import android.view.View
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.account.EditAccountFragment

class LastNameClickListener(private val fragment: EditAccountFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val bundle = Bundle()
                bundle.putBoolean("isFirstName", false)
                fragment.navigateSafely(R.id.action_editAccountFragment_to_updateNameFragment, bundle, -1, false)
            }
            else -> {
                fragment.viewModel.cachedId = 2
                // Deselects whichever name radio button is checked.
                fragment.binding.nameRadioGroup.clearCheck()
            }
        }
    }
}

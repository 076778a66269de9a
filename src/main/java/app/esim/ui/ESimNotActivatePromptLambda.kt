/*
 * Shows the not-activated notice, using its title and content strings, as a dialog whose only
 * action is OK. It returns Unit, so callers cannot keep or dismiss the dialog.
 */
package app.esim.ui

import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment

internal class ESimNotActivatePromptLambda(private val fragment: ESimDetailFragment) : (() -> Unit) {
    override operator fun invoke() {
        fragment.showConfirmDialog(
            title = getString(R.string.esim_not_activate_prompt_title),
            message = getString(R.string.esim_not_activate_prompt_content),
            positiveTextRes = R.string.common_ok,
        )
    }
}

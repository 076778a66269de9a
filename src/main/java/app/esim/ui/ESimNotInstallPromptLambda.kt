/*
 * Shows the not-installed notice as an OK-only confirm dialog and returns the Dialog, so callers
 * can keep it. DialogCallbackLambda wraps such a callback when a Unit action is needed instead.
 */
package app.esim.ui

import android.app.Dialog
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment

internal class ESimNotInstallPromptLambda(private val fragment: ESimDetailFragment) :
    (() -> Dialog) {
    override operator fun invoke(): Dialog {
        return fragment.showConfirmDialog(
            title = getString(R.string.esim_not_install_prompt_title_truphone),
            message = getString(R.string.esim_not_install_prompt_content_truphone),
            positiveTextRes = R.string.common_ok,
        )
    }
}

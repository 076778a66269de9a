package app.esim.ui

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment

/**
 * Shows the same dialog as ESimNotActivatePromptLambda, with the same fragment input.
 */
internal class ESimNotActivatePromptAltLambda(private val fragment: ESimDetailFragment) : (() -> Unit) {
    override operator fun invoke() {
        fragment.showConfirmDialog(
            title = R.string.esim_not_activate_prompt_title.getString(),
            content = R.string.esim_not_activate_prompt_content.getString(),
            positiveStringId = R.string.common_ok,
        )
    }
}

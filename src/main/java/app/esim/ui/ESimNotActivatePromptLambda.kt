package app.esim.ui

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment

/**
 * OK-only prompt with shared title and content; shows the same dialog as
 * ESimNotActivatePromptAltLambda.
 */
internal class ESimNotActivatePromptLambda(private val fragment: ESimDetailFragment) : (() -> Unit) {
    override operator fun invoke() {
        fragment.showConfirmDialog(
            title = R.string.esim_not_activate_prompt_title.getString(),
            content = R.string.esim_not_activate_prompt_content.getString(),
            positiveStringId = R.string.common_ok,
        )
    }
}

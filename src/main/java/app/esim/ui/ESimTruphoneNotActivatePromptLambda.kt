package app.esim.ui

import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.esim.detail.ESimDetailFragment

/**
 * OK-only prompt with the shared title but the truphone-specific content text.
 */
internal class ESimTruphoneNotActivatePromptLambda(private val fragment: ESimDetailFragment) :
    (() -> Unit) {
    override operator fun invoke() {
        fragment.showConfirmDialog(
            title = R.string.esim_not_activate_prompt_title.getString(),
            content = R.string.esim_not_activate_prompt_content_truphone.getString(),
            positiveStringId = R.string.common_ok,
        )
    }
}

/*
 * Shows the eSIM instruction screen. The first instruction line ends in a tappable link that opens
 * the localized support page. The confirm button stores a flag that the user understood eSIMs,
 * then moves into the checkout graph with the same navigation arguments this screen received.
 */
package com.brirevio.nomad.mobile.android.business.checkout.esim_instruction

import android.text.SpannableStringBuilder
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import app.clicklisteners.AppUrls
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.getString as getAppString
import app.clicklisteners.launchWhenStarted
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.ESimInstructionBinding
import app.kvstore.KVVisitor
import app.navargs.ESimInstructionFragmentArgs

class ESimInstructionFragment : BaseFragment<ESimInstructionBinding>() {
    /**
     * Despite its name, this holds the navigation arguments; NavigateLauncher passes them on
     * unchanged as a Bundle.
     */
    private val viewModel by navArgs<ESimInstructionFragmentArgs>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun inflateContent(container: FrameLayout): ESimInstructionBinding =
        ESimInstructionBinding.inflate(layoutInflater, container, true)

    override fun setupViews() {
        val learnMoreString = getAppString(R.string.checkout_esim_instruction_more)
        val fullString = getAppString(R.string.checkout_esim_instruction1) + learnMoreString
        // indexOf returns the first match, so the span lands on the first place the link text
        // appears. For example, with an 11-character first part and a 10-character link text,
        // startIndex is 11 and endIndex is 21.
        val startIndex = fullString.indexOf(learnMoreString)
        val endIndex = startIndex + learnMoreString.length

        val spnFullString = SpannableStringBuilder(fullString)
        applyClickableSpan(spnFullString, startIndex, endIndex, R.color.primary_blue, binding.instruction1) {
            openWebPage(AppUrls.localizeUrl(AppUrls.supportUrl), getAppString(R.string.compatible_devices_title))
        }

        binding.confirmButton.setOnClickListener {
            NavigateLauncher(this).invoke()
        }
    }

    private class NavigateLauncher(val fragment: ESimInstructionFragment): () -> Unit {
        override fun invoke() {
            // The flag write and the navigation run together inside launchWhenStarted. The flag is
            // written first, so it is stored before this screen leaves the back stack.
            fragment.launchWhenStarted {
                KVVisitor.putBoolean("understandAboutESim", true)

                fragment.navigateSafely(R.id.checkout_graph, fragment.viewModel.toBundle(), R.id.eSimInstructionFragment, true)
            }
        }
    }

    /**
     * Shows a confirm dialog with an OK button telling the user the phone is locked. It is built
     * with this fragment and runs when invoked.
     */
    class PhoneLockedDialog(private val fragment: ESimInstructionFragment): () -> Unit {
        override fun invoke() {
            fragment.showConfirmDialog(
                title = getAppString(R.string.checkout_phone_locked_dialog_title),
                message = getAppString(R.string.checkout_phone_locked_dialog_content),
                positiveTextRes = R.string.common_ok,
            )
        }
    }
}

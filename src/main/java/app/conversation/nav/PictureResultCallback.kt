/*
 * Handles the picture-picker result for a conversation. It swaps the send-picture icon for a
 * spinner and disables both send buttons, then either creates a new conversation with the image or
 * sends it into the existing one. The prior drawable, padding and enabled flags are captured
 * first, so they can be put back when a new conversation has no parsed number. On the other two
 * paths this class leaves the spinner showing and the buttons disabled.
 */
package app.conversation.nav

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.clicklisteners.getColor
import com.brirevio.nomad.mobile.android.databinding.FragmentConversationBinding
import app.ui.components.SpinnerDrawable
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationFragment

class PictureResultCallback(val fragment: ConversationFragment) : ActivityResultCallback<Uri?> {
    /**
     * A null result is not checked: it still shows the spinner and is passed on to the view model.
     */
    override fun onActivityResult(result: Uri?) {
        val spinnerDrawable = SpinnerDrawable()
        val color = getColor(R.color.secondary_text)
        spinnerDrawable.paint.color = color
        val container = AppContextHolder.context
        // The XXS dimension, in pixels, pads all four sides so the spinner draws inside a smaller
        // area than the icon.
        val sdp = container.resources.getDimensionPixelSize(R.dimen.XXS)
        // These values are read before any change so the no-number branch can restore them
        // exactly.
        val previousDrawable = fragment.binding.ivSendPicture.drawable
        val previousLeft = fragment.binding.ivSendPicture.paddingLeft
        val previousTop = fragment.binding.ivSendPicture.paddingTop
        val previousRight = fragment.binding.ivSendPicture.paddingRight
        val previousBottom = fragment.binding.ivSendPicture.paddingBottom
        val pictureWasEnabled = fragment.binding.ivSendPicture.isEnabled
        val sendWasEnabled = fragment.binding.ivSend.isEnabled
        fragment.binding.ivSendPicture.setPadding(
            sdp,
            sdp,
            sdp,
            sdp
        )
        fragment.binding.ivSendPicture.setImageDrawable(spinnerDrawable)
        spinnerDrawable.start()
        // Both buttons stay disabled, so no second send can start from them while this one is
        // pending.
        fragment.binding.ivSendPicture.isEnabled = false
        fragment.binding.ivSend.isEnabled = false
        if (fragment.isNewConversation) {
            val numberRegionCode = fragment.parsedNumber
            // Without a parsed number no conversation can be created, so the spinner stops and the
            // view state is restored.
            if (numberRegionCode != null) {
                // The country code and the national number are joined after a plus sign with no
                // separator.
                val phoneNumber = "+${numberRegionCode.countryCode}${numberRegionCode.nationalNumber}"
                // For country code 44 and national number 2071234567, the string is
                // "+442071234567".
                fragment.viewModel.createConversation(
                    phoneNumber,
                    uri = result
                )
            } else {
                spinnerDrawable.stop()
                fragment.binding.ivSendPicture.setPadding(previousLeft, previousTop, previousRight, previousBottom)
                fragment.binding.ivSendPicture.setImageDrawable(previousDrawable)
                fragment.binding.ivSendPicture.isEnabled = pictureWasEnabled
                fragment.binding.ivSend.isEnabled = sendWasEnabled
            }
        } else {
            fragment.viewModel.sendMessageWithMedia(
                result,
                null
            )
        }
    }
}

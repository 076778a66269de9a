/*
 * Shows an order summary for an eSIM before a support chatbot is opened, then starts the chatbot
 * request and reacts to the events that follow. The grouped eSIM from the navigation arguments
 * drives both parts. setupViews fills in the flag, masked order id, ICCID, plan and creation time.
 * submitSupportTicket passes the ICCID and plan provider to openBot. Each view-model event raises
 * retryCount, which lives in the view model: the first four show a retry dialog that calls
 * submitSupportTicket again, and the fifth leads to the help center.
 */
package com.brirevio.nomad.mobile.android.business.esim.chatbot

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.esim.chatbot.ActionChatbotPrepareFragmentToHelpCenterGraph
import app.esim.chatbot.ChatbotPrepareFragmentArgs
import app.esim.chatbot.ChatbotPrepareViewModel
import app.esim.chatbot.openBot
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.parseColorOrNull
import app.clicklisteners.tintVectorDrawable
import com.brirevio.nomad.mobile.android.databinding.FragmentChatbotPrepareBinding
import java.util.Locale
import app.util.AppContextHolder
import app.util.TimeFormatUtil
import kotlinx.coroutines.launch

class ChatbotPrepareFragment : BaseFragment<FragmentChatbotPrepareBinding>() {
    companion object {
        /**
         * This is the value setupViews resets retryCount to; with the threshold of 5 below, it
         * allows four retry dialogs.
         */
        private const val INITIAL_RETRY_COUNT = 0
    }

    /**
     * The view model is scoped to this fragment through viewModels(), so retryCount outlives
     * configuration changes and view recreation.
     */
    private val viewModel: ChatbotPrepareViewModel by viewModels()
    private val args: ChatbotPrepareFragmentArgs by navArgs()
    override fun setupObservers() {
        observeLoading(viewModel)
        viewModel.events.observe(viewLifecycleOwner) {
            // Offer a retry for the first failures, then fall back to the help center
            viewModel.retryCount++
            if (viewModel.retryCount < 5) {
                // The count reaches 1 to 4 on the first four events, and each shows a dialog whose
                // positive button resubmits; the fifth event makes it 5 and takes the else branch.
                createDialog(
                        title = getString(R.string.common_error_title),
                        message = getString(R.string.profile_contact_us_create_ticket_fail_desc),
                        positiveTextRes = R.string.order_try_again,
                        onPositiveClick = { submitSupportTicket() },
                )
            } else {
                // When the order is null, this event and every later one do nothing.
                args.groupedESimModel?.curOrder?.let {
                    navigate(
                            ActionChatbotPrepareFragmentToHelpCenterGraph(it),
                            R.id.chatbotPrepareFragment,
                            true,
                    )
                }
            }
        }

    }

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        // The view is inflated with attachToRoot false and added by hand, so the returned view is
        // the layout root that FragmentChatbotPrepareBinding.bind needs.
        val view =
                layoutInflater.inflate(R.layout.fragment_chatbot_prepare, layout, false).also {
                    layout.addView(it)
                }
        val binding = FragmentChatbotPrepareBinding.bind(view)
        return binding
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        setHeaderTextRes(R.string.profile_contact_us_prepare_order)
        binding.apply {
            args.groupedESimModel?.let { eSimGroupedEsim ->
                val destination = eSimGroupedEsim.destinationSimpleInfo
                if (destination != null) {
                    destination.iconInfo?.let { iconInfo ->
                        val isImage =
                                iconInfo.lowercase(Locale.ROOT).run {
                                    contains("jpg") ||
                                            contains("jpeg") ||
                                            contains("png") ||
                                            contains("gif")
                                }
                        if (isImage) {
                            Glide.with(this@ChatbotPrepareFragment)
                                    .load(eSimGroupedEsim.destinationSimpleInfo?.iconInfo)
                                    .into(layoutOrder.flagImage)
                        } else {
                            layoutOrder.flagImage.setImageResource(
                                    R.drawable.ic_circle_icon,
                            )
                            // The same string is read as a color and used to tint the placeholder
                            // circle.
                            layoutOrder.flagImage.drawable.tintVectorDrawable(parseColorOrNull(iconInfo))
                        }
                    }
                }
                eSimGroupedEsim.curOrder?.let { curOrder ->
                    layoutOrder.orderIdText.text =
                            getFormattedString(
                                    R.string.profile_help_center_order_id,
                                    "${curOrder.id?.slice(0..3)}****${
                                        curOrder.id?.slice(
                                                curOrder.id!!.length - 4 until curOrder.id!!.length
                                        )
                                    }",
                            )
                    layoutOrder.iccidText.text =
                            getFormattedString(
                                    R.string.profile_help_center_iccid,
                                    eSimGroupedEsim.eSimModel.iccid ?: "--",
                            )
                    // The full, unmasked order id is copied to the clipboard with an empty label
                    // as soon as the views are set up, without any user action.
                    curOrder.id?.let { curOrderId ->
                        val clipboard =
                                AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as
                                        ClipboardManager

                        val clip = ClipData.newPlainText("", curOrderId)
                        clipboard.setPrimaryClip(clip)
                    }
                    // The destination code is preferred over the name, and the duration is
                    // lowercased with Locale.ROOT so the result does not depend on the device
                    // language.
                    layoutOrder.nameAmountText.text =
                            "${eSimGroupedEsim.destinationSimpleInfo?.code
                                    ?: eSimGroupedEsim.destinationSimpleInfo?.name} - ${curOrder.planModel?.formattedAmountAndUnit} - ${curOrder.planModel?.formattedDuration?.lowercase(
                                    Locale.ROOT
                            )}"
                    // The creation time is converted with the pattern "MMM d, yyyy HH:mm:ss" and
                    // passed through toString before going into the string resource.
                    layoutOrder.timeText.text =
                            getFormattedString(
                                    R.string.profile_help_center_creation_time,
                                    TimeFormatUtil.convertDateFormat(
                                            curOrder.creationTime,
                                            "MMM d, yyyy HH:mm:ss"
                                    ).toString()
                            )
                }
            }

            confirmBtn.setOnClickListener {
                submitSupportTicket()
            }
        }
        // The count is reset after the views are set up, so a recreated view starts a fresh run of
        // four retries even though the view model kept the old count.
        viewModel.retryCount = INITIAL_RETRY_COUNT
    }

    fun submitSupportTicket() {
        context?.let {
            // Nothing happens without a context. The call runs in viewModelScope, so it continues
            // if the view is destroyed and stops only when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.openBot(
                        context = it,
                        iccId = args.groupedESimModel?.eSimModel?.iccid,
                        provider = args.groupedESimModel?.curOrderModel?.planModel?.provider
                )
            }
        }
    }
}

package app.phonenumber.select

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.events.InboxParams
import app.analytics.events.PlanEvents
import app.messages.ConversationPagerAdapter
import app.sms.SmsViewModel
import app.ui.binding.FragmentSmsInboxBinding
import app.ui.binding.LayoutPhoneNumberSelectBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import base.getFormattedString
import base.handleResult
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import e6.a_2
import chat.PhoneNumberItem
import kotlinx.coroutines.launch

class SmsInboxFragment : BaseFragment<FragmentSmsInboxBinding>() {

    /**
     * Scoped to the parent fragment so it is shared with it; requireParentFragment throws if there
     * is no parent.
     */
    private val planViewModel: SmsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val viewModel: PhoneNumberViewModel by viewModels()

    private var adapter: ConversationPagerAdapter? = null

    override fun inflateContent(layout: FrameLayout): a_2 {
        val view = layoutInflater.inflate(R.layout.fragment_sms_inbox, layout, false)
        layout.addView(view)
        return FragmentSmsInboxBinding.bind(view)
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun setupObservers() {
        with(viewModel) {
            result.observe(viewLifecycleOwner) {
                // Hidden before handling so the indicator clears on both success and loading
                // results.
                hideLoadingIndicator()
                it.handleResult(this@SmsInboxFragment::phoneNumbersLoadedAction, this@SmsInboxFragment::loadingStateAction)
            }

            // Rebuilds the picker from the latest loaded list; nothing is shown unless the last
            // result was a success.
            selectedNumber.observe(viewLifecycleOwner) { selected ->
                val numbers = (result.value as? Result.Success)?.value as? List<GroupedPhoneNumberModel>

                // Marks the entry equal to the current selection so the adapter can highlight it.
                val phoneNumbers = numbers?.map { PhoneNumberItem(it, selected == it) }
                phoneNumbers?.let { phoneNumberList ->
                    context?.let { context ->
                        var dialog: Dialog? = null
                        val view = LayoutInflater.from(context).inflate(R.layout.layout_phone_number_select, null, false)
                        with(LayoutPhoneNumberSelectBinding.bind(view)) {
                            rvPhoneNumber.adapter = SelectPhoneNumberAdapter(phoneNumberList).apply {
                                // The dialog is assigned only after showCustomDialog returns, so
                                // the click handler reads it then and dismisses before changing
                                // the selection.
                                onItemClick = { phoneNumber ->
                                    dialog?.dismiss()
                                    viewModel.selectPhoneNumber(phoneNumber)
                                }
                            }
                            // The list view is freshly inflated for each dialog, so the decoration
                            // is added only once per list.
                            rvPhoneNumber.addItemDecoration(
                                SpacingItemDecoration(
                                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL),
                                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                                    1
                                )
                            )
                            rvPhoneNumber.layoutManager = LinearLayoutManager(context)
                            val background = GradientBuilder().apply {
                                shape = GradientDrawable.RECTANGLE
                                width = ViewGroup.LayoutParams.MATCH_PARENT
                                height = ViewGroup.LayoutParams.MATCH_PARENT
                                setSolidColor(R.color.midnight_600, 0.0)
                                setCornerRadiusRes(R.dimen.XXL)
                            }.build()
                            // Long lists get a bottom sheet limited to half the screen height
                            dialog = showCustomDialog(
                                contentView = root,
                                gravity = Gravity.BOTTOM,
                                widthRatio = 1.0f,
                                heightRatio = if (phoneNumberList.size > 10) 0.5f else null,
                                background = background
                            )
                        }
                    }
                }
            }

            numbers.observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    // Starts at the maximum so the first named entry with a remaining time always
                    // replaces it.
                    var shortestDaysRemaining = Long.MAX_VALUE
                    val sb = StringBuilder()
                    // Falls back to the first entry when no entry has both a name and a remaining
                    // time.
                    var shortestReleaseDayNumber = list.first()
                    val packageIds = mutableListOf<String>()
                    // Collect all numbers and find the named one that is released soonest
                    list.forEach {
                        val number = it.incomingPhoneNumber?.phoneNumber
                        if (number !== null) {
                            packageIds.add(number)
                        }
                        val name = it.incomingPhoneNumber?.friendlyName
                        val remain = it.aggregateSubscriptionInfo?.releaseRemainTime
                        if (name != null && remain != null) {
                            // Strict comparison keeps the earliest entry on ties, e.g. two numbers
                            // at 3 days keep the first one.
                            if (shortestDaysRemaining > remain.dayValue) {
                                shortestDaysRemaining = remain.dayValue
                                shortestReleaseDayNumber = it
                            }
                            // Only entries with both a name and a remaining time are listed, each
                            // followed by a comma.
                            sb.append("$name,")
                        }
                    }

                    // Drops the trailing comma left by the loop, so "A,B," becomes "A,B" in the
                    // message.
                    val dialogMessage = getFormattedString(
                        R.string.sms_plan_dialog_content,
                        sb.substring(0, sb.length - 1)
                    )

                    val dialogTitle = base.getString(R.string.sms_plan_dialog_title)

                    // The prompt shows only while selection is disabled; dismissing it enables
                    // selection, so later emissions do not show it again.
                    if (!viewModel.selectionEnabled) {
                        showConfirmDialog(
                            title = dialogTitle,
                            message = dialogMessage,
                            positiveTextRes = R.string.sms_plan_dialog_add_on,
                            negativeTextRes = R.string.sms_plan_dialog_close_remind,
                            positiveAction = {
                                viewModel.trackLastOrder(shortestReleaseDayNumber)
                            },
                            negativeAction = {
                                viewModel.setExpireNotNotify(packageIds)
                            },
                            dismissAction = {
                                viewModel.selectionEnabled = true
                            }
                        )
                    }
                }
            }

            refresh.observe(viewLifecycleOwner) {
                handleExitPress()
            }
        }
    }

    override fun setupViews() {
        hideTopBanner()
        with(contentBinding!! as FragmentSmsInboxBinding) {
            androidx.appcompat.widget.p_2.o(tvNoDataHint)
            // Numbers load only for a logged-in session; otherwise no loading indicator is shown.
            if (session().isLoggedIn()) {
                showLoadingIndicator(true)
                with(viewModel) {
                    val smsViewModel = planViewModel
                    androidx.activity.s_2.r(this).launch { getPhoneNumbers(smsViewModel) }
                }
            }

            pbNoPlanAction.setOnClickListener {
                handleExitPress()
            }
            // An empty listener makes the error layout consume taps so they do not reach views
            // beneath it.
            ctlError.setOnClickListener {}
            PlanEvents.instance.logEvent("SMS_Inbox_View", InboxParams)
        }
    }

    /**
     * Hide and show do not trigger onResume, so the notification is also cleared here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            PlanEvents.instance.logEvent("SMS_Inbox_View", InboxParams)
            context?.let { context ->
                // Clear the pending inbox notification
                u3.p_2(context).b.cancel(null, 103)
            }
        }
    }

    /**
     * Covers returning to the screen, which onHiddenChanged does not report.
     */
    override fun onResume() {
        super.onResume()
        context?.let { context ->
            u3.p_2(context).b.cancel(null, 103)
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

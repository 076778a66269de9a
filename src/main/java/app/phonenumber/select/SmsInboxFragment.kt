/*
 * Shows the SMS inbox for the user's phone numbers, driven by the LiveData streams of
 * PhoneNumberViewModel. setupViews starts the load for a logged-in session, and the result
 * observer hides the loading indicator and hands the outcome to two action objects. A
 * selectedNumber emission opens a bottom-sheet picker built from the last successful result, and
 * picking an entry turns the pager in binding.recyclerView to that number's page. A numbers
 * emission may show a one-time confirm dialog, guarded by the view model's selectionEnabled flag.
 * Back presses, refresh events and the no-plan button all lead to handleExitPress.
 */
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
import com.brirevio.nomad.mobile.android.databinding.FragmentSmsInboxBinding
import com.brirevio.nomad.mobile.android.databinding.LayoutPhoneNumberSelectBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.BaseFragment.Companion.createDialog
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import android.graphics.Paint
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GroupedPhoneNumberModel
import androidx.viewbinding.ViewBinding
import chat.PhoneNumberItem
import kotlinx.coroutines.launch

class SmsInboxFragment : BaseFragment<FragmentSmsInboxBinding>() {

    /**
     * Scoped to the parent fragment, so this screen shares one SmsViewModel instance with it;
     * setupViews passes it to the loading coroutine.
     */
    private val planViewModel: SmsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    val viewModel: PhoneNumberViewModel by viewModels()

    /**
     * Cleared in onDestroyView so the fragment keeps no adapter once its view is gone.
     */
    var adapter: ConversationPagerAdapter? = null

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the returned binding
     * wraps the inflated root rather than the container.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_sms_inbox, layout, false)
        layout.addView(view)
        return FragmentSmsInboxBinding.bind(view)
    }

    override fun onBackPressed() {
        handleExitPress()
    }

    override fun setupObservers() {
        with(viewModel) {
            // Each result, whatever its outcome, first hides the indicator shown in setupViews,
            // then goes through handleResult with two action objects that receive this fragment.
            result.observe(viewLifecycleOwner) {
                hideLoadingIndicator()
                it.handleResult(PhoneNumbersLoadedAction(this@SmsInboxFragment), LoadingStateAction(this@SmsInboxFragment))
            }

            // The picker is built only while result holds a Success whose value is a list of
            // GroupedPhoneNumberModel; in any other state numbers is null and nothing is shown.
            // Each emission creates a new dialog.
            selectedNumber.observe(viewLifecycleOwner) { selected ->
                val numbers = (result.value as? Result.Success<*>)?.value as? List<GroupedPhoneNumberModel>

                // Rows equal to the emitted selection are flagged as selected.
                val phoneNumbers = numbers?.map { PhoneNumberItem(it, selected == it) }
                phoneNumbers?.let { phoneNumberList ->
                    context?.let { context ->
                        var dialog: Dialog? = null
                        val view = LayoutInflater.from(context).inflate(R.layout.layout_phone_number_select, null, false)
                        with(LayoutPhoneNumberSelectBinding.bind(view)) {
                            // dialog is still null when this listener is set, but it is assigned
                            // below before show, and the listener reads it only on a tap.
                            rvPhoneNumber.adapter = SelectPhoneNumberAdapter(ArrayList(phoneNumberList)).apply {
                                onItemSelected = { phoneNumber ->
                                    dialog?.dismiss()
                                    // The pager turns to the chosen number's page (the first when it is not listed).
                                    binding.recyclerView.setCurrentItem(numbers.indexOf(phoneNumber).coerceAtLeast(0))
                                }
                            }
                            rvPhoneNumber.addItemDecoration(
                                SpacingItemDecoration(
                                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL),
                                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.L),
                                    1
                                )
                            )
                            rvPhoneNumber.layoutManager = LinearLayoutManager(context)
                            // Rounded rectangle filling the dialog, coloured from midnight_600
                            // with the XXL corner radius.
                            val background = GradientBuilder().apply {
                                shape = GradientDrawable.RECTANGLE
                                width = ViewGroup.LayoutParams.MATCH_PARENT
                                height = ViewGroup.LayoutParams.MATCH_PARENT
                                setSolidColor(R.color.midnight_600, 0.0)
                                setCornerRadiusRes(R.dimen.XXL)
                            }.build()
                            // Long lists get a bottom sheet limited to half the screen height
                            dialog = createDialog(
                                customView = root,
                                gravity = Gravity.BOTTOM,
                                widthPercent = 1.0f,
                                heightPercent = if (phoneNumberList.size > 10) 0.5f else null,
                                customBackground = background
                            )
                            // With 11 numbers heightPercent is 0.5f; with 10 it is null and
                            // createDialog decides the height.
                            dialog?.show()
                        }
                    }
                }
            }

            // An empty list shows nothing.
            numbers.observe(viewLifecycleOwner) { list ->
                if (list.isNotEmpty()) {
                    // Starting at Long.MAX_VALUE makes the first entry that has both a name and a
                    // release time the shortest so far; if no entry has both,
                    // shortestReleaseDayNumber stays list.first().
                    var shortestDaysRemaining = Long.MAX_VALUE
                    val sb = StringBuilder()
                    var shortestReleaseDayNumber = list.first()
                    val packageIds = mutableListOf<String>()
                    // Collect all numbers and find the named one that is released soonest
                    list.forEach {
                        val number = it.incomingPhoneNumber?.phoneNumber
                        // Entries without a phone number are left out of packageIds, which the
                        // negative action receives.
                        if (number !== null) {
                            packageIds.add(number)
                        }
                        val name = it.incomingPhoneNumber?.friendlyName
                        val remain = it.aggregateSubscriptionInfo?.releaseRemainTime
                        if (name != null && remain != null) {
                            // The strict comparison keeps the earlier entry on ties: with A at 5
                            // days, B at 3 and C at 3, B is chosen and the names read "A,B,C".
                            if (shortestDaysRemaining > remain.dayValue) {
                                shortestDaysRemaining = remain.dayValue
                                shortestReleaseDayNumber = it
                            }
                            sb.append("$name,")
                        }
                    }

                    // removeSuffix drops only the trailing comma left by the loop; with no named
                    // entries the argument is empty.
                    val dialogMessage = getFormattedString(
                        R.string.sms_plan_dialog_content,
                        sb.toString().removeSuffix(",")
                    )

                    val dialogTitle = getString(R.string.sms_plan_dialog_title)

                    // The dialog appears only while selectionEnabled is false, and dismissing it
                    // sets the flag so later emissions skip it. If showConfirmDialog returns null,
                    // no listener is attached and the flag stays false. The positive action gets
                    // the soonest-released entry in a Ref.ObjectRef; the negative one gets the
                    // collected numbers.
                    if (!viewModel.selectionEnabled) {
                        showConfirmDialog(
                            title = dialogTitle,
                            message = dialogMessage,
                            positiveTextRes = R.string.sms_plan_dialog_add_on,
                            negativeTextRes = R.string.sms_plan_dialog_close_remind,
                            onPositiveClick = TrackLastOrderLambda(
                                this@SmsInboxFragment,
                                Ref.ObjectRef<GroupedPhoneNumberModel>().also { it.element = shortestReleaseDayNumber }
                            ),
                            onNegativeClick = SetExpireNotNotifyLambda(this@SmsInboxFragment, packageIds)
                        )?.setOnDismissListener {
                            viewModel.selectionEnabled = true
                        }
                    }
                }
            }

            // Any refresh emission leaves the screen the same way a back press does.
            refresh.observe(viewLifecycleOwner) {
                handleExitPress()
            }
        }
    }

    override fun setupViews() {
        hideTopBanner()
        with(binding) {
            // ORs in the underline flag, keeping the paint flags already set.
            tvNoDataHint.paintFlags = tvNoDataHint.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Without a logged-in session, neither the indicator nor the request is started here.
            if (sessionViewModel().isLoggedIn()) {
                showLoadingIndicator(true)
                with(viewModel) {
                    val smsViewModel = planViewModel
                    // Launched in the view model's scope, so the request is tied to the view
                    // model's lifetime rather than the view's.
                    viewModelScope.launch { GetPhoneNumbersCoroutine(this@with, smsViewModel)() }
                }
            }

            pbNoPlanAction.setOnClickListener {
                handleExitPress()
            }
            // An empty listener still makes the error layout clickable, so taps on it are consumed
            // instead of reaching views beneath.
            ctlError.setOnClickListener {}
            PlanEvents.a("SMS_Inbox_View", InboxParams)
        }
    }

    /**
     * Hide and show transactions do not call onResume, so becoming visible repeats the call made
     * in setupViews and clears the notification here too.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            PlanEvents.a("SMS_Inbox_View", InboxParams)
            context?.let { context ->
                // Clear the pending inbox notification
                NotificationManagerCompat.from(context).cancel(null, 103)
            }
        }
    }

    /**
     * Covers returns to the foreground, which onHiddenChanged does not see; it cancels the same
     * tag and id pair.
     */
    override fun onResume() {
        super.onResume()
        context?.let { context ->
            NotificationManagerCompat.from(context).cancel(null, 103)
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

/*
 * Collects a support ticket's category, related order and message, then submits it and reacts to
 * the outcome. setupViews applies any category and order passed in the navigation arguments and
 * wires the pickers, which store the choice in ContactUsViewModel and show it in the labels.
 * updateSendButtonState enables the confirm button only when those labels and the message are all
 * filled in. submitTicket folds the choices into one tagged description and submits it, and the
 * submitting observer either moves to the success screen or counts failures to pick the retry or
 * the final error dialog. The order list comes from an OrderHistoryViewModel scoped to the
 * help-center graph, so other screens in that graph share it.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.ProfileEvents
import app.analytics.events.ContactUsBuilder
import app.analytics.events.ContactUsStartBuilder
import app.clicklisteners.BaseFragment
import app.clicklisteners.BaseFragment.Companion.showConfirmDialog
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.contactus.ContactUsPrepareFragmentArgs
import app.contactus.ContactUsSubmitCoroutine
import app.contactus.ContactUsViewModel
import app.helpcenter.ESimOrderSelectView
import app.helpcenter.OrderHistoryViewModel
import com.brirevio.nomad.mobile.android.databinding.FragmentContactUsPrepareBinding
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.ESimOrderSelectItem
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo
import com.brirevio.nomad.mobile.android.domain.model.OrderModel
import kotlinx.coroutines.launch

class ContactUsPrepareFragment :
    BaseFragment<FragmentContactUsPrepareBinding>() {

    /**
     * Resolved once, when the companion is first used, so each value holds the string for the
     * locale active at that moment.
     */
    companion object {
        val CATEGORY_INSTALLATION = getString(R.string.profile_contact_us_category_installation)
        val CATEGORY_NETWORK = getString(R.string.profile_contact_us_category_network)
        val CATEGORY_PAYMENT = getString(R.string.profile_contact_us_category_payment)
        val CATEGORY_ACCOUNT = getString(R.string.profile_contact_us_category_account)
        val CATEGORY_OTHER = getString(R.string.profile_contact_us_category_other)
    }

    /**
     * Maps each category value stored on the view model to its display text; LinkedHashMap keeps
     * insertion order, so the category picker lists entries in the order added below.
     */
    private val categoryMap = LinkedHashMap<String, String>()

    init {
        categoryMap[CATEGORY_INSTALLATION] =
            app.clicklisteners.getString(R.string.profile_contact_us_category_installation_for_show)
        categoryMap[CATEGORY_NETWORK] = app.clicklisteners.getString(R.string.profile_contact_us_category_network_for_show)
        categoryMap[CATEGORY_PAYMENT] = app.clicklisteners.getString(R.string.profile_contact_us_category_payment_for_show)
        categoryMap[CATEGORY_ACCOUNT] = app.clicklisteners.getString(R.string.profile_contact_us_category_account_for_show)
        categoryMap[CATEGORY_OTHER] = app.clicklisteners.getString(R.string.profile_contact_us_category_other_for_show)
    }

    override fun inflateContent(frameLayout: FrameLayout): FragmentContactUsPrepareBinding {
        val view =
            layoutInflater.inflate(R.layout.fragment_contact_us_prepare, frameLayout, false)
        frameLayout.addView(view)
        return FragmentContactUsPrepareBinding.bind(view)
    }

    private val contactUsViewModel by viewModels<ContactUsViewModel>()

    internal val orderViewModel by navGraphViewModels<OrderHistoryViewModel>(R.id.help_center_graph)


    private val navArgs by navArgs<ContactUsPrepareFragmentArgs>()


    /**
     * The email check runs before super.onCreate, so a profile with no email is sent straight to
     * the no-email screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val profileResp = contactUsViewModel.repository.getUserProfile()
        if (profileResp?.email.isNullOrEmpty()) {
            navigateSafely(R.id.action_contactUsPrepareFragment_to_contactUsNoEmailFragment)
        }
        super.onCreate(savedInstanceState)
    }

    override fun setupObservers() {
        observeLoading(contactUsViewModel)
        // Fires after an order-history load; the loading indicator hidden here is the one shown by
        // the order row's click. A result that is not a Success yields a null list.
        orderViewModel.ordersData.observe(viewLifecycleOwner) {
            hideLoadingIndicator()
            showEnterCardInfoDialog((it as? Result.Success<*>)?.value as? List<OrderModel>)
        }
        contactUsViewModel.submitting.observe(viewLifecycleOwner) { success ->
            if (success) {
                val message = binding.edtMessage.text.toString()
                val category = contactUsViewModel.category
                // The "-1" key (no related order) becomes null here, so the event carries no order
                // id, while the submitted description uses a text label instead.
                val orderId =
                    contactUsViewModel.selectedOrderInfo?.takeIf { it.key != "-1" }?.key
                category?.let {
                    ProfileEvents.a("Create_Ticket_Complete", ContactUsBuilder(it, orderId, message))
                }
                // Resets the failure counter so a later submission again gets the retry dialogs.
                contactUsViewModel.selectedIndex = 0
                // Popping up to and including this fragment removes the form from the back stack,
                // so Back from the success screen does not return to it.
                navigateSafely(
                    R.id.action_contactUsPrepareFragment_to_createTicketSuccessFragment,
                    popUpToId = R.id.contactUsPrepareFragment,
                    inclusive = true
                )
            } else {
                // Counts consecutive failures from 0: the first and second failures (1, 2) offer a
                // retry, and the third (3) shows the final dialog with the alternative action.
                contactUsViewModel.selectedIndex++
                if (contactUsViewModel.selectedIndex < 3) {
                    showConfirmDialog(
                        title = getString(R.string.common_error_title),
                        message = getString(R.string.profile_contact_us_create_ticket_fail_desc),
                        positiveTextRes = R.string.order_try_again,
                        onPositiveClick = RefreshAction(this),
                    )
                } else {
                    showConfirmDialog(
                        title = getString(R.string.common_error_title),
                        message = getString(R.string.profile_contact_us_create_ticket_final_fail_desc),
                        positiveTextRes = R.string.cancel_order_support,
                        negativeTextRes = R.string.common_cancel,
                        onPositiveClick = OpenRequestFormAction(this),
                    )
                }
            }
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_help_center_contact)
        with(binding.ctlMessage) {
            // The message block starts hidden here; nothing else in this class makes it visible
            // again.
            visibility = View.GONE
        }
        // Arguments are applied before the counter reset and order load, so a preselected order or
        // category shows up in the labels and the button state at once.
        navArgs.selectedOrderInfo?.let { selectOrder(it) }
        navArgs.category?.let { selectCategory(it) }
        contactUsViewModel.selectedIndex = 0
        orderViewModel.loadOrderHistory(callFromMain = false)
        with(binding) {
            tvEmailValue.text =
                contactUsViewModel.repository.getUserProfile()?.email
            ctlCategory.setOnClickListener {
                showSelectCategoryDialog()
            }
            ctlOrder.setOnClickListener {
                // The indicator stays up until the ordersData observer hides it and opens the
                // order sheet.
                showLoadingIndicator()
                orderViewModel.loadOrderHistory(callFromMain = true)
            }
            edtMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Updates the length counter and re-checks the button on every edit, since the
                // message is one of the three required fields.
                override fun afterTextChanged(s: Editable?) {
                    binding.tvCounter.text = getFormattedString(
                        R.string.profile_contact_us_message_limit, s.toString().length
                    )
                    updateSendButtonState()
                }
            })
            confirmBtn.setOnClickListener {
                submitTicket()
            }
            // Tapping the background closes the keyboard, but only when the input method is active
            // and some view holds focus with a window token.
            ctlLayout.setOnClickListener {
                activity?.let { activity ->
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (inputMethodManager.isActive && activity.currentFocus?.windowToken != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                            activity.currentFocus?.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        }
        ProfileEvents.a("Create_Ticket_View", ContactUsStartBuilder)
    }

    /**
     * With the keyboard up, the button's bottom margin equals the inset so it sits above the
     * keyboard; otherwise the XXXL dimension is used.
     */
    override fun onNavResult(inset: Int, isKeyboardShowing: Boolean) {
        with(binding.confirmBtn.layoutParams as ConstraintLayout.LayoutParams) {
            val defaultMargin =
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin)
            if (isKeyboardShowing) {
                setMargins(defaultMargin, 0, defaultMargin, inset)
                // Posted with a short delay so the scroll runs after the new margin has been laid
                // out.
                binding.scrollView.postDelayed({
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }, 10)
            } else {
                setMargins(
                    defaultMargin,
                    0,
                    defaultMargin,
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXL)
                )
            }
            // Changing the margins on the existing params has no effect until a layout pass is
            // requested.
            binding.confirmBtn.requestLayout()
        }
    }

    private fun showEnterCardInfoDialog(orderList: List<OrderModel>?) {
        val orderView = ESimOrderSelectView(requireContext())
        orderView.updateView(
            orders = orderList,
            selectedOrder = contactUsViewModel.selectedOrderInfo,
            onOrderSelected = OrderInfoSelectedAction(this),
            onConfirm = ResetLoadingAction(this),
            actionType = "SELECT",
        )
        showBottomSheet(
            title = getString(R.string.profile_contact_us_prepare_order),
            content = orderView,
            onSheetClosed = ClearFieldAction(orderView),
        )
        expandBottomSheet()
        orderView.orderAdapter?.let {
            // Finds the first item marked selected; indexOfFirst returns -1 when none is, and
            // coerceAtLeast turns that into 0, the top of the list.
            val initPosition = it.items.indexOfFirst { it as ESimOrderSelectItem ;it.isSelect }
                .coerceAtLeast(0)
            orderView.layoutManager?.scrollToPositionWithOffset(initPosition, 0)
        }
    }
    /**
     * The category must be a key of categoryMap for a label to show; any other value leaves the
     * label empty and the button disabled.
     */
    private fun selectCategory(category: String) {
        contactUsViewModel.category = category
        with(binding) {
            // Looks up the display text, e.g. CATEGORY_NETWORK maps to the network "for show"
            // string.
            val categoryForShow = categoryMap[category]
            tvCategory.text = categoryForShow
            tvCategoryTitle.visibility = View.VISIBLE
        }
        updateSendButtonState()
    }

    /**
     * Stores the full order info, whose key is shown and whose order supplies the ICCID at submit
     * time.
     */
    internal fun selectOrder(orderInfo: SelectedOrderInfo) {
        contactUsViewModel.selectedOrderInfo = orderInfo
        with(binding) {
            // The key "-1" stands for the "not related to an order" choice
            val orderKey =
                if (orderInfo.key == "-1") getString(R.string.profile_contact_us_select_order_not_relate_for_show) else orderInfo.key
            tvOrder.text = orderKey
            tvOrderTitle.visibility = View.VISIBLE
        }
        updateSendButtonState()
    }

    /**
     * The adapter gets the current category so the sheet can start from the existing choice;
     * picking an entry goes through selectCategory.
     */
    private fun showSelectCategoryDialog() {
        val contactReasonAdapter =
            RadioAdapter(categoryMap, contactUsViewModel.category) { reason ->
                selectCategory(reason)
            }
        val recyclerViewContact = RecyclerView(requireContext())
        recyclerViewContact.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerViewContact.adapter = contactReasonAdapter
        showBottomSheet(
            getString(R.string.profile_contact_us_contact_us_category),
            recyclerViewContact
        )
    }

    /**
     * Builds a description of "[Title] value" lines followed by the message, e.g. category
     * "Network", order "A1", ICCID "89" and message "No signal" give "[Category]
     * Network\n[OrderID] A1\n[ICCID] 89\nNo signal"; a null value drops its line.
     */
    internal fun submitTicket() {
        val message = binding.edtMessage.text.toString()
        // Key "-1" is sent as the not-related text; a null selection gives a null orderId, so that
        // line is left out.
        val orderId = if (contactUsViewModel.selectedOrderInfo?.key == "-1") {
            getString(R.string.profile_contact_us_select_order_not_relate)
        } else {
            contactUsViewModel.selectedOrderInfo?.key
        }
        val categoryValue = contactUsViewModel.category
        val iccidValue = contactUsViewModel.selectedOrderInfo?.order?.eSimModel?.iccid
        val description = listOf(
            "Category" to categoryValue,
            "OrderID" to orderId,
            "ICCID" to iccidValue,
        ).joinToString(separator = "") { (title, value) ->
            value?.let { "[$title] $value\n" } ?: ""
        }.let { if (message.isNotEmpty()) it + message else it }
        // Launched in viewModelScope, so the submission is tied to the view model's lifetime, not
        // the fragment view's; the result arrives through the submitting observer.
        contactUsViewModel.viewModelScope.launch {
            ContactUsSubmitCoroutine(contactUsViewModel, description).submit()
        }
    }

    /**
     * Reads the visible label texts rather than view-model fields, so a value counts only once its
     * label shows it.
     */
    private fun updateSendButtonState() {
        val category: String = binding.tvCategory.text.toString()
        val orderId: String = binding.tvOrder.text.toString()
        val message: String = binding.edtMessage.text.toString()
        if (!category.isEmpty() && !orderId.isEmpty() && !message.isEmpty()) {
            binding.confirmBtn.setEnable(true)
        } else {
            binding.confirmBtn.setEnable(false)
        }
    }

}

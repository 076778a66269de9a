package com.brirevio.nomad.mobile.android.business.profile.help_center.contact_us_prepare

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.Bus
import app.analytics.events.ContactUsBuilder
import app.analytics.events.ContactUsStartBuilder
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.contactus.ContactUsPrepareFragmentArgs
import app.contactus.ContactUsViewModel
import app.extensions.hideView
import app.helpcenter.ESimOrderSelectView
import app.helpcenter.OrderHistoryViewModel
import app.ui.binding.ContactUsPrepareBinding
import app.ui.binding.ContainerFrameBinding
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.ESimOrderSelectItem
import com.brirevio.nomad.mobile.android.business.profile.help_center.bean.SelectedOrderInfo
import e6.a_2

class ContactUsPrepareFragment :
    BaseFragment<ContactUsPrepareBinding>() {

    /**
     * These are resolved once, when the companion is first used, and are never refreshed
     * afterwards.
     */
    companion object {
        val CATEGORY_INSTALLATION = R.string.profile_contact_us_category_installation.getString()
        val CATEGORY_NETWORK = R.string.profile_contact_us_category_network.getString()
        val CATEGORY_PAYMENT = R.string.profile_contact_us_category_payment.getString()
        val CATEGORY_ACCOUNT = R.string.profile_contact_us_category_account.getString()
        val CATEGORY_OTHER = R.string.profile_contact_us_category_other.getString()
    }

    /**
     * The keys are the category values that get stored and submitted, and the values are their
     * display texts. LinkedHashMap keeps iteration in the insertion order below.
     */
    private val categoryMap = LinkedHashMap<String, String>()

    init {
        categoryMap[CATEGORY_INSTALLATION] =
            R.string.profile_contact_us_category_installation_for_show.getString()
        categoryMap[CATEGORY_NETWORK] = R.string.profile_contact_us_category_network_for_show.getString()
        categoryMap[CATEGORY_PAYMENT] = R.string.profile_contact_us_category_payment_for_show.getString()
        categoryMap[CATEGORY_ACCOUNT] = R.string.profile_contact_us_category_account_for_show.getString()
        categoryMap[CATEGORY_OTHER] = R.string.profile_contact_us_category_other_for_show.getString()
    }

    override fun inflateContent(frameLayout: FrameLayout): a_2 {
        val view =
            layoutInflater.inflate(R.layout.fragment_contact_us_prepare, frameLayout, false)
        frameLayout.addView(view)
        return ContactUsPrepareBinding.bind(view)
    }

    private val contactUsViewModel by viewModels<ContactUsViewModel>()

    private val orderViewModel by navGraphViewModels<OrderHistoryViewModel>(R.id.help_center_graph)


    private var binding: ContainerFrameBinding? = null

    private val navArgs by navArgs<ContactUsPrepareFragmentArgs>()


    /**
     * When the stored profile has a null or empty email, this navigates to the no-email screen
     * before super.onCreate runs.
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
        // This hides the indicator shown by the order row click. Any non-success result opens the
        // sheet with a null list.
        orderViewModel.ordersData.observe(viewLifecycleOwner) {
            hideLoadingIndicator()
            showEnterCardInfoDialog((it as? Result.Success)?.value as? List<ESimOrderSelectItem>)
        }
        contactUsViewModel.submitting.observe(viewLifecycleOwner) { success ->
            if (success) {
                val message = contentBinding.edtMessage.text.toString()
                val category = contactUsViewModel.category
                val orderId =
                    contactUsViewModel.selectedOrderInfo?.takeIf { it.key != "-1" }?.key
                category?.let {
                    Bus.instance.a("Create_Ticket_Complete", ContactUsBuilder(it, orderId, message))
                }
                contactUsViewModel.selectedIndex = 0
                // Popping up to and including this screen keeps Back on the success screen from
                // returning to the submitted form.
                navigateSafely(
                    R.id.action_contactUsPrepareFragment_to_createTicketSuccessFragment,
                    popUpTo = R.id.contactUsPrepareFragment,
                    popUpToInclusive = true
                )
            } else {
                // selectedIndex counts failed submissions. The first and second failures offer a
                // retry, and the third offers the external request form instead. It is reset to 0
                // on success and in setupViews.
                contactUsViewModel.selectedIndex++
                if (contactUsViewModel.selectedIndex < 3) {
                    shortDialog(
                        title = R.string.common_error_title.getString(),
                        message = R.string.profile_contact_us_create_ticket_fail_desc.getString(),
                        btnPrimaryRes = R.string.order_try_again,
                        primaryListener = { refreshAction() },
                    )
                } else {
                    shortDialog(
                        title = R.string.common_error_title.getString(),
                        message = R.string.profile_contact_us_create_ticket_final_fail_desc.getString(),
                        btnPrimaryRes = R.string.cancel_order_support,
                        btnSecondaryRes = R.string.common_cancel,
                        primaryListener = { openRequestFormAction() },
                    )
                }
            }
        }
    }

    private fun refreshAction() {
        submitTicket()
    }

    private fun openRequestFormAction() {
        openExternalURL(CONTACT_US_WEBSITE_URL)
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_help_center_contact)
        with(contentBinding.ctlMessage) {
            hideView()
        }
        // Preselecting from navigation arguments also refreshes the send button state.
        navArgs.selectedOrderInfo?.let { selectOrder(it) }
        navArgs.category?.let { selectCategory(it) }
        contactUsViewModel.selectedIndex = 0
        orderViewModel.loadOrderHistory(isInit = false)
        with(contentBinding) {
            tvEmailValue.text =
                contactUsViewModel.repository.getUserProfile()?.email
            ctlCategory.setOnClickListener {
                showSelectCategoryDialog()
            }
            ctlOrder.setOnClickListener {
                showLoadingIndicator()
                orderViewModel.loadOrderHistory(isInit = false)
            }
            edtMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // The counter shows the current message length after every edit.
                override fun afterTextChanged(s: Editable?) {
                    contentBinding.tvCounter.text = R.string.profile_contact_us_message_limit.getFormattedString(
                        s.toString().length
                    )
                    updateSendButtonState()
                }
            })
            confirmBtn.setOnClickListener {
                submitTicket()
            }
            ctlLayout.setOnClickListener {
                hideKeyboardCompat()
            }
        }
        Bus.instance.a("Create_Ticket_View", ContactUsStartBuilder)
    }

    override fun onNavResult(inset: Int, isKeyboardShowing: Boolean) {
        // The layout params are changed in place, so requestLayout below is needed for the new
        // margin to apply.
        with(contentBinding.confirmBtn.layoutParams as ConstraintLayout.LayoutParams) {
            val defaultMargin =
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.horizontal_margin)
            if (isKeyboardShowing) {
                // While the keyboard shows, the bottom margin equals the inset so the button stays
                // above it.
                setMargins(defaultMargin, 0, defaultMargin, inset)
                // The scroll is posted with a 10 ms delay so it runs after the margin change has
                // been laid out.
                contentBinding.scrollView.postDelayed({
                    contentBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                }, 10)
            } else {
                setMargins(
                    defaultMargin,
                    0,
                    defaultMargin,
                    AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXL)
                )
            }
            contentBinding.confirmBtn.requestLayout()
        }
    }

    private fun showEnterCardInfoDialog(orderList: List<ESimOrderSelectItem>?) {
        val orderView = ESimOrderSelectView(requireContext())
        orderView.updateView(
            orders = orderList,
            selectedOrderInfo = contactUsViewModel.selectedOrderInfo,
            orderSelectedAction = { orderInfo ->
                selectOrder(orderInfo)
            },
            applyClickListener = {
                hideLoadingIndicator()
            },
            buttonText = "SELECT",
        )
        showBottomSheet(
            title = R.string.profile_contact_us_prepare_order.getString(),
            contentView = orderView,
            onBottomSheetClosed = orderView::clearFieldValue,
        )
        expandBottomSheet()
        orderView.orderAdapter?.let {
            // indexOfFirst returns -1 when nothing is selected. Coercing that to 0 scrolls to the
            // top instead of passing an invalid position.
            val initPosition = it.items.indexOfFirst { it as ESimOrderSelectItem ;it.isSelect }
                .coerceAtLeast(0)
            orderView.layoutManager?.scrollToPositionWithOffset(initPosition, 0)
        }
    }
    private fun selectCategory(category: String) {
        contactUsViewModel.category = category
        with(contentBinding) {
            val categoryForShow = categoryMap[category]
            tvCategory.text = categoryForShow
            tvCategoryTitle.visibility = View.VISIBLE
        }
        updateSendButtonState()
    }

    private fun selectOrder(orderInfo: SelectedOrderInfo) {
        contactUsViewModel.selectedOrderInfo = orderInfo
        with(contentBinding) {
            // The key "-1" stands for the "not related to an order" choice
            val orderKey =
                if (orderInfo.key == "-1") R.string.profile_contact_us_select_order_not_relate_for_show.getString() else orderInfo.key
            tvOrder.text = orderKey
            tvOrderTitle.visibility = View.VISIBLE
        }
        updateSendButtonState()
    }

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

    private fun submitTicket() {
        val message = contentBinding.edtMessage.text.toString()
        // Key "-1" is sent as the localized "not related" text rather than the raw key.
        val orderId = if (contactUsViewModel.selectedOrderInfo?.key == "-1") {
            R.string.profile_contact_us_select_order_not_relate.getString()
        } else {
            contactUsViewModel.selectedOrderInfo?.key
        }
        val categoryValue = contactUsViewModel.category
        val iccidValue = contactUsViewModel.selectedOrderInfo?.order?.eSimModel?.iccid
        // Null values drop their whole line, and the message follows with no separator. For
        // example, category "Network", order "123", a null ICCID and message "hi" give "[Category]
        // Network\n[OrderID] 123\nhi".
        val description = listOf(
            "Category" to categoryValue,
            "OrderID" to orderId,
            "ICCID" to iccidValue,
        ).joinToString(separator = "") { (title, value) ->
            value?.let { "[$title] $value\n" } ?: ""
        }.let { if (message.isNotEmpty()) it + message else it }
        contactUsViewModel.submitTicket(description)
    }

    /**
     * The button state is read from the displayed texts, not the view model. If a category has no
     * entry in categoryMap, its text is null, so the button stays disabled.
     */
    private fun updateSendButtonState() {
        val category: String = contentBinding.tvCategory.text.toString()
        val orderId: String = contentBinding.tvOrder.text.toString()
        val message: String = contentBinding.edtMessage.text.toString()
        if (!category.isEmpty() && !orderId.isEmpty() && !message.isEmpty()) {
            contentBinding.confirmBtn.setEnable(true)
        } else {
            contentBinding.confirmBtn.setEnable(false)
        }
    }

}

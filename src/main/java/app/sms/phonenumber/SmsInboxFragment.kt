package app.sms.phonenumber

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.f_2
import app.callbacks.CallbackDispatcher
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getResString
import app.clicklisteners.handleResult
import app.clicklisteners.launchOnLifecycle
import app.mainpage.attach.ActionMainPageToConversation
import app.messages.ConversationEntryAdapter
import app.sms.conversation.ConversationViewModel
import app.ui.binding.FragmentPhoneNumberBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.ui.ext.setRoundedBackground
import app.util.AppContextHolder
import com.braintreepayments.api.a_2
import com.braintreepayments.api.i8_2
import com.braintreepayments.api.j1_2
import com.braintreepayments.api.x6_2
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus
import kotlinx.coroutines.launch
import java.util.Locale

class SmsInboxFragment : BaseFragment<FragmentPhoneNumberBinding>() {
    val viewModel: PhoneNumberViewModel by viewModels()
    /**
     * Scoped to the parent fragment so this screen shares one ConversationViewModel with it.
     * Signals sent by other screens reach here, and signals sent from here reach them.
     */
    private val conversationViewModel: ConversationViewModel by viewModels({ requireParentFragment() })
    private var phoneNumber: String? = null
    private var adapter: ConversationEntryAdapter? = null

    private fun setRefreshing(isRefreshing: Boolean) {
        val smartRefreshLayout = binding.refreshLayout
        if (smartRefreshLayout.w()) {
            smartRefreshLayout.r(isRefreshing)
        }
        smartRefreshLayout.B = true
    }

    // The binding inflates the layout and attaches it to the container.
    override fun inflateContent(container: FrameLayout): FragmentPhoneNumberBinding {
        return FragmentPhoneNumberBinding.inflate(layoutInflater, container, true)
    }

    override fun onBackPressed() {
        conversationViewModel._refreshSignal.value = Unit
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Started in onCreate, not with the view, so these collectors run for the whole life of
        // the fragment. Until setupViews reads the arguments, phoneNumber is still null and is
        // passed as null.
        lifecycleScope.launch {
            conversationViewModel.newMessageFlow.collect { viewModel.loadConversations(phoneNumber) }
        }
        lifecycleScope.launch {
            conversationViewModel.conversationChangedFlow.collect { viewModel.loadConversations(phoneNumber) }
        }
    }

    override fun onDestroyView() {
        // The adapter is dropped with the view so the fragment does not keep it after the view is
        // gone. Every later use goes through adapter?, so updates that arrive in that gap are
        // ignored.
        adapter = null
        super.onDestroyView()
    }

    /**
     * Coming back into view reloads the number. Hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }
        viewModel.loadPhoneNumber(phoneNumber)
    }

    override fun setupObservers() {
        viewModel.phoneNumber.observe(viewLifecycleOwner) { model ->
            if (getSession().isLoggedIn()) {
                val isRefreshing = binding.refreshLayout.w()
                if (!isRefreshing) {
                    showLoading(false)
                }
                viewModel.syncConversations(model, isRefreshing)
            }
            val iconInfo = model?.destinationSimpleInfo?.iconInfo
            if (iconInfo != null) {
                // Only load the flag when the icon points to an image file
                val lowerIconInfo = iconInfo.lowercase(Locale.ROOT)
                if (lowerIconInfo.endsWith("jpg") || lowerIconInfo.endsWith("jpeg")
                    || lowerIconInfo.endsWith("png") || lowerIconInfo.endsWith("gif")
                ) {
                    Glide.with(this).load(iconInfo).into(binding.ivFlag)
                }
            }
            binding.tvPhoneNumber.text = model?.incomingPhoneNumber?.friendlyName
            val statusForShow = model?.smsFinalStatus?.getSmsFinalStatusForShow(false)
            // A null status leaves the previous status text and colour on screen.
            if (statusForShow != null) {
                binding.tvStatus.text = statusForShow.first
                binding.tvStatus.setTextColor(statusForShow.second)
            }
            when (model?.smsFinalStatus) {
                SmsFinalStatus.NoBalance -> {
                    val smsUsedAmount = model?.curPhoneNumberOrderModel?.subscriptionInfo?.smsUsedAmount
                    val smsQuota = model?.incomingPhoneNumber?.formattedSmsQuotaAndUnit
                    // The hint needs both values. With used 12 and quota "50 SMS" it reads "12/50
                    // SMS". If either is missing, groupHint keeps whatever visibility it already
                    // had.
                    if (smsUsedAmount != null && smsQuota != null) {
                        val usage = "$smsUsedAmount/$smsQuota"
                        binding.groupHint.visibility = View.VISIBLE
                        binding.ctlHint.setRoundedBackground(R.color.midnight_300, R.dimen.L)
                        binding.tvHintContent.text = getFormattedString(R.string.sms_inbox_no_balance_hint, usage)
                        binding.tvHintAction.visibility = View.VISIBLE
                        binding.tvHintAction.setOnClickListener(x6_2(4, model, this))
                    }
                }
                SmsFinalStatus.Expired -> {
                    binding.groupHint.visibility = View.VISIBLE
                    binding.tvHintContent.text = getResString(R.string.sms_inbox_expired_hint)
                }
                else -> binding.groupHint.visibility = View.GONE
            }
        }
        viewModel.syncResult.observe(viewLifecycleOwner) { result ->
            setRefreshing(false)
            result.handleResult(onError = { showError(it) })
        }
        viewModel.conversations.observe(viewLifecycleOwner) { list ->
            setRefreshing(true)
            hideLoading()
            adapter?.setItems(list)
            launchOnLifecycle { binding.rvConversion.scrollToPosition(0) }
        }
        viewModel.isSyncing.observe(viewLifecycleOwner) { result ->
            setRefreshing(result)
            hideLoading()
            // The new-conversation button starts disabled in setupViews. It is enabled here only
            // when the status is Active.
            if (result) {
                binding.ivNewConversation.isEnabled =
                    viewModel.phoneNumber.value?.smsFinalStatus == SmsFinalStatus.Active
                viewModel.loadConversations(phoneNumber)
            }
        }
        viewModel.syncStatus.observe(viewLifecycleOwner) { result ->
            setRefreshing(false)
            hideLoading()
            result.handleResult(onError = { showError(it) })
        }
    }

    override fun setupViews() {
        hideTopBanner()
        val gradientBuilder = GradientBuilder()
        gradientBuilder.shape = 0
        gradientBuilder.width = -1
        gradientBuilder.height = -1
        f_2.d(0.0, gradientBuilder, R.color.midnight_300, R.dimen.M)
        gradientBuilder.applyTo(binding.ctlPhoneNumber)
        val stateDrawableBuilder = StateDrawableBuilder()
        // A negated state attribute matches views that are not enabled. This entry holds the
        // disabled icon.
        val disabledState = -android.R.attr.state_enabled
        val drawable = getDrawable(R.drawable.ic_new_conversation_disable)
        if (drawable != null) {
            i8_2.c(drawable, disabledState, stateDrawableBuilder.mStateBeans)
        }
        val drawable2 = getDrawable(R.drawable.ic_new_conversation_enable)
        if (drawable2 != null) {
            i8_2.c(drawable2, null, stateDrawableBuilder.mStateBeans)
        }
        binding.ivNewConversation.setImageDrawable(stateDrawableBuilder.build())
        // This is the number that onHiddenChanged and the onCreate collectors also pass to the
        // view model.
        phoneNumber = arguments?.getString("phoneNumber")
        viewModel.loadPhoneNumber(phoneNumber)
        binding.refreshLayout.B = false
        binding.refreshLayout.t0 = CallbackDispatcher(this, 7)
        binding.ctlPhoneNumber.setOnClickListener(a_2(this, 9))
        binding.rvConversion.layoutManager = LinearLayoutManager(context)
        binding.rvConversion.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS),
                firstItemSpace = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
                lastItemSpace = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_110)
            )
        )
        adapter = ConversationEntryAdapter().apply {
            // PREVENT stops RecyclerView from restoring saved scroll state into this adapter.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        adapter?.onItemClickListener = { conversationItem ->
            val country = viewModel.phoneNumber.value?.curPhoneNumberOrderModel?.planInfo?.country
            if (country != null) {
                val isActive = viewModel.phoneNumber.value?.smsFinalStatus == SmsFinalStatus.Active
                val action = ActionMainPageToConversation(isActive, viewModel.isReplyAllowed(), country)
                action.setConversationId(conversationItem.conversationId)
                action.setClientIdentity(conversationItem.clientIdentity)
                action.setConversationUniqueName(conversationItem.conversationUniqueName)
                action.setConversationFriendlyName(conversationItem.conversationFriendlyName)
                navigate(action, -1, false)
            }
        }
        binding.rvConversion.adapter = adapter
        // Stays disabled until isSyncing reports true with an Active status.
        binding.ivNewConversation.isEnabled = false
        binding.ivNewConversation.setOnClickListener(j1_2(this, 10))
    }
}

/*
 * Shows the inbox for one phone number: a header with flag, name, status and a hint banner, above
 * a list of that number's conversations. setupViews reads the "phoneNumber" argument, builds the
 * header and list, and asks this fragment's own view model to load the number. The loaded number
 * starts a sync, and only when isSyncing reports true are the conversations loaded into the
 * adapter. Back presses and header taps go to the parent fragment's view model instead of being
 * handled here. The phoneNumber field feeds loading, refreshing and both navigation paths.
 */
package app.sms.phonenumber

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.BaseFragment
import app.clicklisteners.getDrawable
import app.clicklisteners.getFormattedString
import app.clicklisteners.getString
import app.clicklisteners.handleResult
import app.clicklisteners.launchWhenStarted
import app.mainpage.attach.ActionMainPageToConversation
import app.mainpage.attach.ActionMainPageToTopUpSms
import app.messages.ConversationEntryAdapter
import app.phonenumber.select.PhoneNumberViewModel as InboxViewModel
import com.brirevio.nomad.mobile.android.databinding.FragmentPhoneNumberBinding
import app.ui.components.SpacingItemDecoration
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.ui.drawable.setRoundedBackground
import app.util.AppContextHolder
import com.bumptech.glide.Glide
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.SmsFinalStatus
import kotlinx.coroutines.launch
import java.util.Locale

class SmsInboxFragment : BaseFragment<FragmentPhoneNumberBinding>() {
    internal val viewModel: PhoneNumberViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this view model is shared with the parent rather than
     * owned by this page; requireParentFragment throws if this fragment is not nested.
     */
    private val conversationViewModel: InboxViewModel by viewModels({ requireParentFragment() })
    /**
     * Stays null until setupViews reads the argument, and is passed on unchecked to loading,
     * refreshing and new-conversation navigation.
     */
    var phoneNumber: String? = null
    /**
     * Cleared in onDestroyView, and every later use goes through ?. so callbacks that arrive after
     * the view is gone do nothing to the list.
     */
    var adapter: ConversationEntryAdapter? = null

    fun setRefreshing(isRefreshing: Boolean) {
        val smartRefreshLayout = binding.refreshLayout
        // finishRefresh runs only during an active pull, with the given flag. Refresh is then
        // re-enabled on every call, which lifts the block that setupViews sets until the first
        // observer fires.
        if (smartRefreshLayout.isRefreshing) {
            smartRefreshLayout.finishRefresh(isRefreshing)
        }
        smartRefreshLayout.setEnableRefresh(true)
    }

    // The binding inflates the layout and attaches it to the container.
    override fun inflateContent(container: FrameLayout): FragmentPhoneNumberBinding {
        return FragmentPhoneNumberBinding.inflate(layoutInflater, container, true)
    }

    override fun onBackPressed() {
        // The back press only sends a refresh signal to the parent and does not pop anything
        // itself.
        conversationViewModel.refresh.value = Unit
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // These collectors run on the fragment's lifecycle rather than the view's, so they outlive
        // view recreation.
        lifecycleScope.launch {
            startCollectEvent(this@SmsInboxFragment)
        }
        lifecycleScope.launch {
            startCollectError(this@SmsInboxFragment)
        }
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only the hidden-to-shown transition reloads the number; hiding does nothing.
        if (hidden) {
            return
        }
        viewModel.loadPhoneNumber(phoneNumber)
    }

    override fun setupObservers() {
        viewModel.phoneNumber.observe(viewLifecycleOwner) { model ->
            if (sessionViewModel().isLoggedIn()) {
                val isRefreshing = binding.refreshLayout.isRefreshing
                if (!isRefreshing) {
                    showLoading()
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
            // The status text and colour come as a pair; a null status leaves the previous text
            // and colour in place.
            val statusForShow = model?.smsFinalStatus?.getSmsFinalStatusForShow(false)
            if (statusForShow != null) {
                binding.tvStatus.text = statusForShow.first
                binding.tvStatus.setTextColor(statusForShow.second)
            }
            when (model?.smsFinalStatus) {
                SmsFinalStatus.NoBalance -> {
                    // The banner appears only when both values are known. For example, 40 used
                    // with a quota of "100 SMS" gives "40/100 SMS". If either value is missing,
                    // the banner's visibility is left as it was.
                    val smsUsedAmount = model?.curPhoneNumberOrderModel?.subscriptionInfo?.smsUsedAmount
                    val smsQuota = model?.incomingPhoneNumber?.formattedSmsQuotaAndUnit
                    if (smsUsedAmount != null && smsQuota != null) {
                        val usage = "$smsUsedAmount/$smsQuota"
                        binding.groupHint.visibility = View.VISIBLE
                        binding.ctlHint.setRoundedBackground(R.color.midnight_300, R.dimen.L)
                        binding.tvHintContent.text = getFormattedString(R.string.sms_inbox_no_balance_hint, usage)
                        binding.tvHintAction.visibility = View.VISIBLE
                        binding.tvHintAction.setOnClickListener {
                            val directions = ActionMainPageToTopUpSms()
                            // The top-up arguments come from the last order, not the current one
                            // that the rest of this fragment reads.
                            directions.arguments["lastOrderId"] = model.lastPhoneNumberOrderModel?.id
                            directions.arguments["countryCode"] = model.lastPhoneNumberOrderModel?.planInfo?.country
                            directions.arguments["provider"] = model.lastPhoneNumberOrderModel?.planInfo?.provider
                            navigate(directions)
                        }
                    }
                }
                SmsFinalStatus.Expired -> {
                    binding.groupHint.visibility = View.VISIBLE
                    binding.tvHintContent.text = getString(R.string.sms_inbox_expired_hint)
                }
                else -> binding.groupHint.visibility = View.GONE
            }
        }
        viewModel.syncResult.observe(viewLifecycleOwner) { result ->
            setRefreshing(false)
            result.handleResult(onFailure = { showError(it) })
        }
        viewModel.conversations.observe(viewLifecycleOwner) { list ->
            setRefreshing(true)
            hideLoading()
            // A null list clears the adapter. The scroll to the top waits until the view lifecycle
            // is at least started.
            adapter?.items?.apply { clear(); addAll(list.orEmpty()) }
            adapter?.notifyDataSetChanged()
            viewLifecycleOwner.launchWhenStarted { binding.rvConversion.scrollToPosition(0) }
        }
        viewModel.isSyncing.observe(viewLifecycleOwner) { result ->
            setRefreshing(result)
            hideLoading()
            // The new-conversation button is enabled only for an Active number, and conversations
            // are loaded only here. A false value just ends the refresh and hides the loading
            // overlay.
            if (result) {
                binding.ivNewConversation.isEnabled =
                    viewModel.phoneNumber.value?.smsFinalStatus == SmsFinalStatus.Active
                viewModel.loadConversations(phoneNumber)
            }
        }
        viewModel.syncStatus.observe(viewLifecycleOwner) { result ->
            setRefreshing(false)
            hideLoading()
            result.handleResult(onFailure = { showError(it) })
        }
    }

    override fun setupViews() {
        hideTopBanner()
        val gradientBuilder = GradientBuilder()
        // The header background is a solid midnight_300 fill with corner radius M, applied
        // straight to the header view.
        gradientBuilder.shape = 0
        gradientBuilder.width = -1
        gradientBuilder.height = -1
        gradientBuilder.setSolidColor(R.color.midnight_300, 0.0)
        gradientBuilder.setCornerRadiusRes(R.dimen.M)
        gradientBuilder.applyTo(binding.ctlPhoneNumber)
        val stateDrawableBuilder = StateDrawableBuilder()
        // A negative state attribute matches the not-enabled state. The disabled icon is added
        // before the entry with no state, which is the default for every other state.
        val disabledState = -android.R.attr.state_enabled
        val drawable = getDrawable(R.drawable.ic_new_conversation_disable)
        if (drawable != null) {
            stateDrawableBuilder.stateDrawables.add(StateDrawableBuilder.StateBean(disabledState, drawable))
        }
        val drawable2 = getDrawable(R.drawable.ic_new_conversation_enable)
        if (drawable2 != null) {
            stateDrawableBuilder.stateDrawables.add(StateDrawableBuilder.StateBean(null, drawable2))
        }
        binding.ivNewConversation.setImageDrawable(stateDrawableBuilder.build())
        // This key must match the one written in newInstance; otherwise phoneNumber stays null.
        phoneNumber = arguments?.getString("phoneNumber")
        viewModel.loadPhoneNumber(phoneNumber)
        // Pull-to-refresh stays off until setRefreshing runs for the first time.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshCurPhoneNumber(phoneNumber) }
        // The number header opens the parent's number picker.
        binding.ctlPhoneNumber.setOnClickListener { conversationViewModel.selectedNumber.value = viewModel.phoneNumber.value }
        binding.rvConversion.layoutManager = LinearLayoutManager(context)
        // Items are spaced by XS, with extra XXL space before the first item and dp_110 after the
        // last.
        binding.rvConversion.addItemDecoration(
            SpacingItemDecoration(
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS),
                firstItemOffset = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL),
                lastItemOffset = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_110)
            )
        )
        adapter = ConversationEntryAdapter().apply {
            // PREVENT tells RecyclerView not to restore scroll state into this adapter.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
        // Opening a conversation needs the current order's country; without it the tap is ignored.
        // Two flags go with it: whether the number is Active, and the view model's own SMS status
        // check.
        adapter?.onItemClickListener = { conversationItem ->
            val country = viewModel.phoneNumber.value?.curPhoneNumberOrderModel?.planInfo?.country
            if (country != null) {
                val isActive = viewModel.phoneNumber.value?.smsFinalStatus == SmsFinalStatus.Active
                val action = ActionMainPageToConversation(isActive, viewModel.isSmsStatusActive(), country)
                action.arguments["conversationId"] = conversationItem.conversationId
                action.arguments["clientIdentity"] = conversationItem.clientIdentity
                action.arguments["conversationUniqueName"] = conversationItem.uniqueName
                action.arguments["conversationFriendlyName"] = conversationItem.formattedFriendlyName
                navigate(action, -1, false)
            }
        }
        binding.rvConversion.adapter = adapter
        // The button starts disabled; only the isSyncing observer can enable it.
        binding.ivNewConversation.isEnabled = false
        binding.ivNewConversation.setOnClickListener {
            // A new chat: the conversation screen asks for the other number.
            val country = viewModel.phoneNumber.value?.curPhoneNumberOrderModel?.planInfo?.country
            if (country != null) {
                // A new chat is always opened as active, with the second flag false. It passes
                // this page's own number as clientIdentity and no conversation id.
                val action = ActionMainPageToConversation(true, false, country)
                action.arguments["clientIdentity"] = phoneNumber
                navigate(action, -1, false)
            }
        }
    }

    companion object {
        /** The inbox page of one of the user's numbers (ConversationPagerAdapter makes one per number). */
        fun newInstance(phoneNumber: String) = SmsInboxFragment().apply {
            // Stores the number under the key that setupViews reads back.
            arguments = Bundle().apply { putString("phoneNumber", phoneNumber) }
        }
    }
}

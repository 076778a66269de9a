package com.brirevio.nomad.mobile.android.business.offline

import a3.e_2
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import app.analytics.events.OfflineModeParams
import app.analytics.events.ValueRule
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.handleResult
import com.braintreepayments.api.g8_2
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import com.brirevio.nomad.mobile.android.ui.SecondaryButton
import app.offline.OfflineViewModel
import app.ui.click.ClickHandler
import ty.n0_2
import app.ui.binding.OfflinePageBinding

class OfflinePageFragment : BaseFragment<OfflinePageBinding>() {

    /**
     * The view model is scoped to the offline_graph back stack entry, so fragments in that graph
     * share it. The entry is looked up lazily, on first access.
     */
    private val viewModel by run {
        val navEntry = lazy { e_2.y(this).d(R.id.offline_graph) }
        createViewModelLazy(
            OfflineViewModel::class,
            { navEntry.value.viewModelStore },
            { navEntry.value.defaultViewModelCreationExtras },
            { navEntry.value.defaultViewModelProviderFactory },
        )
    }

    //region Lifecycle
    override fun setupViews() {
        hideTopBanner()
        binding.sbContinue.setOnClickListener(ClickHandler(this, 10))
        binding.pbRetry.setOnClickListener(g8_2(this, 9))

        ValueRule.logEvent("Offline_Homepage_View", OfflineModeParams)
    }

    override fun setupObservers() {
        observeLoading(viewModel)
        viewModel.cardInfo.observe(viewLifecycleOwner) { result: Result ->
            handleResult(result, NavigateToMainPageAction(this), OnResultReceived(this))
        }
    }

    override fun inflateContent(parentContainer: FrameLayout): e6.a_2 {
        val rootView = layoutInflater.inflate(R.layout.fragment_offline_page, parentContainer, false)
        parentContainer.addView(rootView)
        val ivOffline = n0_2.B<ImageView>(R.id.iv_offline, rootView)
        // Each required view is checked in turn. The first missing one throws, with its resource
        // name in the message.
        ivOffline ?: return rootView.missingId(R.id.iv_offline)
        val pbRetry = n0_2.B<PrimaryButton>(R.id.pb_retry, rootView)
        pbRetry ?: return rootView.missingId(R.id.pb_retry)
        val sbContinue = n0_2.B<SecondaryButton>(R.id.sb_continue, rootView)
        sbContinue ?: return rootView.missingId(R.id.sb_continue)
        val tvOfflineContent = n0_2.B<TextView>(R.id.tv_offline_content, rootView)
        tvOfflineContent ?: return rootView.missingId(R.id.tv_offline_content)
        val tvOfflineTitle = n0_2.B<TextView>(R.id.tv_offline_title, rootView)
        tvOfflineTitle ?: return rootView.missingId(R.id.tv_offline_title)

        // The image and both text views only have to exist; they are not passed into the binding.
        return OfflinePageBinding(rootView as ConstraintLayout, pbRetry, sbContinue)
    }

    /**
     * Back press is treated as an exit.
     */
    override fun onBackPressed() = handleExitPress()
    //endregion

    private fun View.missingId(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".concat(resourceName))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

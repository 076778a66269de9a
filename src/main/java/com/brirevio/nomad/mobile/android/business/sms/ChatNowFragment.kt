/*
 * Shows a screen whose title is formatted with the phoneNumber nav argument. The header's done
 * action and confirmBtn both lead into the SMS graph for that number. Arguments come lazily
 * through NavArgsLazy, with ArgumentsProvider supplying the fragment's bundle. Both leaving paths
 * set ViewFinder.shouldRefresh first.
 */
package com.brirevio.nomad.mobile.android.business.sms

import app.analytics.events.CheckoutTracker
import app.analytics.events.ShopCategoryBuilder
import app.analytics.events.ShopTargetBuilder
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.navargs.ChatNowArgs
import app.clicklisteners.getFormattedString
import app.global.AppState as ViewFinder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.databinding.FragmentChatNowBinding
import kotlin.jvm.internal.Lambda

class ChatNowFragment : BaseFragment<FragmentChatNowBinding>() {

    /**
     * Arguments are read on first access, in setupViews or openNumber, not at construction.
     */
    private val navArgsDelegate by NavArgsLazy(ChatNowArgs::class, ArgumentsProvider(this))

    override fun onBackPressed() {
        ViewFinder.shouldRefresh = true
        // Sends an empty result under this key before popping back to mainPageFragment, which
        // stays on the stack because inclusive is false.
        setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())
        popBackStackTo(R.id.mainPageFragment, false)
    }

    override fun inflateContent(layout: FrameLayout): ViewBinding =
        FragmentChatNowBinding.inflate(layoutInflater, layout, true)

    override fun setupViews() {
        resetHeader()
        val highlightedPhoneNumber = getFormattedString(
            R.string.sms_purchase_complete_title,
            navArgsDelegate.phoneNumber
        )
        binding.tvTitle.text = highlightedPhoneNumber
        // Done logs a click event with target Done before opening the number, while confirmBtn
        // opens it without logging.
        addTextAction(R.string.esim_add_done) {
            CheckoutTracker.a("SMS_Compatability_Check_Click", ShopTargetBuilder("Done"))
            openNumber()
        }
        // Chat now: the new number's page, as the done action
        binding.confirmBtn.setOnClickListener { openNumber() }
        // The view event is logged on each setupViews call.
        CheckoutTracker.a("SMS_Compatability_Check_View", ShopCategoryBuilder)
    }

    private fun openNumber() {
            ViewFinder.shouldRefresh = true
            val phoneNumber = navArgsDelegate.phoneNumber
            val arguments = HashMap<String, Any>()
            // A null phoneNumber throws IllegalArgumentException here, so neither button can
            // navigate without one.
            if (phoneNumber == null) {
                throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
            }
            arguments["phoneNumber"] = phoneNumber
            val bundle = Bundle()
            // This is always true after the put above, so the bundle holds exactly one phoneNumber
            // string.
            if (arguments.containsKey("phoneNumber")) {
                bundle.putString("phoneNumber", arguments["phoneNumber"] as String?)
            }
            // Opens the SMS graph with that bundle, passing mainPageFragment and false, the same
            // pair onBackPressed pops to.
            navigateSafely(
                R.id.action_chatNowFragment_to_sms_graph,
                bundle,
                R.id.mainPageFragment,
                false
            )
    }

    /**
     * A fragment without arguments fails with IllegalStateException on first args access.
     */
    private class ArgumentsProvider(private val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {
        override fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}

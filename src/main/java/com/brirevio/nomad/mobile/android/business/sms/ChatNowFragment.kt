package com.brirevio.nomad.mobile.android.business.sms

import app.analytics.events.CheckoutTracker
import app.analytics.events.ShopCategoryBuilder
import app.analytics.events.ShopTargetBuilder
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.l4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.viewbinding.ViewBinding
import args.ChatNowArgs
import app.clicklisteners.BaseFragment
import common.getFormattedString
import app.ui.binding.ChatNowBinding
import app.ui.click.ClickHandler
import app.viewmodel.support.MessageUtils
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import kotlin.jvm.internal.Lambda
import util.ViewFinder

class ChatNowFragment : BaseFragment<ChatNowBinding>() {

    /**
     * Arguments are read lazily, so a missing Bundle only fails on the first phoneNumber access.
     */
    private val navArgsDelegate by NavArgsLazy(ChatNowArgs::class, ArgumentsProvider(this))

    override fun onBackPressed() {
        // The refresh flag and result key are set before popping, so both are in place when
        // mainPageFragment shows again.
        ViewFinder.shouldRefresh = true
        l4_2.l(Bundle(), this, "JUMP_MANAGE_PAGE_REQUEST_KEY")
        popBackStack(R.id.mainPageFragment, false)
    }

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_chat_now,
            layout,
            false
        )
        // The view is attached before the lookups, so it stays in the layout even if a lookup
        // throws.
        layout.addView(view)
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.confirm_btn
        // Checks run in the order confirm_btn, iv_logo, tv_desc, tv_title, and the first missing
        // one names the exception. iv_logo and tv_desc are only checked for presence and are not
        // kept in the binding.
        val confirmBtn = ViewFinder.findChildView(R.id.confirm_btn, view) as PrimaryButton?
        if (confirmBtn != null) {
            id = R.id.iv_logo
            if ((ViewFinder.findChildView(R.id.iv_logo, view) as ImageView?) != null) {
                id = R.id.tv_desc
                if ((ViewFinder.findChildView(R.id.tv_desc, view) as TextView?) != null) {
                    id = R.id.tv_title
                    val tvTitle = ViewFinder.findChildView(R.id.tv_title, view) as TextView?
                    if (tvTitle != null) {
                        // Throws ClassCastException if the layout root is not a ConstraintLayout.
                        return ChatNowBinding(view as ConstraintLayout, confirmBtn, tvTitle)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        resetHeader()
        val highlightedPhoneNumber = getFormattedString(
            R.string.sms_purchase_complete_title,
            navArgsDelegate.phoneNumber
        )
        contentBinding.tvTitle.text = highlightedPhoneNumber
        addTextAction(R.string.esim_add_done) {
            // Analytics and the refresh flag run before the null check, so they still happen when
            // phoneNumber is null and navigation is skipped.
            CheckoutTracker.analytics.a("SMS_Compatability_Check_Click", ShopTargetBuilder("Done"))
            ViewFinder.shouldRefresh = true
            val phoneNumber = navArgsDelegate.phoneNumber
            val arguments = HashMap<String, Any>()
            if (phoneNumber == null) {
                throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
            }
            arguments["phoneNumber"] = phoneNumber
            val bundle = Bundle()
            if (arguments.containsKey("phoneNumber")) {
                bundle.putString("phoneNumber", arguments["phoneNumber"] as String?)
            }
            navigate(
                R.id.action_chatNowFragment_to_sms_graph,
                bundle,
                R.id.mainPageFragment,
                false
            )
        }
        contentBinding.confirmBtn.setOnClickListener(ClickHandler(this, 20))
        CheckoutTracker.analytics.a("SMS_Compatability_Check_View", ShopCategoryBuilder.DEFAULT)
    }

    /**
     * Throws IllegalStateException naming the fragment when it has no arguments Bundle.
     */
    private class ArgumentsProvider(private val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {
        override fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException(MessageUtils.joinWithFragment("Fragment ", fragment, " has null arguments"))
    }
}

/*
 * Shows the screen confirming that the order was cancelled. Its back handling decides where the
 * user returns and which refresh signals are sent.
 */
package com.brirevio.nomad.mobile.android.business.profile.help_center.cancel_order

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.setFragmentResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.clicklisteners.BaseFragment
import app.ui.binding.ConfirmButtonBinding
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import androidx.viewbinding.ViewBindings
import app.global.AppState

class OrderCancelledFragment : BaseFragment<ConfirmButtonBinding>() {

    /**
     * The layout is inflated with attach set to false and then added by hand, and both required
     * children are checked before the binding is built.
     */
    override fun inflateContent(layout: FrameLayout): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_order_cancelled,
            layout,
            false
        )
        layout.addView(view)
        // Holds the ID to name in the exception: the button ID first, then the text view ID once
        // the button is found. For example, with the button present and the text view absent, the
        // message names tv_order_cancelled_descs.
        var id = R.id.confirm_btn
        val button = ViewBindings.findChildViewById<PrimaryButton>(view, R.id.confirm_btn) as PrimaryButton?
        if (button != null) {
            id = R.id.tv_order_cancelled_descs
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_order_cancelled_descs) as TextView? != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // throws ClassCastException.
                return ConfirmButtonBinding(view as ConstraintLayout, button)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.cancel_order_esim_order_cancelled_title)

        with(binding) {
            primaryButton.setOnClickListener {
                popBackStackTo(R.id.mainPageFragment, false)
            }
        }
    }

    /**
     * If an eSIM detail screen is on the back stack, the user returns there with a refresh
     * request. Otherwise the user returns to the main page, with flags asking it to jump to the
     * manage page.
     */
    override fun onBackPressed() {
        if (hasDestination(R.id.eSimDetailFragment) ||
            hasDestination(R.id.eSimGeneralDetailFragment)
        ) {
            setFragmentResult("REFRESH_CUR_ESIM_REQUEST_KEY", Bundle())
            // The detail screen is tried first, and the general detail screen is used only when
            // the first pop returns false.
            if (!popBackStackTo(R.id.eSimDetailFragment, false)) {
                popBackStackTo(R.id.eSimGeneralDetailFragment, false)
            }
        } else {
            // The global flags are set before the result and the pop, so they hold whatever
            // consumes them.
            AppState.shouldJumpManagePage = true
            AppState.shouldRefreshCurEsim = true
            setFragmentResult("JUMP_MANAGE_PAGE_REQUEST_KEY", Bundle())
            popBackStackTo(R.id.mainPageFragment, false)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

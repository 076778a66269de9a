/*
 * Builds the manual activation-code install page inside the base install fragment's container.
 * inflateContent inflates the layout and attaches it, checks that each expected view exists, and
 * packs the six views used later into the binding. The overrides then drive those views: showCode
 * displays the code and setupCopyButton copies it to the clipboard. setupViews rounds the code
 * box, reveals the start-plan section when the provider needs activation, and hands confirm taps
 * to routeAfterInstall.
 */
package app.esim.install

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.ui.binding.PlanCardBinding
import app.ui.drawable.setRoundedBackground
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.ui.PrimaryButton

class ManualInstallCommonFragment : BaseInstallFragment<FragmentManualInstallCommonBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Inflated with attachToRoot false and then added by hand, so the caller gets the view back
     * and controls when it joins the container.
     */
    override fun inflateContent(container: FrameLayout): FragmentManualInstallCommonBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_manual_input_install_for_common,
            container,
            false
        )

        container.addView(view)

        // Every view of the layout has to be present, otherwise binding fails naming the missing ID
        fun <T : View> requiredView(id: Int): T = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val confirmBtn = requiredView<PrimaryButton>(R.id.confirm_btn)
        val ctlCode = requiredView<ConstraintLayout>(R.id.ctl_code)
        // Views looked up without keeping the result are only checked for presence; a layout
        // missing any of them fails here instead of later.
        requiredView<ImageView>(R.id.iv_go_to_setting)
        requiredView<ImageView>(R.id.iv_step_2_screenshot)
        requiredView<ImageView>(R.id.iv_step_3_screenshot)
        requiredView<ImageView>(R.id.iv_step_4_screenshot)
        requiredView<ImageView>(R.id.iv_step_5_screenshot_2)
        val startUsingData = PlanCardBinding.bindStartPlan(requiredView(R.id.layout_start_using_data))
        // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
        val root = view as NestedScrollView
        val tvCode = requiredView<TextView>(R.id.tv_code)
        requiredView<TextView>(R.id.tv_code_desc)
        val tvCopy = requiredView<TextView>(R.id.tv_copy)
        requiredView<TextView>(R.id.tv_go_add_esim)
        requiredView<TextView>(R.id.tv_go_manual_enter_desc1)
        requiredView<TextView>(R.id.tv_go_to_setting)
        requiredView<TextView>(R.id.tv_go_to_setting_desc)
        requiredView<TextView>(R.id.tv_step_3_title)
        requiredView<TextView>(R.id.tv_step_4_title)

        return FragmentManualInstallCommonBinding(
            root,
            confirmBtn,
            ctlCode,
            startUsingData,
            tvCode,
            tvCopy
        )
    }

    /**
     * The listener captures this code value, so a later code needs another call to replace it.
     */
    override fun setupCopyButton(code: String) {
        binding.tvCopy.setOnClickListener {
            code.copyToClipboard()
            context?.toast("Activation code copied!")
        }
    }

    override fun showCode(code: String) {
        binding.tvCode.text = code
    }

    override fun setupViews() {
        super.setupViews()

        // Fills the code box with the midnight_400 color and the L corner radius.
        binding.ctlCode.setRoundedBackground(R.color.midnight_400, R.dimen.L)

        // For providers that need activation, the start-plan bottom group is shown; otherwise it
        // keeps the visibility set in the layout.
        if (PlanModel.isNeedActivate(provider)) {
            (binding.layoutStartUsingData.bottomLayout as Group).visibility = View.VISIBLE
        }

        // As on the QR pages, the installed button records the install and returns to the eSIM.
        binding.confirmBtn.setOnClickListener {
            routeAfterInstall()
        }
    }

}

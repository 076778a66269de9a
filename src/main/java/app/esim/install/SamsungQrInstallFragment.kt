/*
 * Builds the Samsung-specific manual QR install screen inside a frame supplied by the base QR
 * fragment, then checks that every expected view exists. Only the views used later are wrapped in
 * a ManualScanQrBinding. setupViews styles the QR and share containers and wires the share and
 * confirm buttons. showQrCode switches the QR image between a tappable retry placeholder and the
 * bitmap held by the view model. The views these two methods reach through `binding` are the ones
 * passed into ManualScanQrBinding here.
 */
package app.esim.install

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.clicklisteners.getDrawable
import app.ui.binding.StartPlanBinding
import app.ui.drawable.GradientBuilder
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.PlanModel
import com.brirevio.nomad.mobile.android.ui.PrimaryButton
import app.ui.drawable.setRoundedBackground
import androidx.viewbinding.ViewBindings

class SamsungQrInstallFragment : BaseQrCodeFragment<ManualScanQrBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun inflateContent(layout: FrameLayout): ViewBinding {
        // The layout is inflated without attaching and then added explicitly, so the frame's
        // layout params still apply.
        val view = layoutInflater.inflate(R.layout.fragment_manual_scan_qrcode_install_for_samsung, layout, false)
        layout.addView(view)
        // Each lookup uses the same pattern: a missing id throws a NullPointerException that names
        // the resource, and a view of the wrong class fails the cast with ClassCastException.
        val clQrCode = ViewBindings.findChildViewById<View>(view, R.id.cl_qr_code) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.cl_qr_code)
        val confirmBtn = ViewBindings.findChildViewById<View>(view, R.id.confirm_btn) as PrimaryButton?
            ?: throw missingViewError(view, R.id.confirm_btn)
        val ctlShareCode = ViewBindings.findChildViewById<View>(view, R.id.ctl_share_code) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.ctl_share_code)
        val ivQrCode = ViewBindings.findChildViewById<View>(view, R.id.iv_qr_code) as ImageView?
            ?: throw missingViewError(view, R.id.iv_qr_code)
        // The step screenshots and static texts are only required to be present.
        ViewBindings.findChildViewById<View>(view, R.id.iv_step_1_screenshot) as ImageView?
            ?: throw missingViewError(view, R.id.iv_step_1_screenshot)
        ViewBindings.findChildViewById<View>(view, R.id.iv_step_2_screenshot) as ImageView?
            ?: throw missingViewError(view, R.id.iv_step_2_screenshot)
        ViewBindings.findChildViewById<View>(view, R.id.iv_step_3_screenshot) as ImageView?
            ?: throw missingViewError(view, R.id.iv_step_3_screenshot)
        ViewBindings.findChildViewById<View>(view, R.id.iv_step_4_screenshot) as ImageView?
            ?: throw missingViewError(view, R.id.iv_step_4_screenshot)
        // The start-plan section is an included layout and gets its own StartPlanBinding instead
        // of single views.
        val startPlanView = ViewBindings.findChildViewById<View>(view, R.id.layout_start_using_data)
            ?: throw missingViewError(view, R.id.layout_start_using_data)
        val startPlanBinding = StartPlanBinding.bind(startPlanView)
        // The inflated root must be a NestedScrollView for this cast to succeed.
        val root = view as NestedScrollView
        ViewBindings.findChildViewById<View>(view, R.id.tv_qrcode_desc) as TextView?
            ?: throw missingViewError(view, R.id.tv_qrcode_desc)
        ViewBindings.findChildViewById<View>(view, R.id.tv_qrcode_title) as TextView?
            ?: throw missingViewError(view, R.id.tv_qrcode_title)
        val tvReload = ViewBindings.findChildViewById<View>(view, R.id.tv_reload) as TextView?
            ?: throw missingViewError(view, R.id.tv_reload)
        val tvShareCode = ViewBindings.findChildViewById<View>(view, R.id.tv_share_code) as TextView?
            ?: throw missingViewError(view, R.id.tv_share_code)
        ViewBindings.findChildViewById<View>(view, R.id.tv_step_1_desc) as TextView?
            ?: throw missingViewError(view, R.id.tv_step_1_desc)
        ViewBindings.findChildViewById<View>(view, R.id.tv_step_1_title) as TextView?
            ?: throw missingViewError(view, R.id.tv_step_1_title)
        ViewBindings.findChildViewById<View>(view, R.id.tv_step_2_title) as TextView?
            ?: throw missingViewError(view, R.id.tv_step_2_title)
        ViewBindings.findChildViewById<View>(view, R.id.tv_step_3_desc) as TextView?
            ?: throw missingViewError(view, R.id.tv_step_3_desc)
        ViewBindings.findChildViewById<View>(view, R.id.tv_step_3_title) as TextView?
            ?: throw missingViewError(view, R.id.tv_step_3_title)
        ViewBindings.findChildViewById<View>(view, R.id.tv_step_4_title) as TextView?
            ?: throw missingViewError(view, R.id.tv_step_4_title)
        // Only these eight values are kept. The step images and static texts above are checked for
        // presence but not stored.
        return ManualScanQrBinding(
            root,
            clQrCode,
            confirmBtn,
            ctlShareCode,
            ivQrCode,
            startPlanBinding,
            tvReload,
            tvShareCode
        )
    }

    /**
     * Returns the exception rather than throwing it, so callers can write `?: throw` after each
     * lookup. getResourceName yields the full package:type/entry name of the id.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun showQrCode(qrCode: Uri?) {
        // Loading is hidden before either branch, so it ends whether or not a code arrived.
        hideLoading()
        // A null Uri means no code is available, so a placeholder with the larger dp_48 padding is
        // shown and tapping the image calls fetchQrCode again.
        if (qrCode == null) {
            binding.apply {
                tvReload.visibility = View.VISIBLE
                val padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_48)
                ivQrCode.setPadding(
                    padding,
                    padding,
                    padding,
                    padding
                )
                ivQrCode.setImageDrawable(getDrawable(R.drawable.ic_qrcode_placeholder))
                ivQrCode.setOnClickListener { fetchQrCode() }
            }
        } else {
            binding.apply {
                // The share container is only made visible on this path. The null branch leaves
                // its visibility unchanged.
                tvReload.visibility = View.GONE
                ctlShareCode.visibility = View.VISIBLE
                val padding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXL)
                ivQrCode.setPadding(
                    padding,
                    padding,
                    padding,
                    padding
                )
                // The image comes from viewModel.bitmap, not from the qrCode Uri passed in.
                ivQrCode.setImageBitmap(viewModel.bitmap)
                // Clearing the listener stops a retry listener left from an earlier failure from
                // refetching a code that is already shown.
                ivQrCode.setOnClickListener(null)
            }
        }
    }

    override fun setupViews() {
        // The base setup runs first, before this screen adds its own styling and listeners.
        super.setupViews()
        binding.apply {
            // The QR and share containers get rounded backgrounds in different colours but with
            // the same corner radius L.
            clQrCode.setRoundedBackground(
                R.color.midnight_400,
                R.dimen.L
            )
            ctlShareCode.setRoundedBackground(
                R.color.midnight_300,
                R.dimen.L
            )

            // Builds a rectangular drawable that fills its view, with corner radius L, and applies
            // it to the QR image.
            val builder = GradientBuilder()
            builder.shape = GradientDrawable.RECTANGLE
            builder.width = ViewGroup.LayoutParams.MATCH_PARENT
            builder.height = ViewGroup.LayoutParams.MATCH_PARENT
            builder.setSolidColor(R.color.primary_text, 0.0)
            builder.setCornerRadiusRes(R.dimen.L)
            builder.applyTo(ivQrCode)

            // The start-plan group is only ever shown here and never hidden, so when no activation
            // is needed it keeps the visibility the layout gives it.
            if (PlanModel.isNeedActivate(provider)) {
                startPlanBinding.startPlanGroup.visibility = View.VISIBLE
            }
            tvShareCode.setOnClickListener { shareQrCode() }
            // Confirming leaves the screen through routeAfterInstall whether or not a QR code was
            // loaded.
            confirmBtn.setOnClickListener { routeAfterInstall() }
        }
    }
}

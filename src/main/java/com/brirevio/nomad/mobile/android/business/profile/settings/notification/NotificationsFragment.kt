/*
 * Shows three notification switches (email feed, data push and promotion push) and keeps them in
 * step with NotificationsViewModel. A row click calls showLoading and sends a request to the view
 * model. Turning a push option off first asks for confirmation. Each result LiveData then calls
 * hideLoading and passes the result to handleResult. The switches are redrawn from underlyingModel
 * rather than flipped by the click. onResume reads the system notification permission and chooses
 * between the permission prompt and the push rows.
 */
package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import app.analytics.events.ProfileCategoryBuilder
import app.analytics.events.ProfileEvents
import app.clicklisteners.BaseFragment
import app.clicklisteners.Result
import app.clicklisteners.ThrottledClickAction
import app.clicklisteners.getColorWithAlpha
import app.clicklisteners.handleResult
import app.notifysettings.NotificationsViewModel
import com.brirevio.nomad.mobile.android.databinding.NotificationsBinding
import app.ui.drawable.GradientBuilder
import app.ui.drawable.StateDrawableBuilder
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R

class NotificationsFragment : BaseFragment<NotificationsBinding>() {

    val viewModel: NotificationsViewModel by viewModels()
    /**
     * Set by the email row click just before the request, then read by the subscribeResult
     * observer to label the analytics event, so the label shows the value that was requested.
     */
    var marketingEnabled = false

    override fun inflateContent(root: FrameLayout): NotificationsBinding =
        NotificationsBinding.inflate(layoutInflater, root, true)

    override fun setupObservers() {
        viewModel.underlyingModel.observe(viewLifecycleOwner) { model ->
            binding.stEmail.isChecked = model?.subscribeToFeed ?: false
            binding.stData.isChecked = model?.pushNotification?.data ?: false
            binding.stPromotion.isChecked = model?.pushNotification?.promotion ?: false
        }

        viewModel.subscribeResult.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(SubscribeFeedSyncAction(result, this), FeedEventHandler(this))
            // The last argument records whether the update succeeded, taken from whether the
            // result is Result.Success.
            ProfileEvents.trackAccountSetting(
                "click",
                if (marketingEnabled) "enable marketing" else "disable marketing",
                result is Result.Success
            )
        }

        viewModel.pushResult.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(PushDataSyncAction(result, this), PushEventHandler(this))
        }

        viewModel.promotionResult.observe(viewLifecycleOwner) { result ->
            hideLoading()
            result.handleResult(PromotionSyncAction(result, this), PromotionEventHandler(this))
        }
        ProfileEvents.a(
            "Account_Setting_View",
            ProfileCategoryBuilder
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the system settings screen opened below
        // updates which rows are shown.
        val notificationsEnabled = NotificationManagerCompat.from(AppContextHolder.context).areNotificationsEnabled()
        if (notificationsEnabled) {
            // With notifications allowed, the prompt is hidden and the data and promotion rows are
            // shown. Otherwise it is the reverse. The email row is visible in both cases.
            binding.groupNotification.visibility = View.GONE
            binding.groupData.visibility = View.VISIBLE
            binding.groupPromotion.visibility = View.VISIBLE
        } else {
            binding.groupNotification.visibility = View.VISIBLE
            binding.groupData.visibility = View.GONE
            binding.groupPromotion.visibility = View.GONE
        }
    }

    override fun setupViews() {
        setHeaderTextRes(R.string.profile_account_notifications)

        val drawableBuilder = GradientBuilder().apply {
            shape = GradientDrawable.OVAL
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            strokeColor = getColorWithAlpha(android.R.color.transparent, 1.0)
            setStrokeWidthRes(R.dimen.XXXS)
            // These assignments overwrite the MATCH_PARENT values set above, so the built thumb is
            // a fixed XL-pixel oval.
            width = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL)
            height = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XL)
        }

        binding.stEmail.thumbDrawable = StateDrawableBuilder().apply {
            // The shared builder is changed just before each build(), so the order matters. The
            // blue drawable goes with state_checked, and the null-state fallback is added after it
            // with the midnight colour.
            drawableBuilder.setSolidColor(R.color.primary_blue, 0.0)
            addGradientState(drawableBuilder.build(), android.R.attr.state_checked)
            drawableBuilder.setSolidColor(R.color.midnight_100, 0.0)
            addGradientState(drawableBuilder.build(), null)
        }.build()

        binding.stData.thumbDrawable = StateDrawableBuilder().apply {
            drawableBuilder.setSolidColor(R.color.primary_blue, 0.0)
            addGradientState(drawableBuilder.build(), android.R.attr.state_checked)
            drawableBuilder.setSolidColor(R.color.midnight_100, 0.0)
            addGradientState(drawableBuilder.build(), null)
        }.build()

        binding.stPromotion.thumbDrawable = StateDrawableBuilder().apply {
            drawableBuilder.setSolidColor(R.color.primary_blue, 0.0)
            addGradientState(drawableBuilder.build(), android.R.attr.state_checked)
            drawableBuilder.setSolidColor(R.color.midnight_100, 0.0)
            addGradientState(drawableBuilder.build(), null)
        }.build()

        val backgroundDrawable = GradientBuilder().apply {
            setSolidColor(R.color.midnight_400, 0.0)
            setCornerRadiusRes(R.dimen.XXL)
        }.build()

        binding.stEmail.trackDrawable = backgroundDrawable
        binding.stData.trackDrawable = backgroundDrawable
        binding.stPromotion.trackDrawable = backgroundDrawable

        binding.vEmail.setOnClickListener {
            // This is the inverse of the current switch, so a checked switch requests false. The
            // switch itself is not flipped here; it changes when underlyingModel emits.
            marketingEnabled = !binding.stEmail.isChecked
            showLoading()
            viewModel.onMarketingUpdate(marketingEnabled)
        }

        // Opens the system notification settings of this app
        binding.tvAllowNotificationEnable.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }

        binding.vPromotion.setOnClickListener(ThrottledClickAction {
            // Turning promotion off needs confirmation, and the request is then left to
            // PromotionToggleClickAction. Turning it on is sent at once.
            if (binding.stPromotion.isChecked) {
                showConfirmDialog(
                    title = app.clicklisteners.getString(R.string.profile_log_out_dialog_title),
                    message = app.clicklisteners.getString(R.string.profile_account_disable_promotion_notification_hint),
                    positiveTextRes = R.string.profile_account_disable_notification_confirm,
                    onPositiveClick = PromotionToggleClickAction(this)
                )
            } else {
                showLoading()
                // This branch runs only when the switch is unchecked, so the value sent is always
                // true.
                viewModel.togglePromotionNotification(!binding.stPromotion.isChecked)
            }
        })

        binding.vData.setOnClickListener(ThrottledClickAction {
            // Same flow as the promotion row. Disabling goes through a confirm dialog that uses
            // DataToggleClickAction, while enabling sends toggleDataNotification(true) at once.
            if (binding.stData.isChecked) {
                showConfirmDialog(
                    title = app.clicklisteners.getString(R.string.profile_log_out_dialog_title),
                    message = app.clicklisteners.getString(R.string.profile_account_disable_data_notification_hint),
                    positiveTextRes = R.string.profile_account_disable_notification_confirm,
                    onPositiveClick = DataToggleClickAction(this)
                )
            } else {
                showLoading()
                viewModel.toggleDataNotification(!binding.stData.isChecked)
            }
        })
    }
}

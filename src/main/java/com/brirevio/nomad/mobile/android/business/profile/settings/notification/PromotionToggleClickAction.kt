package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import androidx.activity.s_2
import app.clicklisteners.BaseFragment
import kotlin.jvm.internal.Lambda
import util.CoroutineBuilders
import app.notifysettings.PromotionNotificationSwitchContinuation

class PromotionToggleClickAction(
    private val fragment: NotificationsFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Loading is shown before the launch; nothing in this action hides it again.
        BaseFragment.showLoading(fragment)
        val viewModel = fragment.viewModel
        // Requests the opposite of promotionSwitch's checked state, read at click time before the
        // coroutine starts.
        CoroutineBuilders.launch(
            s_2.r(viewModel),
            null,
            null,
            PromotionNotificationSwitchContinuation(
                viewModel,
                !fragment.contentBinding.promotionSwitch.isChecked,
                null
            ),
            3
        )
    }
}

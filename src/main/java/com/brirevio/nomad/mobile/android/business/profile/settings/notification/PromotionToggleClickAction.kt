package com.brirevio.nomad.mobile.android.business.profile.settings.notification

class PromotionToggleClickAction(
    private val fragment: NotificationsFragment
) : () -> Unit {
    override fun invoke() {
        // Loading is shown before the launch; nothing in this action hides it again.
        fragment.showLoading()
        val viewModel = fragment.viewModel
        // Requests the opposite of the promotion switch's checked state, read at click time before the
        // coroutine starts.
        viewModel.togglePromotionNotification(!fragment.binding.stPromotion.isChecked)
    }
}

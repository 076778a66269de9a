package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import app.error.ActionResult
import kotlin.jvm.internal.Lambda

class PromotionEventHandler(
    private val fragment: NotificationsFragment
) : Lambda<Unit>(1), Function1<ActionResult, Unit> {
    /**
     * Passes every result straight to showError without looking at it.
     */
    override fun invoke(result: ActionResult) {
        fragment.showError(result)
    }
}

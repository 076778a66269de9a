/*
 * Drives Profile > Settings. The first test turns promotion notifications off and checks the
 * backend's push_notification field. It then picks a different currency, checks that currency_unit
 * is saved and that the shown value changes. The second test hides the currency bottom sheet
 * through its BottomSheetBehavior and expects the dim to go with it, then checks that the language
 * sheet opens with no title view.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.awaitDialog
import android.view.View
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Settings — notification preferences and currency, saved to the profile; the widget entry when the launcher can pin one. */
class SettingsTest : AppTest() {
    @Test
    fun notificationsAndCurrencyAreSaved() {
        val email = "settings@example.com"
        signedIn(email)
        val activity = launch().get()
        openSettingsPage(activity)

        tapWhenShown(activity, R.id.tv_notification, "notifications row")
        assertTrue("notifications page", waitUntil { activity.shown<View>(R.id.st_promotion) != null })
        tap(activity.shown(R.id.st_promotion)!!)
        // A confirm dialog may or may not show; when awaitDialog gives null, the tap is skipped.
        awaitDialog()?.let { tap(it.findViewById(R.id.pb_positive)) }
        // The field holds the JSON text of the object, so the match needs promotion written as
        // "promotion":false with no spaces.
        assertTrue("promotions off on the backend", waitUntil { field(email, "push_notification")?.contains("\"promotion\":false") == true })
        // Back returns to the settings page, where the currency row is read next.
        activity.onBackPressedDispatcher.onBackPressed()

        val before = activity.text(R.id.tv_currency_value)
        tapWhenShown(activity, R.id.tv_currency_action, "currency row")
        assertTrue("currencies", waitUntil { activity.rows(R.id.rv_currency) > 1 })
        // Index 1 needs at least two rows, which the wait above ensures.
        tap(row(activity, R.id.rv_currency, 1))
        assertTrue("currency saved", waitUntil { field(email, "currency_unit") != null })
        assertTrue("currency shown", waitUntil { activity.text(R.id.tv_currency_value) != before })
        assertNotEquals(before, activity.text(R.id.tv_currency_value))
    }

    @Test
    fun aSheetSwipedAwayTakesItsDimAndItsTitleWithIt() {
        signedIn("sheets@example.com")
        val activity = launch().get()
        openSettingsPage(activity)
        tapWhenShown(activity, R.id.tv_currency_action, "currency row")
        assertTrue("currency sheet, titled, over a dim", waitUntil {
            activity.shown<View>(R.id.tv_bottom_sheet_title) != null && activity.shown<View>(R.id.v_bottom_sheet_background) != null
        })
        // Setting STATE_HIDDEN directly reaches the same end state as a swipe-down, with no
        // simulated touches.
        BottomSheetBehavior.from(activity.shown<View>(R.id.ctl_bottom_sheet)!!).state = BottomSheetBehavior.STATE_HIDDEN
        assertTrue("the dim goes with the swiped sheet", waitUntil { activity.shown<View>(R.id.v_bottom_sheet_background) == null })

        tapWhenShown(activity, R.id.tv_language_action, "language row")
        assertTrue("language sheet", waitUntil { activity.shown<View>(R.id.tv_language) != null })
        assertNull("the language sheet has no title", activity.shown<View>(R.id.tv_bottom_sheet_title))
    }
}

package com.brirevio.nomad.mobile.android.widget

import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.esim.boughtESim
import com.brirevio.nomad.mobile.android.profile.openSettingsPage
import com.brirevio.nomad.mobile.android.profile.row
import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tap
import com.brirevio.nomad.mobile.android.tapWhenShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From Settings, the user adds the widget for the eSIM they choose; the launcher pins it and it shows that eSIM. */
class PinWidgetTest : AppTest() {
    @Test
    fun pinsTheWidgetForTheChosenESim() {
        val token = signedIn("pin@example.com")
        boughtESim(token, "jp-1gb-7d", "JP")
        Thread.sleep(10) // the list shows the newest first: Korea, then Japan
        boughtESim(token, "kr-1gb-7d", "KR")
        startWorkManager()
        launcher.setRequestPinAppWidgetSupported(true)

        val activity = launch().get()
        openSettingsPage(activity)
        tapWhenShown(activity, R.id.tv_add_widget, "add widget row")
        assertTrue("the user's eSIMs", waitUntil { activity.rows(R.id.rv_esim_list) == 2 })
        tap(row(activity, R.id.rv_esim_list, 1))

        val pinned = app.getString(R.string.appwidget_pinned_successfully)
        assertTrue("pinned", waitUntil { pinned in texts(activity.window.decorView) })
        // Robolectric keeps a widget table per context: the pin request went to the activity's, the workers read the app's.
        assertEquals("pin requested", 1, NomadWidgetProvider.getWidgetIds(activity).size)
        val id = launcher.createWidget(NomadWidgetProvider::class.java, R.layout.layout_appwidget_signin_or_buy)
        assertTrue("the chosen eSIM", waitUntil(30_000) { widgetText(id, R.id.tv_destination_name) == "JP" })
    }
}

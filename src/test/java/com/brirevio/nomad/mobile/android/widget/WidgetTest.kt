/*
 * Gives a signed-in user an activated Japan eSIM with a quarter of its data used, places the
 * widget, and checks the widget's used amount and progress bar. It then checks that tapping the
 * widget starts MainActivity with the eSIM's iccid and lands on that eSIM's page. startWorkManager
 * runs before createWidget so that the provider's refresh work has a WorkManager to run on.
 */
package com.brirevio.nomad.mobile.android.widget

import android.widget.ProgressBar
import app.kvstore.KVVisitor
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import com.brirevio.nomad.mobile.android.esim.activated
import com.brirevio.nomad.mobile.android.esim.awaitDetail
import com.brirevio.nomad.mobile.android.esim.boughtESim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home-screen widget shows one eSIM's data use, refreshed from the backend; a tap opens that eSIM in the app. */
class WidgetTest : AppTest() {
    @Test
    fun showsTheESimsDataUseAndATapOpensIt() {
        val token = signedIn("widget@example.com")
        val (order, iccid) = boughtESim(token, "jp-1gb-7d", "JP")
        activated(token, order)
        // With the jp-1gb-7d plan, using 0.25 gives the text starting "0.25" and a progress of 25
        // (0.25 of 1 × 100) checked below.
        backend.orders.useData(iccid, 0.25)
        KVVisitor.putString("addWidgetESimIccid", iccid) // the eSIM chosen for the widget (as Settings saves it)
        startWorkManager()

        val id = launcher.createWidget(NomadWidgetProvider::class.java, R.layout.layout_appwidget_signin_or_buy)
        // The long wait covers the refresh going through the workers and the backend before the
        // launcher's view changes.
        assertTrue("data use", waitUntil(30_000) { widgetText(id, R.id.tv_used_amount).startsWith("0.25") })
        assertEquals(25, launcher.getViewFor(id).findViewById<ProgressBar>(R.id.progress_bar).progress)

        launcher.getViewFor(id).findViewById<android.view.View>(R.id.rl_root).performClick()
        // Robolectric records the tap's activity start on the application shadow instead of
        // launching it, so the intent is read back here and built into an activity by hand.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals(iccid, opened.data?.getQueryParameter("iccid"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        assertTrue("the eSIM's page", awaitDetail(activity))
    }
}

package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Points — balance and what it is worth (100 points a dollar), records, and the notice of points that
 *  expire within 30 days (points last a year). */
class CreditsTest : AppTest() {
    @Test
    fun balanceRecordsAndExpiry() {
        val email = "points@example.com"
        signedIn(email)
        backend.orders.addPoints(account(email), 300, "test", "Test points")
        backend.orders.addPoints(account(email), 120, "test", "Points of last year", System.currentTimeMillis() - 350 * stubs.backend.DAY_MS)
        val balance = backend.orders.balance(account(email))

        credits.CreditsCache.model = null // a new process: no credits kept from another user's run
        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.tv_nomad_points, "points on the profile")
        assertTrue("balance", waitUntil { activity.text(R.id.tv_points).replace(",", "").contains(balance.toString()) })
        assertEquals("worth", "= \$5.2 USD", activity.text(R.id.tv_price))
        assertTrue("records", waitUntil { activity.rows(R.id.rv_points_record) > 0 })
        assertEquals("one row a record", 3, activity.rows(R.id.rv_points_record))
        assertTrue("expiry notice", activity.text(R.id.tv_expired).startsWith("120 points expire on "))
    }
}

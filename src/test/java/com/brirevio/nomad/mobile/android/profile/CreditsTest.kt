package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.rows
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J39: points — balance and records (the expiry notice needs points within 30 days of expiry, which the stand-in never gives). */
class CreditsTest : AppTest() {
    @Test
    fun balanceAndRecords() {
        val email = "points@example.com"
        signedIn(email)
        backend.orders.addPoints(account(email), 300, "test", "Test points")
        val balance = backend.orders.balance(account(email))

        credits.CreditsCache.model = null // a new process: no credits kept from another user's run
        val activity = launch().get()
        openProfileTab(activity)
        tapWhenShown(activity, R.id.tv_nomad_points, "points on the profile")
        assertTrue("balance", waitUntil { activity.text(R.id.tv_points).replace(",", "").contains(balance.toString()) })
        assertTrue("records", waitUntil { activity.rows(R.id.rv_points_record) > 0 })
        assertEquals("one row a record", 2, activity.rows(R.id.rv_points_record))
    }
}

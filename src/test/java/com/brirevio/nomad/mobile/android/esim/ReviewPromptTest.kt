package com.brirevio.nomad.mobile.android.esim

import app.util.fetchReminderTime
import com.brirevio.nomad.mobile.android.AppTest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/**
 * After good use (data used past the Remote Config threshold, no prompt within its interval) the Manage tab asks
 * Play for the in-app review flow. Here, as on a phone without the Play Store, the library refuses the request, so the
 * flow never starts and the app records no prompt time.
 */
class ReviewPromptTest : AppTest() {
    private fun reviewRequested() = ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg }

    @Test
    fun goodUseAsksForTheReviewFlow() {
        // as published on the console: a plan under 5 GB counts once over 40 % of it is used
        FirebaseRemoteConfig.served["prod_android_review_settings"] =
            """{"less_than_5G_ratio":0.4,"greater_or_equal_5G_usage":3,"duration":30}"""
        val token = signedIn("review@example.com")
        val (order, iccid) = boughtESim(token, "jp-1gb-7d", "JP")
        activated(token, order)
        backend.orders.useData(iccid, 0.45)

        val activity = launch().get()
        openManageTab(activity)

        assertTrue("the app asked Play for the review flow", waitUntil(15_000) { reviewRequested() })
        assertEquals("no flow ran, so no prompt time", 0L, runBlocking { fetchReminderTime() })
    }
}

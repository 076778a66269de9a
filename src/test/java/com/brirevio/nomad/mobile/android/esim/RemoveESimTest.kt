/*
 * Starts on an expired Japan eSIM's detail page, taps the remove-eSIM link, and checks that the
 * guide's title and all three of its steps are on screen.
 */
package com.brirevio.nomad.mobile.android.esim

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tap
import android.view.View
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** The remove-eSIM guide, offered on an expired eSIM's detail. */
class RemoveESimTest : AppTest() {
    @Test
    fun expiredESimOffersTheRemoveGuide() {
        val activity = expiredESimDetail("remove@example.com")

        assertTrue(tap(activity.shown<View>(R.id.btn_link_remove_esim)!!))
        // Waiting for tv_remove_step1 makes sure the guide is drawn before any text is gathered
        // from the whole window.
        assertTrue("guide", waitUntil { activity.shown<View>(R.id.tv_remove_step1) != null })
        val shown = texts(activity.window.decorView)
        // The gathered texts are the failure message, which shows what the window held if a string
        // is missing.
        assertTrue(shown.toString(), shown.containsAll(listOf(
            activity.getString(R.string.esim_remove_title),
            activity.getString(R.string.esim_remove_step_1),
            activity.getString(R.string.esim_remove_step_2),
            activity.getString(R.string.esim_remove_step_3),
        )))
    }
}

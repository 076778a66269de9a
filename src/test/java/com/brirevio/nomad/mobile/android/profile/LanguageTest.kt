/*
 * Opens Profile > Settings and the language list, then taps the first language whose label differs
 * from the one shown. A SecurityManager is installed only around that tap, so the app's exit call
 * throws ExitStopped and the JVM keeps running. The finally block puts back the earlier manager
 * whatever happens, and the settings value is read again afterward.
 */
package com.brirevio.nomad.mobile.android.profile

import com.brirevio.nomad.mobile.android.shown
import com.brirevio.nomad.mobile.android.tapWhenShown
import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.Permission

/**
 * The app language — a language chosen in settings is shown, saved, and the app restarts in it (the app ends its
 * process for that; the test stops the exit and sees it asked for).
 */
class LanguageTest : AppTest() {
    /**
     * A private type, so the catch matches only what checkExit throws and no other
     * SecurityException.
     */
    private class ExitStopped : SecurityException()

    @Test
    fun choosingALanguageRestartsTheAppInIt() {
        signedIn("language@example.com")
        val activity = launch().get()
        openSettingsPage(activity)
        val before = activity.text(R.id.tv_language_value)
        tapWhenShown(activity, R.id.tv_language_action, "language row")
        assertTrue("languages", waitUntil { activity.shown<android.view.View>(R.id.tv_language) != null })

        /**
         * Kept so the finally block can restore whatever manager was set, including null.
         */
        @Suppress("DEPRECATION") val previous = System.getSecurityManager()
        @Suppress("DEPRECATION") System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so while this manager is installed it blocks
            // only exit.
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) = throw ExitStopped()
        })
        var restarted = false
        try {
            val list = generateSequence(activity.shown<android.view.View>(R.id.tv_language)!!.parent) { it.parent }
                .filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
            // Each position is scrolled into view and its holder awaited, since RecyclerView binds
            // only rows near the viewport; first throws if every label equals the current one.
            val other = (0 until list.adapter!!.itemCount).first { i ->
                list.scrollToPosition(i); waitUntil { list.findViewHolderForAdapterPosition(i) != null }
                list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_language).text.toString() != before
            }
            // ExitStopped is expected to surface from this click, jumping straight to the catch.
            list.findViewHolderForAdapterPosition(other)!!.itemView.performClick()
        } catch (e: ExitStopped) {
            restarted = true
        } finally {
            @Suppress("DEPRECATION") System.setSecurityManager(previous)
        }
        assertTrue("the app restarts", restarted)
        assertNotEquals("the chosen language is shown", before, activity.text(R.id.tv_language_value))
    }
}

package com.brirevio.nomad.mobile.android

import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user2.UserRepository
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import stubs.backend.BackendServer

/**
 * Starts the app as a user would: the stand-in backend on this machine (nomad.api.base points the app at it),
 * a phone's device values (so the splash's emulator check passes as on a real phone), then MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestNomadApp::class)
abstract class AppTest {
    companion object {
        lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer().start()
            System.setProperty("nomad.api.base", backend.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
        }
    }

    @Before
    fun phone() {
        ShadowBuild.setProduct("oriole")
        ShadowBuild.setDevice("oriole")
        ShadowBuild.setHardware("oriole")
        ShadowBuild.setBrand("google")
        ShadowBuild.setModel("Pixel 6")
        ShadowBuild.setTags("release-keys")
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240205.004/11269751:user/release-keys")
    }

    /** Signs a user in as the app keeps a session: the tokens the backend issued, saved by the app's repository. */
    fun signedIn(email: String, password: String = "Passw0rd!"): String {
        backend.createAccount(email, password)
        val (access, refresh) = backend.issueTokens(email)
        runBlocking { UserRepository().saveToken(access, refresh) }
        return access
    }

    fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Runs the main looper (and lets background work finish) until [done] holds or [timeoutMs] passes. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with real time, so its delays come due while background work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}

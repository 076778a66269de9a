/*
 * Runs the app once under Robolectric so a person can look at it; it makes no assertions. run
 * starts BackendServer, points the app at it through the nomad.api.base property, sets phone
 * device values and can sign a user in. It then starts MainActivity and runs the main looper for a
 * set time. Afterwards it prints the visible view tree and draws the window into a PNG. main runs
 * the class through JUnitCore outside a test runner and turns the result into the process exit
 * code.
 */
package com.brirevio.nomad.mobile.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user2.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import stubs.backend.BackendServer
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric on the stand-in backend: prints the visible texts of the screen it reaches and
 * writes a PNG. Not a test (surefire's includes skip it):
 *   mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.user=a@b.example] [-Dapp.runSeconds=N]
 * With app.user, that account exists on the stand-in and is signed in before the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestNomadApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun run() {
        val backend = BackendServer().start()
        // Each mail the backend produces is printed with its recipient, purpose and code.
        backend.onMail = { println("mail to ${it.email}: ${it.purpose} code ${it.code}") }
        // This must be set before MainActivity is built, so the app's requests go to this backend.
        System.setProperty("nomad.api.base", backend.baseUrl)
        println("backend stand-in: ${backend.baseUrl}")
        ShadowBuild.setProduct("oriole"); ShadowBuild.setDevice("oriole"); ShadowBuild.setHardware("oriole")
        ShadowBuild.setBrand("google"); ShadowBuild.setModel("Pixel 6"); ShadowBuild.setTags("release-keys")
        // This runs only with -Dapp.user. The account is created on the backend and its issued
        // tokens are saved through UserRepository, so the app starts signed in.
        System.getProperty("app.user")?.let { email ->
            backend.createAccount(email, "Passw0rd!")
            val (access, refresh) = backend.issueTokens(email)
            runBlocking { UserRepository().saveToken(access, refresh) }
            println("signed in as $email")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // app.runSeconds defaults to 5. For example, 3 sets a deadline 3000 ms from now.
        val end = System.currentTimeMillis() + System.getProperty("app.runSeconds", "5").toLong() * 1000
        // Idling the looper 20 ms at a time while real time also passes lets delayed main-thread
        // work and background replies come due.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName} ===")
        dump(root, 0)
        val out = File(System.getProperty("app.screenshot", "target/app.png"))
        // Laying the window out at a fixed 1080 by 2340 makes the PNG that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        val bmp = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
        backend.stop()
    }

    /**
     * Prints visible views depth-first, indented two spaces per level, with the id's entry name
     * when it resolves and the text of non-blank TextViews. A hidden view's whole subtree is
     * skipped.
     */
    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Every failure's trace is printed, and the exit code is 0 only if the run was
            // successful.
            val r = JUnitCore.runClasses(AppLauncher::class.java)
            r.failures.forEach { println(it.trace) }
            kotlin.system.exitProcess(if (r.wasSuccessful()) 0 else 1)
        }
    }
}

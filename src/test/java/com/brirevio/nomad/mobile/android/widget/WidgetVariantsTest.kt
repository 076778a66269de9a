/*
 * Walks one placed widget through three faces in order: signed out, then signed in with no eSIM,
 * then with the backend unreachable. After the first, each face is reached by sending an update
 * broadcast.
 */
package com.brirevio.nomad.mobile.android.widget

import com.brirevio.nomad.mobile.android.AppTest
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.net.ServerSocket

/** The widget's other faces: signed out it asks to sign in; with no eSIM, to buy one; with no backend, it says it is offline. */
class WidgetVariantsTest : AppTest() {
    @Test
    fun signedOutThenNoESimThenOffline() {
        startWorkManager()
        val id = launcher.createWidget(NomadWidgetProvider::class.java, R.layout.layout_appwidget_signin_or_buy)
        val signIn = app.getString(R.string.welcome_go_sign_in)
        assertTrue("sign in", waitUntil(30_000) { widgetText(id, R.id.tv_type) == signIn })

        signedIn("nowidget@example.com")
        sendUpdate(id)
        val buyNow = app.getString(R.string.appwidget_buy_now)
        assertTrue("buy now", waitUntil(30_000) { widgetText(id, R.id.tv_type) == buyNow })

        // Binding port 0 gets a free loopback port, and closing the socket at once leaves a port
        // that nothing listens on, so requests to it fail.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("nomad.api.base", "http://localhost:$closed")
        try {
            sendUpdate(id)
            val offline = app.getString(R.string.appwidget_offline)
            assertTrue("offline", waitUntil(30_000) { offline in texts(launcher.getViewFor(id)) })
        } finally {
            // This runs in finally so that a failed wait doesn't leave later tests pointed at the
            // closed port.
            System.setProperty("nomad.api.base", backend.baseUrl)
        }
    }
}

/*
 * Runs one small action, chosen by kind, when the Runnable executes, casting target to the type
 * that branch expects. Any kind without its own branch, such as 4, 10, 14 and above or a negative
 * value, falls through to the MessageReceiptView branch, so a wrong kind shows up as a
 * ClassCastException there.
 */
package app.listeners

import android.view.View
import androidx.camera.core.impl.DeferrableSurface
import java.util.concurrent.ExecutorService
import zendesk.ui.android.common.buttonbanner.ButtonBannerView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

class TaskRunnable(private val target: Any?, private val kind: Int) : Runnable {
    public override fun run() {
        when (kind) {
            0 -> {
                val factory = target as ExecutorService
                // shutdown lets tasks already queued finish but makes the executor reject new
                // ones.
                factory.shutdown()
            }
            1 -> {
                val compressor = target as androidx.camera.core.h_2.h_3
                compressor.b()
            }
            2 -> {
                val surface = target as DeferrableSurface
                // b is called before a on the same surface.
                surface.b()
                surface.a()
            }
            3 -> {
                val compressor = target as () -> Any?
                compressor.invoke()
            }
            5 -> {
                val loader = target as androidx.emoji2.text.l_2.b_2
                loader.c()
            }
            6 ->{
                val compressor = target as androidx.work.impl.background.systemalarm.c_2
                androidx.work.impl.background.systemalarm.c_2.c(compressor)
            }
            7 -> {
                val evt = target as ga.p_2
                // The event is handled only when za.a_2.b returns false for ga.i_2. Any Throwable
                // from handling it is passed to za.a_2.a instead of escaping run.
                if (!za.a_2.b(ga.i_2::class.java)) {
                    try {
                        ga.i_2.d(evt)
                    } catch (e: Throwable) {
                        za.a_2.a(ga.i_2::class.java, e)
                    }
                }
            }
            8 ->{
                val holder = target as ua.q_2.b_2
                holder.a()
            }
            9 -> {
                val batcher = target as zb.k_2
                // The batcher is wrapped in t.k_2 with 7 and handed to g on its own d.
                batcher.d.g(t.k_2(batcher, 7))
            }
            11 -> {
                val client = target as com.google.firebase.installations.a_2
                client.a(false)
            }
            12 -> {
                val manager = target as yh.e_2
                val state = manager.l
                val enabled = manager.q
                // The single enabled value from the manager is pushed to both d and e of its
                // state.
                state.d.a(enabled)
                state.e.a(enabled)
            }
            13 -> {
                val btn = target as ButtonBannerView
                btn.visibility = View.GONE
            }
            else -> {
                val receiptView = target as MessageReceiptView
                // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, sent from the receipt view's b.
                receiptView.b.sendAccessibilityEvent(8)
            }
        }
    }
}

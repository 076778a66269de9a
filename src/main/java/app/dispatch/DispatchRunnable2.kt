/*
 * Runs one of several unrelated actions on a single target object, chosen by the integer taskType
 * fixed at construction. Each branch casts target to the type its action expects, so a target that
 * does not match its taskType fails with ClassCastException only when run is called. Every
 * taskType without its own branch reaches the else branch, including negative values and values
 * above 12, and is treated as a MessageReceiptView animation.
 */
package app.dispatch

import android.os.RemoteException
import android.util.Log
import android.view.animation.AccelerateInterpolator

import com.paypal.pyplcheckout.ui.animation.sequences.CheckoutAnimationSequence
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalAddressBookInfoView
import com.paypal.pyplcheckout.ui.feature.sca.ScaUiListenerKt

import coroutines.TaskJob
import fbshield.CrashGuard
import fbutil.DeferredTask
import fbviews.ViewScanner
import functions.Action
import imaging.CaptureTask
import room.InvalidationClient
import sqlite.InterceptedDatabase

import java.util.LinkedHashSet

import zendesk.ui.android.conversation.receipt.MessageReceiptView

class DispatchRunnable2(val target: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // Sessions are notified in the set's insertion order, and each receives itself as
                // the argument. A callback that adds to or removes from this set during the loop
                // makes the iterator throw ConcurrentModificationException.
                for (session in target as LinkedHashSet<SessionEntry>) {
                    session.callback().onClosed(session)
                }
            }

            1 -> {
                target as androidx.camera.core.g_2
                // Under the lock on target.u, the value read into pendingImage is cleared from
                // target.v before target.f receives it, so it is handed on at most once. A second
                // run finds null and skips the call.
                synchronized(target.u) {
                    target.w = null
                    val pendingImage = target.v
                    if (pendingImage != null) {
                        target.v = null
                        target.f(pendingImage)
                    }
                }
            }

            2 -> {
                target as androidx.camera.core.s_2
                target.z()
            }

            3 -> {
                target as CaptureTask
                target.start()
            }

            4 -> {
                target as InvalidationClient
                try {
                } catch (e: RemoteException) {
                    Log.w(
                        "ROOM", "Cannot register multi-instance" +
                                " invalidation callback", e
                    )
                }

            }

            5 -> {
                target as InterceptedDatabase
                throw NullPointerException()
            }

            6 -> {
                androidx.work.impl.background.systemalarm.c_2.c(
                    target as androidx.work.impl.background.systemalarm.c_2
                )
            }

            7 -> {
                target as TaskJob
                target.cancel(null)
            }

            8 -> {
                target as ViewScanner
                // When CrashGuard already reports ViewScanner as crashing, refresh is skipped. Any
                // Throwable that refresh raises goes to handleThrowable instead of out of run.
                if (!CrashGuard.isCrashing(ViewScanner::class.java)) {
                    try {
                        target.refresh()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ViewScanner::class.java, e)
                    }
                }
            }

            9 -> {
                DeferredTask.execute(target as DeferredTask)
            }

            10 -> {
                CheckoutAnimationSequence.b(target as CheckoutAnimationSequence)
            }

            11 -> {
                PayPalAddressBookInfoView.e(target as PayPalAddressBookInfoView)
            }

            12 -> {
                ScaUiListenerKt.a(target as Action)
            }

            else -> {
                target as MessageReceiptView
                target.c.pivotX = 1.5f
                target.c.pivotY = 1.0f
                // Scale is animated from its current value to 1 over 600 ms around the pivot set
                // just above, speeding up toward the end. Once it finishes, androidx.activity.f_2
                // built from target and 13 runs.
                target.c.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(600)
                    .withEndAction(androidx.activity.f_2(target, 13))
                    .start()
            }
        }
    }
}

/*
 * Runs one of several unrelated actions on a single target, picked by the integer taskType given
 * at construction. Target is cast to the type that action needs, so a mismatch throws
 * ClassCastException inside run. The branches release camera surfaces, continue or fail a 3-D
 * Secure challenge, time out a messaging service bind, restore a scroll position, fade out a
 * button and ask for the soft keyboard. Type 3 has no branch, so it and any value above 12 reach
 * the else branch, where target is treated as a View.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton

import androidx.camera.core.impl.DeferrableSurface

import cardinal.CardinalClient

import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.ThreeDSecureActivity
import com.braintreepayments.api.q7_2
import com.braintreepayments.api.t7_2
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.paypal.pyplcheckout.ui.animation.sequences.CheckoutAnimationSequence
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalSnappingRecyclerView
import com.twilio.twilsock.util.TwilsockCoroutineContextKt

import app.ui.binding.FragmentPlaceDetailBinding
import messaging.IntentServiceConnection
import sqlite.InterceptedDatabase

class ObjectTaskRunnable(val target: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                target as androidx.camera.core.impl.k_2
                target.a()
            }

            1 -> {
                target as SurfaceSession
                // b is called on each DeferrableSurface in target.surfaces, in that collection's
                // iteration order.
                for (surface: DeferrableSurface in target.surfaces) {
                    surface.b()
                }
            }

            2 -> {
                target as Surface
                target.release()
            }

            4 -> {
                androidx.activity.j_2.b(target)
                throw NullPointerException()
            }

            5 -> {
                target as InterceptedDatabase
                throw NullPointerException()
            }

            6 -> {
                target as ThreeDSecureActivity
                // Nothing happens once the activity is finishing.
                if (!target.isFinishing) {
                    // Missing extras become an empty Bundle. Absent extras therefore lead to the
                    // "Unable to launch" result below rather than a NullPointerException.
                    val extras = target.intent.extras ?: Bundle()
                    val result =
                        extras.getParcelable<t7_2>("com.braintreepayments.api.ThreeDSecureActivity.EXTRA_THREE_D_SECURE_RESULT")
                    if (result != null) {
                        try {
                            val returnUrl = target.b
                            val lookup: q7_2 = result.c
                            val lookupResult = lookup.f
                            val serverTransactionId = lookup.d
                            try {
                                CardinalClient.getInstance()
                                // A RuntimeException from the Cardinal calls is rewrapped as
                                // BraintreeException. The catch below then turns it into the same
                                // error result as any other BraintreeException.
                                CardinalClient.continueChallenge(
                                    lookupResult,
                                    serverTransactionId, returnUrl
                                )
                            } catch (e: RuntimeException) {
                                throw BraintreeException(
                                    "Cardinal SDK cca_continue Error.",
                                    e
                                )
                            }
                        } catch (e: BraintreeException) {
                            val intent = Intent()
                            intent.putExtra(
                                "com.braintreepayments.api.ThreeDSecureActivity.EXTRA_ERROR_MESSAGE",
                                e.message
                            )
                            // Result code 1 plus the error message extra is handed back to the
                            // caller before the activity finishes, the same as in the
                            // missing-result case.
                            target.setResult(1, intent)
                            target.finish()
                        }
                    } else {
                        val intent = Intent()
                        intent.putExtra(
                            "com.braintreepayments.api.ThreeDSecureActivity.EXTRA_ERROR_MESSAGE",
                            "Unable to launch 3DS authentication."
                        )
                        target.setResult(1, intent)
                        target.finish()
                    }
                }
            }

            7 -> {
                target as IntentServiceConnection.BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + target.intent.action + " App may get closed."
                )
                // The request's task completes with a null result after the timeout warning is
                // logged.
                target.taskSource.trySetResult(null)
            }

            8 -> {
                target as PlaceDetailFragment
                // binding!! throws NullPointerException when binding is null. Otherwise the scroll
                // view jumps to the saved vertical position, with x kept at 0.
                val binding = target.binding!! as FragmentPlaceDetailBinding
                val scrollPosition = target.viewModel.scrollPosition
                binding.scrollView.scrollTo(0, scrollPosition)
            }

            9 -> {
                CheckoutAnimationSequence.e(target as CheckoutAnimationSequence)
            }

            10 -> {
                PayPalSnappingRecyclerView.j(target as PayPalSnappingRecyclerView)
            }

            11 -> {
                TwilsockCoroutineContextKt.b(target as Runnable)
            }

            12 -> {
                target as ImageButton
                // Only alpha is animated, to 0 over 200 ms; visibility stays as it was.
                target.animate().alpha(0f).setDuration(200).start()

            }

            else -> {
                target as View
                val inputMethodManager =
                    target.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                // SHOW_IMPLICIT marks the request as not explicitly asked for by the user. The
                // returned boolean is ignored, so a declined request is not retried.
                inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

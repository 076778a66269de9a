/*
 * Runs one of several unrelated actions that each take a target and an argument, chosen by the
 * integer taskType given at construction. Both values are cast per branch, so a mismatched pair
 * fails with ClassCastException only inside run. The camera branch removes flagged use cases and
 * then either closes the camera or rebuilds its capture session. Other branches pass cancellation
 * between futures, record a one-time install ping, attach a text watcher, upload a view tree only
 * when its hash changed, end a scheduled job or collect a metric reading. Types 4 and 6 have no
 * branch, so they and any value above 16 reach the else branch.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton

import androidx.compose.ui.platform.l4_2

import charsets.TextCharsets

import com.facebook.FacebookException
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.firebase_auth_api.g0_2

import fbcore.ApiRequest
import fbcore.SdkSettings
import fbcore.SessionToken
import fbevents.EventParams
import fbshield.CrashGuard
import fbsuggest.TextFieldWatcher
import fbutil.AttributionIds
import fbutil.SdkUtils
import fbviews.TreeUploader
import futures.BaseFuture
import imaging.PictureRequest
import listenable.ResultFuture
import logging.CameraLog
import perf.MetricCollector
import room.InvalidationClient
import sqlite.InterceptedDatabase
import work.WorkRunner

import java.util.ArrayList
import java.util.Arrays
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.model.MessageLogEntry
import zendesk.ui.android.conversation.composer.MessageComposerView

class MultiTaskRunnable(val taskType: Int, val target: Any, val argument: Any) :
    Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                target as androidx.camera.core.impl.k_2
                argument as androidx.camera.core.impl.m_2
                target.c(argument)
            }

            1 -> {
                target as CameraImpl
                argument as List<*>

                val detachedPreviewUseCases = ArrayList<Any>()
                var needResetRotationInfo = false
                // A use case is removed only when its id is a key in attachState.b and that
                // entry's c value is true; others stay attached. For ids A (c true), B (c false)
                // and C (absent), only A is removed and added to detachedPreviewUseCases.
                for (useCase in argument as List<CameraImpl.UseCaseInfo>) {
                    if (target.attachState.b.containsKey(useCase.useCaseId()) &&
                        (target.attachState.b[useCase.useCaseId()] as androidx.camera.core.impl.t1_2.a_2).c
                    ) {
                        target.attachState.b.remove(useCase.useCaseId())
                        detachedPreviewUseCases.add(useCase.useCaseId())
                        // needResetRotationInfo becomes true if any removed use case reports type
                        // androidx.camera.core.l_2, and that later clears previewRatio.
                        if (useCase.useCaseType() == androidx.camera.core.l_2::class.java) {
                            needResetRotationInfo = true
                        }
                    }
                }
                // When no use case was removed, nothing more is logged, reconfigured or closed.
                if (!detachedPreviewUseCases.isEmpty()) {
                    target.debugLog(
                        "Use cases [" + TextUtils.join(", ", detachedPreviewUseCases)
                                + "] now DETACHED for camera",
                        null
                    )
                    if (needResetRotationInfo) {
                        target.cameraControl.focusControl.previewRatio = null
                    }
                    target.updateSessionConfig()
                    // An empty attachState.c() switches captureControl off directly; otherwise
                    // updateActiveState decides the active state.
                    if (target.attachState.c().isEmpty()) {
                        target.cameraControl.captureControl.active = false
                    } else {
                        target.updateActiveState()
                    }
                    // When attachState.b() is empty after the removals, the capture session is
                    // reset and swapped for a freshly created one, and the camera is closed
                    // according to its state. Otherwise the remaining use cases get a refreshed,
                    // reset session.
                    if (target.attachState.b().isEmpty()) {
                        target.cameraControl.resetConfig()
                        target.resetCaptureSession()
                        target.cameraControl.setActive(false)
                        target.captureSession = target.createCaptureSession()
                        target.debugLog("Closing camera.", null)
                        // OPENED goes to CLOSING and calls closeCamera. OPENING and REOPENING go
                        // to CLOSING after the pending reopen is cancelled. PENDING_OPEN drops
                        // straight back to INITIALIZED, and every other state only logs that close
                        // was ignored.
                        when (target.state) {
                            CameraImpl.InternalState.OPENED -> {
                                target.setState(CameraImpl.InternalState.CLOSING)
                                target.closeCamera()
                            }
                            CameraImpl.InternalState.OPENING, CameraImpl.InternalState.REOPENING -> {
                                // The state becomes CLOSING whatever cancelReopen returns, but
                                // finishClose runs here only when it returned true.
                                val canClose = target.reopenCallback.cancelReopen()
                                target.setState(CameraImpl.InternalState.CLOSING)
                                if (canClose) {
                                    g0_2.q(null, target.isDeviceReleased())
                                    target.finishClose()
                                }
                            }
                            CameraImpl.InternalState.PENDING_OPEN -> {
                                g0_2.q(null, target.cameraDevice == null)
                                target.setState(CameraImpl.InternalState.INITIALIZED)
                            }
                            else -> target.debugLog(
                                "close() ignored due to being in state: " + target.state, null
                            )
                        }
                    } else {
                        target.refreshAttachedSession()
                        target.resetCaptureSession()
                        // A new capture session is opened only while the camera is OPENED; in any
                        // other state the reset session is left unopened.
                        if (target.state == CameraImpl.InternalState.OPENED) {
                            target.openCaptureSession()
                        }
                    }
                }
            }

            2 -> {
                target as androidx.camera.core.k_2
                argument as androidx.camera.core.impl.t0_2.a_2
                // Here argument is invoked with target as its parameter, the reverse of the roles
                // in the other branches.
                argument.a(target)
            }

            3 -> {
                target as androidx.camera.core.m_2.e_2
                argument as Exception
                val message = argument.message
                val cause = argument.cause
                val callback = (target as CaptureCallbackHolder).callback as androidx.camera.core.h_2.g_2
                CameraLog.error("ImageCapture", "Processing image failed! " + message)
                throw NullPointerException()
            }

            5 -> {
                target as PictureRequest
                argument as androidx.camera.core.h_2.k_2
                val callback = target.getExecutor()
                // Both checks run before callback.b, so a null executor or a null argument throws
                // NullPointerException and b is never called.
                Objects.requireNonNull(callback)
                Objects.requireNonNull(argument)
                callback.b()
            }

            7 -> {
                target as InvalidationClient
                argument as Array<String>
                Arrays.copyOf(argument, argument.size)
                throw NullPointerException()
            }

            8 -> {
                target as InterceptedDatabase
                argument as String
                throw NullPointerException()
            }

            9 -> {
                target as Runnable
                androidx.activity.j_2.b(argument)
                try {
                    // androidx.activity.j_2.b receives argument before target runs, and a
                    // Throwable from run is rethrown as is.
                    target.run()
                } catch (e: Throwable) {
                    throw e
                }
            }

            10 -> {
                target as WorkRunner
                argument as ResultFuture<*>

                // Only a Cancellation value in the runner's resultFuture cancels argument, with
                // interruption allowed; any other value leaves argument untouched.
                if (target.resultFuture.value is BaseFuture.Cancellation) {
                    argument.cancel(true)
                }
            }

            11 -> {
                target as Context
                argument as String
                val settings = SdkSettings.INSTANCE
                // The whole install ping is skipped while CrashGuard flags SdkSettings.INSTANCE.
                // Any Throwable escaping the inner block is passed to handleThrowable.
                if (!CrashGuard.isCrashing(settings)) {
                    try {
                        try {
                            val identifiers = AttributionIds.Companion.fromContext(target)
                            val preferences =
                                target.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                            // The stored time is kept per argument: argument "123" reads and
                            // writes "ping123" in the private attributionTracking preferences, and
                            // a missing key reads as 0.
                            val pingKey = "ping" + argument
                            val lastPing = preferences.getLong(pingKey, 0L)
                            val publishParams: JSONObject = try {
                                EventParams.forActivity(
                                    EventParams.ActivityType.MOBILE_INSTALL_EVENT,
                                    identifiers,
                                    l4_2.g(target),
                                    SdkSettings.limitEventUsage(target),
                                    target
                                )
                            } catch (e: JSONException) {
                                // The wrapped exception still ends in the inner catch, which
                                // swallows every Exception, so a failed parameter build just skips
                                // the ping.
                                throw FacebookException("An error occurred while publishing install.", e)
                            }
                            // For argument "123" the POST goes to "123/activities".
                            val graphPath = String.format("%s/activities", argument)
                            // The request is built every time, but && short-circuits, so execute
                            // sends it only while lastPing is 0. After a successful ping stores a
                            // time, later runs send nothing. A response with an error stores
                            // nothing, so the next run tries again.
                            val request = ApiRequest.Companion.newPost(null, graphPath, publishParams, null)
                            // the time of the first successful ping is stored once
                            if (lastPing == 0L && request.execute().error == null) {
                                val editor = preferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, without reporting failure.
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            // a failed install ping is ignored
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(settings, e)
                    }
                }
            }

            12 -> {
                target as View
                argument as TextFieldWatcher
                if (!CrashGuard.isCrashing(TextFieldWatcher::class.java)) {
                    try {
                        // Only EditText targets get the watcher; any other View is skipped without
                        // error.
                        if (target is EditText) {
                            argument.attach(target)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(TextFieldWatcher::class.java, e)
                    }
                }
            }

            13 -> {
                target as String
                argument as TreeUploader
                if (!CrashGuard.isCrashing(TreeUploader::class.java)) {
                    try {
                        val bytes = target.toByteArray(TextCharsets.DEFAULT)
                        // The MD5 hash of the tree text decides whether to upload. The tree is
                        // sent when the hash is null or differs from argument.lastHash, so text
                        // whose hash equals lastHash is not sent again.
                        val treeHash = SdkUtils.hash("MD5", bytes)
                        val accessToken = SessionToken.Companion.current()
                        if (treeHash == null || treeHash != argument.lastHash) {
                            argument.send(
                                TreeUploader.Companion.buildRequest(target, accessToken, SdkSettings.applicationId()),
                                treeHash
                            )
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(TreeUploader::class.java, e)
                    }
                }
            }

            14 -> {
                target as JobInfoSchedulerService
                argument as JobParameters
                // Passing false tells JobScheduler the job finished and should not be rescheduled.
                target.jobFinished(argument, false)
            }

            15 -> {
                target as MetricCollector
                argument as com.google.firebase.perf.util.h_2
                val reading = target.readMetric(argument)
                // A null reading from readMetric is dropped, so readings only gains non-null
                // values here.
                if (reading != null) {
                    target.readings.add(reading)
                }
            }

            16 -> {
                MessageLogView.d(target as MessageLogView, argument as MessageLogEntry.MessageContainer)
            }

            else -> {
                target as ImageButton
                argument as MessageComposerView
                target.visibility = View.VISIBLE
                argument.g = null
            }
        }
    }
}

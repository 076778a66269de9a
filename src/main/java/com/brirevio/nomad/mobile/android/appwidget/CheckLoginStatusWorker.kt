/*
 * Acts as the gate in the widget refresh chain. When no access token is stored, it shows the
 * sign-in widget and fails, which stops the dependent eSIM job.
 */
package com.brirevio.nomad.mobile.android.appwidget

import android.content.Context
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.user2.UserRepository

internal class CheckLoginStatusWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {


    override suspend fun doWork(): Result {
        val token = UserRepository().getAccessToken()
        // Treats a null token the same as an empty one.
        return if (TextUtils.isEmpty(token)) {
            NomadWidgetProvider.showSignInWidget(context)
            Result.failure()
        } else {
            Result.success()
        }
    }
}

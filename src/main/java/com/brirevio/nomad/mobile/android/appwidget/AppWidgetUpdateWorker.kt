/*
 * Starts the widget refresh by chaining two one-time jobs: the login check, then the eSIM fetch.
 * WorkManager runs the second job only if the first succeeds.
 */
package com.brirevio.nomad.mobile.android.appwidget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

internal class AppWidgetUpdateWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val checkLoginStatusWork = OneTimeWorkRequest.Builder(CheckLoginStatusWorker::class.java)
            .build()
        val getGroupedESimsWork = OneTimeWorkRequest.Builder(GetGroupedESimsWorker::class.java)
            .build()
        WorkManager.getInstance(context)
            .beginWith(checkLoginStatusWork)
            .then(getGroupedESimsWork)
            .enqueue()
        // Reports success as soon as the chain is enqueued, whatever the chained jobs later
        // return.
        return Result.success()
    }
}

package app.crash

import a3.f0_2
import lg.g_2
import lg.s_2

class CrashReporter : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        val crashlytics = f0_2.f().a.g
        val reporter = Thread.currentThread()

        // Queue the throwable as a report on the crash reporter's background worker
        val currentTimeMillis = System.currentTimeMillis()
        val crashlyticsReportDataCapture = s_2(
            crashlytics,
            currentTimeMillis,
            e,
            reporter
        )
        val executorService = crashlytics.e
        executorService.a(
            g_2(
                crashlyticsReportDataCapture
            )
        )

        // Logging runs after queuing, so the report is already enqueued if logging throws.
        Logger2.error(throwable = e)
    }
}

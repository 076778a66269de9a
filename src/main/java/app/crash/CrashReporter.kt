package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter : Thread.UncaughtExceptionHandler {
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            // Queue the throwable as a report on the crash reporter's background worker
            FirebaseCrashlytics.getInstance().recordException(e)

            // Logging runs after queuing, so the report is already enqueued if logging throws.
            Logger.error(throwable = e)
        } finally {
            previousHandler?.uncaughtException(t, e)
        }
    }
}

/*
 * Lazily creates one FirebaseAnalytics instance from the default FirebaseApp's application context
 * and hands the same instance to every caller.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

object AnalyticsProvider {
    /**
     * Volatile, so threads that skip the lock still see the instance assigned inside it.
     */
    @Volatile
    private var analytics: FirebaseAnalytics? = null
    private val lock = Any()

    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics {
        if (analytics == null) {
            synchronized(lock) {
                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                }
            }
        }
        return analytics!!
    }
}

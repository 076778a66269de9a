/*
 * Supplies the app's user-visible label, read from the Application's info through its package
 * manager and turned into a String.
 */
package app.payment.di

import android.app.Application
import android.content.Context
import app.util2.CoreUtils

class AppNameFactory(val appContextProvider: sx.a_2<Context>) : iw.d_2<String> {
    override fun get(): String {
        val appContext = appContextProvider.get()
        // Fails with ClassCastException for any context that is not an Application.
        val application = appContext as Application
        val appName = application.applicationInfo.loadLabel(application.packageManager).toString()
        CoreUtils.checkNotNull(appName)
        return appName
    }
}

/*
 * Sets up process-wide state for the application. attachBaseContext runs before onCreate: it picks
 * the app locale, wraps the base context in it and fills HeaderConfig with fixed and lambda-backed
 * header values. onCreate stores the instance and context, installs crash handling, requests a
 * messaging token, prepares WebView and sets refresh-layout defaults. onConfigurationChanged
 * compares the locales recorded in LocaleUtil to decide whether to restart the process.
 */
package com.brirevio.nomad.mobile.android

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.webkit.WebView
import app.auth.AuthSettings
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import app.util.AppContextHolder
import app.util.LocaleUtil
import app.crash.CrashReporter
import app.crash.Logger
import app.crash.VarargsSink
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import messaging.TokenCompleteListener
import network.HeaderConfig
import app.auth4.TokenManager

open class NomadApp : Application() {

    override fun attachBaseContext(base: Context) {
        // Runs first so MMKV is ready before the locale lookup and header setup below.
        MMKV.initialize(base)
        val configuration = base.resources.configuration
        // Keeps the system locale before it is overridden, so onConfigurationChanged can tell a
        // real system change apart.
        LocaleUtil.cachedLocale = configuration.locales[0]
        val currentLocaleBean = runBlocking(EmptyCoroutineContext) { LocaleUtil.getCurrentLocaleBean() }
        configuration.setLocale(currentLocaleBean.locale)
        // The wrapped context makes the app's resources resolve in the chosen locale rather than
        // the system one.
        super.attachBaseContext(base.createConfigurationContext(configuration))
        LocaleUtil.currentLocale = currentLocaleBean
        // The lambda reads TokenManager each time it is called, so later token changes are picked
        // up.
        AuthSettings.instance.tokenProvider = { TokenManager.getAccessToken() }
        val locale = currentLocaleBean.locale
        // Only an exact match with zh_CN gives "zh-Hans". Any other locale sends its bare language
        // code, so fr_FR gives "fr" and zh_TW gives "zh".
        val value = if (locale == Locale.SIMPLIFIED_CHINESE) "zh-Hans" else locale.language
        HeaderConfig.getInstance().static[HeaderConfig.LANGUAGE_KEY] = value
        HeaderConfig.getInstance().static["x-app-ver"] = "8.0.5"
        HeaderConfig.getInstance().static["x-device-token"] = runBlocking(EmptyCoroutineContext) { UserFacade.getToken() }
        // Stored as lambdas with both arguments ignored, so AutoIPConfig supplies these values
        // whenever HeaderConfig calls them, not once at startup.
        HeaderConfig.getInstance().dynamic["x-app-tag"] = { _, _ -> AutoIPConfig.getFingerprintInfo() }
        HeaderConfig.getInstance().dynamic["x-page-token"] = { _, _ -> AutoIPConfig.getPageViewInfo() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Restarts only if the new system language differs from both the app's chosen language and
        // the cached system language. With the app set to fr and the system cached as en, a switch
        // to de restarts, but a switch to fr does not.
        if (!TextUtils.equals(newConfig.locales[0].language, LocaleUtil.currentLocale?.locale?.language) && !TextUtils.equals(newConfig.locales[0].language, LocaleUtil.cachedLocale?.language)) {
            val context = AppContextHolder.context
            val packageManager = context.packageManager
            val launchIntentForPackage = packageManager.getLaunchIntentForPackage(context.packageName)
            if (launchIntentForPackage != null) {
                context.startActivity(
                    Intent.makeRestartActivityTask(launchIntentForPackage.component)
                )
                // Ending the process means the relaunched task starts in a new process, where
                // attachBaseContext chooses the locale again.
                Runtime.getRuntime().exit(0)
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    companion object {
        /**
         * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        //APP的context
        AppContextHolder.context = applicationContext
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter())
        // Enable Crashlytics data collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // A result of 0 is ConnectionResult.SUCCESS. The token request goes through Firebase only
        // in that case.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(AppContextHolder.context) == 0) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())
        } else {
            VarargsSink.copyArgs()
        }
        try {
            val processName = Application.getProcessName()
            // WebView needs a separate data directory in each non-main process, and the suffix
            // must be set before any WebView is created in that process.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
            val webView = WebView(this)
            webView.destroy()
        } catch (tr: Exception) {
            Logger.error("init WebView exception")
        }
        // These defaults apply to SmartRefreshLayout instances created after this point.
        SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
            layout.setPrimaryColorsId(R.color.primary_background, R.color.primary_text)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        VarargsSink.copyArgs()
    }
}

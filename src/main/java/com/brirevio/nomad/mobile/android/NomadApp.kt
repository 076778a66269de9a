package com.brirevio.nomad.mobile.android

import a3.f0_2
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import app.auth.AuthSettings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import app.util.AppContextHolder
import app.util.LocaleUtil
import app.crash.CrashReporter
import app.crash.Logger2
import app.crash.VarargsSink
import app.dispatch.CompositeCallback
import dispatch.HeaderCreator
import app.dispatch.TaskRunnable3
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import lc.e_2
import lc.f_2
import lg.e0_2
import lg.q_2
import app.esim.ui.ActivitiesDetailViewModel
import messaging.TokenCompleteListener
import network.HeaderConfig
import app.auth4.TokenManager
import xf.d_2

class NomadApp : Application() {

    override fun attachBaseContext(base: Context) {
        MMKV.initialize(base)
        val configuration = base.resources.configuration
        // Record the device locale before it is overridden, so onConfigurationChanged can tell a
        // real system language change from this override.
        LocaleUtil.cachedLocale = configuration.locales[0]
        val currentLocaleBean = runBlocking(EmptyCoroutineContext) { LocaleUtil.getCurrentLocaleBean() }
        configuration.setLocale(currentLocaleBean.locale)
        // The base context gets the chosen locale, so resources resolve in the app language rather
        // than the device one.
        super.attachBaseContext(base.createConfigurationContext(configuration))
        LocaleUtil.currentLocale = currentLocaleBean
        AuthSettings.instance.tokenProvider = { TokenManager.getAccessToken() }
        val locale = currentLocaleBean.locale
        // Simplified Chinese is sent as "zh-Hans". Every other locale sends only its language,
        // e.g. French (France) sends "fr".
        val value = if (locale == Locale.SIMPLIFIED_CHINESE) "zh-Hans" else locale.language
        HeaderConfig.getInstance().static[HeaderConfig.LANGUAGE_KEY] = value
        HeaderConfig.getInstance().static["x-app-ver"] = "8.0.5"
        // This blocks app startup until the token is read.
        HeaderConfig.getInstance().static["x-device-token"] = runBlocking(EmptyCoroutineContext) { UserFacade.getToken() }
        // Dynamic headers are lambdas, so their values are read again for each request.
        HeaderConfig.getInstance().dynamic["x-app-tag"] = { _, _ -> AutoIPConfig.getFingerprintInfo() }
        HeaderConfig.getInstance().dynamic["x-page-token"] = { _, _ -> AutoIPConfig.getPageViewInfo() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Restart only when the new system language matches neither the app locale nor the locale
        // cached at attach. Switching the system to the app's own language does not restart.
        if (!TextUtils.equals(newConfig.locales[0].language, LocaleUtil.currentLocale?.locale?.language) && !TextUtils.equals(newConfig.locales[0].language, LocaleUtil.cachedLocale?.language)) {
            val context = AppContextHolder.context
            val packageManager = context.packageManager
            val launchIntentForPackage = packageManager.getLaunchIntentForPackage(context.packageName)
            if (launchIntentForPackage != null) {
                context.startActivity(
                    Intent.makeRestartActivityTask(launchIntentForPackage.component)
                )
                // The process is killed after the restart task is scheduled, so state is rebuilt
                // with the new locale. With no launch intent, the app keeps running.
                Runtime.getRuntime().exit(0)
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    companion object {
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        //APP的context
        AppContextHolder.context = applicationContext
        // This is installed right after the application context is set.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter())
        // Crashlytics custom key; a null key is only fatal in debuggable builds
        val controller: q_2 = f0_2.f().a.g
        try {
            controller.d.a()
        } catch (e: IllegalArgumentException) {
            val context = controller.a
            // Flag 2 marks a debuggable build. The error is rethrown only there. Other builds log
            // it and continue.
            if (context != null && (context.applicationInfo.flags and 2) != 0) {
                throw e
            }
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
        }
        // Enable Crashlytics data collection
        val dataCollectionArbiter: e0_2 =
            f0_2.f().a.b
        // The outer lock covers the flag and preference writes. The inner lock on c guards the
        // task d and its completion flag e.
        synchronized(dataCollectionArbiter) {
            dataCollectionArbiter.f = false
            dataCollectionArbiter.g = true
            val edit: SharedPreferences.Editor = dataCollectionArbiter.a.edit()
            edit.putBoolean("firebase_crashlytics_collection_enabled", true)
            edit.apply()
            synchronized(dataCollectionArbiter.c) {
                // When collection is enabled, d is completed once. Otherwise a completed task is
                // replaced with a fresh one, so later waiters block again.
                if (dataCollectionArbiter.b()) {
                    if (!dataCollectionArbiter.e) {
                        dataCollectionArbiter.d.trySetResult(null)
                        dataCollectionArbiter.e = true
                    }
                } else if (dataCollectionArbiter.e) {
                    dataCollectionArbiter.d = TaskCompletionSource()
                    dataCollectionArbiter.e = false
                }
            }
        }
        // A token is fetched only when this check returns 0. Any other result is just logged.
        if (e_2.d.b(
                f_2.a,
                AppContextHolder.context
            ) == 0
        ) {
            val instance = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance(
                    d_2.d()
                )
            }
            val task: Task<String>
            val instanceId = instance.b
            if (instanceId != null) {
                task = instanceId.a()
            } else {
                val taskCompletionSource = TaskCompletionSource<String>()
                // Without b, the token is fetched on executor h, which completes this source.
                instance.h.execute(TaskRunnable3(11, instance, taskCompletionSource))
                task = taskCompletionSource.task
            }
            task.addOnCompleteListener(TokenCompleteListener())
        } else {
            VarargsSink.log()
        }
        try {
            val processName = Application.getProcessName()
            // Each extra process needs its own WebView data directory. The suffix must be set
            // before any WebView is created in that process.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
            val webView = WebView(this)
            webView.destroy()
        } catch (tr: Exception) {
            // A WebView failure here is logged and startup continues.
            Logger2.error("init WebView exception")
        }
        SmartRefreshLayout.setDefaultRefreshInitializer(ActivitiesDetailViewModel(5))
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
            CompositeCallback(9)
        )
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(HeaderCreator(7))
        VarargsSink.log()
    }
}

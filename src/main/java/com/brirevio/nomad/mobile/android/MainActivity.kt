/*
 * Configures and hosts the app's main activity screen. It forces a stored locale and a fixed font
 * scale into the base context, inflates the layout edge to edge, and passes any incoming link data
 * to GlobalViewModel both on launch and on later intents. onCreate registers a local snackbar
 * receiver and a system time-change receiver, and onDestroy unregisters both, so the two methods
 * must stay paired. It also installs the ExceptionManager callbacks that log out, redirect, show
 * one error dialog at a time, and refresh or check tokens through TokenManager.
 */
package com.brirevio.nomad.mobile.android

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.global.GlobalViewModel
import app.time.TimeChangeReceiver
import app.auth4.TokenManager
import app.user2.UserRepository
import app.util.AppContextHolder
import app.util.DialogFactory
import app.util.LocaleUtil
import app.util.SnackbarHelper
import app.clicklisteners.getDrawable
import app.clicklisteners.getString
import app.clicklisteners.launchWhenStarted
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.nomad.mobile.android.databinding.ActivityMainBinding
import com.brirevio.nomad.mobile.shared.remote.exception.ExceptionManager
import kotlinx.coroutines.runBlocking

class MainActivity : AppCompatActivity() {
    private val viewModel: GlobalViewModel by viewModels()

    private var errorDialog: Dialog? = null

    private val timeSetReceiver = TimeChangeReceiver()

    /**
     * This runs before onCreate, and runBlocking holds the calling thread until the locale lookup
     * finishes. Setting fontScale to 1.0 makes the system font size setting have no effect on text
     * size.
     */
    override fun attachBaseContext(newBase: Context) {
        val config = newBase.resources.configuration
        val localeBean = runBlocking {
            LocaleUtil.getCurrentLocaleBean()
        }
        config.setLocale(localeBean.locale)
        config.fontScale = 1.0f
        val context: Context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means super does not restore saved fragment
        // or view state after recreation.
        super.onCreate(null)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        // Content draws behind the system bars, so the layout itself must handle insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        FirebaseAnalytics.getInstance(this)
        // Process the link obtained from the App Link/Universal Link
        val intentData = intent.data
        // intent.data is null when the activity starts without a link, and it is passed on
        // unchanged.
        viewModel.onReceivedLink2(intentData)

        val appContext = AppContextHolder.context
        // The receiver is registered on the application context, so it stays registered until
        // onDestroy removes this same instance.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
            snackReceiver,
            IntentFilter("com.brirevio.nomad.mobile.android.SHOW_SNACK")
        )
        registerReceiver(timeSetReceiver, IntentFilter(Intent.ACTION_TIME_CHANGED))
        // Shared exception management for the app
        ExceptionManager.Companion.shared.also { exManager ->
            exManager.tokenExceptionHandle = { code, message ->
                val currentLink = UserRepository().getAccessToken()
                viewModel.logout()
                // Take user to welcome page
                currentLink?.let {
                    // The access token is read before logout is called, and the redirect happens
                    // only if it was non-null. The code and message are URL-encoded into the
                    // welcome link's query.
                    launchWhenStarted {
                        // Process the link obtained from the App Link/Universal Link
                        viewModel.onReceivedLink2(
                            Uri.parse("https://www.deeplink.example/universal-link?page=welcome&code=${Uri.encode("$code")}&message=${Uri.encode("$message")}")
                        )
                    }
                }
            }
            exManager.tokenExceptionPresent = { errorMessage ->
                errorMessage?.let {
                    // A new dialog is built only when none exists or the previous one is no longer
                    // showing, so repeated errors do not stack dialogs.
                    if (errorDialog == null || errorDialog?.isShowing == false) {
                        errorDialog = DialogFactory.createDialog(
                            this,
                            getString(R.string.common_error_title),
                            it,
                            null,
                            null,
                            R.string.common_ok,
                            null,
                            null,
                            null,
                            17,
                            0.85f,
                            null,
                            true,
                            true,
                            getDrawable(R.drawable.shape_dialog_bg),
                        )
                    }
                }
            }
            exManager.tokenUpdater = {
                TokenManager.refreshToken()
            }
            exManager.tokenChecker = {
                TokenManager.checkToken()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val appContext = AppContextHolder.context
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(snackReceiver)
        // Each unregister call matches a registration in onCreate; unregistering a receiver that
        // was never registered throws.
        unregisterReceiver(timeSetReceiver)
    }

    // Handle navigation requests received while the app is running
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updating the stored intent means later getIntent calls return this link rather than the
        // launch intent.
        setIntent(intent)
        // Process the link obtained from the App Link/Universal Link
        val intentData = intent.data
        viewModel.onReceivedLink2(intentData)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Property initializers run at construction, before onCreate, so this receiver already exists
     * when it is registered. The action check repeats the filter, and a missing "content" extra
     * shows nothing.
     */
    private val snackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.brirevio.nomad.mobile.android.SHOW_SNACK") {
                intent.getStringExtra("content")?.let {
                    SnackbarHelper.showMessage(
                        it,
                        findViewById(android.R.id.content),
                    )
                }
            }
        }
    }
}

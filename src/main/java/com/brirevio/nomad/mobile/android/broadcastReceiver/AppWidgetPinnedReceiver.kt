/*
 * Shows a snackbar saying the app widget was pinned each time a broadcast arrives, without reading
 * the intent.
 */
package com.brirevio.nomad.mobile.android.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.getString
import app.util.SnackbarHelper

class AppWidgetPinnedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        SnackbarHelper.showMessage(getString(R.string.appwidget_pinned_successfully))
    }
}

/*
 * Shows the offline layout on the first widget, with a tap that opens MainActivity without a deep
 * link.
 */
package com.brirevio.nomad.mobile.android.appwidget

import android.content.Context
import android.widget.RemoteViews
import com.brirevio.nomad.mobile.android.R

fun showOfflineWidget(context: Context) {
    NomadWidgetProvider.run {
        val curRemoteViews = RemoteViews(context.packageName, R.layout.layout_appwidget_offline_data_usage)
        curRemoteViews.setOnClickPendingIntent(R.id.rl_root, getMainActivityIntent(context, null))
        pushViews(context, curRemoteViews)
    }
}

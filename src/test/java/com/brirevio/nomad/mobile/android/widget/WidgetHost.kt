package com.brirevio.nomad.mobile.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.utils.SynchronousExecutor
import com.brirevio.nomad.mobile.android.appwidget.NomadWidgetProvider
import org.robolectric.Shadows.shadowOf

/*
 * The home screen the widget job tests stand on: Robolectric's AppWidgetManager shadow is the launcher, and WorkManager is
 * started as androidx.startup starts it on a device (Robolectric runs no content providers), its workers on the
 * synchronous executor.
 */

val app: android.app.Application get() = RuntimeEnvironment.getApplication()

val launcher get() = shadowOf(AppWidgetManager.getInstance(app))

/** This process is the app's own (WorkManager's greedy scheduler runs work only there). */
fun startWorkManager() = WorkManager.initialize(app, Configuration.Builder()
    .setDefaultProcessName(android.app.Application.getProcessName()).setExecutor(SynchronousExecutor()).build())

/** The system's update broadcast for the placed widget [id] (the provider schedules its refresh on it). */
fun sendUpdate(id: Int) = app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
    .setComponent(ComponentName(app, NomadWidgetProvider::class.java))
    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

/** The text the launcher shows in view [viewId] of widget [id] ("" when that view isn't there). */
fun widgetText(id: Int, viewId: Int): String =
    launcher.getViewFor(id)?.findViewById<TextView>(viewId)?.text?.toString().orEmpty()

/*
 * Builds and posts one notification that opens MainActivity when tapped, optionally carrying a
 * data URI, title, expandable text and a large icon. Each call recreates the default channel
 * before notify; creating a channel whose id already exists only updates its name and description.
 * Posting with an id already shown replaces that notification rather than adding a new one.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.clicklisteners.getString
import com.brirevio.nomad.mobile.android.MainActivity
import com.brirevio.nomad.mobile.android.R

object NotificationHelper {
    @JvmStatic
    fun showNotification(
        context: Context,
        dataUri: String? = null,
        title: String? = null,
        text: String? = null,
        largeIcon: Bitmap? = null,
        notificationId: Int = 101
    ) {
        val intent = Intent(context, MainActivity::class.java)
        dataUri?.let {
            intent.data = Uri.parse(it)
        }
        // The request code is fixed at 1, so intents that differ only in extras would share one
        // PendingIntent. Different data URIs keep them separate, and UPDATE_CURRENT refreshes a
        // matching one.
        val pendingIntent = PendingIntent.getActivity(context, 1,
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Uses the imported getString helper, not Context.getString.
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.app_name)
        val channelDescription = getString(R.string.default_notification_channel_id)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription

        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.android_nomad_notification_wht)
            setAutoCancel(true)
            setShowWhen(true)
            setContentIntent(pendingIntent)
            // Priority applies only below Android O; from O onward the channel importance set
            // above governs.
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setCategory(NotificationCompat.CATEGORY_REMINDER)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setDefaults(Notification.DEFAULT_ALL)
        }

        title?.let {
            builder.setContentTitle(it)
        }
        text?.let {
            builder.setContentText(it)
            // BigTextStyle lets long text expand past the single collapsed line.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(it))
        }
        largeIcon?.let {
            builder.setLargeIcon(it)
        }

        val notification = builder.build()
        with(NotificationManagerCompat.from(context)) {
            createNotificationChannel(channel)
            // With the default id 101, calls that pass no id overwrite each other.
            notify(notificationId, notification)
        }
    }
}

/*
 * Connects a Glide load to a home screen widget: the target holds that widget's views and id, and
 * each loaded bitmap leads to one updateAppWidget call for that id.
 */
package target

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.brirevio.nomad.mobile.android.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Puts the destination's flag, once Glide has loaded it, into the widget's views and pushes them. */
class WidgetBitmapTarget(
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val widgetId: Int,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        remoteViews.setImageViewBitmap(R.id.iv_destination_flag, resource)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Does nothing, so a cleared load leaves the widget showing whatever flag it was last given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}

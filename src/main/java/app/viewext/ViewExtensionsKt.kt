/*
 * Small View and ImageView helpers: one reads a view's position in its parent as a Rect and one
 * reads a float dimen resource. Two others set an image from a drawable resource through
 * Drawables, and the second also starts the drawable when it is animatable.
 */
package app.viewext

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import app.resources.Drawables

fun View.viewBounds(): Rect {
    return Rect(left, top, right, bottom)
}

/**
 * Resolves references, then throws NotFoundException unless the value has the float type; the
 * message names the id and the found type in hex.
 */
fun getFloatResource(@DimenRes id: Int, context: Context): Float {
    val value = TypedValue()
    context.resources.getValue(id, value, true)
    if (value.type != TypedValue.TYPE_FLOAT) {
        throw Resources.NotFoundException(
            "Resource ID #0x" + Integer.toHexString(id) + " type #0x"
                    + Integer.toHexString(value.type) + " is not valid"
        )
    }
    return value.getFloat()
}

fun ImageView.setImageFromRes(@DrawableRes id: Int) {
    val drawable: Drawable? = Drawables.getDrawable(context, id)
    this.setImageDrawable(drawable)
}

fun ImageView.setAnimatedImageFromRes(@DrawableRes id: Int) {
    val drawable: Drawable? = Drawables.getDrawable(context, id)
    this.setImageDrawable(drawable)
    if (drawable is Animatable) {
        (drawable as Animatable).start()
    }
}

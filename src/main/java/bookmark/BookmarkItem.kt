/*
 * Immutable bookmark data: optional dot and icon drawables, a type name and a number.
 */
package bookmark

import android.graphics.drawable.Drawable

data class BookmarkItem(
    val dot: Drawable?,
    val itemTypeName: String,
    val itemNum: Int,
    val itemIcon: Drawable?
)

/*
 * Looks up dimensions through the app context, returning 0 for resource id 0 instead of letting
 * the lookup throw.
 */
package app.util

import androidx.annotation.DimenRes

object LayoutUtil {
    fun getDimension2(@DimenRes resourceId : Int): Float {
        if(resourceId == 0) {
            return 0f;
        }
        return AppContextHolder.context.resources.getDimension(resourceId)
    }

    fun getDimensionPixelSize2(@DimenRes resourceId : Int): Int {
        if(resourceId == 0) {
            return 0;
        }
        return AppContextHolder.context.resources.getDimensionPixelSize(resourceId)
    }
}

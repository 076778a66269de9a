/*
 * Defers one of two view updates as a Runnable, chosen by type. With type 0, arg2 is a
 * SideSheetBehavior: its view is read from o, and if present, startSettling is called with arg1.
 * With any other type, arg2 is a ButtonView, and arg1 is a colour applied to its t through an
 * SRC_ATOP filter.
 */
package app.ui.tasks

import android.view.View
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.google.android.material.sidesheet.SideSheetBehavior
import zendesk.ui.android.common.button.ButtonView

class ViewTask: Runnable {

    constructor(
        arg1: Int,
        type: Int,
        arg2: Any,
    ) {
        this.type = type
        this.arg2 = arg2
        this.arg1 = arg1
    }

    override fun run() {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = arg2 as SideSheetBehavior<View>
                val view = behavior.o.get() as View?
                if (view != null) {
                    behavior.startSettling(view, arg1, false)
                }
            }

            else -> {
                val button = arg2 as ButtonView
                val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    arg1, BlendModeCompat.SRC_ATOP
                )
                button.t.setColorFilter(filter)
            }
        }
    }

    val type: Int
    val arg1: Int
    val arg2: Any

}

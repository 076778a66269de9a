/*
 * Text view styled as a dropdown trigger. The constructor sets padding, a downward arrow as the
 * start drawable and the heading text style, so inflating it from XML needs no extra styling.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.clicklisteners.getColor
import app.clicklisteners.getDrawable
import app.clicklisteners.setStartDrawable
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.setDrawablePadding

class DropdownButton : AppCompatTextView {
    /**
     * Delegates with defStyle 0, so no default style attribute is applied.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        setDrawablePadding(R.dimen.XXS)
        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XS).also { paddingHorizontal ->
            AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
                .also { paddingVertical ->
                    setPadding(
                        paddingHorizontal,
                        paddingVertical,
                        paddingHorizontal,
                        paddingVertical
                    )
                }
        }
        // Skipped when the drawable lookup returns null, which leaves the button without the
        // arrow.
        getDrawable(R.drawable.ic_direction_down)?.apply {
            this@DropdownButton.setStartDrawable(
                this,
                R.dimen.XXXS,
                R.dimen.M
            )
        }

        setTextAppearance(R.style.font_heading_XXS)
        // Set after the text appearance so this colour wins over any colour the style defines.
        setTextColor(getColor(R.color.primary_text))
    }
}

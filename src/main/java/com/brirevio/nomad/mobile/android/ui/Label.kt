/*
 * Single-line text badge that gives itself a rounded background from R.color.midnight_500 and
 * R.dimen.XXS, small padding and the heading text style, then centres its text and ends it with an
 * ellipsis when it does not fit.
 */
package com.brirevio.nomad.mobile.android.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.util.AppContextHolder
import com.brirevio.nomad.mobile.android.R
import app.ui.drawable.setRoundedBackground

class Label @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, attributeSet, defStyle) {

    init {
        setRoundedBackground(
            R.color.midnight_500,
            R.dimen.XXS
        )

        AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXS)
            .also { paddingHorizontal ->
                AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.XXXS)
                    .also { paddingVertical ->
                        setPadding(
                            paddingHorizontal,
                            paddingVertical,
                            paddingHorizontal,
                            paddingVertical
                        )
                    }
            }

        setTextAppearance(R.style.font_heading_XXS)
        maxLines = 1
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
    }
}

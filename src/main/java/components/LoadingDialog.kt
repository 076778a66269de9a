package components

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Animatable
import android.widget.ImageView

/**
 * The blocking loading dialog. [indicator] shows the spinner; [resetAction] runs when the user
 * cancels it, so whoever counts open loadings can start again from zero.
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var indicator: ImageView? = null
    var resetAction: (() -> Unit)? = null

    init {
        setOnCancelListener { resetAction?.invoke() }
    }

    fun stopLoadingAnimation() {
        (indicator?.drawable as? Animatable)?.stop()
    }
}

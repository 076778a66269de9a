package app.util

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.brirevio.nomad.mobile.android.R
import app.clicklisteners.getString

object DialogFactory {

    /**
     * Create & show a custom dialog based on given parameters.
     *
     * @param context Context for creating the dialog.
     * @param title Text to show for title.
     * @param message Text to show for message.
     * @param customView A custom view to use instead of inflating layout.
     * @param okTextRes Text resource for positive button, shown only when not null.
     * @param cancelTextRes Text resource for negative button, shown only when not null.
     * @param onOk Callback when positive button clicked.
     * @param onCancel Callback when negative button clicked.
     * @param gravity Window gravity.
     * @param widthRatio Width ratio of the screen.
     * @param heightRatio Height ratio of the screen, wrap content when null.
     * @param background Background drawable for the dialog, use ColorDrawable to set color.
     */
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        htmlMessage: CharSequence?,
        customView: View?,
        okTextRes: Int?,
        cancelTextRes: Int?,
        onOk: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        gravity: Int,
        widthRatio: Float,
        heightRatio: Float?,
        canceledOnTouchOutside: Boolean,
        cancelable: Boolean,
        background: Drawable?
    ): Dialog {

        val dialog = Dialog(context, android.R.style.ThemeOverlay_Material_Dialog_Alert)

        customView?.let {
            dialog.addContentView(it, ViewGroup.LayoutParams(-1, -1))

        } ?: LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false)
            .run {
                val tvCancel = ViewBindings.findChildViewById<TextView>(this, R.id.tv_cancel)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_cancel))
                val tvMessage = ViewBindings.findChildViewById<TextView>(this, R.id.tv_content)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_content))
                val tvOk = ViewBindings.findChildViewById<TextView>(this, R.id.tv_ok)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_ok))
                val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tv_title)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_title))
                dialog.addContentView(this, ViewGroup.LayoutParams(-1, -1))

                title?.let {
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = it
                }

                htmlMessage?.let {
                    tvMessage.visibility = View.VISIBLE
                    tvMessage.movementMethod = LinkMovementMethod.getInstance()
                    tvMessage.text = htmlMessage
                } ?: kotlin.run {
                    message?.let {
                        tvMessage.visibility = View.VISIBLE
                        tvMessage.text = it
                    }
                }

                okTextRes?.let {
                    tvOk.visibility = View.VISIBLE
                    tvOk.text = getString(it)
                    tvOk.setOnClickListener { _ ->
                        dialog.dismiss()
                        onOk?.invoke()
                    }
                }

                cancelTextRes?.let {
                    tvCancel.visibility = View.VISIBLE
                    tvCancel.text = getString(it)
                    tvCancel.setOnClickListener { _ ->
                        dialog.dismiss()
                        onCancel?.invoke()
                    }
                }
            }

        dialog.apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            show()
        }

        dialog.window?.apply {
            val wm = context.resources.displayMetrics
            val screenWidth = wm.widthPixels
            val screenHeight = wm.heightPixels

            attributes = attributes.apply {
                if (heightRatio != null) {
                    height = (heightRatio * screenHeight).toInt()
                } else {
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }

                width = (screenWidth * widthRatio).toInt()
            }
            setGravity(gravity)
            background?.let {
                setBackgroundDrawable(it)
            }
        }

        return dialog
    }
}

/*
 * Shows the image at a URI string in a zoomable PhotoView inside a dialog made by createDialog
 * with width and height fractions of 0.9; Glide loads the image into the view, showing a
 * placeholder until it arrives, and tapping the image closes the dialog.
 */
package com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation

import app.clicklisteners.BaseFragment.Companion.createDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.photoview.PhotoView
import com.brirevio.nomad.mobile.android.R

class ImagePreviewAction(
    private val fragment: ConversationFragment,
) : Function1<String?, Unit> {

    override fun invoke(uri: String?) {
        // Does nothing when the fragment is detached and has no context.
        fragment.context?.let { context ->
            val imageView = PhotoView(context, null).also { imageView ->
                val request = Glide.with(context).load(uri)
                // Glide's shared centre-inside options
                request.apply(RequestOptions.centerInsideTransform()).dontAnimate()
                    .placeholder(R.drawable.ic_picture_placeholder).into(imageView)
            }
            val dialog = fragment.createDialog(
                customView = imageView, widthPercent = 0.9f, heightPercent = 0.9f
            )
            // createDialog may return null, in which case tapping the image does nothing.
            imageView.setOnClickListener { dialog?.dismiss() }
        }
    }
}

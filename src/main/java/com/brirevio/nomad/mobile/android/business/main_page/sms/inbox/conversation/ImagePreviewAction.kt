package com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation

import app.clicklisteners.BaseFragment
import com.github.chrisbanes.photoview.PhotoView
import com.brirevio.nomad.mobile.android.R
import h9.f_2
import y8.j_2
import y8.o_2

class ImagePreviewAction(
    private val fragment: ConversationFragment,
) : Function1<String?, Unit> {

    override fun invoke(uri: String?) {
        // Nothing happens once the fragment has no context, so a detached fragment never builds a
        // dialog.
        fragment.context?.let { context ->
            val imageView = PhotoView(context, null).also { imageView ->
                val request = com.bumptech.glide.b_2.c(context).b(context).o(uri)
                // The shared request options are built once and then reused
                if (f_2.A == null) {
                    val options = f_2().l(j_2.a, o_2(), true)
                    options.b()
                    f_2.A = options
                }
                request.x(f_2.A).f().j(R.drawable.ic_picture_placeholder).A(imageView)
            }
            val dialog = BaseFragment.createDialog(
                fragment, null, null, imageView, null, null, null, null, 0, 0.9f, 0.9f, false, false, null, 6647
            )
            // Tapping the image closes the preview; the dialog has to exist before this listener
            // can refer to it.
            imageView.setOnClickListener { dialog.dismiss() }
        }
    }
}

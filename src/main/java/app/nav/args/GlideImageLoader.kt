package app.nav.args

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.google.android.gms.internal.measurement.d9_2
import com.brirevio.nomad.mobile.android.R
import com.luck.picture.lib.photoview.PhotoView

class GlideImageLoader : ro.a_2 {
    override fun a(context: Context, photoView: PhotoView, url: String?, maxWidth: Int, maxHeight: Int) {
        // Every load except c runs only when d9_2.m(context) returns true. Otherwise the call does
        // nothing.
        if (d9_2.m(context)) {
            com.bumptech.glide.b_2.c(context).b(context).o(url).i(maxWidth, maxHeight).A(photoView)
        }
    }

    override fun b(context: Context) {
        if (d9_2.m(context)) {
            com.bumptech.glide.b_2.c(context).b(context).p()
        }
    }

    /**
     * Unlike the other loads, this one is not guarded by d9_2.m(context).
     */
    override fun c(context: Context, url: String, imageView: PhotoView) {
        com.bumptech.glide.b_2.c(context).b(context).o(url).A(imageView)
    }

    override fun d(context: Context) {
        if (d9_2.m(context)) {
            com.bumptech.glide.b_2.c(context).b(context).q()
        }
    }

    override fun e(context: Context, url: String?, imageView: ImageView) {
        if (d9_2.m(context)) {
            // Decodes as a bitmap at 180 by 180, with a placeholder drawable shown until the image
            // arrives.
            com.bumptech.glide.b_2.c(context).b(context).l(Bitmap::class.java).x(com.bumptech.glide.l_2.k).D(url)
                .i(180, 180).q()
                .t(p8.f_2<Bitmap>(y8.h_2(), y8.w_2(8)), true).j(R.drawable.ps_image_placeholder).A(imageView)
        }
    }

    override fun f(context: Context, url: String?, imageView: ImageView) {
        if (d9_2.m(context)) {
            com.bumptech.glide.b_2.c(context).b(context).o(url).i(200, 200).u(y8.j_2.c, y8.h_2())
                .j(R.drawable.ps_image_placeholder).A(imageView)
        }
    }

    companion object {
        /**
         * Single shared instance, which OpenPictureSupporterAction assigns as selectorConfig.X.
         */
        val Instance = GlideImageLoader()
    }
}

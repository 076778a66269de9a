package app.nav.args

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.brirevio.nomad.mobile.android.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideImageLoader : ImageEngine {
    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        // Every load except loadImage(context, url, imageView) runs only for a context whose
        // activity is still alive. Otherwise the call does nothing.
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }
    }

    override fun pauseRequests(context: Context) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).pauseRequests()
        }
    }

    /**
     * Unlike the other loads, this one is not guarded by assertValidRequest.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun resumeRequests(context: Context) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).resumeRequests()
        }
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // Decodes as a bitmap at 180 by 180, with a placeholder drawable shown until the image
            // arrives.
            Glide.with(context).asBitmap().load(url)
                .override(180, 180).sizeMultiplier(0.5f)
                .transform(CenterCrop(), RoundedCorners(8)).placeholder(R.drawable.ps_image_placeholder).into(imageView)
        }
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.ps_image_placeholder).into(imageView)
        }
    }

    companion object {
        /**
         * Single shared instance, which OpenPictureSupporterAction hands the picker as its image
         * engine.
         */
        val Instance = GlideImageLoader()
    }
}

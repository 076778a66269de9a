package app.nav.args

import android.content.Intent
import android.text.TextUtils
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import java.lang.ref.SoftReference

class OpenPictureSupporterAction(
    private val fragment: UserSayAddFragment
) : () -> Unit {
    override fun invoke() {
        val maxSelectNum: Int
        // photos must be non-empty. An empty last uri is a placeholder and does not count: three
        // photos plus a placeholder give 10 - 4 = 6, and three real photos give 9 - 3 = 6.
        fragment.photoViewModel.photos.let {
            maxSelectNum = if (TextUtils.isEmpty(it[it.size - 1].uri.toString())) {
                10 - it.count()
            } else {
                9 - it.count()
            }
        }

        val activity = fragment.activity
        val mContext = SoftReference(activity)
        SoftReference(fragment)
        val selectorConfig = oo.a_2()
        oo.b_2.a().a.add(selectorConfig)
        selectorConfig.a = 1
        selectorConfig.j = selectorConfig.j
        // Falls back to -1 while the count has no value.
        selectorConfig.n = fragment.photoViewModel.count.value?.toInt() ?: -1
        // i is 1 whenever h is 1. Otherwise it is the remaining room computed above.
        selectorConfig.i = if (selectorConfig.h == 1) {
            1
        } else {
            maxSelectNum
        }
        selectorConfig.K = true
        selectorConfig.X = GlideImageLoader.Instance
        val callback = UserSayAddMediaCallbackTwo(fragment)

        if (!xf.a_2.h()) {
            // Throws if the fragment had no activity or the soft reference was cleared.
            val activityInner = mContext.get() ?: throw NullPointerException("Activity cannot be null")
            selectorConfig.Q = true
            selectorConfig.Z = callback

            // X was set to GlideImageLoader.Instance above, so this check only matters if that
            // assignment changes.
            if (selectorConfig.X == null && selectorConfig.a != 3) {
                throw NullPointerException("imageEngine is null,Please implement ImageEngine")
            }

            val intent = Intent(activityInner, PictureSelectorSupporterActivity::class.java)
            activityInner.startActivity(intent)
            activityInner.overridePendingTransition(
                selectorConfig.W.a().a, R.anim.ps_anim_fade_in
            )
        }
    }
}

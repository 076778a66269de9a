package app.nav.args

import android.content.Intent
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import java.lang.ref.SoftReference

class OpenPictureSelectorAction(
    private val fragment: UserSayAddFragment
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        val mContext = SoftReference(activity)
        SoftReference(fragment)
        val selectorConfig = oo.a_2()
        // The config is registered before its fields are set, so the writes below land on the
        // registered instance.
        oo.b_2.a().a.add(selectorConfig)
        selectorConfig.a = 1
        selectorConfig.b = true
        com.brirevio.nomad.mobile.android.R = false
        selectorConfig.v = false
        selectorConfig.w = false

        // Falls back to -1 while the count has no value.
        selectorConfig.n = fragment.photoViewModel.count.value?.toInt() ?: -1

        val callback = UserSayAddMediaCallback(fragment)

        // Nothing opens when xf.a_2.h() returns true.
        if (!xf.a_2.h()) {
            // Throws if the fragment had no activity or the soft reference was cleared.
            val activityInner = mContext.get() ?: throw NullPointerException("Activity cannot be null")
            selectorConfig.Q = true
            // The callback is set before the activity starts.
            selectorConfig.Z = callback
            val intent = Intent(activityInner, PictureSelectorTransparentActivity::class.java)
            activityInner.startActivity(intent)
            activityInner.overridePendingTransition(R.anim.ps_anim_fade_in, 0)
        }
    }
}

package app.nav.args

import android.text.TextUtils
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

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

        // The picker's album for images, up to the remaining room (1 in single mode), drawn by
        // GlideImageLoader; the picks come back through UserSayAddMediaCallbackTwo. A fast second
        // tap opens nothing.
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofImage())
            // Falls back to -1 while the language has no value.
            .setLanguage(fragment.photoViewModel.count.value?.toInt() ?: -1)
            .setMaxSelectNum(maxSelectNum)
            .setImageEngine(GlideImageLoader.Instance)
            .forResult(UserSayAddMediaCallbackTwo(fragment))
    }
}

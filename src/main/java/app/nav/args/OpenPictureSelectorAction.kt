package app.nav.args

import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

class OpenPictureSelectorAction(
    private val fragment: UserSayAddFragment
) : () -> Unit {
    /**
     * Opens the picker's camera for one image (the picker's transparent activity); the photo taken
     * comes back through UserSayAddMediaCallback. A fast second tap opens nothing.
     */
    override fun invoke() {
        PictureSelector.create(fragment)
            .openCamera(SelectMimeType.ofImage())
            // Falls back to -1 while the language has no value.
            .setLanguage(fragment.photoViewModel.count.value?.toInt() ?: -1)
            .forResultActivity(UserSayAddMediaCallback(fragment))
    }
}
